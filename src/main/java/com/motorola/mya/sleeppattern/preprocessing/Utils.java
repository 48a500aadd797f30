package com.motorola.mya.sleeppattern.preprocessing;

import java.util.Calendar;

/**
 * Calendar helpers of the sleep pattern preprocessing.
 */
public class Utils {

    /** Saturday and Sunday are the weekend. */
    public static boolean isWeekend(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }
}
