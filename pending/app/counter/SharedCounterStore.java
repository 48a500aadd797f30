/*
 * Reports stored counts only for keys listed in FeatureKeys.keys, so a listed feature never
 * counted is absent from the map rather than zero.
 */
package app.counter;

import android.app.Application;

import app.limits.FeatureKeys;

import java.util.HashMap;

public final class SharedCounterStore extends CounterPreferences {

    public SharedCounterStore(Application app) {
        super(app);
        b0.a.g(app, "context");
    }

    @Override
    public final synchronized HashMap getAllCounts() {
        HashMap result = new HashMap();

        // Each element is cast to String, so a non-String entry in the key list throws
        // ClassCastException.
        for (Object o : (Iterable) FeatureKeys.keys) {
            String key = (String) o;
            if (prefs.contains(key)) {
                result.put(key, Long.valueOf(prefs.getLong(key, 0)));
            }
        }

        return result;
    }

    @Override
    public final void getName() {
    }

    @Override
    public final void getVersion() {
    }
}
