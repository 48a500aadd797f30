/*
 * Abstract base class holding nothing but a public no-argument constructor.
 */
package app.collect;

public abstract class AbstractSettings {
   public AbstractSettings() {
   }
}
