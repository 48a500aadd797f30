/*
 * Process-wide singleton that resolves components by class through its c1.j_2 runtime; getInstance
 * checks that an instance has been set.
 */
package mlkit.core;

import android.content.Context;

import g0.y_2;

public final class MlKitContext {

    public static MlKitContext instance;
    public static final Object lock = new Object();

    public c1.j_2 componentRuntime;

    public static MlKitContext getInstance() {
        MlKitContext mlKitContext;
        synchronized (lock) {
            y_2.k(instance != null, "MlKitContext has not been initialized");
            mlKitContext = instance;
            y_2.i(mlKitContext);
        }
        return mlKitContext;
    }

    public final Object get(Class cls) {
        // The identity check against the static instance reports a context that has since been
        // replaced as deleted.
        y_2.k(instance == this, "MlKitContext has been deleted");
        y_2.i(this.componentRuntime);
        return this.componentRuntime.f(cls);
    }

    public final Context getContext() {
        // The Android Context is itself looked up as a component of the runtime.
        return (Context) get(Context.class);
    }
}
