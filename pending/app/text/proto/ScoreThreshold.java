/*
 * Holds an int, a float and a long, and answers numbered runtime requests through j. The static
 * initializer builds and registers one default instance for j to return and to pass to C7 and D8.
 * The float field starts at a non-zero default.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.D8;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class ScoreThreshold extends Q6_2 implements s7 {

    private static final ScoreThreshold DEFAULT_INSTANCE;

    private int zbd;
    private float zbf;
    private long zbe;

    public ScoreThreshold() {
        // zbf starts at 0.5, so the registered default instance also carries 0.5 rather than zero.
        // zbe and zbd start at zero.
        this.zbf = 0.5f;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        // Case 1 (i = 2) breaks to the trailing null, as does every code outside 1 to 6.
        switch (i - 1) {
            case 0: return (byte)1;
            case 1: break;
            case 2: return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3: return new ScoreThreshold();
            case 4: return new D8(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
        }
        return null;
    }

    static {
        // The default instance is created once and registered under ScoreThreshold.class.
        ScoreThreshold r = new ScoreThreshold();
        DEFAULT_INSTANCE = r;
        Q6_2.e(ScoreThreshold.class, r);
    }
}
