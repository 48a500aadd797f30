/*
 * Shared constants for check-in: the Intent actions and extra keys that CheckinManager writes and
 * CheckinService reads, and the tags and versions the service picks by event name. They also hold
 * the stored date key and the set of keys holding segments. Both sides refer to these constants,
 * so changing an action or extra key changes sender and receiver together. Stored keys such as
 * KEY_DDATE and SEGMENT_DRAIN_UI are also the names matched when the store is read back.
 */
package com.motorola.mya.common.checkin;

import java.util.HashSet;
import java.util.Set;

public class EventsConstants {

    public static final boolean sEventOpen = true;

    public static final String CHECKIN_TAG = "MOT_MAYA";
    /**
     * Used by getEventTag for the three CIM_CHECKIN_ID event names; all other events use
     * CHECKIN_TAG.
     */
    public static final String CIM_CHECKIN_TAG = "CALLIN_MTG";
    /* Keys for event reported data */
    public static final String CIM_CHECKIN_ID_INIT = "INIT";
    public static final String CIM_CHECKIN_ID_SETTINGS = "SET";
    public static final String CIM_CHECKIN_ID_DAILYSTAT = "DailyStat";

    public static final String CIM_CHECKIN_INIT_VERSION = "1.1";
    public static final String CIM_CHECKIN_SETTINGS_VERSION = "1.1";
    public static final String CIM_CHECKIN_DAILYSTAT_VERSION = "1.1";
    /**
     * Version for every event other than the three CIM_CHECKIN_ID names.
     */
    public static final String EVENTS_VERSION = "1.2";

    public static final String ACTION_EVENT_VALUE = "com.motorola.maya.event.value";
    public static final String ACTION_EVENT_VALUES = "com.motorola.maya.event.values";
    public static final String ACTION_EVENT_STRING = "com.motorola.maya.event.string";
    public static final String ACTION_STORE_COUNT_INCREASE = "com.motorola.maya.count.increase";
    public static final String ACTION_SEGMENT = "com.motorola.maya.segment";
    public static final String ACTION_REPORT_DAILY = "com.motorola.maya.daily";

    /**
     * Carries a String for the single-value actions and a String[] for ACTION_EVENT_VALUES.
     */
    public static final String EXTRA_VALUE = "extra_value";
    public static final String EVENT_NAME = "event_name";
    public static final String SEGMENT_KEY = "segment_key";
    public static final String SEGMENT_VALUE = "segment_value";
    /**
     * Names the extra whose key is the attribute name and whose value is the long or long[].
     */
    public static final String ATTRIBUTE_KEY = "attribute_key";

    public static final String EVENT_PERFORMANCE                            = "Performance";
    public static final String PERFORMANCE_SH                               = "sh";
    public static final String PERFORMANCE_AD                               = "ad";
    public static final String PERFORMANCE_NO                               = "no";
    public static final String PERFORMANCE_BO                               = "bo";
    public static final String PERFORMANCE_CO                               = "co";
    public static final String PERFORMANCE_AO                               = "ao";
    public static final String PERFORMANCE_AF                               = "af";
    public static final String PERFORMANCE_PF                               = "pf";
    public static final String PERFORMANCE_UA                               = "ua";
    public static final String PERFORMANCE_UP                               = "up";
    public static final String PERFORMANCE_UR                               = "ur";
    public static final String PERFORMANCE_UF                               = "uf";
    public static final String PERFORMANCE_LF                               = "lf";
    @Deprecated
    public static final String PERFORMANCE_SD                               = "sd";

    /**
     * Written with the current date on every non-daily request, then published as an ordinary
     * attribute.
     */
    public static final String KEY_DDATE = "ddate";

    /**
     * Keys in this set are published as segments instead of attributes; the static block fills it.
     */
    public static final Set<String> SEGMENT_CLASS_SET = new HashSet<String>();
    public static final String SEGMENT_DRAIN_UI = "drain_ui";

    static {
        SEGMENT_CLASS_SET.add(SEGMENT_DRAIN_UI);
    }

}
