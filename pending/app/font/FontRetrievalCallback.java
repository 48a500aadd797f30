/*
 * Bridges a ResourcesCompat font load to a ReplySender. Either outcome marks the LoadableModel
 * done. Success stores the typeface, restyled with the model's style, and reports it as not a
 * fallback; failure forwards only the reason.
 */
package app.font;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontRetrievalCallback extends ResourcesCompat.FontCallback {
    public final LoadableModel owner;
    public final ReplySender callback;

    public FontRetrievalCallback(LoadableModel font, ReplySender callback) {
        super();
        this.owner = font;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        owner.done = true;
        callback.onFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        owner.typeface = Typeface.create(typeface, owner.style);
        owner.done = true;
        callback.onApplied(this.owner.typeface, false);
    }
}
