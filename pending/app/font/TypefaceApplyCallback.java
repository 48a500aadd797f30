/*
 * Applies a delivered typeface to the TypefaceTarget held as the TargetHolder's owner, and uses
 * the stored fallback typeface when loading fails. The target is refreshed only when applyTypeface
 * returns true. Nothing happens in either path once cancelled is set.
 */
package app.font;

import android.graphics.Typeface;

import holder.TargetHolder;
import text.TypefaceTarget;

public final class TypefaceApplyCallback extends ReplySender {

    // When set, font results are ignored.
    public boolean cancelled;
    public final Typeface fallbackTypeface;
    public final TargetHolder target;

    public TypefaceApplyCallback(TargetHolder target, Typeface fallbackTypeface) {
        this.fallbackTypeface = fallbackTypeface;
        this.target = target;
    }

    @Override
    public final void onApplied(Typeface typeface, boolean fallback) {
        // The holder's owner must be a TypefaceTarget or the cast throws ClassCastException; both
        // paths pass false to refresh.
        if (!cancelled && ((TypefaceTarget) target.owner).applyTypeface(typeface)) {
            ((TypefaceTarget) target.owner).refresh(false);
        }
    }

    @Override
    public final void onFailed(int reason) {
        if (!cancelled && ((TypefaceTarget) target.owner).applyTypeface(fallbackTypeface)) {
            ((TypefaceTarget) target.owner).refresh(false);
        }
    }
}
