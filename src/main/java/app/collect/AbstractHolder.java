/*
 * Abstract base with no members beyond a public no-argument constructor.
 */
package app.collect;

public abstract class AbstractHolder {
   public AbstractHolder() {
   }
}
