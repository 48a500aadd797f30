/*
 * Schedules a daily periodic job that asks the user for feedback, and defines what each run does.
 * schedule enqueues it with RemoteWorkManager under a unique name, with the first run at the next
 * 19:00 local time. It does so only when the feedback config bool is on and ODP is both supported
 * and flagged. Each run creates a FeedbackHelper and calls requestPoll, and cancel removes the job
 * by the same unique name.
 */
package com.motorola.mya.memorymodel.provider.helpers.feedback;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteWorkManager;

import com.motorola.mya.ResourceIds;
import com.motorola.mya.common.MyaRemoteListenableWorker;
import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.semantic.odp.OdpUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class FeedbackWorker extends MyaRemoteListenableWorker {

    private static final String TAG = FeedbackWorker.class.getSimpleName();
    public static final String FEEDBACK_WORKER = "feedback_worker";
    /**
     * Hour of day in the 24-hour clock.
     */
    private static final int WORKER_RUN_HOUR = 19; // every day at 7 PM

    public FeedbackWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params, TAG);
    }

    public static void cancel(Context context) {
        if(context == null) {
            Log.e(TAG, "could not cancel FeedbackWorker, got null context");
            return;
        }
        CEUtils.logD(TAG, "cancelling FeedbackWorker");
        RemoteWorkManager.getInstance(context)
                .cancelUniqueWork(FEEDBACK_WORKER);
    }

    /**
     * Returns the milliseconds until the next 19:00:00.000 local time, moving to the next day once
     * that moment has passed. At 20:00 the result is 23 hours, which is 82,800,000 ms. At exactly
     * 19:00:00.000 "after" is false, so the delay is 0.
     */
    private static long getInitialDelay() {

        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, WORKER_RUN_HOUR);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);

        if(now.after(next)) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        return next.getTimeInMillis() - now.getTimeInMillis();
    }

    public static void schedule(Context context) {
        CEUtils.logD(TAG, "scheduling FeedbackWorker");

        if(context == null) {
            Log.w(TAG, "could not enqueue worker, got null context");
            return;
        }
        if (!context.getResources().getBoolean(ResourceIds.bool.fetch_feedback)) {
            Log.w(TAG, "Feedback is disabled in the config, exiting.");
            return;
        }
        if (OdpUtils.isOdpSupportedConfig(context)
                && CEUtils.hasOdpPropertyFlag(context)) {
            CEUtils.logD(TAG, "enqueuing FeedbackWorker");
            long lastBootTimeDelay = getInitialDelay();

            // 86,400,000 ms is a 24-hour repeat interval, and the initial delay aligns the first
            // run to 19:00.
            PeriodicWorkRequest feedbackWorker =
                    new PeriodicWorkRequest.Builder(FeedbackWorker.class, 86400000L,
                            TimeUnit.MILLISECONDS).setInitialDelay(lastBootTimeDelay,
                                    TimeUnit.MILLISECONDS).setInputData(
                                    getInputDataBuilder().build()).build();
            // KEEP leaves an already enqueued job untouched, so repeated schedule calls do not
            // reset its timing.
            RemoteWorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork(FEEDBACK_WORKER,
                            ExistingPeriodicWorkPolicy.KEEP, feedbackWorker);
        } else {
            Log.w(TAG, "ODP is not enabled, exiting.");
        }
    }

    @Override public ListenableWorker.Result executeWork() {
        CEUtils.logD(TAG, "Executing FeedbackWorker");
        FeedbackHelper feedbackHelper = new FeedbackHelper(getApplicationContext());
        feedbackHelper.requestPoll(getApplicationContext());
        // Reports success whether or not a poll notification was actually posted.
        return ListenableWorker.Result.success();
    }


}
