/*
 * Adds a side menu to a game activity the first time it resumes, unless the shared app state has
 * the menu disabled. onResume reads the display size and the content frame's first child, asks
 * DataLoader for a games list, and posts a MenuRunnable to the main thread only when that list is
 * non-empty. attachSideMenu builds the SideMenu and adds its view sized to the given metrics.
 */
package com.gameanalytics.tools.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.buongiorno.wrapper.SuperStartActivity;

import ga.tools.AppState;
import ga.tools.DataLoader;
import ga.tools.MenuPresets;
import ga.tools.MenuRunnable;
import ga.tools.SideMenu;

import java.util.List;

public class GameBaseActivity extends SuperStartActivity {
    private SideMenu sideMenu;
    /**
     * Set before the load starts, so later resumes never request the menu again, even if the list
     * comes back empty or an exception is thrown.
     */
    private boolean isMenuCreated = false;
    private static final String TAG = "GameBaseActivity";

    public GameBaseActivity() {
    }

    public GameBaseActivity(int i) {
        super(0);
    }

    public static void attachSideMenu(GameBaseActivity activity, ViewGroup layout, DisplayMetrics dM) {
        activity.sideMenu = new SideMenu(activity, false, -1, "", "", MenuPresets.current.skin);
        // Add side menu
        if (layout != null) {
            layout.addView(activity.sideMenu.createView(dM.widthPixels, dM.heightPixels));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!isMenuCreated && !AppState.instance.menuDisabled) {
                isMenuCreated = true;
                // Base layout and display size for the side menu
                ViewGroup layout = findViewById(android.R.id.content);
                // Final copy that the load callback captures; the menu goes into the activity's
                // own root view rather than the content frame itself.
                final ViewGroup layoutFinal = (ViewGroup) layout.getChildAt(0);
                DisplayMetrics dM = new DisplayMetrics();
                Display d = getWindowManager().getDefaultDisplay();
                d.getMetrics(dM);
                DataLoader.load(gamesList -> {
                    if (gamesList != null && gamesList.size() > 0) {
                        // Posting to the main looper keeps the view changes on the UI thread,
                        // whatever thread delivers the callback.
                        new Handler(Looper.getMainLooper())
                                .post(new MenuRunnable(this, layoutFinal, dM, 6));
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
