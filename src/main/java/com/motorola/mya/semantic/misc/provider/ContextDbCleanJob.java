/*
 * Schedules a periodic background job that may run only while the device is idle and charging, and
 * offers a static helper that trims a content-provider table to its newest rows. The job id 1025
 * links the scheduled JobInfo to the check in onStartJob, and the started job is finished on a
 * worker task.
 */
package com.motorola.mya.semantic.misc.provider;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.generic.MyaAsyncTask;

public class ContextDbCleanJob extends JobService {
    private static final String TAG = ContextDbCleanJob.class.getSimpleName();

    public static void schedule(Context context, long periodMillis) {
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, ContextDbCleanJob.class);
        // The id 1025 must match the check in onStartJob; scheduling again with the same id
        // replaces the job already held under that id.
        final JobInfo info = new JobInfo.Builder(1025, componentName)
                .setPeriodic(periodMillis)
                .setRequiresDeviceIdle(true)
                .setRequiresCharging(true)
                .build();
        jobScheduler.schedule(info);
    }

    // Keeps only the newest maxRows rows; deletes all rows when maxRows is not positive.
    public static void truncateDB(ContentResolver cr, Uri uri, String tableName, int maxRows) {
        try {
            String whereClause;
            if (maxRows > 0) {
                // Example with maxRows 100 and ids 1 to 150: ORDER BY _id DESC skips ids 150 down
                // to 51, LIMIT -1 means no limit in SQLite, and ids 50 down to 1 are deleted.
                whereClause =
                        "_id IN (SELECT _id FROM " + tableName + " ORDER BY _id DESC LIMIT -1 OFFSET " + maxRows + ")";
            } else {
                whereClause = null;
            }
            cr.delete(uri, whereClause, null);
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed to truncate table " + tableName, e);
        }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        if (params.getJobId() == 1025) {
            (new MyaAsyncTask() {
                @Override
                public Object call() {
                    // Passing false means the run is not reported as needing a retry; the periodic
                    // schedule still starts it again.
                    jobFinished(params, false);
                    return null;
                }
            }).execute();
        }
        // Returning true tells the scheduler that work goes on elsewhere, so the job stays active
        // until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks the system not to reschedule a run that was stopped early.
        return false;
    }
}
