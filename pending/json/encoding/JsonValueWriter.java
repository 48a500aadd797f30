/*
 * Writes values as JSON through an Android JsonWriter. encodeValue dispatches on the runtime type
 * (built-in handling for numbers, arrays, collections and maps, then the builder's per-type
 * encoders) and recurses into elements; encodeField writes a name and then the value, applying
 * ignoreNullValues. Object encoders run between beginObject and endObject here, so they only add
 * fields, while value encoders write one value back through writeString or writeBoolean. Guarded
 * writes go through checkActive, which throws once active is false.
 */
package json.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import app.descriptor.DataEncoder;
import app.descriptor.DescriptorException;
import app.descriptor.ElementWriter;
import app.descriptor.FieldDescriptor;
import app.descriptor.ValueEncoder;
import app.descriptor.ValueWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements DataEncoder, ValueWriter {
    public final Map objectEncoders;
    public final ElementWriter fallbackEncoder;
    public final Map valueEncoders;
    public final boolean ignoreNullValues;
    public final JsonWriter writer;
    public boolean active;

    public JsonValueWriter(Writer out, HashMap objectEncoders, HashMap valueEncoders, UnknownTypeEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.active = true;
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final DataEncoder addLong(FieldDescriptor field, long value) throws IOException {
        String str = field.name;
        checkActive();
        this.writer.name(str);
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeString(String value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeBoolean(boolean value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final DataEncoder addField(FieldDescriptor field, Object value) throws IOException {
        String str = field.name;
        return encodeField(value, str);
    }

    public final JsonValueWriter encodeValue(Object obj) throws IOException {
        // A null reaching encodeValue always becomes JSON null; skipping nulls happens only in
        // encodeField, for named fields and map entries.
        if (obj == null) {
            JsonWriter jsonWriter = this.writer;
            jsonWriter.nullValue();
            return this;
        }
        // Numbers are handled before either encoder map is consulted, so an encoder registered for
        // Integer or Double is never used here.
        if (obj instanceof Number) {
            this.writer.value((Number) obj);
        } else if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkActive();
                JsonWriter jsonWriter2 = this.writer;
                // Flag 2 is Base64.NO_WRAP, so a byte array becomes one JSON string with no line
                // breaks rather than an array of numbers.
                String encoded = Base64.encodeToString(bytes, 2);
                jsonWriter2.value(encoded);
                return this;
            }
            this.writer.beginArray();
            if (obj instanceof int[]) {
                for (int value : (int[]) obj) {
                    // Each int is widened to long to use JsonWriter.value(long); the value is
                    // unchanged.
                    this.writer.value((long) value);
                }
            } else if (obj instanceof long[]) {
                for (long value : (long[]) obj) {
                    checkActive();
                    this.writer.value(value);
                }
            } else if (obj instanceof double[]) {
                for (double value : (double[]) obj) {
                    this.writer.value(value);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean value : (boolean[]) obj) {
                    this.writer.value(value);
                }
            } else if (obj instanceof Number[]) {
                // Boxed and object arrays recurse element by element, so null elements become null
                // and nested arrays become nested JSON arrays.
                for (Number number : (Number[]) obj) {
                    encodeValue(number);
                }
            } else {
                for (Object element : (Object[]) obj) {
                    encodeValue(element);
                }
            }
            this.writer.endArray();
        } else if (obj instanceof Collection) {
            this.writer.beginArray();
            for (Object obj2 : (Collection) obj) {
                encodeValue(obj2);
            }
            this.writer.endArray();
        } else if (obj instanceof Map) {
            this.writer.beginObject();
            // Each entry goes through encodeField, so with ignoreNullValues set, null-valued
            // entries are dropped along with their keys.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    StringBuilder sb = new StringBuilder("Only String keys are currently supported in maps, got ");
                    sb.append(key);
                    sb.append(" of type ");
                    sb.append(key.getClass());
                    sb.append(" instead.");
                    throw new DescriptorException(sb.toString(), (Throwable) e);
                }
            }
            this.writer.endObject();
        } else {
            // Lookup uses the exact runtime class, so a subclass of a registered type does not
            // match and falls through to the later checks.
            ElementWriter objectEncoder = (ElementWriter) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                this.writer.beginObject();
                objectEncoder.encode(obj, this);
                this.writer.endObject();
            } else {
                ValueEncoder encoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
                if (encoder != null) {
                    encoder.encode(obj, this);
                } else if (obj instanceof Enum) {
                    String name = ((Enum) obj).name();
                    checkActive();
                    this.writer.value(name);
                } else {
                    // The fallback runs after beginObject has been written; an UnknownTypeEncoder
                    // throws DescriptorException naming the type instead of writing fields.
                    this.writer.beginObject();
                    this.fallbackEncoder.encode(obj, this);
                    this.writer.endObject();
                }
            }
        }
        return this;
    }

    /**
     * Returns this on every path, as encodeValue does. With ignoreNullValues true, a null value
     * writes nothing; with it false, a field "x" holding null writes "x": null.
     */
    public final JsonValueWriter encodeField(Object obj, String str) throws IOException {
        JsonValueWriter result = this;
        JsonWriter jsonWriter = this.writer;
        if (this.ignoreNullValues) {
            // Null values are skipped entirely, including their name
            if (obj != null) {
                checkActive();
                jsonWriter.name(str);
                result = encodeValue(obj);
            }
        } else {
            checkActive();
            jsonWriter.name(str);
            if (obj == null) {
                jsonWriter.nullValue();
            } else {
                result = encodeValue(obj);
            }
        }
        return result;
    }

    /**
     * Called before the name and value writes it guards, so a stale context fails before anything
     * reaches the JsonWriter.
     */
    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
