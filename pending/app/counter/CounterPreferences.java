/*
 * Keeps per-key counters in the inherited preference store, adding one to a key's stored long on
 * each incrementCounter call.
 */
package app.counter;

import android.app.Application;
import android.util.Log;

import app.logging.LogUtil;

public abstract class CounterPreferences extends StatsStore {

    public CounterPreferences(Application app) {
        super(app);
        b0.a.g(app, "context");
    }

    /**
     * Synchronized so concurrent calls on one instance cannot interleave the read and the write of
     * a count.
     */
    public final synchronized void incrementCounter(String key) {
        String tag = LogUtil.getTag();
        if (LogUtil.debugEnabled) {
            Log.d(tag, "incrementKeyCounter - key=" + key + " incrementValue=1");
        }

        // A key never stored reads as 0, so its first increment stores 1.
        long currentCount = prefs.getLong(key, 0);

        setValue(key, currentCount + 1);
    }
}
