/*
 * Base for recognizer providers. Subclasses supply only a name, and zbb makes a Context from the
 * wrapper and builds a TextRecognizerImpl with that name.
 */
package text.bundled;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.im;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.jm;

import g0.y_2;

public abstract class TextRecognizerProvider extends jm {

    public abstract String getRecognizerName();

    @Override
    public final im zbb(c0.a wrapper) {
        Context context = (Context) c0.b_2.o(wrapper);
        y_2.i(context);
        // Each call builds a new instance, with nothing cached.
        return new TextRecognizerImpl(context, getRecognizerName());
    }
}
