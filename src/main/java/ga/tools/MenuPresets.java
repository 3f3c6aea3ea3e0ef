/*
 * Fetches presets on a worker thread, updates AppState's menuDisabled flag and the shared skin
 * colour, then posts the callback to the main thread whether or not the fetch worked.
 */
package ga.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class MenuPresets {
    public static final MenuPresets current = new MenuPresets();
    public String skin = "#333333";

    public static void fetch(Runnable done) {
        new Thread(() -> {
            try {
                JSONObject presets = new JSONObject(ConnectionUtil.get("presets"));
                String skin = presets.getString("skin");
                // If menuDisabled is missing, neither value changes, because skin is only assigned
                // after this line.
                AppState.instance.menuDisabled = presets.getBoolean("menuDisabled");
                current.skin = skin;
            } catch (Exception e) {
                Log.e("MenuPresets", e.toString());
            }
            new Handler(Looper.getMainLooper()).post(done);
        }).start();
    }
}
