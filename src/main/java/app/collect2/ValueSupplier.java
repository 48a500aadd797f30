package app.collect2;

/**
 * Gives one value each time get is called.
 */
public interface ValueSupplier {
  Object get();
}
