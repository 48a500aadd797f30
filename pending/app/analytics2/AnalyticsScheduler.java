package app.analytics2;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.logging.LogUtil;
import app.prefs.PreferenceStore;
import com.motorola.aiservices.analytics.AnalyticsJob;

import java.util.Calendar;

/**
 * <b>Description</b>:
 * Schedules the analytics check-in job.
 */
public final class AnalyticsScheduler {
    public final Context context;
    public final AnalyticsEventSet dataManager;
    public final PreferenceStore preferenceProvider;
    public final CheckInTimeControl timeControl;

    /**
     * @param context The application context.
     * @param analyticsDataManager The analytics events.
     * @param preferenceProvider The user preferences provider.
     * @param analyticsTimeControl The daily check-in time.
     */
    public AnalyticsScheduler(Application context, AnalyticsEventSet analyticsDataManager, PreferenceStore preferenceProvider, CheckInTimeControl analyticsTimeControl) {
        b0.a.g(context, "context");
        b0.a.g(analyticsDataManager, "analyticsDataManager");
        b0.a.g(preferenceProvider, "preferenceProvider");
        b0.a.g(analyticsTimeControl, "analyticsTimeControl");
        this.context = context;
        this.dataManager = analyticsDataManager;
        this.preferenceProvider = preferenceProvider;
        this.timeControl = analyticsTimeControl;
    }

    /**
     * Schedules {@link AnalyticsJob} to run at the daily check-in time, or right away
     * when the last check-in is more than a day old.
     */
    public final void scheduleCheckIn() {
        JobInfo jobInfo;
        String str = LogUtil.getTag();
        boolean debugLogging = LogUtil.debugLogging;
        if (debugLogging) {
            Log.d(str, "scheduleCheckIn");
        }
        CheckInTimeControl checkInTimeControl = this.timeControl;
        String tag = LogUtil.getTag();
        // This static calendar is shared with CheckInTimeControl. The timeControl field guarantees
        // a CheckInTimeControl was constructed, so its time is already 23:55:00.
        Calendar workCalendar = CheckInTimeControl.workCalendar;
        if (debugLogging) {
            Log.d(tag, "getTimeForWork : " + (workCalendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()));
        }
        PreferenceStore preferenceStore = checkInTimeControl.preferenceProvider;
        SharedPreferences preferences = preferenceStore.preferences;
        b0.a.g(preferences, "preferences");
        //More than a day since the last check-in: run the job without delay.
        boolean alsoCheckIn = preferences.contains("LAST_CHECKIN_TIME") && System.currentTimeMillis() - preferenceStore.preferences.getLong("LAST_CHECKIN_TIME", 0L) > 86400000L;
        long latency;
        // A missing LAST_CHECKIN_TIME counts as not overdue, so the first run waits for the daily
        // time. 86400000 ms is 24 h: a check-in 25 h ago gives 90000000 and runs now.
        if (alsoCheckIn) {
            // The value -1 marks the run-now case and is what the log line below prints.
            latency = -1L;
        } else {
            // Milliseconds from now until the next 23:55:00. At 23:50:00 this gives 300000.
            // After that time the next day's 23:55:00 is used.
            Calendar now = Calendar.getInstance();
            Calendar next = (Calendar) now.clone();
            next.set(Calendar.HOUR_OF_DAY, workCalendar.get(Calendar.HOUR_OF_DAY));
            next.set(Calendar.MINUTE, workCalendar.get(Calendar.MINUTE));
            next.set(Calendar.SECOND, workCalendar.get(Calendar.SECOND));
            next.set(Calendar.MILLISECOND, workCalendar.get(Calendar.MILLISECOND));
            if (!next.after(now)) {
                next.add(Calendar.DAY_OF_MONTH, 1);
            }
            latency = next.getTimeInMillis() - now.getTimeInMillis();
        }
        // Job id 1 is fixed, so each call schedules the same job id again rather than adding a
        // second job.
        jobInfo = new JobInfo.Builder(1, new ComponentName(this.context, AnalyticsJob.class)).setMinimumLatency(latency).build();
        this.context.getSystemService(JobScheduler.class).schedule(jobInfo);

        String tag2 = LogUtil.getTag();
        if (debugLogging) {
            Log.d(tag2, "Analytics check-in scheduled to be executed after " + latency + " ms");
        }
    }
}
