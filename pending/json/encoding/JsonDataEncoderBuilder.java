/*
 * Gathers the per-type encoders a JSON writer looks up, in two maps: objectEncoders for types
 * written as JSON objects and valueEncoders for types written as a single value. Registering a
 * type in one map removes it from the other, so the builder's own methods keep each class in at
 * most one map.
 */
package json.encoding;

import app.descriptor.ElementWriter;
import factory.Factory;

import java.util.Date;
import java.util.HashMap;

public final class JsonDataEncoderBuilder implements Factory {

    public static final ElementDefault DEFAULT_ENCODER = new ElementDefault();

    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final UnknownTypeEncoder fallbackEncoder;
    public boolean ignoreNullValues;

    public JsonDataEncoderBuilder() {
        this.objectEncoders = new HashMap();
        this.valueEncoders = new HashMap();
        this.fallbackEncoder = UnknownTypeEncoder.INSTANCE;
        this.ignoreNullValues = false;
        // Built-in value encoders replace any object encoder for the same type
        this.valueEncoders.put(String.class, StringEncoder.INSTANCE);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DEFAULT_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public final Factory create(Class clazz, ElementWriter encoder) {
        // Overrides any value encoder for clazz and returns this, so registrations can be chained.
        this.objectEncoders.put(clazz, encoder);
        this.valueEncoders.remove(clazz);
        return this;
    }
}
