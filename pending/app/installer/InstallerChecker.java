package app.installer;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import app.logging.LogUtil;
import app.text.split.k_2;

public final class InstallerChecker {
    public final Context context;

    public InstallerChecker(Application context) {
        b0.a.g(context, "context");
        this.context = context;
    }

    /**
     * Returns false when the package manager records no installer name (null), and true only for
     * names matched against "com.android".
     */
    public final boolean isInstalledBySystem() {
        Context context = this.context;
        String installSource = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        String str = LogUtil.getTag();
        if (LogUtil.debugLogging) Log.d(str, "Installer source: " + installSource);

        // Installer packages starting with "com.android" count as system installers
        return installSource != null && k_2.D(installSource, "com.android", false);
    }
}
