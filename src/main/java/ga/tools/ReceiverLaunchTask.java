/*
 * Sends the given broadcast from the activity and then finishes it, as one Runnable that can be
 * posted or delayed.
 */
package ga.tools;

import android.app.Activity;
import android.content.Intent;

public class ReceiverLaunchTask implements Runnable {
    private final Activity activity;
    private final Intent intent;

    public ReceiverLaunchTask(Activity activity, Intent intent, int kind) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
