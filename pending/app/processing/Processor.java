package app.processing;

import app.models.config.ComputeHardware;
import app.coroutines.d_2;

/**
 * Takes the caller's continuation last, so the result may arrive after suspending.
 */
public interface Processor {
    Object process(Step step, ComputeHardware computeHardware, ComputeHardware computeHardware2, d_2 continuation);
}
