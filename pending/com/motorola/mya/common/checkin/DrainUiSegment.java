/*
 * Carries three lists of strings as a segment payload: CheckinManager serialises an instance to
 * JSON, and CheckinService parses it back and calls toSegment at the daily report.
 */
package com.motorola.mya.common.checkin;

import java.util.ArrayList;
import java.util.List;

public class DrainUiSegment implements BaseSegment {
    public List<String> sa = new ArrayList<String>();
    public List<String> ae = new ArrayList<String>();
    public List<String> re = new ArrayList<String>();

    /**
     * Joins with commas and then strips the trailing one, so [a, b] gives "a,b"; a null or empty
     * list gives null.
     */
    public String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String value: list) {
            sb.append(value).append(",");
        }
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }

    @Override
    public CheckinSegmentWrapper toSegment() {
        CheckinSegmentWrapper segment = new CheckinSegmentWrapper(EventsConstants.SEGMENT_DRAIN_UI);
        // No segment is built without sa; ae and re are optional.
        if (sa == null || sa.isEmpty()) {
            return null;
        }
        segment.setValue("sa", listToString(sa));
        if (ae != null && !ae.isEmpty()) {
            segment.setValue("ae", listToString(ae));
        }

        if (re != null && !re.isEmpty()) {
            segment.setValue("re", listToString(re));
        }
        return segment;
    }
}
