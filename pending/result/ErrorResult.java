/*
 * Outcome that carries no value and passes its previous element up to Outcome.
 */
package result;

public final class ErrorResult extends Outcome {
    public ErrorResult(be.b_2 previous) {
        super(previous);
    }
}
