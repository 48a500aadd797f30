/*
 * Declares a single loadAll that returns the loaded entries as a HashMap.
 */
package analytics.stats;

import java.util.HashMap;

public interface LongMapSource {
    HashMap loadAll();
}
