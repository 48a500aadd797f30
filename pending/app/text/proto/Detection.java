/*
 * Holds a nested DetectionDetails and two int fields, and answers a runtime's numbered requests
 * through j. The static initializer builds one default instance and registers it with Q6_2.e. j
 * reuses that instance for the C7 descriptor, the ProtoBuilder and the default-instance reply.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class Detection extends Q6_2 implements s7 {

    private static final Detection DEFAULT_INSTANCE;

    private DetectionDetails zbf;
    private int zbd;
    private int zbe;

    public Detection() {}

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        // Shifting the code down by one maps requests 1 to 6 onto 0 to 5; i = 4 gives 3 and a
        // fresh Detection, while i = 2 and any code outside 1 to 6 return null.
        int j = i - 1;
        if (j == 0) return (byte)1;
        // ValueVerifier.INSTANCE, whose a accepts only 0 and 1, travels in the array handed to C7.
        if (j == 2) return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifier.INSTANCE, ""});
        if (j == 3) return new Detection();
        if (j == 4) return new ProtoBuilder(DEFAULT_INSTANCE);
        if (j == 5) return DEFAULT_INSTANCE;
        return null;
    }

    static {
        Detection r = new Detection();
        DEFAULT_INSTANCE = r;
        Q6_2.e(Detection.class, r);
    }
}
