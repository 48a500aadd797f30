package app.analytics2;

import android.util.Log;

import app.logging.LogUtil;
import app.prefs.PreferenceStore;

import java.util.Calendar;

/**
 * <b>Description</b>:
 * Holds the daily time (23:55:00) at which the analytics check-in runs. <br>
 */
public final class CheckInTimeControl {
    /**
     * One calendar for the whole process. Its date is the day the class was loaded, and its
     * milliseconds field is never cleared.
     */
    public static final Calendar workCalendar;

    public final PreferenceStore preferenceProvider;

    /**
     * Sets the check-in time on the shared calendar. <br>
     * @param preferenceProvider The user preferences provider.
     */
    public CheckInTimeControl(PreferenceStore preferenceProvider) {
        b0.a.g(preferenceProvider, "preferenceProvider");
        this.preferenceProvider = preferenceProvider;
        String tag = LogUtil.getTag();
        if (LogUtil.debugLogging) {
            Log.d(tag, "setCalendarToWork");
        }
        // Only hour, minute and second change here, and each new instance sets the same values
        // again.
        workCalendar.set(Calendar.HOUR_OF_DAY, 23);
        workCalendar.set(Calendar.MINUTE, 55);
        workCalendar.set(Calendar.SECOND, 0);
    }

    static {
        //created a new instance of work calendar
        workCalendar = Calendar.getInstance();
    }
}
