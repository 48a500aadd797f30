/*
 * Abstract base that is Iterable and implements af.a, declaring no members itself.
 */
package range;

public abstract class IntProgression implements Iterable, af.a {
}
