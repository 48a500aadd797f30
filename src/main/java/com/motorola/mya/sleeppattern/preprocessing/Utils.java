package com.motorola.mya.sleeppattern.preprocessing;

import java.util.Calendar;

/**
 * Calendar rules of the sleep pattern. A night is watched from 18:00 until 12:00 the next day;
 * it belongs to the day on which it starts.
 */
public final class Utils {
    /** Hour at which the watched night starts (SleepPatternWorker runs then). */
    public static final int NIGHT_START_HOUR = 18;
    /** Hour of the next day at which the watched night ends. */
    public static final int NIGHT_END_HOUR = 12;

    private Utils() {
    }

    public static boolean isWeekend(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    /**
     * Start (18:00) of the night the given time belongs to: today's before midnight and from
     * 18:00 on, yesterday's otherwise.
     */
    public static Calendar calculateStartTime(Calendar time) {
        Calendar start = (Calendar) time.clone();
        if (start.get(Calendar.HOUR_OF_DAY) < NIGHT_START_HOUR) {
            start.add(Calendar.DAY_OF_MONTH, -1);
        }
        start.set(Calendar.HOUR_OF_DAY, NIGHT_START_HOUR);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    /**
     * End (12:00 the next day) of the night that starts at the given start.
     */
    public static Calendar calculateEndTime(Calendar start) {
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.HOUR_OF_DAY, NIGHT_END_HOUR);
        return end;
    }

    /**
     * True while a night is watched, from 18:00 until 12:00; sleep events are gathered only then.
     */
    public static boolean isValidAlarmInterval(Calendar time) {
        int hour = time.get(Calendar.HOUR_OF_DAY);
        return hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR;
    }
}
