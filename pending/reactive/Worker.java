/*
 * Disposable task runner whose one-argument schedule defaults the time unit to nanoseconds.
 */
package reactive;

import java.util.concurrent.TimeUnit;

public abstract class Worker implements md.c_2 {
    public abstract md.c_2 schedule(Runnable runnable, TimeUnit timeUnit);

    public md.c_2 schedule(Runnable runnable) {
        return schedule(runnable, TimeUnit.NANOSECONDS);
    }
}
