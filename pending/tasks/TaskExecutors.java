/*
 * Shared statics: an ExecutorAdapter that posts to the main looper, and a CallbackQueue created
 * with 1.
 */
package tasks;

import listeners.CallbackQueue;
import threading.ExecutorAdapter;

public abstract class TaskExecutors {
    public static final ExecutorAdapter mainExecutor = new ExecutorAdapter();
    public static final CallbackQueue callbackQueue = new CallbackQueue(1);
}
