/*
 * Scalar encoder that writes its argument as one bare value: kind 0 writes a string through
 * addString, and any other kind writes an unboxed boolean through addBoolean.
 */
package json;

import encoding.ScalarContext;
import encoding.ScalarEncoder;

import java.io.IOException;

public final class PrimitiveEncoder implements ScalarEncoder {
    public final int kind;

    public PrimitiveEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                ((ScalarContext) obj2).addString((String) obj);
                return;
            default:
                ((ScalarContext) obj2).addBoolean(((Boolean) obj).booleanValue());
                return;
        }
    }
}
