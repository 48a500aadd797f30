/*
 * A value check whose a method accepts only 0 and 1. Detection and Settings2 put its static
 * INSTANCE into their descriptor arrays.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.S6_2;

public final class ValueVerifier implements S6_2 {

    public static final ValueVerifier INSTANCE;

    public ValueVerifier () {
    }

    @Override
    public final boolean a(int i) {
        // For example, a(1) is true, while a(2) and a(-1) are false.
        return i == 0 || i == 1;
    }

    static {
       INSTANCE = new ValueVerifier();
    }
}
