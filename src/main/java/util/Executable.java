/*
 * Single-method callback that runs some work and returns its result as an Object.
 */
package util;

public interface Executable {
    Object execute();
}
