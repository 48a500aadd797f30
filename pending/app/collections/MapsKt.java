/*
 * Builds maps from BundleEntry pairs, putting each pair's first as the key and its second as the
 * value into a LinkedHashMap, so insertion order is kept. With a duplicate key the later value
 * wins, and the key keeps its first position. Empty input to mapOf or mapFromList returns the
 * shared EmptyMap.INSTANCE rather than a new map.
 */
package app.collections;

import app.collect.OptionsMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import tuples.BundleEntry;

public abstract class MapsKt extends OptionsMapper {

    public static final Map mapOf(BundleEntry... entries) {
        Map map;
        if (entries.length > 0) {
            LinkedHashMap linkedMap = new LinkedHashMap(mapCapacity(entries.length));
            map = linkedMap;
            putPairs(linkedMap, entries);
        } else {
            map = EmptyMap.INSTANCE;
        }
        return map;
    }

    /**
     * Unlike mapOf, this always returns a new mutable LinkedHashMap, even for zero pairs.
     */
    public static final LinkedHashMap linkedMapOf(BundleEntry... pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        MapsKt.putPairs(map, pairs);
        return map;
    }

    public static final void putPairs(HashMap destination, BundleEntry[] pairs) {
        for(int i = 0; i < pairs.length; ++i) {
            BundleEntry pair = pairs[i];
            destination.put(pair.first, pair.second);
        }
    }

    public static final Map mapFromList(ArrayList pairs) {
        switch(pairs.size()) {
            case 0:
                return EmptyMap.INSTANCE;
            case 1:
                // A single pair goes through OptionsMapper.singletonMap instead of a
                // LinkedHashMap.
                return OptionsMapper.singletonMap((BundleEntry) pairs.get(0));
            default:
                LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.size()));
                putAllPairs(pairs, map);
                return map;
        }
    }

    public static final void putAllPairs(ArrayList pairs, LinkedHashMap destination) {
        for(Object element: pairs) {
            BundleEntry pair = (BundleEntry)element;
            destination.put(pair.first, pair.second);
        }
    }
}
