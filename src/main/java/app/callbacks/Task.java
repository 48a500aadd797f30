/*
 * Callback that takes no arguments, returns no result and is invoked through run.
 */
package app.callbacks;

public interface Task {
  void run();
}
