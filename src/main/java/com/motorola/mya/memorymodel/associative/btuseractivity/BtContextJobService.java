/*
 * Turns Bluetooth connect and disconnect events, context changes, subscribe and unsubscribe
 * requests and boot into JobScheduler work items, then replays them one at a time on a background
 * handler thread into a BtStateManager. The static entry points each build an Intent carrying a
 * TYPE code plus its extras and enqueue it. Every request except a disconnect goes on job id 100
 * with no delay, while each disconnect gets its own delayed id so that a quick reconnect can
 * cancel it. onStartJob starts the thread and posts the first item; handleMessage dispatches on
 * TYPE, completes the item and asks enqueueNextWork for the next. One lock is shared by
 * handleMessage, enqueueNextWork and cleanup, so teardown cannot run in the middle of an item.
 */
package com.motorola.mya.memorymodel.associative.btuseractivity;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;
import com.motorola.mya.memorymodel.associative.btuseractivity.state.BtStateManager;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BtContextJobService extends JobService {
    public static final int BOOT = 3;
    /**
     * Shared id for every request except disconnects. Disconnect jobs use ids above it, and
     * cancelPendingDisconnectJob and getDisconnectJobId rely on that to tell them apart.
     */
    private static final int BT_CONTEXT_JOB = 100;
    public static final String CONTEXT = "Context";
    public static final int CONTEXT_CE_CHANGE = 2;
    public static final int DEVICE_CONNECTED = 1;
    public static final int DEVICE_DISCONNECTED = 0;
    /**
     * The delay (2000 ms) that handleBtConnect gives disconnect jobs.
     */
    private static final int DISCONNECT_WAIT_DURATION = 2000;
    /**
     * Names the mac both in the work item's Intent and in a disconnect job's own extras, where
     * cancelPendingDisconnectJob looks for it.
     */
    public static final String MAC = "MAC";
    public static final String NAME = "Name";
    public static final int SHUTDOWN = 4;
    public static final int SUBSCRIBE = 5;
    private static final String TAG = ("CE-BtCxt-" + BtContextJobService.class.getSimpleName());
    public static final String TYPE = "Type";
    public static final int UNSUBSCRIBE = 6;
    /**
     * Created in onStartJob only while null, and set back to null by cleanup; the handler and
     * state manager are rebuilt together with it.
     */
    private HandlerThread mHandlerThread;
    private ServiceHandler mServiceHandler;
    private BtStateManager mStateManager;
    /**
     * Used only as a monitor for synchronized blocks. It is held for all of handleMessage, all of
     * cleanup, and while enqueueNextWork posts.
     */
    private final Lock lock = new ReentrantLock();

    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the handler thread. The two early returns, for a missing item or a missing
         * Intent, skip completing the item and pulling the next one; every other path does both.
         */
        public void handleMessage(Message msg) {
            synchronized (BtContextJobService.this.lock) {
                // The item comes with the parameters of the job it was dequeued from.
                Pair<JobParameters, JobWorkItem> job = (Pair<JobParameters, JobWorkItem>) msg.obj;
                JobWorkItem workItem = job.second;
                if (workItem == null) {
                    return;
                }
                Intent workItemIntent = workItem.getIntent();
                if (workItemIntent == null) {
                    return;
                }
                BaseBundle extras = workItemIntent.getExtras();
                if (extras != null) {
                    // getInt returns 0 when TYPE is absent, and 0 is DEVICE_DISCONNECTED, so an
                    // item without a TYPE goes down the disconnect branch and is logged for its
                    // missing mac.
                    int type = extras.getInt(BtContextJobService.TYPE);
                    if (type == BOOT) {
                        CEUtils.logD(BtContextJobService.TAG, "BOOT");
                        BtContextJobService.this.mStateManager.boot();
                    } else if (type == SUBSCRIBE) {
                        CEUtils.logD(BtContextJobService.TAG, "SUBSCRIBE");
                        // STATE_INVALID's int doubles as the getInt default, so an absent CONTEXT
                        // extra and one holding that value are both rejected, and no subscribe
                        // happens.
                        ModalityContext defaultValue = ModalityContext.STATE_INVALID;
                        int intContext = extras.getInt(BtContextJobService.CONTEXT, defaultValue.toInt());
                        if (intContext != defaultValue.toInt()) {
                            // contextChange runs before subscribe, so the new context is handed
                            // over first.
                            BtContextJobService.this.mStateManager.contextChange(ModalityContext.getModalityContext(intContext));
                            BtContextJobService.this.mStateManager.subscribe();
                        } else {
                            Log.e(BtContextJobService.TAG, "Invalid context!");
                        }
                    } else if (type == UNSUBSCRIBE) {
                        CEUtils.logD(BtContextJobService.TAG, "UNSUBSCRIBE");
                        BtContextJobService.this.mStateManager.unsubscribe();
                    } else if (type == DEVICE_DISCONNECTED) {
                        CEUtils.logD(BtContextJobService.TAG, "DEVICE_DISCONNECTED");
                        String mac = extras.getString("MAC");
                        if (mac != null) {
                            BtContextJobService.this.mStateManager.disconnect(mac);
                        } else {
                            Log.e(BtContextJobService.TAG, "mac cannot be null!");
                        }
                    } else if (type != DEVICE_CONNECTED) {
                        if (type != CONTEXT_CE_CHANGE) {
                            CEUtils.logD(BtContextJobService.TAG, "UNKNOWN Command");
                        } else {
                            CEUtils.logD(BtContextJobService.TAG, "CONTEXT_CE_CHANGE");
                            ModalityContext defaultValue = ModalityContext.STATE_INVALID;
                            int intContext = extras.getInt(BtContextJobService.CONTEXT, defaultValue.toInt());
                            if (intContext != defaultValue.toInt()) {
                                BtContextJobService.this.mStateManager.contextChange(ModalityContext.getModalityContext(intContext));
                            } else {
                                Log.e(BtContextJobService.TAG, "Invalid context!");
                            }
                        }
                    } else {
                        CEUtils.logD(BtContextJobService.TAG, "DEVICE_CONNECTED");
                        String name = extras.getString(BtContextJobService.NAME);
                        String mac = extras.getString("MAC");
                        // A connect needs both mac and name, while the disconnect branch above
                        // needs only the mac.
                        if (name == null || mac == null) {
                            Log.e(BtContextJobService.TAG, "name and mac can't be null!");
                        } else {
                            BtContextJobService.this.mStateManager.connect(mac, name);
                        }
                    }
                }
                // Completing the item removes it from its job's work queue. Only then is that job's
                // next one pulled, keeping at most one message in flight per job.
                job.first.completeWork(workItem);
                CEUtils.logD(BtContextJobService.TAG, "Marking WorkItem as complete");
                BtContextJobService.this.enqueueNextWork(job.first);
            }
        }
    }

    /**
     * Shortcut for the shared id with no delay and no job extras.
     */
    private static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, intent, BT_CONTEXT_JOB, 0, null);
    }

    private static void enqueueWork(Context context, Intent intent, int jobID, long latency, PersistableBundle extras) {
        // If no scheduler is returned, the request is dropped without a log line.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            JobInfo.Builder builder = new JobInfo.Builder(jobID, new ComponentName(context, BtContextJobService.class));
            // Minimum latency and override deadline are the same value, so the job comes due
            // exactly after that many ms: 0 for most requests, 2000 for a disconnect.
            builder.setMinimumLatency(latency);
            builder.setOverrideDeadline(latency);
            if (extras != null) {
                builder.setExtras(extras);
            }
            // enqueue adds the item to an existing job with the same id rather than making a new
            // one, so requests on id 100 queue up as items of one job.
            jobScheduler.enqueue(builder.build(), new JobWorkItem(intent));
            CEUtils.logD(TAG, "A new request with with jobId " + jobID + " and execution delay of " + latency + " has been enqueued to the JobService");
        }
    }

    /**
     * Cancels every pending disconnect job whose extras carry exactly this mac (a case-sensitive
     * match), so a device that reconnects within the 2000 ms delay never has its disconnect
     * processed. A null or empty mac cancels nothing.
     */
    private static void cancelPendingDisconnectJob(Context ctx, String mac) {
        if (!TextUtils.isEmpty(mac)) {
            JobScheduler jobScheduler = (JobScheduler) ctx.getSystemService("jobscheduler");
            if (jobScheduler != null) {
                for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                    if (jobInfo != null) {
                        int jobId = jobInfo.getId();
                        // 100 + 412 = 512, so this covers ids 101 to 511, the same range
                        // getDisconnectJobId hands out.
                        if (jobId > BT_CONTEXT_JOB && jobId < BT_CONTEXT_JOB + 412) {
                            PersistableBundle jobExtras = jobInfo.getExtras();
                            if (jobExtras != null) {
                                String extraMac = jobExtras.getString("MAC");
                                if (!TextUtils.isEmpty(extraMac) && mac.compareTo(extraMac) == 0) {
                                    CEUtils.logD(TAG, "Cancelling jobId " + jobInfo.getId() + " with mac " + mac);
                                    jobScheduler.cancel(jobInfo.getId());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: a disconnect is scheduled on a fresh id, due in 2000 ms. If the device reconnects
     * 1000 ms later, the connect path cancels that pending job first, so only the connect reaches
     * the state manager. The disconnect's mac goes into the job extras because only those, not the
     * work item, can be read from pending jobs.
     */
    public static void handleBtConnect(Context ctx, String mac, String name, boolean isActive) {
        if (mac == null || name == null) {
            Log.e(TAG, "mac and name of BT device must not be null");
            return;
        }
        CEUtils.logD(TAG, "Scheduling a BT connection change request on " + TAG);
        Intent intent = new Intent(ctx, BtContextJobService.class);
        if (isActive) {
            intent.putExtra(TYPE, DEVICE_CONNECTED);
        } else {
            intent.putExtra(TYPE, DEVICE_DISCONNECTED);
        }
        intent.putExtra("MAC", mac);
        intent.putExtra(NAME, name);
        int jobId = BT_CONTEXT_JOB;
        long latency = 0;
        PersistableBundle extras = null;
        if (isActive) {
            cancelPendingDisconnectJob(ctx, mac);
        } else {
            jobId = getDisconnectJobId(ctx);
            latency = DISCONNECT_WAIT_DURATION;
            extras = new PersistableBundle();
            extras.putString("MAC", mac);
        }
        enqueueWork(ctx, intent, jobId, latency, extras);
    }

    /**
     * Rejects null up front because toInt is called on the context below.
     */
    public static void handleContextChange(Context ctx, ModalityContext newModalityContext) {
        if (newModalityContext == null) {
            Log.e(TAG, "newModalityContext must not be null");
            return;
        }
        CEUtils.logD(TAG, "Scheduling a context change request on " + TAG);
        Intent intent = new Intent(ctx, BtContextJobService.class);
        intent.putExtra(TYPE, CONTEXT_CE_CHANGE);
        intent.putExtra(CONTEXT, newModalityContext.toInt());
        enqueueWork(ctx, intent);
    }

    /**
     * Uses the same CONTEXT extra as a context change; handleMessage applies the context and then
     * subscribes.
     */
    public static void subscribe(Context ctx, ModalityContext newModalityContext) {
        CEUtils.logD(TAG, "Scheduling a subscribe request on " + TAG);
        Intent intent = new Intent(ctx, BtContextJobService.class);
        intent.putExtra(TYPE, SUBSCRIBE);
        intent.putExtra(CONTEXT, newModalityContext.toInt());
        enqueueWork(ctx, intent);
    }

    public static void unsubscribe(Context ctx) {
        CEUtils.logD(TAG, "Scheduling a unsubscribe request on " + TAG);
        Intent intent = new Intent(ctx, BtContextJobService.class);
        intent.putExtra(TYPE, UNSUBSCRIBE);
        enqueueWork(ctx, intent);
    }

    public static void handleBoot(Context ctx) {
        CEUtils.logD(TAG, "Scheduling a boot request on " + TAG);
        Intent intent = new Intent(ctx, BtContextJobService.class);
        intent.putExtra(TYPE, BOOT);
        enqueueWork(ctx, intent);
    }

    /**
     * Stops the handler thread and drops any posted item when the system destroys the service.
     */
    public void onDestroy() {
        CEUtils.logD(TAG, "Invoked onDestroy()");
        cleanup();
    }

    /**
     * For a locked user, the first queued item is completed without being processed and the job
     * ends. Otherwise the handler thread and state manager are created if none is running, and
     * returning true keeps the job alive while its items drain. A job that starts while another
     * runs, such as a delayed disconnect, feeds its items to the same thread.
     */
    public boolean onStartJob(JobParameters jobParams) {
        UserManager um = getSystemService(UserManager.class);
        if (um == null || !um.isUserUnlocked()) {
            Log.e(TAG, "User locked or user manager not available.");
            JobWorkItem workItem = jobParams.dequeueWork();
            if (workItem != null) {
                jobParams.completeWork(workItem);
                jobParams.dequeueWork();
            }
            return false;
        }
        // The state manager lives as long as the thread and is rebuilt only after cleanup has
        // cleared the thread, so its state carries across jobs until then.
        if (this.mHandlerThread == null) {
            this.mHandlerThread = new HandlerThread("BluetoothContextService");
            // Lowest priority, so this background processing yields to other threads.
            this.mHandlerThread.setPriority(Thread.MIN_PRIORITY);
            this.mHandlerThread.start();
            this.mServiceHandler = new ServiceHandler(this.mHandlerThread.getLooper());
            this.mStateManager = new BtStateManager(this);
        }
        enqueueNextWork(jobParams);
        return true;
    }

    /**
     * Returning false asks JobScheduler not to reschedule the stopped job, and cleanup has already
     * dropped the item that was posted but not yet handled.
     */
    public boolean onStopJob(JobParameters params) {
        CEUtils.logD(TAG, "BtContextJobService is being cancelled & would not be restarted!");
        cleanup();
        return false;
    }

    private void cleanup() {
        synchronized (this.lock) {
            if (this.mServiceHandler != null) {
                // Drops the item posted but not yet handled. Holding the lock means no
                // handleMessage call is part-way through at this point.
                this.mServiceHandler.removeCallbacksAndMessages(null);
            }
            if (this.mHandlerThread != null && this.mHandlerThread.isAlive()) {
                this.mHandlerThread.quit();
            }
            // A job started after this gets a new thread.
            this.mHandlerThread = null;
        }
    }

    /**
     * Posts at most one item of the job. handleMessage calls back here when that item finishes, so
     * a job's items run one at a time in dequeue order.
     */
    private void enqueueNextWork(JobParameters jobParams) {
        if (jobParams != null) {
            JobWorkItem workItem = jobParams.dequeueWork();
            if (workItem != null) {
                synchronized (this.lock) {
                    if (this.mServiceHandler != null) {
                        // The job parameters travel with the item so handleMessage completes it on
                        // the job it came from; the message's what value of 0 is never read.
                        Message message = this.mServiceHandler.obtainMessage(0, Pair.create(jobParams, workItem));
                        this.mServiceHandler.sendMessage(message);
                    }
                }
                return;
            }
            CEUtils.logD(TAG, "No workItem found for Job service to execute. It would stop now.");
            return;
        }
        CEUtils.logD(TAG, "Job is not running. Abort");
    }

    /**
     * Takes the lowest id from 101 to 511 that no pending job holds. For example, pending 102 and
     * 103 gives 101. Returns 100 when no scheduler is available.
     */
    private static int getDisconnectJobId(Context ctx) {
        int jobId = BT_CONTEXT_JOB;
        JobScheduler jobScheduler = (JobScheduler) ctx.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            jobId = BT_CONTEXT_JOB + 1;
            List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();
            // A null list leaves taken false, so 101 is returned without any check.
            boolean taken = jobInfos != null;
            while (taken && jobId < BT_CONTEXT_JOB + 411) {
                taken = false;
                // Each pass scans the whole list for the current id, and a hit moves to the next
                // id and rescans; with 101 and 102 pending, it takes three passes and returns 103.
                for (JobInfo jobInfo : jobInfos) {
                    if (jobInfo != null && jobInfo.getId() == jobId) {
                        taken = true;
                        jobId++;
                        break;
                    }
                }
            }
        }
        CEUtils.logD(TAG, "Disconnect jobId = " + jobId);
        return jobId;
    }
}
