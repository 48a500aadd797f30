/*
 * Outcome that stores one arbitrary value, fixed at construction along with its previous outcome.
 */
package result;

public final class ValueResult extends Outcome {
    public final Object value;

    public ValueResult(Outcome previous, Object obj) {
        super(previous);
        this.value = obj;
    }
}
