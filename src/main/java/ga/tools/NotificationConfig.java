/*
 * Parses the notification settings; if any of the keys action, receiver or delay is missing, the
 * constructor throws JSONException.
 */
package ga.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationConfig {
    public String action;
    public String receiverClassName;
    public long launchDelay;

    public NotificationConfig(JSONObject json) throws JSONException {
        action = json.getString("action");
        receiverClassName = json.getString("receiver");
        launchDelay = json.getLong("delay");
    }
}
