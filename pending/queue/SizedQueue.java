/*
 * Queue contract that also extends QueueSupport and adds a size count.
 */
package queue;

import base.QueueSupport;

public interface SizedQueue extends QueueSupport, Queue {
    int size();
}
