package com.motorola.mya.semantic.datacollection.location.motionbased.model;

/**
 * The users of MotionDetector; each holds one MotionSensorCallback there.
 */
public enum MotionSubscriber {
    POI,
    AIRPORT
}
