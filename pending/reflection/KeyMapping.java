/*
 * Holds a map whose keys are read as strings and whose values are maps. filterValues builds, for
 * each key, an unmodifiable set of the inner values whose inner keys appear in a given collection.
 */
package reflection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class KeyMapping {
    public final Map mapping;

    public KeyMapping(Map map) {
        this.mapping = map;
    }

    /**
     * Every item goes under the one key ReflectionHelpers.class, so the map ends with the last
     * item's provider, or stays empty for an empty set.
     */
    public KeyMapping(Set set) {
        Map hashMap = new HashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ConfigHolder imageSafetyConfig = (ConfigHolder) it.next();
            imageSafetyConfig.getClass();
            hashMap.put(ReflectionHelpers.class, imageSafetyConfig.config);
        }
        this.mapping = hashMap;
    }

    public final HashMap filterValues(Collection collection) {
        Set emptySet;
        HashSet hashSet;
        HashMap hashMap = new HashMap();
        Map map = this.mapping;
        for (String str : (Set<String>) map.keySet()) {
            if (!map.containsKey(str)) {
                emptySet = Collections.emptySet();
            } else {
                hashSet = new HashSet();
                // Example: with inner map {a=x, b=y} and collection [b], this key maps to [y].
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) map.get(str)).entrySet()) {
                    if (collection.contains(entry.getKey())) {
                        hashSet.add((String) entry.getValue());
                    }
                }
                emptySet = Collections.unmodifiableSet(hashSet);
            }
            hashMap.put(str, emptySet);
        }
        return hashMap;
    }
}
