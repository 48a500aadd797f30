/*
 * Converts one of three event codes into the matching MotionSensorCallback call, so the detector's
 * notify loop can take a single consumer object.
 */
package com.motorola.mya.semantic.datacollection.location.motionbased;

import java.util.function.Consumer;

// Runs the action selected by its code on the accepted object.
public final class MotionEventConsumer implements Consumer {

    public static final int EVENT_TYPE_ON_STATIONARY = 0;
    public static final int EVENT_TYPE_ON_STOPPED = 1;
    public static final int EVENT_TYPE_SIG_MOTION = 2;
    public final int eventType;

    public MotionEventConsumer(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public final void accept(Object o) {
        // A code other than 0, 1 or 2 does nothing. An argument that is not a MotionSensorCallback
        // throws ClassCastException.
        switch (eventType) {
            case EVENT_TYPE_ON_STATIONARY: ((MotionSensorCallback)o).onStationary(); break;
            case EVENT_TYPE_ON_STOPPED: ((MotionSensorCallback)o).onStopped(); break;
            case EVENT_TYPE_SIG_MOTION: ((MotionSensorCallback)o).onSignificantMotion(); break;
        }
    }
}
