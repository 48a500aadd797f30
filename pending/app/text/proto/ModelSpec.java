/*
 * Holds an int, a string, three X6_2 fields and single j2_2 and L4_2 references, and answers
 * numbered runtime requests through j. The static initializer builds and registers the default
 * instance that j reuses for its descriptor, builder and default replies.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.B7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.L4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.X6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.j2_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class ModelSpec extends Q6_2 implements s7 {

    private static final ModelSpec DEFAULT_INSTANCE;
    private int zbd;
    private String zbe;
    private X6_2 zbf;
    private X6_2 zbg;
    private X6_2 zbh;
    private j2_2 zbi;
    private L4_2 zbj;

    public ModelSpec() {
        // The string starts empty. All three X6_2 fields share the one B7.e reference read into h.
        // zbi and zbj are left null.
        String s = "";
        this.zbe = s;
        X6_2 h = B7.e;
        this.zbf = h;
        this.zbg = h;
        this.zbh = h;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        int j = i - 1;
        if (j == 0) return (byte) 1;
        // The descriptor array has seven entries and, unlike its siblings, carries no class or
        // verifier object.
        if (j == 2) return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
        if (j == 3) return new ModelSpec();
        // The builder is constructed from the shared default instance.
        if (j == 4) return new ProtoBuilder(DEFAULT_INSTANCE);
        if (j == 5) return DEFAULT_INSTANCE;
        return null;
    }

    static {
        ModelSpec n = new ModelSpec();
        DEFAULT_INSTANCE = n;
        Q6_2.e(ModelSpec.class, n);
    }
}
