package app.charging2;

import model.ModelHandle;

/**
 * Marker interface that adds nothing beyond ModelHandle.
 */
public interface ChargingTask<P, R> extends ModelHandle<P, R> {
}
