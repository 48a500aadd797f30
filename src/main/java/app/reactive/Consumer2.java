/*
 * Receiver of items pushed to it one at a time.
 */
package app.reactive;

public interface Consumer2<T> {
    void onNext(T t);
}
