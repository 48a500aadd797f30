/*
 * Holds two ints and a string, and answers numbered runtime requests through j. The static
 * initializer creates and registers one default instance, which j returns for request 6 and passes
 * to C7 and D8. LanguageList lists this class in its descriptor array.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.D8;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class Language2 extends Q6_2 implements s7 {

    private static final Language2 DEFAULT_INSTANCE;

    private int zbd;
    private String zbe;
    private int zbf;

    public Language2() {
        // The string starts empty rather than null. The two ints keep Java's default of zero.
        this.zbe = "";
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        // i = 2 reaches case 1 and breaks to the shared null return, as does any code other than 1
        // to 6.
        switch (i - 1) {
            case 0: return (byte)1;
            case 1: break;
            case 2: return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3: return new Language2();
            case 4: return new D8(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
        }
        return null;
    }

    static {
        Language2 h = new Language2();
        DEFAULT_INSTANCE = h;
        Q6_2.e(Language2.class, h);
    }
}
