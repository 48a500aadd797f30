package app.prefs;

import android.content.SharedPreferences;

import nullcheck.NullChecks;

public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences sharedPreferences) {
        super();
        // Fails at construction on null, so preferences is never null afterwards.
        NullChecks.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        preferences = sharedPreferences;
    }
}
