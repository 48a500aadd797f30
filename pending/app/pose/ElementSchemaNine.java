/*
 * Holds a shared INSTANCE as an ElementWriter; its static block, run once at class load, builds a
 * nested p2_2 chain over FieldTag for tag numbers 1 through 9.
 */
package app.pose;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class ElementSchemaNine implements ElementWriter {
    public static final ElementSchemaNine INSTANCE = new ElementSchemaNine();

    static {
        Class<FieldTag> tagType = FieldTag.class;
        FieldEncoding encoding = FieldEncoding.DEFAULT;
        // The innermost FieldTagValue carries tag 1; each enclosing layer passes the next number,
        // 2 up to 9, all with FieldEncoding.DEFAULT.
        p2_2.p(p2_2.i(tagType,
                p2_2.d(p2_2.i(tagType,
                p2_2.d(p2_2.i(tagType,
                p2_2.d(p2_2.i(tagType,
                p2_2.d(p2_2.i(tagType,
                p2_2.d(p2_2.i(tagType,
                p2_2.d(p2_2.i(tagType,
                p2_2.d(p2_2.i(tagType,
                p2_2.d(p2_2.i(tagType,
                new FieldTagValue(1, encoding)), 2, encoding)), 3, encoding)), 4, encoding)), 5, encoding)),
                6, encoding)), 7, encoding)), 8, encoding)), 9, encoding)));
    }

    @Override
    public final void write(Object target, Object output) {
        p2_2.o(target);
        DataEncoder encoder = (DataEncoder) output;
        throw null;
    }
}
