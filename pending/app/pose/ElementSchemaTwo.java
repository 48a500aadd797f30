/*
 * Holds a shared INSTANCE as an ElementWriter; its static block, run once at class load, builds a
 * two-level p2_2 chain over FieldTag.
 */
package app.pose;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class ElementSchemaTwo implements ElementWriter {
    public static final ElementSchemaTwo INSTANCE = new ElementSchemaTwo();

    static {
        Class<FieldTag> tagType = FieldTag.class;
        FieldEncoding encoding = FieldEncoding.DEFAULT;
        // Tag 1 is inner, tag 2 outer, both with FieldEncoding.DEFAULT.
        p2_2.p(p2_2.i(tagType,
                p2_2.d(p2_2.i(tagType,
                new FieldTagValue(1, encoding)), 2, encoding)));
    }

    @Override
    public final void write(Object target, Object output) {
        p2_2.o(target);
        DataEncoder encoder = (DataEncoder) output;
        throw null;
    }
}
