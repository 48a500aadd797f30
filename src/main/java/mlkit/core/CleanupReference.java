/*
 * Phantom reference to a ReferenceTracker registered with a queue, carrying the set it belongs to
 * and a cleanup action fixed to the no-op runnable.
 */
package mlkit.core;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference {
    public final Set cleanupSet;
    public final Runnable cleanup;

    public CleanupReference(ReferenceTracker referenceTracker, ReferenceQueue referenceQueue, Set set) {
        super(referenceTracker, referenceQueue);
        this.cleanupSet = set;
        this.cleanup = NoOpRunnable.INSTANCE;
    }
}
