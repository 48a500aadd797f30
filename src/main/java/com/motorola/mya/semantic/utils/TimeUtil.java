/*
 * Formats and parses timestamps with fixed US-locale patterns and derives the times used by
 * sleep-pattern logic. The three DateFormat fields are static and shared. formatSqlTime and the
 * string overload of formatLocalShortTime reset the SQL pattern's zone to the device default
 * before each use. compareTime supplies the time-of-day comparison that getCorrectedSleepData uses
 * to place a predicted time on today or tomorrow. isSleepTime and convertToNewTimeZone keep a
 * timestamp's wall-clock fields while moving it between dates or zones, with zone names coming
 * from Persistence and stored preview times from StorageManager.
 */
package com.motorola.mya.semantic.utils;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.sleeppattern.Persistence;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    private static final String TAG = "SemanticLocationsTimeUtil";
    private static final DateFormat SQL_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static final DateFormat TWO_LINE_TIME_FORMAT = new SimpleDateFormat("MM-dd\nHH:mm:ss",
            Locale.US);

    private static final DateFormat FULL_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss",
            Locale.US);
    /**
     * A negative value means not yet computed; getBootTimeInMillis fills it on first use and
     * reuses it afterwards.
     */
    private static long bootTimeInMillis = -1;

    public static String formatLocalFullTime(long timeInMs) {
        return formatLocalFullTime(new Date(timeInMs));
    }

    public static String formatLocalShortTime(long timeInMs) {
        return formatLocalShortTime(new Date(timeInMs));
    }

    public static String formatSqlTime(long timeInMs) {
        return formatSqlTime(new Date(timeInMs));
    }

    public static String formatLocalFullTime(final Date date) {
        return FULL_TIME_FORMAT.format(date);
    }

    public static String formatLocalShortTime(final Date date) {
        // Uses the default locale's time-only style, unlike the fixed-pattern formatters above.
        return DateFormat.getTimeInstance().format(date);
    }

    public static String formatSqlTime(final Date date) {
        SQL_TIME_FORMAT.setTimeZone(TimeZone.getDefault());
        return SQL_TIME_FORMAT.format(date);
    }

    public static String formatLocalTwoLineTime(final Date date) {
        return TWO_LINE_TIME_FORMAT.format(date);
    }

    public static String formatTime(Long mss) {
        // Splits milliseconds into whole days, hours, minutes and seconds, dropping any leftover
        // milliseconds. For example, 90061500 gives 1d, 1h, 1m and 1s, returning "1d1h1m1s".
        Long days = mss / (1000 * 60 * 60 * 24);
        Long hours = (mss - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        Long minutes = (mss - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        Long seconds = (mss - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
        StringBuffer sb = new StringBuffer();
        // Zero units are omitted, so 3600000 gives "1h" and any value under 1000 gives an empty
        // string.
        if (days > 0)
            sb.append(days + "d");
        if (hours > 0)
            sb.append(hours + "h");
        if (minutes > 0)
            sb.append(minutes + "m");
        if (seconds > 0)
            sb.append(seconds + "s");

        return sb.toString();
    }

    /**
     * Despite the name, this parses the "yyyy-MM-dd HH:mm:ss.SSS" form written by formatSqlTime
     * back to epoch milliseconds in the default zone. Text that cannot be parsed returns 0.
     */
    public static long formatLocalShortTime (final String date) {
        Date parsedDate = null;
        try {
            SQL_TIME_FORMAT.setTimeZone(TimeZone.getDefault());
            parsedDate = SQL_TIME_FORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate != null ? parsedDate.getTime() : 0;
    }
    /*
     * Compares 2 timestamps and returns true if the time of candidate is after referenceTime. Compares only time ignoring
     * dates
     */
    public static boolean compareTime(Calendar candidate, Calendar reference) {
        int reference_time;
        int candidate_time;
        // Compares seconds since midnight, so dates are ignored; 23:00:00 gives 82800. Equal times
        // count as after.
        reference_time = reference.get(Calendar.HOUR_OF_DAY) * 3600 + reference.get(Calendar.MINUTE) * 60 + reference.get(Calendar.SECOND);
        candidate_time = candidate.get(Calendar.HOUR_OF_DAY) * 3600 + candidate.get(Calendar.MINUTE) * 60 + candidate.get(Calendar.SECOND);
        return (candidate_time >= reference_time);
    }

    /*
     * Convert input timestamp i.e. time stamp in its raw format to UTC and then to new Time zone
     * If the previous time zone is same as new time zone, input time value is returned as is without any conversion.
     */
    public static long convertToNewTimeZone(Context context, long time) {
        LogUtil.d(TAG, " convertToNewTimeZone input time is " + formatDateTimeStr(time) + " time in millis is " + time);
        String prevTimeZone = Persistence.getPreviousTimeZone(context);
        String newTimeZone = Persistence.getCurrentTimeZone(context);

        if (prevTimeZone.equals(newTimeZone)) {
            LogUtil.d(TAG, " convertToNewTimeZone , previousTimeZone and newTimeZone are same, not converting");
            return time;
        }

        // Reads the wall-clock fields the timestamp shows in the previous zone, reinterprets them
        // as UTC, then copies the UTC fields into the new zone. The net effect keeps the
        // wall-clock reading: 22:00:00 in the previous zone returns the instant that reads
        // 22:00:00 in the new zone.
        Calendar oldCalendarTime = Calendar.getInstance(TimeZone.getTimeZone(prevTimeZone));
        oldCalendarTime.setTimeInMillis(time);

        int year = oldCalendarTime.get(Calendar.YEAR);
        int month = oldCalendarTime.get(Calendar.MONTH);
        int date = oldCalendarTime.get(Calendar.DAY_OF_MONTH);
        int hour = oldCalendarTime.get(Calendar.HOUR_OF_DAY);
        int minute = oldCalendarTime.get(Calendar.MINUTE);
        int second = oldCalendarTime.get(Calendar.SECOND);

        Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcCalendar.set(year, month, date, hour, minute, second);

        // timestamp is now in UTC
        long utcTimeInMillis = (utcCalendar.getTimeInMillis());
        LogUtil.d(TAG, " convertToNewTimeZone , utcTimeInMillis is " + utcTimeInMillis);

        // convert the time from UTC to new timezone
        Calendar currentCalendar = Calendar.getInstance(TimeZone.getTimeZone(newTimeZone));
        currentCalendar.set(Calendar.YEAR, utcCalendar.get(Calendar.YEAR));
        currentCalendar.set(Calendar.MONTH, utcCalendar.get(Calendar.MONTH));
        currentCalendar.set(Calendar.DAY_OF_MONTH, utcCalendar.get(Calendar.DAY_OF_MONTH));
        currentCalendar.set(Calendar.HOUR_OF_DAY, utcCalendar.get(Calendar.HOUR_OF_DAY));
        currentCalendar.set(Calendar.MINUTE, utcCalendar.get(Calendar.MINUTE));
        currentCalendar.set(Calendar.SECOND, utcCalendar.get(Calendar.SECOND));

        // timestamp is now in new timezone
        LogUtil.d(TAG, " convertToNewTimeZone , output timestamp is " + currentCalendar.getTimeInMillis() +
                " formatted time is " + formatDateTimeStr(currentCalendar.getTimeInMillis()));
        return currentCalendar.getTimeInMillis();
    }

    /*
     * Returns the timestamp as a plain number string
     * */
    public static String formatDateTimeStr(long time) {
        return String.valueOf(time);
    }

    /*
     * Returns the start of the day (days_past - 1) days before today, in milliseconds
     */
    public static long getBeginTimeMillsOfXDay(int days_past) {
        // Negative input returns -1. Otherwise whole 24-hour days are subtracted from today's
        // local midnight: 1 gives today's midnight, 3 gives midnight two days ago, and 0 gives
        // tomorrow's midnight.
        if (days_past < 0) {
            return -1;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (cal.getTimeInMillis() - (long) (days_past - 1) * 24 * 60 * 60 * 1000);
    }

    public static long getBootTimeInMillis() {
        if (bootTimeInMillis < 0) {
            //elapsedRealtimeNanos from boot, currentTime from 1970
            bootTimeInMillis = System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() / 1000000);
        }
        return bootTimeInMillis;
    }

    public static Calendar getCorrectedSleepData(Context context, long time, boolean isRetire) {
        StorageManager sm = StorageManager.getInstance(context, "Maya-Preferences");
        Calendar nowCal = Calendar.getInstance();
        boolean nowIsWeekend = com.motorola.mya.sleeppattern.preprocessing.Utils.isWeekend(nowCal);

        LogUtil.d(TAG, " getCorrectedSleepData input time = " + formatDateTimeStr(time) + " nowisWeekend = " + nowIsWeekend);
        // Cloning nowCal keeps its zone and settings, and setTimeInMillis then loads the predicted
        // time. The later set(year, month, day) replaces only the date, keeping the hour, minute
        // and second.
        Calendar outCal = (Calendar) nowCal.clone();
        outCal.setTimeInMillis(time);
        int curr_day = nowCal.get(Calendar.DAY_OF_MONTH);
        int curr_month = nowCal.get(Calendar.MONTH);
        int curr_year = nowCal.get(Calendar.YEAR);

        // A predicted time of day at or after the current one stays on today, and an earlier one
        // moves to tomorrow; for example, 07:00 moves to tomorrow when it is now 23:00.
        if (compareTime(outCal, nowCal)) {
            outCal.set(curr_year, curr_month, curr_day); // predicted time is > current time thus, Setting current date
            LogUtil.d(TAG, " predicted time is > current time thus, Setting current date, time = " + formatDateTimeStr(outCal.getTimeInMillis()));
        } else {
            Calendar nextCal = (Calendar) nowCal.clone();
            nextCal.add(Calendar.DAY_OF_MONTH, 1);
            curr_year = nextCal.get(Calendar.YEAR);
            curr_month = nextCal.get(Calendar.MONTH);
            curr_day = nextCal.get(Calendar.DAY_OF_MONTH);
            outCal.set(curr_year, curr_month, curr_day); // predicted time is < current time thus, Setting next date
            LogUtil.d(TAG, " predicted time is < current time thus, Setting next date, time = " + formatDateTimeStr(outCal.getTimeInMillis()));
            boolean next_day_isWeekend = com.motorola.mya.sleeppattern.preprocessing.Utils.isWeekend(outCal);

            if (nowIsWeekend != next_day_isWeekend) { //if weekend status of nxt day is diff from current day, recompute the date based on the corresponding WD/WE value.
                // Retire times pick key "3" when the next day is a weekend and "1" otherwise,
                // while non-retire times pick "4" or "2". A missing key reads as 0L, and its local
                // time of day is then used.
                String value = isRetire ? (next_day_isWeekend) ? "3" : "1" :
                        next_day_isWeekend ? "4" : "2";
                long date_millis = sm.getLongValue("sleep_pattern_preview_" + value, 0L);
                outCal.setTimeInMillis(date_millis);
                outCal.set(curr_year, curr_month, curr_day);
                LogUtil.d(TAG, " Next date changed weekday status, thus updating date to " + formatDateTimeStr(outCal.getTimeInMillis()));
            }
        }
        LogUtil.d(TAG, " getCorrectedSleepData corrected time =  " + formatDateTimeStr(outCal.getTimeInMillis()));
        return outCal;
    }

    public static boolean isSleepTime(long retire_time, long wakeup_time) {
        // A zero for either time means no pattern has been learnt yet.
        if (retire_time == 0 || wakeup_time == 0) {
            Log.i(TAG, " Has not yet learnt sleep pattern, retire/wakeup = 0 ");
            return false;
        }
        Calendar nowCal = Calendar.getInstance();
        int curr_day = nowCal.get(Calendar.DAY_OF_MONTH);
        int curr_month = nowCal.get(Calendar.MONTH);
        int curr_year = nowCal.get(Calendar.YEAR);

        Calendar retireCal = (Calendar) nowCal.clone();
        retireCal.setTimeInMillis(retire_time);
        // Both calendars keep only their time of day, with retire placed on today and wakeup on
        // tomorrow. Calendar is lenient by default, so day + 1 at month end rolls into the next
        // month.
        retireCal.set(curr_year, curr_month, curr_day); //retire time

        Calendar wakeupCal = (Calendar) nowCal.clone();
        wakeupCal.setTimeInMillis(wakeup_time);
        wakeupCal.set(curr_year, curr_month, curr_day + 1); //Wakeup date is forwarded by a day thus retire_time < current time < wakeup_time
        int retire_hour = retireCal.get(Calendar.HOUR_OF_DAY);
        int current_hour = nowCal.get(Calendar.HOUR_OF_DAY);
        LogUtil.d(TAG, " retire_hour == " + retire_hour + " current_hour == " + current_hour);

        // Times before noon are treated as falling after midnight by moving them to tomorrow. For
        // example, with retire 23:00, wakeup 07:00 and now 02:00, now becomes tomorrow 02:00,
        // which lies between today 23:00 and tomorrow 07:00, so the result is true. With now
        // 22:00, now stays on today before retire, so the result is false.
        if (current_hour >= 0 && current_hour < 12) {
            nowCal.set(Calendar.DAY_OF_MONTH, curr_day + 1);
        }
        if (retire_hour >= 0 && retire_hour < 12) {
            retireCal.set(Calendar.DAY_OF_MONTH, curr_day + 1);
        }
        LogUtil.d(TAG, " isSleepTime nowCalendar = " + formatDateTimeStr(nowCal.getTimeInMillis()) +
                " retireCalendar = " + formatDateTimeStr(retireCal.getTimeInMillis()) +
                " wakeupCalendar = " + formatDateTimeStr(wakeupCal.getTimeInMillis()));
        // Both bounds are exclusive, so the exact retire or wakeup instant is not sleep time.
        boolean sleepTime = (nowCal.after(retireCal)) && (nowCal.before(wakeupCal));

        if (sleepTime) {
            Log.i(TAG, " isSleepTime = true");
            return true;
        }
        Log.i(TAG, " isSleepTime = false");
        return false;
    }
}
