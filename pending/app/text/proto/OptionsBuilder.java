/*
 * A builder that only hands the Q6_2 instance it is given to the L6_2 constructor; Settings2
 * creates one from its default instance.
 */
package app.text.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.L6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Q6_2;

public final class OptionsBuilder extends L6_2 {

    /**
     * Whatever is passed here goes straight to L6_2. This class adds no behaviour of its own.
     */
    public OptionsBuilder(Q6_2 n) {
        super(n);
    }
}
