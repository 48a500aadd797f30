/*
 * Groups three MemoryNotifier references, one for each pressure level (moderate, low and
 * critical), with a ScopeProvider. ServiceComponents holds it alongside the unbind notifier and
 * intent mapper. Each field is set once in the constructor, with no null checks.
 */
package service;

import notifier.MemoryNotifier;
import scope.ScopeProvider;

/**
 * Holds the notifiers for moderate, low and critical memory and a scope provider.
 */
public final class MemoryTrimmer {
    public final MemoryNotifier notifyModerateMemory;
    public final MemoryNotifier notifyLowMemory;
    public final MemoryNotifier notifyCriticalMemory;
    public final ScopeProvider scopeProvider;

    public MemoryTrimmer(MemoryNotifier notifyModerateMemory, MemoryNotifier notifyLowMemory,
            MemoryNotifier notifyCriticalMemory, ScopeProvider scopeProvider) {
        this.notifyModerateMemory = notifyModerateMemory;
        this.notifyLowMemory = notifyLowMemory;
        this.notifyCriticalMemory = notifyCriticalMemory;
        this.scopeProvider = scopeProvider;
    }
}
