/*
 * Holds a shared INSTANCE as an ElementWriter; its static block, run once at class load, hands
 * p2_2 a single FieldTagValue.
 */
package app.pose;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class ElementSchemaOne implements ElementWriter {
    public static final ElementSchemaOne INSTANCE = new ElementSchemaOne();

    static {
        Class<FieldTag> tagType = FieldTag.class;
        FieldEncoding encoding = FieldEncoding.DEFAULT;
        // Only tag number 1 is built, with FieldEncoding.DEFAULT.
        p2_2.p(p2_2.i(tagType,
                new FieldTagValue(1, encoding)));
    }

    @Override
    public final void write(Object target, Object output) {
        p2_2.o(target);
        DataEncoder encoder = (DataEncoder) output;
        throw null;
    }
}
