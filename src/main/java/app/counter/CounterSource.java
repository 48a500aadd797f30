/*
 * Contract for stores that expose their counters as a map, plus two no-result calls.
 */
package app.counter;

import java.util.HashMap;

public interface CounterSource {
    HashMap getAllCounts();

    void getName();

    void getVersion();
}
