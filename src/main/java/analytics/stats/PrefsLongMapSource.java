/*
 * Gathers each known feature key that exists in the store's preferences and returns those keys
 * mapped to their stored long values.
 */
package analytics.stats;

import android.app.Application;

import app.limits.FeatureKeys;

import java.util.ArrayList;
import java.util.HashMap;

public final class PrefsLongMapSource extends CounterStatsStore {
    public PrefsLongMapSource(Application application) {
        super(application);
    }

    @Override
    public final synchronized HashMap loadAll() {
        HashMap map = new HashMap();
        Iterable keys = FeatureKeys.keys;
        ArrayList<String> arrayList = new ArrayList<>();
        for (Object it : keys) {
            String key = (String) it;
            if (getPrefs().contains(key)) {
                arrayList.add(key);
            }
        }
        for (String str : arrayList) {
            map.put(str, Long.valueOf(getPrefs().getLong(str, 0L)));
        }
        return map;
    }
}
