/*
 * Builds a name-to-attributes map from a bundle that holds a count followed by, for each entry, a
 * name string and one attribute record. getTensorShapes reduces this to name-to-dims.
 */
package com.qualcomm.qti.snpe.internal;

import com.qualcomm.qti.snpe.TensorAttributes;
import com.qualcomm.qti.snpe.internal.util.JniOutputBundle;

import java.util.HashMap;
import java.util.Map;

public final class TensorAttributesMap extends HashMap<String, TensorAttributes> {
    public TensorAttributesMap(JniOutputBundle outputBundle) {
        int mapSize = outputBundle.readInt();
        for (int i = 0; i < mapSize; i++) {
            String tensorName = outputBundle.readString();
            // A repeated name replaces the earlier entry, so the map can end up smaller than
            // mapSize.
            put(tensorName, new TensorAttributesImpl(outputBundle));
        }
    }

    public Map<String, int[]> getTensorShapes() {
        Map<String, int[]> shapes = new HashMap<>();
        for (String name : keySet()) {
            // Puts in the same dims arrays that the attribute objects hold.
            shapes.put(name, get(name).getDims());
        }
        return shapes;
    }
}
