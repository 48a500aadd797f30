/*
 * Holds the application context and two clocks, which BackendRegistry copies into each
 * BackendCreationContext it builds.
 */
package backend;

import android.content.Context;

public final class CreationContext {

    public final Context applicationContext;
    public final l.a uptimeClock;
    public final l.a monotonicClock;

    public CreationContext(Context context, l.a uptimeClock, l.a monotonicClock) {
        this.applicationContext = context;
        this.uptimeClock = uptimeClock;
        this.monotonicClock = monotonicClock;
    }
}
