/*
 * An abstract base type that implements ElementType without adding any members of its own.
 */
package scheduling;

public abstract class ElementDefault implements ElementType {
}
