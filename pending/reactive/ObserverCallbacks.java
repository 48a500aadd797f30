/*
 * Callbacks for a stream that carries no items: subscription, completion or error.
 */
package reactive;

public interface ObserverCallbacks {
    void onSubscribe(md.c_2 disposable);

    void onError(Throwable th);

    void onComplete();
}
