/*
 * Abstract IntProgression that also implements ClosedRange, adding no members of its own.
 */
package range;

public abstract class ClosedIntRange extends IntProgression implements ClosedRange {
}
