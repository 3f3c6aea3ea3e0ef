/*
 * Helpers for the app's HTTP traffic: a shared instance, cookie setup, a connectivity check and a
 * GET that returns the response body as text.
 */
package ga.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionUtil {
    public static ConnectionUtil instance;
    public boolean initialized;

    public static ConnectionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionUtil();
        }
        return instance;
    }

    public boolean initialize() {
        // Installs a process-wide CookieManager so HttpURLConnection stores and resends cookies
        // across requests; the result is always true.
        CookieHandler.setDefault(new CookieManager());
        return true;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("ga.tools.server", "http://localhost:8080/") + path).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IOException(path + ": " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes());
        }
    }
}
