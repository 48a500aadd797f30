package app.analytics2;

import app.counter.DailyStats;
import app.counter.SharedCounterStore;

import java.util.LinkedHashSet;

/**
 * Holds the analytics events, a {@link SharedCounterStore} and a {@link DailyStats}.
 */
public final class AnalyticsEventSet {

    /**
     * Iteration order is insertion order: the usage event first, then the concatenated event. If
     * both arguments are equal, the set keeps only one entry.
     */
    public final LinkedHashSet events;

    /**
     * Creates the set with both events.
     * @param usageEvent the usage event
     * @param concatenatedEvent the concatenated event
     */
    public AnalyticsEventSet(SharedCounterStore usageEvent, DailyStats concatenatedEvent) {
        b0.a.g(usageEvent, "usageEvent");
        b0.a.g(concatenatedEvent, "concatenatedEvent");
        this.events = new LinkedHashSet<>();
        this.events.add(usageEvent);
        this.events.add(concatenatedEvent);
    }
}
