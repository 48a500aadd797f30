package app.charging2;

import app.models.ModelHandle;

/**
 * Marker interface that adds nothing beyond ModelHandle.
 */
public interface ChargingTask extends ModelHandle {
}
