/*
 * Process-wide map from resource name to resolved text, filled by Localization.getString.
 */
package ga.tools;

import java.util.HashMap;

public class TextCache {
    public static final HashMap<String, String> cache = new HashMap<>();
}
