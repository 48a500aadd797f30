/*
 * Anything an observer can subscribe to, through its single subscribe entry point.
 */
package reactive;

public interface ObservableSource {
    void subscribe(SourceObserver observer);
}
