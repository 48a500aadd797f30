package app.collect2;

/**
 * Gives one value each time get2 is called.
 */
public interface ValueSupplier {
  Object get2();
}
