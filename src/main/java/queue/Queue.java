/*
 * Minimal queue contract: offer, poll, clear and an emptiness check.
 */
package queue;

public interface Queue {
    void clear();

    boolean isEmpty();

    boolean offer(Object obj);

    Object poll();
}
