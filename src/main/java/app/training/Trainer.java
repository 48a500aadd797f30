/*
 * Single-method contract mapping one untyped input to one untyped result.
 */
package app.training;

public interface Trainer {
    Object runTraining(Object obj);
}
