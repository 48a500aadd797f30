/*
 * Callback run for a subscription to push items into an emitter; it may throw.
 */
package reactive;

public interface ObservableOnSubscribe {
    void subscribe(ObservableEmitter observableEmitter) throws Exception;
}
