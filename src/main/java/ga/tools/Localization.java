/*
 * Resolves a string resource by its name in the app package and caches each result in TextCache;
 * Preconditions.setUp must have run first.
 */
package ga.tools;

import android.content.Context;

public class Localization {

    public static String getString(String key) {
        Context context = Preconditions.context;
        return TextCache.cache.computeIfAbsent(key, name -> context.getString(
                context.getResources().getIdentifier(name, "string", context.getPackageName())));
    }
}
