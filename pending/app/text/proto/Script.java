/*
 * Holds an int, a string, a long and two X6_2 fields, and answers numbered runtime requests
 * through j. Metadata names this class in its descriptor, and this class names Timing.class in its
 * own. getDefaultInstance returns the single instance built and registered in the static
 * initializer.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.B7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.D8;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.X6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class Script extends Q6_2 implements s7 {

    private static final Script DEFAULT_INSTANCE;

    private int zbd;
    private String zbe;
    private long zbh;
    private X6_2 zbf;
    private X6_2 zbg;

    public Script() {
        // zbe starts empty. Both X6_2 fields receive the same B7.e reference through h.
        this.zbe = "";
        X6_2 h = B7.e;
        this.zbf = h;
        this.zbg = h;
    }

    public static Script getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        switch (i - 1) {
            case 0: return (byte)1;
            case 1: break;
            // Timing.class sits in the array passed to C7 along with the default instance.
            case 2: return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", Timing.class, ""});
            case 3: return new Script();
            // The builder is D8(9, 0), not one made from DEFAULT_INSTANCE.
            case 4: return new D8(9, 0);
            case 5: return DEFAULT_INSTANCE;
        }
        return null;
    }

    static {
        // DEFAULT_INSTANCE is set before Q6_2.e is called on the same object.
        Script n = new Script();
        DEFAULT_INSTANCE = n;
        Q6_2.e(Script.class, n);
    }
}
