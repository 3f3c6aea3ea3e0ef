/*
 * Fetches game names off the main thread and stores each complete list in games, where SideMenu
 * reads it.
 */
package ga.tools;

import android.util.Log;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class DataLoader {
    static List<String> games;

    public static void load(Consumer<List<String>> callback) {
        new Thread(() -> {
            List<String> names = null;
            try {
                JSONArray array = new JSONArray(ConnectionUtil.get("games"));
                names = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    names.add(array.getString(i));
                }
                games = names;
            } catch (Exception e) {
                Log.e("DataLoader", e.toString());
            }
            // Runs on the worker thread in every case. After a failure, names is null, or a
            // partial list if an element failed after the list was created, and games keeps its
            // old value.
            callback.accept(names);
        }).start();
    }
}
