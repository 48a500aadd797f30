// Stand-in for play-services-gcm's com.google.android.gms.gcm.GcmNetworkManager (not served on
// Maven Central). Without the Play services scheduler, a periodic task becomes a repeating alarm
// that starts its GcmTaskService with ACTION_TASK_READY and the task's tag, one period from now.
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    private static GcmNetworkManager sInstance;
    private final Context context;
    private final Map<String, Map<String, Task>> scheduled = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GcmNetworkManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void schedule(Task task) {
        Map<String, Task> tasks = scheduled.get(task.getServiceName());
        if (tasks == null) {
            tasks = new HashMap<>();
            scheduled.put(task.getServiceName(), tasks);
        }
        if (tasks.containsKey(task.getTag()) && !task.isUpdateCurrent()) {
            return;
        }
        tasks.put(task.getTag(), task);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = pendingIntent(task.getServiceName(), task.getTag());
        // The alarm ignores the task's required network, charging and persisted settings and
        // PeriodicTask's flex, all of which Google's GcmNetworkManager applies before running a
        // task. Only the period and the tag reach the alarm.
        if (task instanceof PeriodicTask) {
            long periodMs = ((PeriodicTask) task).getPeriod() * 1000L;
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + periodMs,
                    periodMs, pi);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);
        }
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Map<String, Task> tasks = scheduled.get(service.getName());
        if (tasks != null && tasks.remove(tag) != null) {
            cancelAlarm(service.getName(), tag);
        }
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        Map<String, Task> tasks = scheduled.remove(service.getName());
        if (tasks != null) {
            for (String tag : tasks.keySet()) {
                cancelAlarm(service.getName(), tag);
            }
        }
    }

    /** The tasks scheduled for a service, by tag. */
    public synchronized Map<String, Task> getScheduledTasks(Class<? extends GcmTaskService> service) {
        Map<String, Task> tasks = scheduled.get(service.getName());
        return tasks == null ? new HashMap<>() : new HashMap<>(tasks);
    }

    private void cancelAlarm(String serviceName, String tag) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(serviceName, tag));
    }

    private PendingIntent pendingIntent(String serviceName, String tag) {
        Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK);
        intent.setComponent(new ComponentName(context, serviceName));
        intent.setData(Uri.fromParts("gcmtask", tag, null));
        intent.putExtra(GcmTaskService.EXTRA_TAG, tag);
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
