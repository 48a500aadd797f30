/*
 * Opens the app-private preferences file that holds uninstall parameters and keeps it for reading.
 */
package uninstall.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.modelusage.Reader;

public final class UninstallParametersStore implements Reader {
    public final SharedPreferences preferences;

    public UninstallParametersStore(Context context) {
        b0.a.g(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, and the same file name gives the same preferences object
        // within this process.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AiServices_uninstall_parameters", 0);
        b0.a.f(sharedPreferences, "context.getSharedPrefere\u2026LE, Context.MODE_PRIVATE)");
        preferences = sharedPreferences;
    }
}
