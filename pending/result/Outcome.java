/*
 * Abstract base of ErrorResult and ValueResult. Its constructor takes a previous element but keeps
 * no field.
 */
package result;

public abstract class Outcome extends be.b_2 {
    public Outcome(be.b_2 previous) {
    }
}
