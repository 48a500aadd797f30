/*
 * Holds an int and a nested PageDetails reference, and answers numbered runtime requests through
 * j. A default instance is created in the static initializer and registered with Q6_2.e. j returns
 * that instance for request 6 and passes it to C7 and ProtoBuilder.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class PageResult extends Q6_2 implements s7 {

    private static final PageResult DEFAULT_INSTANCE;

    private int zbd;
    private PageDetails zbe;

    /**
     * Nothing is set, so zbe starts null and zbd zero.
     */
    public PageResult() {}

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        // i = 3 gives 2 and builds the C7 descriptor; i = 6 gives 5 and returns the default
        // instance.
        int j = i - 1;
        if (j == 0) return (byte)1;
        if (j == 2) return new C7(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        if (j == 3) return new PageResult();
        if (j == 4) return new ProtoBuilder(DEFAULT_INSTANCE);
        if (j == 5) return DEFAULT_INSTANCE;
        return null;
    }

    static {
        PageResult n = new PageResult();
        DEFAULT_INSTANCE = n;
        Q6_2.e(PageResult.class, n);
    }
}
