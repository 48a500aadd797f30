/*
 * Writes one value under one key into a StatsStore's shared preferences when run, as a deferred
 * task. It picks the typed put method by the value's runtime class and then commits the edit.
 */
package app.counter;

import android.content.SharedPreferences;
import android.util.Log;

import app.logging.LogUtil;

public final class PreferenceWriter implements od.a {
    public final StatsStore cache;
    public final String key;
    public final Object value;

    public PreferenceWriter(StatsStore cache, Object obj, String str) {
        this.cache = cache;
        this.value = obj;
        this.key = str;
    }

    @Override
    public final void run() {
        StatsStore this$0 = this.cache;

        b0.a.g(this$0, "this$0");

        Object $value = this.value;
        b0.a.g($value, "$value");

        String $key = this.key;
        b0.a.g($key, "$key");

        SharedPreferences.Editor editor = this$0.prefs.edit();

        // Long is tested before Integer, and both are Numbers, so the runtime class decides the
        // putter: 5L goes to putLong and 5 goes to putInt.
        if ($value instanceof Long) {
            editor.putLong($key, ((Number)$value).longValue());
        } else if ($value instanceof Integer) {
            editor.putInt($key, ((Number)$value).intValue());
        } else if ($value instanceof Boolean) {
            editor.putBoolean($key, (Boolean)$value);
        } else if ($value instanceof String) {
            editor.putString($key, (String)$value);
        } else {
            // Any other type, such as a Double, is only logged, and the apply below then commits
            // an edit with nothing staged.
            Log.e(LogUtil.getTag(), "invalid type: " + ((Object)$value).getClass().getName());
        }

        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // run returns before the disk write.
        editor.apply();
    }
}
