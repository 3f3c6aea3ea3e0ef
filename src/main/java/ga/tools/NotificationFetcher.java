/*
 * Requests the notification settings for a game and source and stores them in the activity's
 * config, which StartupTask polls. Any failure is logged, and the activity's error dialog is shown
 * instead.
 */
package ga.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gameanalytics.tools.view.activity.MWActivity;

import org.json.JSONObject;

public class NotificationFetcher implements Runnable {
    private final int gameId;
    private final MWActivity activity;
    private final String source;

    public NotificationFetcher(int gameId, MWActivity activity, String source) {
        this.gameId = gameId;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            activity.config = new NotificationConfig(new JSONObject(
                    ConnectionUtil.get("notification?gameId=" + gameId + "&source=" + source)));
        } catch (Exception e) {
            Log.e("NotificationFetcher", e.toString());
            // Posted to the main looper because dialogs are shown on the UI thread.
            new Handler(Looper.getMainLooper()).post(activity::showErrorDialog);
        }
    }
}
