/*
 * Provides one shared ElementWriter, INSTANCE. Loading the class runs a three-level chain of p2_2
 * calls over ElementType entries.
 */
package app.pose;

import app.descriptor.DataEncoder;
import app.descriptor.ElementWriter;
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class ChainedRegistry3B implements ElementWriter {
    public static final ChainedRegistry3B INSTANCE = new ChainedRegistry3B();

    /**
     * p2_2.o(value) is reached before the cast, so it runs even when context is not a DataEncoder.
     */
    @Override
    public final void encode(Object value, Object context) {
        p2_2.o(value);
        DataEncoder dataEncoder = (DataEncoder) context;
        throw null;
    }

    // Field descriptors for tags 1..3 with the default integer encoding.
    static {
        Class<ElementType> spanKind = ElementType.class;
        Class<ElementType> statusCode = ElementType.class;
        Class<ElementType> names = ElementType.class;
        ElementDefault defaultValue = ElementDefault.DEFAULT;
        // The three locals all hold ElementType.class. Tags 2 and 3 are passed to p2_2.d in turn,
        // outward from Rule(1, defaultValue).
        p2_2.p(p2_2.i(names, p2_2.d(p2_2.i(statusCode, p2_2.d(p2_2.i(spanKind, new Rule(1, defaultValue)), 2, defaultValue)), 3, defaultValue)));
    }
}
