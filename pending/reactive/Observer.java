/*
 * Receiver of a stream's disposable handle, its items, its completion and its errors.
 */
package reactive;

public interface Observer {
    void onError(Throwable th);

    void onSubscribe(md.c_2 disposable);

    void onComplete();

    void onNext(Object obj);
}
