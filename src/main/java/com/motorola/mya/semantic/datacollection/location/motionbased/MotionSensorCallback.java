package com.motorola.mya.semantic.datacollection.location.motionbased;

/**
 * Events MotionDetector hands to its subscribers.
 */
public interface MotionSensorCallback {
    /** No significant motion for the stationary delay. */
    void onStationary();

    /** Significant motion after a stationary period. */
    void onSignificantMotion();

    /** The detector stopped watching (low power mode). */
    void onStopped();
}
