/*
 * A Map.Entry view over an entry whose values are LazyField objects. It returns the lazily held
 * value on read and accepts only MessageLite values on write.
 */
package protoutil;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.LazyField;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public final class LazyFieldEntry implements Map.Entry {
    public final Map.Entry entry;

    public LazyFieldEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public Object getValue() {
        LazyField lazyField = (LazyField) this.entry.getValue();
        // A null LazyField reads as null instead of throwing.
        return lazyField == null ? null : lazyField.getValue();
    }

    @Override
    public Object setValue(Object obj) {
        if (obj instanceof MessageLite) {
            // Returns whatever LazyField.setValue returns; the wrapped entry keeps the same
            // LazyField object as its value.
            return ((LazyField) this.entry.getValue()).setValue((MessageLite) obj);
        }
        throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }
}
