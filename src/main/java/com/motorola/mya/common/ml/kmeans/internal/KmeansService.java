/*
 * Android service that runs k-means jobs for bound clients through the IKmeansService binder.
 * Binder calls to start and stop a job do not touch threads themselves: they post messages to a
 * ServiceHandler on its own HandlerThread, so starts and stops are handled one at a time in
 * posting order. Each started job becomes a KMeansJobThread wrapping a KMeansJobRunnable, and all
 * runnables share one ThreadPoolExecutor whose queue is ordered by priority. The job thread list
 * is shared between binder threads, which read it, and the handler, which adds and prunes entries.
 * onCreate must have run before any binder call, since it builds the handler, list and executor.
 */
package com.motorola.mya.common.ml.kmeans.internal;

import static android.os.Process.THREAD_PRIORITY_DEFAULT;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import com.motorola.mya.common.ml.kmeans.IKmeansService;
import com.motorola.mya.common.ml.kmeans.KMeansJobConfig;
import com.motorola.mya.common.ml.kmeans.KmeansManager;
import com.motorola.mya.common.ml.kmeans.Status;
import com.motorola.mya.common.ml.kmeans.internal.data.LibraryCache;
import com.motorola.mya.common.ml.kmeans.internal.job.JobConfig;
import com.motorola.mya.common.ml.kmeans.internal.thread.KMeansJobRunnable;
import com.motorola.mya.common.ml.kmeans.internal.thread.KMeansJobThread;
import com.motorola.mya.common.ml.kmeans.internal.thread.KmeansCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KmeansService extends Service  {

    public static String TAG = "KmeansService";

    /**
     * Returned unchanged by onStartCommand.
     */
    private int mStartMode = START_STICKY;       // indicates how to behave if the service is killed
    /**
     * These methods run on binder threads, so they hand start and stop work to the handler instead
     * of changing the job list themselves.
     */
    private final IKmeansService.Stub mBinder = new IKmeansService.Stub() {
        @Override
        public Status getJobStatus(int jobId) {
            // JobStatePredicate(3) falls to its default case, thread.isAlive(), so a job that has
            // ended or whose thread has not started yet yields a Status with an empty list.
            ArrayList completed = new ArrayList<>();
            mJobThreadList.parallelStream()
                    .filter(new JobStatePredicate(3))
                    .filter(new JobIdPredicate(jobId, 0))
                    .findFirst()
                    .ifPresent(x->completed.addAll(x.getRunnable().getCompletedCombinationList()));
            return new Status(completed);
        }

        @Override
        public int startJob(Messenger messenger, KMeansJobConfig config) {
            // Obtaining the message from the handler targets it at that handler.
            Message msg = getServiceHandler(KmeansService.this).obtainMessage();
            msg.what = RUN_KMEANS;

            // Ids are above every live job and every id handed out before, so a job posted but
            // not yet started keeps its id to itself.
            int jobId = findNewJobId();
            // A negative id is passed back to the caller as is, and no message is posted.
            if(jobId < 0) {
                return jobId;
            }
            // The JobConfig carries the id, the client's Messenger for replies and the config; it
            // travels to the handler as a Parcelable in the message Bundle.
            JobConfig job = new JobConfig(jobId, messenger, config);

            Bundle b = new Bundle();
            b.putParcelable(START_JOB, job);
            msg.setData(b);
            getServiceHandler(KmeansService.this).sendMessage(msg);
            return jobId;
        }

        @Override
        public boolean stopJob(int id) {
            // Returns true once the message is posted, before the handler has searched for the
            // job; an id with no live thread is ignored there.
            Message msg = getServiceHandler(KmeansService.this).obtainMessage();
            msg.what = STOP_KMEANS;
            Bundle b = new Bundle();
            b.putInt(STOP_JOB, id);
            msg.setData(b);
            getServiceHandler(KmeansService.this).sendMessage(msg);
            return true;
        }
    };
    /* Constants */
    private static final int RUN_KMEANS    = 1;
    /**
     * Message codes in msg.what; JOB_COMPLETE is accepted by the handler but only triggers the
     * pruning that runs before every message.
     */
    private static final int STOP_KMEANS   = 2;
    private static final int JOB_COMPLETE  = 3;
    /**
     * Bundle keys shared by the binder side that writes a message and the handler that reads it.
     */
    private final String START_JOB = "NEW_JOB";
    private final String STOP_JOB = "STOP_JOB";
    /**
     * Milliseconds the rejection handler sleeps before it resubmits a task.
     */
    private static long REJECTION_EXECUTION_WAIT_TIME = 1000;


    /**
     * A CopyOnWriteArrayList, so binder threads can stream over a snapshot while the handler
     * thread adds and removes entries.
     */
    private List<KMeansJobThread> mJobThreadList;  // list of all the jobs that have or running in backround
    private ThreadPoolExecutor executor;  // executor service to schedule all different sub job runnable
    private PriorityBlockingQueue<Runnable> mWorkQueue; // prioritized work queue of the executor
    private Context mContext; // context
    private Looper mServiveLooper; // looper to deque incoming hadler messages
    private ServiceHandler mServiceHandler;
    private int mCorePoolSize, mMaxPoolSize;
    private long mKeepAliveTime;
    /**
     * Read and written only inside the synchronized findNewJobId, so two concurrent startJob calls
     * cannot get the same id.
     */
    private int mLastJobId; // last job id handed out by findNewJobId


    public class LocalBinder extends Binder {
        public KmeansService getService() {
            // Return this instance of KmeansService so clients can call public methods
            return KmeansService.this;
        }
    }

    /**
     * Static accessors used by the helper predicates and consumers.
     */
    public static int getThreadJobId(KMeansJobThread thread) {
        return thread.getRunnable().getJobId();
    }

    public static ThreadPoolExecutor getExecutor(KmeansService ks) {
        return ks.executor;
    }

    public static Context getContext(KmeansService ks) {
        return ks.mContext;
    }

    public static List getJobThreadList(KmeansService ks) {
        return ks.mJobThreadList;
    }

    public static ServiceHandler getServiceHandler(KmeansService ks) {
        return ks.mServiceHandler;
    }

    public static long getRejectionExecutionWaitTime(){
        return REJECTION_EXECUTION_WAIT_TIME;
    }

    /**
     * Example: live jobs with ids 2 and 5 give 6 if no higher id was handed out; the first call
     * with no live jobs gives 1. A job posted but not yet started by the handler is counted.
     */
    public synchronized int findNewJobId() {
        // highest job id among the running jobs and the ids already handed out, plus one
        int jobId = this.mJobThreadList.parallelStream()
                .filter(new JobStatePredicate(2))
                .mapToInt(new JobIdMapper())
                .max()
                .orElseGet(()->0);
        // Taking the max with mLastJobId keeps ids rising after finished jobs are pruned: live job
        // 2, job 5 ended and mLastJobId 5 gives max(2,5)+1 = 6, not 3.
        mLastJobId = 1 + Math.max(jobId, mLastJobId);
        return mLastJobId;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients receive the IKmeansService stub, not a LocalBinder.
        Log.d(TAG,"onBind!!");
        return mBinder;
    }

    @Override
    public void onCreate() {
        Log.d(TAG,"onCreate!!");
        // Messages are handled on this thread, one at a time and away from binder threads.
        HandlerThread thread = new HandlerThread("Kmeans",
                THREAD_PRIORITY_DEFAULT);
        thread.start();
        // Core and maximum pool sizes are both the processor count, so the pool keeps a fixed
        // number of workers.
        mCorePoolSize =  mMaxPoolSize = Runtime.getRuntime().availableProcessors();
        mKeepAliveTime = TimeUnit.SECONDS.toMillis(1);
        mContext = this;
        mServiveLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiveLooper);
        // Queued work is taken in the order given by KmeansCallable.PriorityComparator rather than
        // arrival order; mCorePoolSize is only the initial capacity.
        mWorkQueue = new PriorityBlockingQueue(mCorePoolSize, KmeansCallable.PriorityComparator);
        mJobThreadList = new CopyOnWriteArrayList<>();
        // Tasks the executor rejects go to BlockSchedulerRejectedExecutionHandler, which retries
        // them instead of throwing.
        executor = new ThreadPoolExecutor(mCorePoolSize,
                mMaxPoolSize, mKeepAliveTime, TimeUnit.SECONDS, mWorkQueue,
                new KmeansService.BlockSchedulerRejectedExecutionHandler());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"onStartCommand!!");

        // If we get killed, after returning from here, restart
        return mStartMode;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
    @Override
    public void onDestroy() {
        Log.d(TAG,"service done");
        // Job threads are interrupted but not joined here.
        for (KMeansJobThread job : mJobThreadList) {
            job.interrupt();
        }
        // quit, not quitSafely: a start still queued would submit to the stopped executor
        mServiveLooper.quit();
        // shutdownNow interrupts running pool tasks and drops those still queued.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d(TAG, "Service Rebinded");
        super.onRebind(intent);
    }

    /**
     * Runs on the HandlerThread looper; every start, stop and pruning step happens here in message
     * order.
     */
    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        /* Local Functions */
        private void cleanupCompleteJobs() {
            // clean all thread that already completed / obsolete
            mJobThreadList.removeIf(new JobStatePredicate(0));
            // The second pass also removes threads that are still alive once their runnable
            // reports completion, so after pruning the list holds only live, incomplete jobs.
            mJobThreadList.removeIf(new JobStatePredicate(1));
        }

        public static boolean isJobComplete(KMeansJobThread job){
            return job.getRunnable().isComplete();
        }

        public static boolean isThreadDead(KMeansJobThread job){
            return !job.isAlive();
        }

        public static boolean hasJobId(int id, KMeansJobThread job) {
            return job.getRunnable().getJobId() == id;
        }

        /**
         * join blocks the calling thread; from STOP_KMEANS that is the handler thread, so later
         * messages wait until the job thread exits. If the wait is interrupted, the error is
         * logged and the method returns with the thread possibly still running.
         */
        public static void interruptJob(KMeansJobThread job){
            job.interrupt();
            try {
                job.join();  // wait for thread to finish
            } catch (InterruptedException e) {
                Log.e(TAG,"STOP KMEANS thread wait interrupted");
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Pruning before each message keeps finished jobs out of the stop search and out of
            // the list for good.
            cleanupCompleteJobs();
            switch (msg.what) {
                case STOP_KMEANS:
                    Bundle b = msg.getData();
                    int id = b.getInt(STOP_JOB);
                    Log.d(TAG,"receieved RUN_KMEANS : jobId : "+id);
                    // Only live threads are searched, and findFirst interrupts at most one match;
                    // ids from findNewJobId are unique, so one match is expected.
                    mJobThreadList.parallelStream()
                            .filter(new JobStatePredicate(4))
                            .filter(new JobIdPredicate(id, 1))
                            .findFirst()
                            .ifPresent(new InterruptJobConsumer());
                    break;
                case RUN_KMEANS:
                    Bundle bundle = msg.getData();
                    JobConfig job = bundle.getParcelable(START_JOB);
                    Log.d(TAG, "received RUN_KMEANS : job : "+job);
                    // When acquireLibrary returns false no thread is created and the client is
                    // told through its Messenger instead.
                    if (LibraryCache.getInstance().acquireLibrary(getContext(KmeansService.this), job)) {
                        KMeansJobThread thread = new KMeansJobThread(
                                new KMeansJobRunnable(getContext(KmeansService.this), getExecutor(KmeansService.this), job)
                        );
                        // The thread is listed before start(); until then isAlive() is false, so
                        // status queries skip it.
                        mJobThreadList.add(thread);
                        thread.start();
                    } else {
                        Log.e(TAG, "Kmeans initialize failed for job : "+job);
                        // report the failed job back to the client
                        Message obtain = Message.obtain();
                        obtain.what = KmeansManager.MSG_ERROR;
                        obtain.arg1 = job.mJobId;
                        obtain.obj = KmeansManager.ERROR.DATA_POPULATION;
                        try {
                            job.mMessenger.send(obtain);
                        } catch (RemoteException e) {
                            Log.e(TAG,"Failed to send message");
                            e.printStackTrace();
                        }
                    }
                    break;
                case JOB_COMPLETE:
                    break;
                default: Log.d(TAG, "Kmeans Service:Unmatched Message :" + msg.toString());
            }
        }
    }

    /* Custom Action Rejection Handler */
    public class BlockSchedulerRejectedExecutionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                Thread.sleep(KmeansService.getRejectionExecutionWaitTime());
            } catch (InterruptedException e) {}
            executor.execute(r);
        }
    }
}
