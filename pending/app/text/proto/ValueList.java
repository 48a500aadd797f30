/*
 * Wraps one X6_2 field, and answers numbered runtime requests through j with a descriptor naming
 * ImageProperties.class. The static initializer creates and registers the default instance.
 * getDefaultInstance and request 6 both return it.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.B7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.X6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class ValueList extends Q6_2 implements s7 {

    private static final ValueList DEFAULT_INSTANCE;
    /**
     * The field initializer gives each instance the shared B7.e reference before the empty
     * constructor body runs.
     */
    private X6_2 zbd = B7.e;

    public ValueList(){}
    public static ValueList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        int j = i - 1;
        if (j == 0) return (byte) 1;
        // ImageProperties.class is passed to C7 next to the default instance.
        if (j == 2) return new C7(DEFAULT_INSTANCE, "", new Object[]{"", ImageProperties.class});
        if (j == 3) return new ValueList();
        // The builder comes from the int 11 and null, as ImageProperties' does with 12.
        if (j == 4) return new ProtoBuilder(11, null);
        if (j == 5) return DEFAULT_INSTANCE;
         return null;
    }

    static {
        ValueList l = new ValueList();
        DEFAULT_INSTANCE = l;
        Q6_2.e(ValueList.class, l);
    }
}
