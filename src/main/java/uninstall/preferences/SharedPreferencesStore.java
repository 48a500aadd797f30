/*
 * Holds a SharedPreferences instance supplied by the caller for Provider use, and rejects null at
 * construction.
 */
package uninstall.preferences;

import android.content.SharedPreferences;

import app.preferences.Provider;

public final class SharedPreferencesStore implements Provider {
    public final SharedPreferences preferences;

    public SharedPreferencesStore(SharedPreferences preferences) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
    }
}
