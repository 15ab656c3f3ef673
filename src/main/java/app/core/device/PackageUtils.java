/*
 * Reports whether an app is installed by asking the PackageManager for that package's info.
 */
package app.core.device;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether an app is installed on the device. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for basic info only; a missing package throws NameNotFoundException,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
