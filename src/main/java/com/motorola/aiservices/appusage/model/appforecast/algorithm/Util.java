package com.motorola.aiservices.appusage.model.appforecast.algorithm;

import java.util.Calendar;

/**
 * Helpers of the app-forecast algorithm: the hour of a sample, the memory check made before a
 * forest is trained, and fixed-width text for the class listings.
 */
public class Util {

    /** Free heap needed to train a forest and predict. */
    static final long MIN_FREE_MEMORY_BYTES = 16L * 1024 * 1024;

    /** Hour of day (0..23) of a millisecond timestamp, in the device's time zone. */
    public static int getHour(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** True when the heap can still grow by at least MIN_FREE_MEMORY_BYTES. */
    public static boolean hasEnoughMemory(String tag) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long available = runtime.maxMemory() - used;
        DebugLog.log(true, tag, "hasEnoughMemory", "available heap: " + available);
        return available >= MIN_FREE_MEMORY_BYTES;
    }

    /**
     * Pads text with spaces to width; left-aligned when leftAlign is true, else right-aligned.
     * Longer text is returned unchanged.
     */
    public static String formatString(String text, int width, boolean leftAlign) {
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < width) {
            if (leftAlign) {
                sb.append(' ');
            } else {
                sb.insert(0, ' ');
            }
        }
        return sb.toString();
    }
}
