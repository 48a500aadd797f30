/*
 * Contract for objects that convert themselves into a CheckinSegmentWrapper.
 */
package com.motorola.mya.common.checkin;

public interface BaseSegment {
    CheckinSegmentWrapper toSegment();
}
