/*
 * Writes a String as a JSON string through a ValueWriter; a value that is not a String, or a ctx
 * that is not a ValueWriter, fails its cast.
 */
package json.encoding;

import app.descriptor.ValueEncoder;
import app.descriptor.ValueWriter;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {

    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object value, Object ctx) throws IOException {
        String value2 = (String) value;
        ValueWriter ctx2 = (ValueWriter) ctx;
        ctx2.writeString(value2);
    }
}
