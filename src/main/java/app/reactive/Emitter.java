/*
 * Item consumer that can also signal completion and report whether it was cancelled.
 */
package app.reactive;

public interface Emitter<T> extends Consumer2<T> {

    boolean isCancelled();

    void complete();
}
