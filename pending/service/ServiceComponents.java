package service;

import intentmap.IntentMapper;
import notifier.UnbindNotifier;

/**
 * Holds the memory trimmer, the unbind notifier and the intent mapper.
 */
public final class ServiceComponents {
    /**
     * Groups the memory trimmer, unbind notifier and intent mapper so they can be passed around as
     * one value.
     */
    public final MemoryTrimmer memoryTrimmer;
    public final UnbindNotifier notifyUnbind;
    public final IntentMapper intentMapper;

    public ServiceComponents(MemoryTrimmer memoryTrimmer, UnbindNotifier notifyUnbind, IntentMapper intentMapper) {
        this.memoryTrimmer = memoryTrimmer;
        this.notifyUnbind = notifyUnbind;
        this.intentMapper = intentMapper;
    }
}
