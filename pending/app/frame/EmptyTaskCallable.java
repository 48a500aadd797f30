/*
 * Stateless shared task: call always returns null, so running INSTANCE yields null after the
 * static read in call.
 */
package app.frame;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

import app.logging.TagLogger;

public final class EmptyTaskCallable implements Callable {
    public static final EmptyTaskCallable INSTANCE = new EmptyTaskCallable();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Only reads the static logger, which initializes MobileVisionBase.
        TagLogger logger = MobileVisionBase.i;
        return null;
    }
}
