/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.collect;

public abstract class PlaceholderW6 {}
