// Stand-in for play-services-gcm's com.google.android.gms.gcm.GcmTaskService (not served on Maven
// Central). GcmNetworkManager starts the service with ACTION_TASK_READY and the task's tag when a
// task is due; the service runs onRunTask off the main thread and stops itself.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    static final String EXTRA_TAG = "tag";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract int onRunTask(TaskParams params);

    /** Called when the scheduled tasks were lost (app update, reboot) and must be scheduled again. */
    public void onInitializeTasks() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            final TaskParams params = new TaskParams(intent.getStringExtra(EXTRA_TAG), intent.getExtras());
            executor.execute(() -> {
                onRunTask(params);
                stopSelf(startId);
            });
        } else if (intent != null && SERVICE_ACTION_INITIALIZE.equals(intent.getAction())) {
            onInitializeTasks();
            stopSelf(startId);
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
