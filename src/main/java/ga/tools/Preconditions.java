/*
 * Keeps the application context for Localization. Its null checks throw IllegalArgumentException
 * for parameters or IllegalStateException for expressions, with the given name as the message.
 */
package ga.tools;

import android.app.Activity;
import android.content.Context;

public class Preconditions {
    static Context context;

    public static void setUp(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression);
        }
    }
}
