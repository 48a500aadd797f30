/*
 * Holds an inclusive range of hours of the day and the period it maps to.
 */
package com.motorola.mya.engine.service.predicates.periodic;

class TimeSlot {
    int mStartHod;
    int mEndHod;
    PERIOD mPod;

    public TimeSlot(int start, int end, PERIOD pod) {
        mStartHod = start;
        mEndHod = end;
        mPod = pod;
    }
}
