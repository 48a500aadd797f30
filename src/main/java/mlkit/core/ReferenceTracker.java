/*
 * Holds a reference queue and a synchronized set of cleanup references for tracked objects.
 */
package mlkit.core;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ReferenceTracker {
    public final ReferenceQueue queue = new ReferenceQueue();
    public final Set cleanupRefs = Collections.synchronizedSet(new HashSet());
}
