/*
 * Source that accepts a receiver of its value type or any supertype.
 */
package app.reactive;

public interface Publisher<T> {

    void subscribe(ValueReceiver<? super T> s);
}
