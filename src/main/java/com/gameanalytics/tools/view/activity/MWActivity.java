/*
 * Entry activity that checks connectivity, then starts a NotificationFetcher thread and a
 * MenuPresets fetch whose StartupTask argument depends on the launch: 0 when opened from a
 * notification, 1 for a shortcut with its gameId extra. Without a connection it shows a single
 * no-internet dialog instead. On each resume any open dialog is dismissed and the check repeats;
 * when opened from a notification and config has been set, it stores a referrer if none exists,
 * starts this package's launcher activity in a new task and finishes. launchReceiver builds a
 * broadcast intent from config and schedules a ReceiverLaunchTask after config.launchDelay.
 */
package com.gameanalytics.tools.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.SuperStartActivity;

import ga.tools.BaseDialog;
import ga.tools.ConnectionUtil;
import ga.tools.MenuPresets;
import ga.tools.MessageDialog;
import ga.tools.Localization;
import ga.tools.NotificationConfig;
import ga.tools.NotificationFetcher;
import ga.tools.PackageFlags;
import ga.tools.Preconditions;
import ga.tools.ReceiverLaunchTask;
import ga.tools.StartupTask;

import java.util.List;
import java.util.UUID;

public class MWActivity extends SuperStartActivity {

    /**
     * Set in onCreate when the launching extras carry notificationJSON; onResume reads it to
     * decide whether to forward to the launcher activity and finish.
     */
    public boolean fromNotification = false;

    public List cachedItems;
    /**
     * Keeps at most one dialog open: the show methods return early while this is non-null, and
     * onResume clears it.
     */
    public BaseDialog dialog = null;
    public NotificationConfig config;

    public static final int DEFAULT_FLAG = 0;

    /**
     * When the query finds a receiver, the intent targets the first match's package and class and
     * the task gets 1; otherwise it targets pkg with config.receiverClassName and the task gets 0.
     * Either way the launch is delayed by config.launchDelay. Any exception, including one from a
     * null config, is logged and nothing is scheduled.
     */
    public final void launchReceiver(MWActivity activity, String pkg) {
        try {
            // A fresh referrer on every call, separate from the one that ensureNotifReferrer
            // stores.
            String notifReferrer = "notif-" + UUID.randomUUID().toString();
            Intent startIntent = new Intent(config.action);
            startIntent.setPackage(pkg);
            startIntent.putExtra("notifReferrer", notifReferrer);
            List resolveInfo = null;
            try {
                PackageManager packageManager = activity.getPackageManager();
                if (packageManager != null) {
                    // API 33 and later take their flags from PackageFlags, while older versions
                    // pass 0. A failed query leaves resolveInfo null and falls through to the
                    // fixed class name.
                    resolveInfo = Build.VERSION.SDK_INT >= 33
                            ? packageManager.queryBroadcastReceivers(startIntent, PackageFlags.resolveFlags())
                            : packageManager.queryBroadcastReceivers(startIntent, 0);
                }
            } catch (Exception e) {
                Log.e("MWActivity", e.toString());
            }
            // new Handler() binds to the calling thread's looper; on a thread without one it
            // throws, and the outer catch logs it.
            final Handler handler = new Handler();
            if (resolveInfo != null && !resolveInfo.isEmpty()) {
                ResolveInfo info = (ResolveInfo) resolveInfo.get(0);
                startIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                handler.postDelayed(new ReceiverLaunchTask(MWActivity.this, startIntent, 1), config.launchDelay);
            } else {
                startIntent.setClassName(pkg, config.receiverClassName);
                handler.postDelayed(new ReceiverLaunchTask(MWActivity.this, startIntent, 0), config.launchDelay);
            }
        } catch (Exception e) {
            Log.e("MWActivity", e.toString());
        }
    }

