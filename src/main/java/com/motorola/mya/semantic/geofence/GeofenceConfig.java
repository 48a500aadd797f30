/*
 * Holds geofence settings: transition flags as distinct bits, a mask combining them, and a
 * duration value.
 */
package com.motorola.mya.semantic.geofence;

public class GeofenceConfig {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    /**
     * The OR of 1, 2 and 4 is 7, which requests every transition type. The field is not final, so
     * it can change at runtime.
     */
    public static int transitionTypes = GEOFENCE_TRANSITION_ENTER | GEOFENCE_TRANSITION_EXIT
            | GEOFENCE_TRANSITION_DWELL;
    public static long durationMillis = -1L;

}
