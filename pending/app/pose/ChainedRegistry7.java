/*
 * Provides one shared ElementWriter, INSTANCE. Loading the class runs a seven-level chain of p2_2
 * calls over ElementType entries and passes the result to p2_2.p.
 */
package app.pose;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class ChainedRegistry7 implements ElementWriter {
    public static final ChainedRegistry7 INSTANCE = new ChainedRegistry7();

    /**
     * p2_2.o(value) is called before the cast, so it still runs when context is not a DataEncoder
     * and the cast throws ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) {
        p2_2.o(value);
        DataEncoder dataEncoder = (DataEncoder) context;
        throw null;
    }

    // Field descriptors for tags 1..7 with the default integer encoding.
    static {
        Class<ElementType> spanKind = ElementType.class;
        Class<ElementType> statusCode = ElementType.class;
        Class<ElementType> names = ElementType.class;
        Class<ElementType> names2 = ElementType.class;
        Class<ElementType> names3 = ElementType.class;
        Class<ElementType> names4 = ElementType.class;
        Class<ElementType> tags = ElementType.class;
        ElementDefault defaultValue = ElementDefault.DEFAULT;
        // The chain is built from the inside out. spanKind pairs with Rule(1), p2_2.d adds tags 2
        // through 7 in turn, and p2_2.i follows each with statusCode, names, names2, names3,
        // names4 and finally tags. All seven locals hold ElementType.class, and the block runs
        // once, after INSTANCE exists.
        p2_2.p(p2_2.i(tags, p2_2.d(p2_2.i(names4, p2_2.d(p2_2.i(names3, p2_2.d(p2_2.i(names2, p2_2.d(p2_2.i(names, p2_2.d(p2_2.i(statusCode, p2_2.d(p2_2.i(spanKind, new Rule(1, defaultValue)), 2, defaultValue)), 3, defaultValue)), 4, defaultValue)), 5, defaultValue)), 6, defaultValue)), 7, defaultValue)));
    }
}
