/*
 * Keeps the application context and two counter stores, and maps a FeatureType to the key set of
 * the AnalyticsKeyType with the same constant name. The constructor rejects a null for any
 * argument. The static lookup reads no instance state, so it works without a reporter instance.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import java.util.Objects;

import app.counter.DailyStats;
import app.counter.SharedCounterStore;
import app.models.config.FeatureType;
import runtime.Intrinsics;

public final class AnalyticsReporter {
    public final Context context;
    public final DailyStats concatenatedEvent;
    public final SharedCounterStore usageEvent;

    public AnalyticsReporter(Application context, DailyStats concatenatedEvent, SharedCounterStore usageEvent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(concatenatedEvent, "concatenatedEvent");
        Intrinsics.checkNotNullParameter(usageEvent, "usageEvent");
        this.context = context;
        this.concatenatedEvent = concatenatedEvent;
        this.usageEvent = usageEvent;
    }

    // Returns the analytics keys of the first key type that matches the feature, or null.
    public static AnalyticsModelEvent keysFor(FeatureType featureType) {
        AnalyticsKeyType match = null;
        // Scans constants in declaration order and stops at the first name match. With only
        // STYLE_TRANSFER defined, only a FeatureType named STYLE_TRANSFER yields keys. A null
        // feature never matches, so the loop runs to the end.
        for (AnalyticsKeyType entry : AnalyticsKeyType.values()) {
            // Enum values() never holds null, so this check does not throw.
            Objects.requireNonNull(entry);
            // A key type matches the feature of the same name.
            if (featureType != null && entry.name().equals(featureType.name())) {
                match = entry;
            }
            if (match != null) {
                break;
            }
        }
        if (match != null) {
            return match.keys;
        }
        return null;
    }
}
