/*
 * Reads the app's version code from PackageManager and returns it as a string, logging an error
 * and returning an empty string when the package lookup fails.
 */
package mlkit.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public abstract class CommonUtils {
    public static final t.h_2 logger = new t.h_2("CommonUtils");

    public static String getAppVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String message = "Exception thrown when trying to get app version ".concat(e.toString());
            t.h_2 log = logger;
            // Level 6 is Log.ERROR; the message is built and written only when that level is
            // enabled for the logger's tag.
            if (Log.isLoggable(log.a, 6)) {
                String prefix = log.b;
                if (prefix != null) {
                    // The logger's prefix is optional and is prepended only when set.
                    message = prefix.concat(message);
                }
                Log.e("CommonUtils", message);
            }
            return "";
        }
    }
}
