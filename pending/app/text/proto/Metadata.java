/*
 * Wraps a single X6_2 field and answers numbered runtime requests through j. Its descriptor array
 * references Script.class. A default instance is created and registered in the static initializer,
 * and getDefaultInstance and request 6 both return that same final object.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.B7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.D8;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.X6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class Metadata extends Q6_2 implements s7 {

    private static final Metadata DEFAULT_INSTANCE;
    private X6_2 zbd;

    public Metadata() {
        // Each new instance starts with the B7.e reference, so zbd is not null after construction.
        this.zbd = B7.e;
    }

    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        int j = i - 1;
        if (j == 0) return (byte) 1;
        if (j == 2) return new C7(DEFAULT_INSTANCE, "", new Object[]{"", Script.class});
        if (j == 3) return new Metadata();
        // The builder here is made as D8(8, 0) and does not receive DEFAULT_INSTANCE. Script and
        // Timing pass their own ints in the same place.
        if (j == 4) return new D8(8, 0);
        if (j == 5) return DEFAULT_INSTANCE;
        return null;
    }

    static {
        Metadata h = new Metadata();
        DEFAULT_INSTANCE = h;
        Q6_2.e(Metadata.class, h);
    }
}
