/*
 * Empty ResolveInfoFlags (value 0) for PackageManager queries that take flags, which exist from
 * API 33 on.
 */
package ga.tools;

import android.content.pm.PackageManager;

public class PackageFlags {

    public static PackageManager.ResolveInfoFlags resolveFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }
}
