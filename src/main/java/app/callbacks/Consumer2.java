/*
 * Callback that accepts one Object value and returns nothing.
 */
package app.callbacks;

public interface Consumer2 {
  void accept(Object value);
}
