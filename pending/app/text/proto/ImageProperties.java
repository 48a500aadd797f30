/*
 * Holds an int, a string, a boolean and an X6_2 field, and answers numbered runtime requests
 * through j. A single default instance is created and registered in the static initializer.
 * Callers get it from getDefaultInstance, and j reuses it for descriptor and default-instance
 * requests. ValueList names this class in its own descriptor array.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.B7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.X6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;

public final class ImageProperties extends Q6_2 implements s7 {

    private static final ImageProperties DEFAULT_INSTANCE;

    private int zbd;
    private String zbe;
    private boolean zbg;
    private X6_2 zbf;

    public ImageProperties() {
        // Both non-primitive fields get a value here, so neither starts as null. zbf takes the
        // B7.e reference itself rather than a fresh object for each instance.
        this.zbe = "";
        this.zbf = B7.e;
    }

    public static ImageProperties getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the runtime's operation code.
    @Override
    public final Object j(int i, Q6_2 n) {
        int j = i - 1;
        if (j == 0) return (byte) 1;
        if (j == 2) return new C7(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        if (j == 3) return new ImageProperties();
        // This builder is made from the int 12 and null, not from DEFAULT_INSTANCE as Detection
        // and ModelSpec do.
        if (j == 4) return new ProtoBuilder(12, null);
        if (j == 5) return DEFAULT_INSTANCE;
        return null;
    }

    static {
        // DEFAULT_INSTANCE is assigned before registration, so any code reached from Q6_2.e that
        // reads the field already sees this object.
        ImageProperties n = new ImageProperties();
        DEFAULT_INSTANCE = n;
        Q6_2.e(ImageProperties.class, n);
    }
}
