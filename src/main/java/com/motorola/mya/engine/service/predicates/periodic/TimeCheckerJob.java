/*
 * Runs a one-shot JobScheduler job at each boundary between parts of the day, and reports the
 * fresh period and weekday to PredicateManager under TimeChangePredicate's ID. scheduleNext() and
 * stopTimeChecker() share job ID 1026, so at most one instance is pending and scheduling again
 * replaces it. The job does not re-arm itself; the next run is scheduled when TimeChangePredicate
 * receives new data.
 */
package com.motorola.mya.engine.service.predicates.periodic;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.PredicateManager;

import java.util.Calendar;

public class TimeCheckerJob extends JobService {

    private static final String TAG = "com.motorola.mya.aiservices-CE-TimeCheckerJob";

    public static void scheduleNext(Context context) {
        JobScheduler scheduler = (JobScheduler) context
                .getSystemService(JOB_SCHEDULER_SERVICE);

        if (scheduler != null) {
            long now = Calendar.getInstance().getTimeInMillis();
            TimeChangeController timeChangeController = new TimeChangeController();
            long nextSlot = timeChangeController.getNextTimeSlotInMills();
            // For example, at 14:37 the next slot starts at 17:00, giving a latency of about 2 h
            // 23 min; at 22:00 or 23:00 the target is the next midnight.
            long latency = nextSlot - now;
            JobInfo.Builder builder = new JobInfo.Builder(1026,
                    new ComponentName(context, TimeCheckerJob.class));
            // Only a minimum delay is set, so the job can run later than the boundary but not
            // earlier.
            builder.setMinimumLatency(latency);
            scheduler.schedule(builder.build());
            CEUtils.logD(TAG, "Scheduling the time checker service to be executed " + latency + " msec later");
        } else {
            Log.e(TAG, "Failed to get the job scheduler");
        }
    }

    public static void stopTimeChecker(Context context) {
        JobScheduler scheduler = (JobScheduler) context
                .getSystemService(JOB_SCHEDULER_SERVICE);

        if (scheduler != null) {
            // Looks up the pending job by the same ID, so cancelling is skipped when nothing is
            // scheduled.
            JobInfo jobInfo = scheduler.getPendingJob(1026);
            if (jobInfo != null) {
                scheduler.cancel(jobInfo.getId());
                CEUtils.logD(TAG, "Cancelling the Time checker service");
            } else {
                CEUtils.logD(TAG, "Ignoring request to stop time checker since it is not previously scheduled");
            }
        }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        CEUtils.logD(TAG, "invoked onStartJob");
        TimeChangeController timeChangeController = new TimeChangeController();
        PERIOD currentPeriod = timeChangeController.getPeriodOfDay();
        int day = timeChangeController.getDayOfWeek();
        Bundle data = new Bundle();
        data.putSerializable(TimeChangePredicate.EXTRA_POD, currentPeriod);
        data.putInt(TimeChangePredicate.EXTRA_DOW, day);
        CEUtils.logD(TAG, "Current POD = " + currentPeriod + " DOW = " + day);

        PredicateManager.getInstance().onPredicateUpdate(TimeChangePredicate.ID, data);
        // False tells the scheduler that the work finished synchronously and the job is done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        CEUtils.logD(TAG, "invoked onStopJob");
        // False asks the scheduler not to retry an interrupted run.
        return false;
    }
}
