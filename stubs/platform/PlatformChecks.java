// Stands in for Play services' platform version checks.
package platform;

import android.os.Build;

public final class PlatformChecks {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
