package app.processing;

import app.models.config.FeatureType;
import app.coroutines.d_2;

/**
 * A model-bound, indexed unit of work that resumes through the passed continuation.
 */
public interface Step {
    FeatureType getModel();

    int getIndex();

    Object execute(d_2 continuation);
}
