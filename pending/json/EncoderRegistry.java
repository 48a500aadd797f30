/*
 * Holds the encoder tables for JSON output: String, Boolean and Date start in the value table, and
 * register moves a class into the object table. Each class sits in at most one table. The fallback
 * is the MapEntryEncoder that reports a missing encoder.
 */
package json;

import java.util.Date;
import java.util.HashMap;

public final class EncoderRegistry implements encoders.EncoderRegistrar {
    /**
     * These encoders are static, so every registry refers to the same instances.
     */
    public static final MapEntryEncoder mapEncoder = new MapEntryEncoder(0);
    public static final PrimitiveEncoder stringEncoder = new PrimitiveEncoder(0);
    public static final PrimitiveEncoder booleanEncoder = new PrimitiveEncoder(1);
    public static final DateEncoder dateEncoder = new DateEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final MapEntryEncoder fallbackEncoder = mapEncoder;
    public boolean ignoreNulls = false;

    public EncoderRegistry() {
        valueEncoders.put(String.class, stringEncoder);
        this.objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public final encoders.EncoderRegistrar register(Class cls, encoding.StructEncoder encoder) {
        this.objectEncoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }
}
