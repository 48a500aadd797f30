package app.charging2;

import app.models.ModelHandle;

/**
 * A charging model's trainer: the ModelHandle that ModuleLoader2 hands out, running one training
 * pass.
 */
public interface ChargingTask<P, R> extends ModelHandle {
    R runTraining(P data);
}
