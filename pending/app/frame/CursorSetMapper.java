/*
 * apply reads the cursor forward from its current position to the end and adds each row into the
 * map held by this instance, so the results build up in that map rather than in the return value,
 * which is null.
 */
package app.frame;

import android.database.Cursor;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.codec.Codec;
import app.store.EventStore;
import app.store.Mapper;
import app.store.StringPair;

/** Groups the string pairs of columns 1 and 2 of each cursor row by the id in column 0. */
public final class CursorSetMapper implements Mapper {
    public final Map map;

    /**
     * The given map is used as is and filled in place by apply, so the caller sees the grouped
     * rows through its own reference.
     */
    public CursorSetMapper(HashMap projectedColumns) {
        this.map = projectedColumns;
    }

    public CursorSetMapper(Set components) {
        this.map = new HashMap<>();
        new HashMap<>();
        Iterator iterator = components.iterator();
        if (iterator.hasNext()) {
            p2_2.o(iterator.next());
            throw null;
        }
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        Codec codec = EventStore.codec;
        while (cursor.moveToNext()) {
            long j = cursor.getLong(0);
            Long l = j;
            Set hashSet = (Set) this.map.get(l);
            if (hashSet == null) {
                hashSet = new HashSet();
                this.map.put(j, hashSet);
            }
            hashSet.add(new StringPair(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
