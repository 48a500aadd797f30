/*
 * Runs a one-off job that fetches app usage data through QueryClient and passes any non-empty
 * result to the predicate manager. The result goes with the caller's invoker, request id and
 * prediction limit. refreshAppDataOnDemand stores those values as job extras and asks for the job
 * to run at once. onStartJob checks the usage-stats permission and posts a query message to a
 * private HandlerThread, which arms a 30-second timeout before querying. The completion listener
 * copies the extras into the predicate bundle and marks the update as on-demand; it or the timeout
 * then calls finishJob, which reports completion once and quits the thread. isJobRunning is shared
 * across these threads and halts further work after a stop or finish.
 */
package com.motorola.mya.engine.service.predicates.app;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.simplecontext.api.ApiException;
import com.motorola.mya.semantic.simplecontext.api.QueryClient;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class OnDemandAppUsageCollector  extends JobService {

    private static final String TAG = "com.motorola.mya.aiservices-CE-OnDemandAppUsageCollector";
    /**
     * onStartJob sets or clears this for each run; finishJob and onStopJob clear it. The handler
     * and the query listener check it before acting.
     */
    private boolean isJobRunning = true;

    private HandlerThread mHandlerThread = null;
    private AppUsageHandler mAppUsageHandler = null;

    private final int MSG_QUERY_APP_USAGE_ON_DEMAND = 1;
    private final int MSG_QUERY_TIMEOUT = 2;
    /**
     * The query is abandoned and the job finished after 30,000 ms, that is 30 seconds.
     */
    private final long QUERY_TIMEOUT = 30000L;

    public OnDemandAppUsageCollector() {
    }

    /**
     * Synchronized and guarded by isJobRunning, so the job is reported finished at most once even
     * if the timeout and the callback race. Thread teardown still runs on each call.
     */
    private synchronized void finishJob(final JobParameters params) {
        if (isJobRunning) {
            isJobRunning = false;
            if (params != null) {
                // false means a refresh that failed or timed out is not retried by the scheduler.
                jobFinished(params, false);
                CEUtils.logD(TAG, "Finished the on demand app usage query job");
            }
        }
        stopAppUsageThread();
    }

    /**
     * Sends the same PACKAGE_USAGE_STATS-off broadcast as the periodic collector; the receiver is
     * not part of this class.
     */
    private void sendPermissionFailure() {
        CEUtils.logD(TAG, "Permission denied, updating predicate of the error via local broadcast");
        Intent intent = new Intent("com.motorola.mya.semantic.api.action.SETTING_PERMISSION_CHANGED");
        intent.putExtra("extra_permission_name", Manifest.permission.PACKAGE_USAGE_STATS);
        intent.putExtra("extra_permission_mode", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Only one on-demand request can be pending at a time. If job 1539 is still waiting, a second
     * call is dropped along with its invoker, requestId and maxPredictions, so the earlier
     * caller's values are the ones reported.
     */
    public static void refreshAppDataOnDemand(Context context, String invoker, String requestId, int maxPredictions) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = jobScheduler.getPendingJob(1539);
        if (job == null) {
            ComponentName component = new ComponentName(context, OnDemandAppUsageCollector.class);
            JobInfo.Builder builder = new JobInfo.Builder(1539, component);
            // These extras are persisted with the job and read back in processQueryResult through
            // params.getExtras().
            PersistableBundle extras = new PersistableBundle();
            extras.putString(PeriodicAppUsagePredicate.EXTRA_INVOKER, invoker);
            extras.putString(PeriodicAppUsagePredicate.EXTRA_REQUESTID, requestId);
            extras.putInt(PeriodicAppUsagePredicate.EXTRA_MAX_PREDICTIONS, maxPredictions);
            builder.setExtras(extras);
            // A zero minimum latency and a zero override deadline ask the scheduler to run the job
            // as soon as possible.
            builder.setMinimumLatency(0).setOverrideDeadline(0);
            jobScheduler.schedule(builder.build());
            CEUtils.logD(TAG, "Starting one time job to update AppUsage Data collection");
        } else {
            CEUtils.logD(TAG, "Ignoring request to start one time AppUsage Data collection since there is already a pending job");
        }
    }

    /**
     * Quits the looper and removes all queued messages, including a pending timeout. Nulling both
     * fields makes the next onStartJob create a new thread.
     */
    private synchronized void stopAppUsageThread() {
        if (mHandlerThread != null) {
            CEUtils.logD(TAG, "Quitting the handler thread");
            mHandlerThread.quit();
        }
        if (mAppUsageHandler != null) {
            CEUtils.logD(TAG, "Removing all pending messages from the Message handler");
            mAppUsageHandler.removeCallbacksAndMessages(null);
        }
        mAppUsageHandler = null;
        mHandlerThread = null;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        CEUtils.logD(TAG, "onStartJob() invoked");

        String[] perms = new String[1];
        perms[0] = Manifest.permission.PACKAGE_USAGE_STATS;

        int[] result = SemanticApi.getLocationApi(this).hasPermissionsGranted(perms);
        // Only a first entry of 1 counts as granted. Null, empty or any other value skips the
        // query and broadcasts the permission failure.
        if ((result !=  null) && (result.length > 0) && result[0] == 1) {
            // A thread left over from an earlier run in this instance is reused.
            if (mHandlerThread == null) {
                mHandlerThread = new HandlerThread("OnDemandAppUsageQueryThread");
                mHandlerThread.setPriority(Thread.NORM_PRIORITY);
                mHandlerThread.start();
                mAppUsageHandler = new AppUsageHandler(mHandlerThread.getLooper());
                CEUtils.logD(TAG, "Started OnDemandAppUsageQueryThread");
            }

            // Set again because an earlier run in this instance may have cleared it.
            isJobRunning = true;
            // Kick off the Query message to get the History
            if (mAppUsageHandler != null) {
                CEUtils.logD(TAG,"Sending MSG_QUERY_APP_USAGE_ON_DEMAND");
                Message msg = mAppUsageHandler.obtainMessage(MSG_QUERY_APP_USAGE_ON_DEMAND);
                // The handler needs the JobParameters later, both for jobFinished and to read the
                // caller's extras.
                msg.obj = params;
                mAppUsageHandler.sendMessage(msg);
            }
        } else {
            isJobRunning = false;
            sendPermissionFailure();
        }

        if (!isJobRunning)  {
            CEUtils.logD(TAG, "JobService will exit without waiting");
        } else {
            CEUtils.logD(TAG, "Waiting for Job to complete");
        }

        // true keeps the job open until finishJob runs; false ends it as soon as this method
        // returns.
        return isJobRunning; // True if there is more work remaining
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        CEUtils.logD(TAG, "onStopJob() invoked");
        isJobRunning = false;
        stopAppUsageThread();
        return false;
    }

    /**
     * Runs on the OnDemandAppUsageQueryThread looper.
     */
    public final class AppUsageHandler extends Handler {

        public AppUsageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)  {
            // Drops anything still queued after the run has ended.
            if (!isJobRunning) {
                return;
            }
            JobParameters params = (JobParameters)(msg.obj);
            switch (msg.what) {
                case MSG_QUERY_APP_USAGE_ON_DEMAND:
                {
                    // The timeout gets the same JobParameters, so it can close the job without the
                    // query callback.
                    Message timeoutMessage = obtainMessage(MSG_QUERY_TIMEOUT);
                    timeoutMessage.obj = msg.obj;
                    // Safety check. The callback should arrive before timeout happens
                    if (sendMessageDelayed(timeoutMessage, QUERY_TIMEOUT)) {
                        CEUtils.logD(TAG, "Querying App usage on demand from Semantic");
                        QueryClient qm = QueryClient.getInstance(OnDemandAppUsageCollector.this);
                        // Kick off query for App usage
                        qm.getAppUsageData().addOnCompleteListener(task -> processQueryResult(params, task));
                    }
                    break;
                }

                case MSG_QUERY_TIMEOUT:
                {
                    // End the job
                    CEUtils.logD(TAG, "On demand App Usage Data query timed out. Cancelling the request & ending the job");
                    // Ending the job here also quits the thread, so a query result that arrives
                    // later is ignored.
                    finishJob(params);
                }

                default:
            }

        }

        /**
         * On success with a non-empty list, builds the predicate bundle from the result plus the
         * job extras. In every case it then cancels the timeout and finishes the job. Only after
         * that does a failed task with code 2000 and request type get_app_usage trigger the
         * permission broadcast.
         */
        private void processQueryResult(final JobParameters params, Task task) {
            if (!isJobRunning) {
                CEUtils.logD(TAG, "Ignoring onComplete callback, job is no longer running");
                return;
            }

            boolean done = task.isSuccessful();

            if (done) {
                ArrayList result = (ArrayList) task.getResult();

                if (result != null && !result.isEmpty()) {
                    // Inform the predicate of change
                    Bundle predicateData = new Bundle();
                    predicateData.putParcelableArrayList(PeriodicAppUsagePredicate.EXTRA_USED_APPS, result);
                    int jobId = params.getJobId();
                    PersistableBundle extras = params.getExtras();
                    // Without extras, only the app list and the on-demand flag are sent. The
                    // predicate's getInvoker and getRequestId then return "" and getMaxPredictions
                    // returns 0.
                    if (extras != null) { // extras may be null
                        String invoker = extras.getString(PeriodicAppUsagePredicate.EXTRA_INVOKER, "");
                        String requestId = extras.getString(PeriodicAppUsagePredicate.EXTRA_REQUESTID, "");
                        // Falls back to 0 when the key is absent.
                        int maxPredictions = extras.getInt(PeriodicAppUsagePredicate.EXTRA_MAX_PREDICTIONS);
                        predicateData.putString(PeriodicAppUsagePredicate.EXTRA_INVOKER, invoker);
                        predicateData.putString(PeriodicAppUsagePredicate.EXTRA_REQUESTID, requestId);
                        predicateData.putInt(PeriodicAppUsagePredicate.EXTRA_MAX_PREDICTIONS, maxPredictions);
                    }
                    // true lets the predicate tell this reply from a periodic update.
                    predicateData.putBoolean(PeriodicAppUsagePredicate.EXTRA_ONDEMAND, true);
                    PredicateManager.getInstance().onPredicateUpdate(PeriodicAppUsagePredicate.ID, predicateData);
                    CEUtils.logD(TAG, "Informing predicate change due OnDemand app usage query.");
                } else {
                    CEUtils.logD(TAG,"No change detected.");
                }
            }

            // Stop timeout, mark complete and close the job
            removeMessages(MSG_QUERY_TIMEOUT);
            // Runs whether the task succeeded or failed, so each completed query closes the job.
            finishJob(params);

            if (!done) {
                Exception taskException = task.getException();
                if (taskException instanceof ApiException) {
                    ApiException exception = (ApiException) taskException;
                    int exceptionCode = exception.getExceptionCode();
                    String reqType = exception.getRequestType();

                    switch (exceptionCode) {
                        case 2000:
                            if ("get_app_usage".compareTo(reqType) == 0) {
                                sendPermissionFailure();
                            }
                            break;
                    }
                }
            }

        }
    }

}
