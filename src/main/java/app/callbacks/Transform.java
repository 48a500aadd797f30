/*
 * Maps one Object value to another Object through apply.
 */
package app.callbacks;

public interface Transform {
  Object apply(Object value);
}
