/*
 * Enum whose constants each carry their own AnalyticsModelEvent key set, currently only
 * STYLE_TRANSFER.
 */
package app.analytics;

public enum AnalyticsKeyType {
    STYLE_TRANSFER(new AnalyticsModelEvent());
    
    public final AnalyticsModelEvent keys;

    AnalyticsKeyType(AnalyticsModelEvent analyticsModelEvent) {
        this.keys = analyticsModelEvent;
    }
}
