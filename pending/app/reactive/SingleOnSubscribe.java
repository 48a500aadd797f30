/*
 * Callback that receives a single-value emitter and may throw any Exception.
 */
package app.reactive;

@FunctionalInterface
public interface SingleOnSubscribe<T> {

    void subscribe(SingleValueEmitter<T> emitter) throws Exception;
}
