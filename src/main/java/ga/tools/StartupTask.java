/*
 * Waits for an activity's notification config by re-posting itself to the main looper every 100
 * ms. Once the config is set, it resumes the activity for kind 0 and launches its receiver
 * otherwise.
 */
package ga.tools;

import android.os.Handler;
import android.os.Looper;

import com.gameanalytics.tools.view.activity.MWActivity;

public class StartupTask implements Runnable {
    private final MWActivity activity;
    private final int kind;

    public StartupTask(MWActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.config == null) {
            // Polling stops for good once a dialog is set or the activity is finishing.
            if (activity.dialog == null && !activity.isFinishing()) {
                new Handler(Looper.getMainLooper()).postDelayed(this, 100);
            }
        } else if (kind == 0) {
            activity.onResume();
        } else {
            activity.launchReceiver(activity, activity.getPackageName());
        }
    }
}
