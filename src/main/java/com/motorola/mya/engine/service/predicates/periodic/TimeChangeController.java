package com.motorola.mya.engine.service.predicates.periodic;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Maps an hour of the day to a PERIOD and finds the next period boundary. The hour is read from
 * Calendar in the default time zone and locale.
 */
public class TimeChangeController {

    protected ArrayList<TimeSlot> timeSlots;

    public TimeChangeController() {
        // Slots must stay in ascending hour order and cover every hour from 0 to 23. NIGHT is
        // split into two slots because it wraps past midnight.
        timeSlots = new ArrayList<>();

        // Night
        timeSlots.add(new TimeSlot(0, 3, PERIOD.NIGHT));
        // Early Morning
        timeSlots.add(new TimeSlot(4, 5, PERIOD.EARLY_MORNING));
        // Morning
        timeSlots.add(new TimeSlot(6, 11, PERIOD.MORNING));
        // Afternoon
        timeSlots.add(new TimeSlot(12, 16, PERIOD.AFTERNOON));
        // Evening
        timeSlots.add(new TimeSlot(17, 21, PERIOD.EVENING));
        // Night
        timeSlots.add(new TimeSlot(22, 23, PERIOD.NIGHT));
    }

    /***
     *
     * @param timeInMills of the event.
     * @return The day of the week using the {@link java.util.Calendar #MONDAY}
     * constants for 1 to 7.
     */
    public int getDayOfWeek(long timeInMills) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMills);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek;
    }

    /***
     *
     * @param timeInMills of the event.
     * @return {@link PERIOD value}
     */
    public PERIOD getPeriodOfDay(long timeInMills) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMills);
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        PERIOD currentPeriod = PERIOD.UNKNOWN;
        // The first slot that covers the hour wins. UNKNOWN is returned only if no slot covers it.
        for(TimeSlot slot : timeSlots) {
            if (currentHour >= slot.mStartHod && currentHour <= slot.mEndHod) {
                currentPeriod = slot.mPod;
                break;
            }
        }
        return currentPeriod;
    }

    /***
     *
     * @return The day of the week using the {@link java.util.Calendar #MONDAY}
     * constants for 1 to 7.
     */
    public int getDayOfWeek() {
        return getDayOfWeek(Calendar.getInstance().getTimeInMillis());
    }

    /***
     *
     * @return {@link PERIOD value}
     */
    public PERIOD getPeriodOfDay() {
        return getPeriodOfDay(Calendar.getInstance().getTimeInMillis());
    }

    /***
     *
     * @return Timestamp of the time for which next time slot begins.
     * This method considers only the hour of the day to calculate next
     * time slot.
     */
    public long getNextTimeSlotInMills() {
        Calendar now = Calendar.getInstance();
        int hod = now.get(Calendar.HOUR_OF_DAY);

        // Stays 0 when the hour falls in the last slot (22-23), so the next boundary wraps to the
        // first slot, which starts at hour 0.
        int nextSlotIndex = 0;

        for (int i = 0; i < timeSlots.size(); i++) {
            TimeSlot slot = timeSlots.get(i);
            if (hod >= slot.mStartHod && hod <= slot.mEndHod) {
                if (i < timeSlots.size() - 1) {
                    nextSlotIndex = i + 1;
                }
                break;
            }
        }

        if (nextSlotIndex < timeSlots.size()) {
            int nextSlotStartHour = timeSlots.get(nextSlotIndex).mStartHod;
            int diff = nextSlotStartHour - hod;

            // Midnight is handled as the next day. At 22:30, adding the diff of -22 would give
            // 00:30 today, which is in the past. Moving to tomorrow and setting hour 0 gives 00:00
            // tomorrow.
            if (nextSlotStartHour == 0) {
                now.add(Calendar.DAY_OF_YEAR, 1);
                now.set(Calendar.HOUR_OF_DAY, 0);
            } else {
                // At 13:45 the next slot starts at 17, so the diff is 4 and the time becomes
                // 17:45. Minutes are cleared below, giving 17:00.
                now.add(Calendar.HOUR_OF_DAY, diff);
            }

            // Reset the minutes, seconds, msec
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
        }

        return now.getTimeInMillis();
    }

}
