/*
 * Writes a Boolean as a JSON boolean through a ValueWriter; a value that is not a Boolean, or a
 * ctx that is not a ValueWriter, fails its cast.
 */
package json.encoding;

import app.descriptor.ValueEncoder;
import app.descriptor.ValueWriter;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder {

    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public final void encode(Object value, Object ctx) throws IOException {
        Boolean value2 = (Boolean) value;
        ValueWriter ctx2 = (ValueWriter) ctx;
        ctx2.writeBoolean(value2.booleanValue());
    }
}
