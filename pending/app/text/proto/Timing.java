package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.D8;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

/**
 * Holds an int, three longs and a float, and answers numbered runtime requests through j. Script
 * names this class in its descriptor array. getDefaultInstance returns the single instance that
 * the static initializer creates and registers.
 */
public final class Timing extends Q6_2 implements s7 {

    private static final Timing DEFAULT_INSTANCE;
    private int zbd;
    private long zbf;
    private long zbg;
    private float zbe;
    private long zbh;

    /**
     * No field is set, so every numeric field starts at zero.
     */
    public Timing() {}

    public static Timing getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        int j = i - 1;
        if (j == 0) return (byte)1;
        if (j == 2) return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        if (j == 3) return new Timing();
        // The builder is made as D8(10, 0) rather than from the default instance.
        if (j == 4) return new D8(10, 0);
        if (j == 5) return DEFAULT_INSTANCE;
        return null;
    }

    static {
        // Built once during class initialization and registered under Timing.class.
        Timing h = new Timing();
        DEFAULT_INSTANCE = h;
        Q6_2.e(Timing.class, h);
    }
}
