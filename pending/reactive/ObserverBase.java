/*
 * Base source that leaves the real subscription logic to the subclasses' subscribeActual.
 */
package reactive;

public abstract class ObserverBase implements SubscribableSource {
    public abstract void subscribeActual(wd.d_2 subscriber);
}
