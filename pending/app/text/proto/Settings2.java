/*
 * Holds an int, a boolean and an int that starts at 1, and answers numbered runtime requests
 * through j. newBuilder obtains an OptionsBuilder from the default instance, and setVersion writes
 * zbe and marks bit 0 of zbd. The static initializer creates and registers that default instance.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class Settings2 extends Q6_2 implements s7 {

    private static final Settings2 DEFAULT_INSTANCE;
    private int zbd;
    private boolean zbf;
    private int zbe;

    public Settings2() {
        // zbe starts at 1, the same value setVersion writes.
        this.zbe = 1;
    }

    public static OptionsBuilder newBuilder() {
        // m is called on the shared default instance, and the result is cast. If it is not an
        // OptionsBuilder, the cast throws ClassCastException.
        return (OptionsBuilder)DEFAULT_INSTANCE.m();
    }

    public static void setVersion(Settings2 h) {
         // zbe is set back to 1, and OR-ing 1 into zbd keeps every other bit. For example, zbd = 2
         // becomes 3, and zbd = 1 stays 1.
         h.zbe = 1;
         h.zbd = 1 | h.zbd;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        int j = i-1;
        if (j==0) return (byte) 1;
        // ValueVerifier.INSTANCE, which accepts only 0 and 1, appears in this descriptor array, as
        // it does in Detection's.
        if (j==2) return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifier.INSTANCE, ""});
        if (j==3) return new Settings2();
        if (j==4) return new OptionsBuilder(DEFAULT_INSTANCE);
        if (j==5) return DEFAULT_INSTANCE;
        return null;
    }

    static {
        Settings2 h = new Settings2();
        DEFAULT_INSTANCE = h;
        Q6_2.e(Settings2.class, h);
    }
}
