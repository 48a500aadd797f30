/*
 * Wraps a CheckinEventWrapper that is created on first use from the fixed tag "AI_SERVICES", the
 * event name and the version, so constructing an event builds no wrapper. sendValue maps a boxed
 * Integer, Long, Double, Boolean or String onto the wrapper's matching setValue overload and logs
 * a warning for anything else. publish calls the wrapper's publish with the given ContentResolver.
 */
package checkin;

import android.content.ContentResolver;
import android.util.Log;

import com.motorola.android.checkin.provider.CheckinEventWrapper;

import com.motorola.aiservices.core.log.Logger;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A checkin event whose wrapper is created lazily.
 */
public final class CheckinEvent {
    public final String tag;
    public final String eventName;
    public final String version;
    public final Lazy<CheckinEventWrapper> wrapper;

    public CheckinEvent(String eventName, String version) {
        tag = "AI_SERVICES";
        this.eventName = eventName;
        this.version = version;
        // Kotlin's lazy uses synchronized mode by default, so concurrent first calls share one
        // wrapper. tag is assigned above, so the lambda reads "AI_SERVICES".
        wrapper = LazyKt.lazy(() -> new CheckinEventWrapper(this.tag, this.eventName, version));
    }

    public final CheckinEventWrapper getWrapper() {
        return (CheckinEventWrapper) wrapper.getValue();
    }

    public final String getVersion() {
        return version;
    }

    public final void publish(ContentResolver resolver) {
        // Logging uses Logger's tag, not this event's tag field.
        String tag = Logger.getTag();
        if (Logger.DEBUG) {
            Log.d(tag, "publish");
        }
        getWrapper().publish(resolver);
    }

    public final void sendValue(Object value, String name) {
        String tag = Logger.getTag();
        if (Logger.DEBUG) {
            Log.d(tag, "sendValue - name = " + name + ", value = " + value);
        }
        // The checks match the exact boxed type, so Short, Float or Byte values reach the warning
        // branch instead of being widened, and a null value lands there too.
        if (value instanceof Integer) {
            getWrapper().setValue(name, ((Number) value).intValue());
        } else if (value instanceof Long) {
            getWrapper().setValue(name, ((Number) value).longValue());
        } else if (value instanceof Double) {
            getWrapper().setValue(name, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            getWrapper().setValue(name, ((Boolean) value).booleanValue());
        } else if (value instanceof String) {
            getWrapper().setValue(name, (String) value);
        } else {
            // The warning omits the name and value, which appear only in the debug log above when
            // Logger.DEBUG is on.
            Log.w(Logger.getTag(), "Unexpected value type");
        }
    }
}
