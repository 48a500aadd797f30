/*
 * Emitter extension that adds completion signalling and a check for cancellation.
 */
package reactive;

public interface Emitter extends BaseEmitter {
    void complete();

    boolean isCancelled();
}
