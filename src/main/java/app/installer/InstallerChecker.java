/*
 * Reports whether the installer package name recorded for this app's own package begins with
 * "com.android", logging the raw name when Logger.DEBUG is set.
 */
package app.installer;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import com.motorola.aiservices.core.log.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class InstallerChecker {
    public final Context context;

    public InstallerChecker(Application context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final boolean isInstalledBySystem() {
        Context context = this.context;
        // getInstallerPackageName returns null when no installer is recorded, which leads to false
        // below.
        String installSource = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        String tag = Logger.getTag();
        if (Logger.DEBUG) Log.d(tag, "Installer source: " + installSource);

        // Installer packages starting with "com.android" count as system installers
        return installSource != null && installSource.startsWith("com.android");
    }
}
