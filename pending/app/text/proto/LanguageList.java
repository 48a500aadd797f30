/*
 * Holds an int, an X6_2 field and a string, and answers numbered runtime requests through j. The
 * static initializer builds and registers a default instance for j to reuse. Its descriptor array
 * names Language2.class, which links this type to Language2.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.B7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.D8;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.X6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class LanguageList extends Q6_2 implements s7 {

    private static final LanguageList DEFAULT_INSTANCE;

    private int zbd;
    private X6_2 zbe;
    private String zbf;

    public LanguageList() {
        // zbe starts as the B7.e reference, shared by every new instance until it is replaced, and
        // zbf starts empty.
        this.zbe = B7.e;
        this.zbf = "";
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        switch (i - 1) {
            case 0: return (byte)1;
            case 1: break;
            // Language2.class is the only class reference among the descriptor entries here.
            case 2: return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", Language2.class, ""});
            case 3: return new LanguageList();
            case 4: return new D8(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
        }
        return null;
    }

    static {
        // The instance is built and registered once, when the class is first initialized.
        LanguageList n = new LanguageList();
        DEFAULT_INSTANCE = n;
        Q6_2.e(LanguageList.class, n);
    }
}
