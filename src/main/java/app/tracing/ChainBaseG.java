/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.tracing;

public abstract class ChainBaseG {
}
