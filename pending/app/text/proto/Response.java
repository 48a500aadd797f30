/*
 * Holds two ints, an untyped Object field and a T3_2 reference, and answers numbered runtime
 * requests through j. The static initializer creates and registers the default instance that j
 * reuses. The descriptor array names n2_2.class and t1_2.class alongside its other entries.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.T3_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.n2_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.t1_2;

public final class Response extends Q6_2 implements s7 {

    private static final Response DEFAULT_INSTANCE;
    private int zbd;
    /**
     * Declared as Object, so the value it holds is not fixed to one type by this class.
     */
    private Object zbf;
    private int zbe;
    private T3_2 zbg;


    public Response() {
        // Setting zbe to 0 matches the value Java would give it anyway.
        this.zbe = 0;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        int j = i - 1;
        if (j == 0) return (byte)1;
        // This array is the only one in these types that lists two class references, n2_2 and
        // t1_2.
        if (j == 2) return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", n2_2.class, t1_2.class});
        if (j == 3) return new Response();
        if (j == 4) return new ProtoBuilder(DEFAULT_INSTANCE);
        if (j == 5) return DEFAULT_INSTANCE;
        return null;
    }

    static {
        Response n = new Response();
        DEFAULT_INSTANCE = n;
        Q6_2.e(Response.class, n);
    }
}
