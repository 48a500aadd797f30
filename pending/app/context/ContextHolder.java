/*
 * Holds one Android Context behind the Api interface, fixed at construction in a public final
 * field.
 */
package app.context;

import android.content.Context;

import id.Api;

public final class ContextHolder implements Api {
    public final Context context;

    public ContextHolder(Context context) {
        b0.a.g(context, "context");
        this.context = context;
    }
}
