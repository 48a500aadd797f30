package app.zoom;

import android.app.Application;
import android.content.Context;

public final class ZoomEnvironment {
    public final Context appContext;

    public ZoomEnvironment(Application context) {
        b0.a.g(context, "context");
        // The Application is kept directly, so this context lasts as long as the process.
        appContext = context;
    }
}
