/*
 * Wraps another ReplySender. A successful typeface is first applied to the TextPaint through the
 * LoadableModel and the held Context, then passed on with its fallback flag unchanged. Failures go
 * straight through and leave the paint untouched.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintFontCallback extends ReplySender {

    public final LoadableModel owner;

    public final Context context;
    public final TextPaint paint;
    public final ReplySender delegate;

    public PaintFontCallback(LoadableModel model, Context context, TextPaint paint, ReplySender catcher) {
        owner = model;
        this.context = context;
        this.paint = paint;
        delegate = catcher;
    }

    @Override
    public final void onApplied(Typeface typeface, boolean fallback) {
        owner.applyToPaint(context, paint, typeface);
        delegate.onApplied(typeface, fallback);
    }

    @Override
    public final void onFailed(int reason) {
        delegate.onFailed(reason);
    }
}