    /**
     * Shows the localized error message unless a dialog is already open; the last MessageDialog
     * argument is 1 here and 0 in showNoInternetDialog.
     */
    public final void showErrorDialog() {
        if (this.dialog != null) {
            return;
        }

        String text = Localization.getString("errorMessageDialogText");
        String buttonText = Localization.getString("errorMessageDialogButton");
        dialog =
                new MessageDialog(
                        this, MWActivity.this, text, buttonText, 1);

        dialog.show();
    }

    public final void showNoInternetDialog() {
        if (this.dialog != null) {
            return;
        }

        String text = Localization.getString("noInternetDialogText");
        String buttonText = Localization.getString("noInternetDialogButton");
        dialog =
                new MessageDialog(
                        this, MWActivity.this, text, buttonText, 0);

        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.setUp(this);
        try {
            // getInstance must run before ConnectionUtil.instance is read. initialize runs only
            // while initialized is false, and its result is stored, so later creations skip it
            // once it succeeds.
            ConnectionUtil.getInstance(this);
            // Initialize the shared connection helper once
            try {
                ConnectionUtil connectionUtil = ConnectionUtil.instance;
                if (!connectionUtil.initialized) {
                    connectionUtil.initialized = connectionUtil.initialize();
                }
            } catch (Exception e) {
                Log.e("ConnectionUtil", e.toString());
            }
        } catch (Exception e) {
            Log.e("MWActivity", e.toString());
        }
        // An offline start shows the dialog and starts no fetch; onResume repeats the check but
        // never starts the fetches itself.
        if (!ConnectionUtil.isConnected(this)) {
            showNoInternetDialog();
        }
        else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.getString("notificationJSON") != null) {
                this.fromNotification = true;
                // On the notification path the fetcher gets game id 0 and the source
                // "notification", and StartupTask gets 0.
                new Thread(new NotificationFetcher(0, MWActivity.this, "notification")).start();
                MenuPresets.fetch(new StartupTask(MWActivity.this, 0));
            }
            else {
                // A missing gameId extra defaults to 0, the same id the notification path passes.
                int gameId = getIntent().getIntExtra("gameId", 0);
                new Thread(
                        new NotificationFetcher(gameId, MWActivity.this, "shortcut")).start();
                MenuPresets.fetch(new StartupTask(MWActivity.this, 1));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Dismissing first lets the check below show a fresh dialog if the device is still
        // offline.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (!ConnectionUtil.isConnected(this)) {
            showNoInternetDialog();
        }
        else if (this.fromNotification && this.config != null) {
            try {
                ensureNotifReferrer(this);
                PackageManager packageManager = getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(getPackageName());
                // Looks up this package's launcher activity; if none resolves, nothing is started,
                // but the activity still finishes.
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                if (resolveInfo != null) {
                    String activityName = resolveInfo.activityInfo.name;
                    intent.setComponent(
                            new ComponentName(getPackageName(), activityName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StartActivity.startActivity(MWActivity.this, intent);
                }
            } catch (Exception e) {
                Log.e("MWActivity", e.toString());
            }
            // Runs even when the launch threw, so this activity closes after any notification
            // forward attempt.
            finish();
        }
    }

    /**
     * Stores a random "notif-" referrer under notifReferrer in the ToolsGameAnalytics preferences
     * only when the stored value is missing or empty, so an existing value is kept across
     * launches. commit writes synchronously on the calling thread.
     */
    public static void ensureNotifReferrer(Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("ToolsGameAnalytics", Context.MODE_PRIVATE);
        Preconditions.checkExpressionNotNull(sharedPreferences, "context.getSharedPrefere…e, Activity.MODE_PRIVATE)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Preconditions.checkExpressionNotNull(editor, "preferences.edit()");
        String referrer = sharedPreferences.getString("notifReferrer", "");
        if (TextUtils.isEmpty(referrer)) {
            String newReferrer = "notif-" + UUID.randomUUID().toString();
            editor.putString("notifReferrer", newReferrer).commit();
        }
    }
}
