/*
 * Holds four fixed analytics key strings, with equals, hashCode and toString built from all four
 * fields. No constructor sets the fields and each has a constant initializer, so any two instances
 * compare equal and share one hash code.
 */
package app.analytics;

import runtime.Intrinsics;
import functions.util.Utils;

public final class AnalyticsModelEvent {
    public final String requestDownloadKey = "dstr";
    public final String cancelDownloadKey = "cstr";
    public final String appUsageKey = "astu";
    public final String sdkUsageKey = "sdkst";

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnalyticsModelEvent)) {
            return false;
        }
        AnalyticsModelEvent analyticsModelEvent = (AnalyticsModelEvent) obj;
        if (!Intrinsics.areEqual(this.requestDownloadKey, analyticsModelEvent.requestDownloadKey) || !Intrinsics.areEqual(this.cancelDownloadKey, analyticsModelEvent.cancelDownloadKey) || !Intrinsics.areEqual(this.appUsageKey, analyticsModelEvent.appUsageKey) || !Intrinsics.areEqual(this.sdkUsageKey, analyticsModelEvent.sdkUsageKey)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from the request key's hash times 31, folds in the cancel and app keys through
        // Utils.hashWithSeed, then adds the sdk key's hash. It uses the same four fields as
        // equals, so equal instances hash alike.
        return this.sdkUsageKey.hashCode() + Utils.hashWithSeed(this.appUsageKey, Utils.hashWithSeed(this.cancelDownloadKey, this.requestDownloadKey.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        String str = this.requestDownloadKey;
        String str2 = this.cancelDownloadKey;
        String str3 = this.appUsageKey;
        String str4 = this.sdkUsageKey;
        return "AnalyticsModelEvent(requestDownloadKey=" + str + ", cancelDownloadKey=" + str2 + ", appUsageKey=" + str3 + ", sdkUsageKey=" + str4 + ")";
    }
}
