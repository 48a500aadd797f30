package scheduling;

import java.util.concurrent.TimeUnit;

/**
 * Reads the drift tolerance in minutes from the {@code rx3.scheduler.drift-tolerance}
 * system property (default 15) when the class is loaded; the value is not kept.
 */
public abstract class BaseScheduler {
    static {
        // Long.getLong yields 15 when the property is missing or unparsable.
        TimeUnit.MINUTES.toNanos(Long.getLong("rx3.scheduler.drift-tolerance", 15L));
    }
}
