/*
 * Gives the sleep pattern code a way to reschedule its work and to read the current time.
 */
package com.motorola.mya.sleeppattern;

import java.util.Calendar;

public interface SleepPatternSystemAccess {
    void reschedule();

    Calendar getTimestamp();
}
