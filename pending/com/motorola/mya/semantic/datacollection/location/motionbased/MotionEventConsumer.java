package com.motorola.mya.semantic.datacollection.location.motionbased;

import java.util.function.Consumer;

import org.jsoup.parser.Tag;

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
        switch (eventType) {
            case EVENT_TYPE_ON_STATIONARY: ((MotionSensorCallback)o).onStationary(); break;
            case EVENT_TYPE_ON_STOPPED: ((MotionSensorCallback)o).onStopped(); break;
            case EVENT_TYPE_SIG_MOTION: ((MotionSensorCallback)o).onSignificantMotion(); break;
            case 3: Tag.g((Tag)o); break;
            case 4: Tag.e((Tag)o); break;
            case 5: Tag.f((Tag)o); break;
            case 6: Tag.a((Tag)o); break;
            case 7: Tag.b((Tag)o); break;
            case 8: Tag.h((Tag)o); break;
            default: Tag.c((Tag)o);
        }
    }
}
