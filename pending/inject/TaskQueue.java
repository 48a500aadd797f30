/*
 * Implements h1.b_2 and h1.a and starts with an empty ArrayDeque in its queue field.
 */
package inject;

import h1.a;
import h1.b_2;

import java.util.ArrayDeque;
import java.util.HashMap;

public final class TaskQueue implements b_2, a {
    public ArrayDeque queue;

    public TaskQueue() {
        new HashMap();
        queue = new ArrayDeque();
    }
}
