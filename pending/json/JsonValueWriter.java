/*
 * Writes Java values as JSON through an Android JsonWriter, choosing a form by type in
 * encodeValue. Struct encoders call back into add and addLong to write named fields, and scalar
 * encoders call addString and addBoolean to write bare values. writeField ties a name to a value
 * and honours ignoreNulls. Nested values recurse through encodeValue on the same writer, so all
 * output goes to one stream in call order.
 */
package json;

import encoding.ScalarContext;
import encoding.ScalarEncoder;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements encoding.StructContext, ScalarContext {
    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final encoding.StructEncoder fallbackEncoder;
    public final boolean ignoreNulls;
    /**
     * open is final and set to true in the constructor, so ensureOpen never throws for instances
     * of this class.
     */
    public final boolean open;

    public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap map, MapEntryEncoder fallbackEncoder, boolean z) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = map;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = z;
    }

    @Override
    public final encoding.StructContext add(encoding.FieldSpec field, Object obj) throws IOException {
        writeField(obj, field.name);
        return this;
    }

    @Override
    public final ScalarContext addString(String str) throws IOException {
        ensureOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ScalarContext addBoolean(boolean z) throws IOException {
        ensureOpen();
        this.writer.value(z);
        return this;
    }

    @Override
    public final encoding.StructContext addLong(encoding.FieldSpec field, long j) throws IOException {
        String str = field.name;
        ensureOpen();
        this.writer.name(str);
        ensureOpen();
        this.writer.value(j);
        return this;
    }

    /**
     * Checks run in a fixed order: null, Number, arrays, Collection, Map, then exact-class object
     * and value encoders, Enum, and finally the fallback. The encoder maps are looked up by
     * getClass, so a subclass of a registered type does not match and moves on to the later
     * checks.
     */
    public final JsonValueWriter encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                ensureOpen();
                // Flag 2 is Base64.NO_WRAP, so the whole byte array becomes one string with no
                // line breaks.
                jsonWriter.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            // Other arrays become JSON arrays. Primitive arrays other than int, long, double and
            // boolean reach the Object[] cast below and throw ClassCastException.
            jsonWriter.beginArray();
            boolean isIntArray = obj instanceof int[];
            int i = 0;
            if (isIntArray) {
                int[] ints = (int[]) obj;
                int length = ints.length;
                for (; i < length; i++) {
                    jsonWriter.value(ints[i]);
                }
            } else if (obj instanceof long[]) {
                long[] longs = (long[]) obj;
                int length = longs.length;
                for (; i < length; i++) {
                    long l = longs[i];
                    ensureOpen();
                    jsonWriter.value(l);
                }
            } else if (obj instanceof double[]) {
                double[] doubles = (double[]) obj;
                int length = doubles.length;
                for (; i < length; i++) {
                    jsonWriter.value(doubles[i]);
                }
            } else if (obj instanceof boolean[]) {
                boolean[] booleans = (boolean[]) obj;
                int length = booleans.length;
                for (; i < length; i++) {
                    jsonWriter.value(booleans[i]);
                }
            } else if (obj instanceof Number[]) {
                Number[] numbers = (Number[]) obj;
                int length = numbers.length;
                for (; i < length; i++) {
                    // Elements recurse through encodeValue, so a null element is written as JSON
                    // null.
                    encodeValue(numbers[i]);
                }
            } else {
                Object[] objects = (Object[]) obj;
                int length = objects.length;
                for (; i < length; i++) {
                    encodeValue(objects[i]);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            jsonWriter.beginArray();
            for (Object item : collection) {
                encodeValue(item);
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            jsonWriter.beginObject();
            // Each entry becomes a named field through writeField, so null values follow
            // ignoreNulls just as struct fields do.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    writeField(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new encoding.EncodingFailure(String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        Class cls = obj.getClass();
        encoding.TypeEncoder objectEncoder = (encoding.StructEncoder) objectEncoders.get(cls);
        if (objectEncoder != null) {
            // Object encoders write fields only, so the braces are added here around their output.
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        Class valueClass = obj.getClass();
        encoding.TypeEncoder valueEncoder = (ScalarEncoder) valueEncoders.get(valueClass);
        // No braces are added for value encoders; the shown ones write a single string or boolean.
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        // Enums without an encoder are written as their constant name, so a constant RED becomes
        // the string "RED".
        if (obj instanceof Enum) {
            String name = ((Enum) obj).name();
            ensureOpen();
            jsonWriter.value(name);
            return this;
        }
        // With a kind-0 MapEntryEncoder as fallback, as EncoderRegistry supplies, this throws
        // EncodingFailure after beginObject has already been written.
        jsonWriter.beginObject();
        this.fallbackEncoder.encode(obj, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * Writes one named field. With ignoreNulls set, a null value writes neither name nor value;
     * otherwise the name is always written, followed by null or the encoded value. For example,
     * field "x" holding null gives nothing with ignoreNulls and "x":null without it.
     */
    public final JsonValueWriter writeField(Object obj, String str) throws IOException {
        boolean skipNulls = this.ignoreNulls;
        JsonWriter jsonWriter = this.writer;
        if (skipNulls) {
            if (obj != null) {
                ensureOpen();
                jsonWriter.name(str);
                encodeValue(obj);
            }
            return this;
        }
        ensureOpen();
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            encodeValue(obj);
        }
        return this;
    }

    public final void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
