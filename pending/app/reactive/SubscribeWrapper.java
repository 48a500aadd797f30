/*
 * Subscribes a FullObserver: it rejects a null observer, then runs subscribeActual. A
 * NullPointerException passes through unchanged, while any other failure is filtered, reported and
 * rethrown as a NullPointerException carrying it as cause.
 */
package app.reactive;

import app.checks.ObjectChecks;
import app.support.ErrorFilter;
import app.support.KoinLookup;

public abstract class SubscribeWrapper {

    public abstract void subscribeActual(FullObserver observer);

    public final void subscribe(FullObserver observer) {
        ObjectChecks.requireNonNull(observer, "observer is null");
        try {
            this.subscribeActual(observer);
        } catch (NullPointerException e) {
            // Rethrown as is, so it is not wrapped a second time.
            throw e;
        } catch (Throwable e) {
            ErrorFilter.check(e);
            KoinLookup.report(e);
            NullPointerException npe =  new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            // initCause keeps the original failure reachable from the thrown exception.
            npe.initCause(e);
            throw npe;
        }
    }
}
