/*
 * Stores the given Application as appContext after Kotlin's parameter check rejects null.
 */
package app.zoom;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomEnvironment {
    public final Context appContext;

    public ZoomEnvironment(Application context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context;
    }
}
