/*
 * Observer for a single-value result: a subscription handle, a success value, or an error.
 */
package reactive;

public interface ResultObserver {
    void onSuccess(Object obj);

    void onSubscribe(md.c_2 disposable);

    void onError(Throwable th);
}
