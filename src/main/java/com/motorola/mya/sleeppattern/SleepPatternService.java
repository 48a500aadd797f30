/*
 * Runs the sleep pattern feature as an Android Service and chooses which WorkManager worker drives
 * it. The static scheduleWorkers asks the manager service to host this service, cancels the two
 * leftover JobScheduler jobs, and enqueues either the sleep events worker or the sleep pattern
 * worker depending on the current time. onCreate builds a ProcessSleepEventThread from the
 * processing code and an accelerometer receiver, plus an alarm receiver that feeds that thread.
 * The first onBind or onStartCommand then starts the thread, registers the receiver, sets the
 * prediction alarm and stores the started flag in preferences, and onDestroy undoes these steps.
 */
package com.motorola.mya.sleeppattern;

import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.motorola.mya.MayaManagerService;
import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.sleeppattern.preprocessing.Utils;
import com.motorola.mya.sleeppattern.repository.SleepPatternDataSource;
import com.motorola.mya.sleeppattern.repository.SleepPatternRepository;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SleepPatternService extends Service {

    public static final String SLEEP_PATTERN = "com.motorola.mya.sleeppattern.SleepPatternService";
    private static final int ALARM_RECEIVER_PERIODICITY_MS = (int) TimeUnit.MINUTES.toMillis(30);
    private static final String TAG = "SleepPatternService";
    /**
     * Preference key under which the started flag is persisted, so isServiceEnabled can report it
     * without a service reference.
     */
    private static final String SERVICE_STARTED_KEY = "monitor_service_started";
    /**
     * Static and filled only in onCreate, so isServiceEnabled needs a service instance to have
     * been created first.
     */
    private static StorageManager mStorageManager;
    protected SleepEventsAlarmReceiver mSleepEventsAlarmReceiver;
    protected ProcessSleepEventThread mProcessSleepEventThread;
    private SleepPatternRepository repository;
    private SleepPatternSystemAccess systemAccess;
    private boolean mServiceStarted;
    private static PendingIntent mPendingIntent;

    /**
     * cancel the workers
     */
    public static void cancelWorkers(Context context, boolean isServiceRunning) {
        LogUtil.d(TAG, "cancelWorkers");
        // When the flag is false, only the two workers are cancelled and the service and its
        // alarms are left alone.
        if (isServiceRunning) {
            if (RunningTasksUtils.isServiceRunning(context, SleepPatternService.class)) {
                LogUtil.d(TAG, "SleepPattern removeService");
                MayaManagerService.removeService(context, SleepPatternService.SLEEP_PATTERN);
                // if the service is still running
                // then cancel alarm
                SleepPatternReceiver.cancelAlarms(context);
            }
        }
        // The workers are cancelled whether or not the service was running.
        SleepEventsWorker.cancelSleepEventsWorker(context);
        SleepPatternWorker.cancelSleepPatternWorker(context);
    }

    /**
     * Check if the sleep pattern feature is currently support by the current product
     */
    public static boolean isFeatureSupported(Context context) {
        // Reads the "sleep_pattern_enable" preference, which defaults to false; a null context
        // also yields false.
        if (context != null) {
            return StorageManager.getInstance(context, "Maya-Preferences")
                    .getValue("sleep_pattern_enable", false);
        }

        return false;
    }

    /**
     * Each of the two job ids is cancelled only if a job with that id is still pending; a missing
     * JobScheduler skips the cleanup.
     */
    private static void removeUnusedJobServices(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            final String logTag = "SleepPatternService";
            JobInfo sleepPatternPendingJob = jobScheduler.getPendingJob(1028);
            if (sleepPatternPendingJob != null) {
                Log.i(logTag, "Removing previous sleep pattern job service");
                jobScheduler.cancel(1028);
            }
            JobInfo sleepEventPendingJob = jobScheduler.getPendingJob(1029);
            if (sleepEventPendingJob != null) {
                Log.i(logTag, "Removing previous sleep event job service");
                jobScheduler.cancel(1029);
            }
        }
    }

    /**
     * @return the status of Sleep Pattern service
     */
    public static boolean isServiceEnabled() {
        boolean isServiceStarted = mStorageManager.getValue(SERVICE_STARTED_KEY, false);
        LogUtil.d(TAG, "isServiceEnabled: " + isServiceStarted);

        return isServiceStarted;
    }

    /**
     * Adds the service only when it is not already running, so repeated calls do not add it twice.
     */
    public static void scheduleWorkers(Context context) {
        LogUtil.d(TAG, "scheduleWorkers called");
        if (!RunningTasksUtils.isServiceRunning(context, SleepPatternService.class)) {
            LogUtil.d(TAG, "SleepPattern addService");
            MayaManagerService.addService(context, SleepPatternService.SLEEP_PATTERN);
        }
        //To remove previous job services
        removeUnusedJobServices(context);

        // The current time decides the worker: inside the interval Utils accepts, sleep events
        // start now, otherwise the sleep pattern worker is deferred to 18:00.
        if (Utils.isValidAlarmInterval(Calendar.getInstance())) {
            SleepEventsWorker.scheduleSleepEventsWorkerStart(context);
        } else {
            SleepPatternWorker.scheduleSleepPatternWorkerStart(context);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SleepPatternService.class);
    }

    private void setSleepEventsAlarm(Context context) {
        LogUtil.d(TAG, "setSleepEventsAlarm");
        // Delegates to the processing thread, so the thread must already be started, as onBind and
        // onStartCommand ensure.
        mProcessSleepEventThread.setPredictionAlarm();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        // The mServiceStarted flag is shared with onStartCommand, so whichever runs first starts
        // the thread once; a second Thread.start would throw IllegalThreadStateException.
        if (!mServiceStarted) {
            mServiceStarted = true;
            mStorageManager.setValue(SERVICE_STARTED_KEY, true);
            mProcessSleepEventThread.start();
            mSleepEventsAlarmReceiver.register();
            setSleepEventsAlarm(this);
            return new Binder();
        }

        LogUtil.d(TAG, "Service started = " + mServiceStarted);

        // Later binds get null, which gives those clients no binder.
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.d(TAG, "onCreate");
        mServiceStarted = false;
        mStorageManager = StorageManager.getInstance(getApplicationContext(), "Maya-Preferences");
        repository = SleepPatternDataSource.getInstance(getApplicationContext());
        systemAccess = new SleepPatternSystemAccessImpl(getApplicationContext());
        // The processing code and the accelerometer receiver are owned by the thread, and the
        // alarm receiver gets the thread so it can pass events to it.
        mProcessSleepEventThread = new ProcessSleepEventThread(
                new SleepPatternProcessing(getApplicationContext(), repository, systemAccess),
                new AccelerometerReceiver(getApplicationContext()));
        mSleepEventsAlarmReceiver = new SleepEventsAlarmReceiver(getApplicationContext(), mProcessSleepEventThread);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        mServiceStarted = false;
        mStorageManager.setValue(SERVICE_STARTED_KEY, false);
        // The receiver is unregistered before the thread stops, so no alarm event reaches a thread
        // that is shutting down.
        if (mSleepEventsAlarmReceiver != null) {
            mSleepEventsAlarmReceiver.unregister();
            mSleepEventsAlarmReceiver = null;
        }
        mPendingIntent = null;
        mProcessSleepEventThread.shutDown();
        // quitSafely lets messages already due finish before the thread's looper exits.
        mProcessSleepEventThread.quitSafely();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand");
        // Start-up is skipped while the user is in direct boot; a later start command after unlock
        // can still run it.
        if (!mServiceStarted && !SecurityUtils.isUserInDirectBoot(getApplicationContext())) {
            mServiceStarted = true;
            mStorageManager.setValue(SERVICE_STARTED_KEY, true);
            mProcessSleepEventThread.start();
            mSleepEventsAlarmReceiver.register();
            setSleepEventsAlarm(this);
        } else {
            LogUtil.d(TAG, "Service started = " + mServiceStarted);
        }
        // START_NOT_STICKY means the system will not recreate the service after killing it;
        // scheduleWorkers must request it again.
        return Service.START_NOT_STICKY;
    }
}
