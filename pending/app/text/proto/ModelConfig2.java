/*
 * Holds two ints and two X6_2 fields, and answers numbered runtime requests through j. The static
 * initializer registers one default instance, which j passes to C7 and ProtoBuilder and returns
 * for request 6. The descriptor array references T3_2.class.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.B7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.T3_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.X6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class ModelConfig2 extends Q6_2 implements s7 {

    private static final ModelConfig2 DEFAULT_INSTANCE;

    private int zbd;
    private int zbf;
    private X6_2 zbe;
    private X6_2 zbg;

    public ModelConfig2() {
        // Reading B7.e once into h and assigning it twice makes zbe and zbg start as the very same
        // reference.
        X6_2 h = B7.e;
        this.zbe = h;
        this.zbg = h;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        // Codes are offset by one. i = 1 returns the byte 1, and i = 2 or an unknown code ends at
        // the final null.
        switch (i - 1) {
            case 0: return (byte)1;
            case 1: break;
            case 2: return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", T3_2.class, "", ""});
            case 3: return new ModelConfig2();
            case 4: return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
        }
        return null;
    }

    static {
        // Registration happens while the class initializes, before j can be called on any
        // instance.
        ModelConfig2 n = new ModelConfig2();
        DEFAULT_INSTANCE = n;
        Q6_2.e(ModelConfig2.class, n);
    }
}
