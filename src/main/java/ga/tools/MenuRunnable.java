/*
 * Wraps a call to GameBaseActivity.attachSideMenu with a fixed activity, layout and display
 * metrics, so the call can be handed over wherever a Runnable is taken, such as a Handler post.
 */
package ga.tools;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.gameanalytics.tools.view.activity.GameBaseActivity;

public class MenuRunnable implements Runnable {
    private final GameBaseActivity activity;
    private final ViewGroup layout;
    private final DisplayMetrics metrics;

    public MenuRunnable(GameBaseActivity activity, ViewGroup layout, DisplayMetrics metrics, int unused) {
        this.activity = activity;
        this.layout = layout;
        this.metrics = metrics;
    }

    @Override
    public void run() {
        GameBaseActivity.attachSideMenu(activity, layout, metrics);
    }
}
