/*
 * Extends Trainer and declares no members of its own.
 */
package app.recommendation2;

import app.training.Trainer;

public interface TalviLioService extends Trainer {
}
