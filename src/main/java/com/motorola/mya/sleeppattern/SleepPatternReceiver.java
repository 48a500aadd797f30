/*
 * Turns predicted bedtime and wake-up times into exact alarms, and turns those alarms into
 * sleep-state updates for the API layer. A PREDICTION broadcast, delivered through the in-process
 * LocalBroadcastManager, carries a retire time and a wakeup time, and setAlarmTime schedules one
 * alarm for each. The alarms target this class with the RETIRE and WAKEUP actions, which onReceive
 * handles by reporting sleep or awake with the scheduled time as the timestamp. register and
 * unregister must be called as a pair on the same instance, because each touches both the local
 * manager and the Context.
 */
package com.motorola.mya.sleeppattern;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class SleepPatternReceiver extends BroadcastReceiver {
    private static final String TAG = "SleepPatternReceiver";
    public static final String ACTION_SLEEP_PATTERN_PREDICTION = "com.motorola.mya.ACTION_SLEEP_PATTERN";
    public static final String EXTRA_RETIRE = "extra_retire";
    public static final String EXTRA_WAKEUP = "extra_wakeup";
    public static final String ACTION_SLEEP_PATTERN_RETIRE = "com.motorola.mya.ACTION_SLEEP_PATTERN_RETIRE";
    public static final String ACTION_SLEEP_PATTERN_WAKEUP = "com.motorola.mya.ACTION_SLEEP_PATTERN_WAKEUP";

    /**
     * Cancels the retire and wakeup alarms, then the accelerometer shutdown alarm, which is
     * addressed only by action and package.
     */
    public static void cancelAlarms(Context context) {
        LogUtil.i(TAG, "cancelAlarms ");
        cancelRetireAndWakeupAlarms(context);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.motorola.mya.sleeppattern.accelerometer_shutdown");
        intent.setPackage(context.getPackageName());

        // This intent must match the one used when the shutdown alarm was set (same action,
        // package and request code 0), or nothing is cancelled.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pending);
        // Cancelling the PendingIntent itself, and not only the alarm, makes later senders of it
        // fail, so no stale copy can fire.
        pending.cancel();
        LogUtil.d(TAG, " Accelerometer Shutdown Alarm is cancelled ");
    }

    public static void cancelRetireAndWakeupAlarms(Context context) {
        LogUtil.d(TAG, " Invoked cancelRetireAndWakeupAlarms ");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //Cancel retire alarm.
        Intent intent = new Intent(ACTION_SLEEP_PATTERN_RETIRE);
        // Extras are not part of Intent matching, so the 0 here need not equal the time stored
        // when the alarm was set; action, class and request code identify it.
        intent.putExtra(EXTRA_RETIRE, 0);
        intent.setClass(context, SleepPatternReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pending);

        pending.cancel();
        LogUtil.d(TAG, " Retire Alarm is cancelled ");
        //Cancel wake up alarm.
        intent = new Intent(ACTION_SLEEP_PATTERN_WAKEUP);
        intent.putExtra(EXTRA_WAKEUP, 0);
        intent.setClass(context, SleepPatternReceiver.class);
        pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pending);

        pending.cancel();
        LogUtil.d(TAG, " Wakeup Alarm is cancelled ");
    }

    /**
     * Reports a "sleep_pattern" state with confidence 100 for sleep and 0 for wake, e.g. a RETIRE
     * alarm at time T yields confidence 100 at T.
     */
    public static void sendSleepPatternPrediction(Context context, long timestamp, boolean sleep) {
        LogUtil.d(TAG, "sendSleepPatternPrediction enter");
        int confidence = 0;
        if (sleep) {
            confidence = 100;
        }
        CurrentState currentState = new CurrentState("sleep_pattern", confidence, timestamp);
        // The update is forwarded only when CurrentState accepts its activity type; otherwise the
        // call does nothing.
        if (CurrentState.isValidRequestType(currentState.getActivityType())) {
            ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
        }
    }

    /**
     * Both alarms use request code 0 but differ by action, so each owns its own PendingIntent and
     * a new prediction replaces only its own earlier alarm.
     */
    private static void setAlarmTime(Context context, long retireTime, long wakeupTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Log.i(TAG, "setAlarmTime retireTime is " + TimeUtil.formatDateTimeStr(retireTime) + " and wakeupTime is " + TimeUtil.formatDateTimeStr(wakeupTime));
        //Set retire alarm.
        Intent intent = new Intent(ACTION_SLEEP_PATTERN_RETIRE);
        // The scheduled time rides in the extra, and onReceive later reports it as the state's
        // timestamp.
        intent.putExtra(EXTRA_RETIRE, retireTime);
        intent.setClass(context, SleepPatternReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pending);
        // RTC_WAKEUP uses wall-clock time and wakes the device, and the AllowWhileIdle variant
        // lets the alarm still fire while the device is in Doze.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                retireTime,
                pending);

        //Set wake up alarm.
        intent = new Intent(ACTION_SLEEP_PATTERN_WAKEUP);
        intent.putExtra(EXTRA_WAKEUP, wakeupTime);
        intent.setClass(context, SleepPatternReceiver.class);
        pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pending);
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                wakeupTime,
                pending);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action cannot be routed, so it is logged and dropped.
        if (intent == null || intent.getAction() == null) {
            LogUtil.d(TAG, "onReceive, intent == null or action == null");
            return;
        }

        LogUtil.d(TAG, "onReceive, action: " + intent.getAction());
        switch (intent.getAction()) {
            case ACTION_SLEEP_PATTERN_PREDICTION:
                // A missing extra yields -1, which is passed on unchanged as the alarm time.
                setAlarmTime(context, intent.getLongExtra(EXTRA_RETIRE, -1), intent.getLongExtra(EXTRA_WAKEUP, -1));
                break;
            case ACTION_SLEEP_PATTERN_RETIRE:
                sendSleepPatternPrediction(context, intent.getLongExtra(EXTRA_RETIRE, -1), true);
                break;
            case ACTION_SLEEP_PATTERN_WAKEUP:
                sendSleepPatternPrediction(context, intent.getLongExtra(EXTRA_WAKEUP, -1), false);
                break;
            default:
                LogUtil.d(TAG, "onReceive, unknown action: " + intent.getAction());
        }
    }

    /**
     * Predictions are accepted only through the local, in-process manager, while RETIRE and WAKEUP
     * are registered with the Context so that broadcasts from outside the process can reach this
     * receiver.
     */
    public void register(Context context) {
        LogUtil.d(TAG, "register ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SLEEP_PATTERN_PREDICTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SLEEP_PATTERN_RETIRE);
        intentFilter.addAction(ACTION_SLEEP_PATTERN_WAKEUP);
        // Only senders holding this permission can deliver RETIRE or WAKEUP to this registration,
        // and RECEIVER_EXPORTED makes it visible to other apps.
        context.registerReceiver(this, intentFilter,
                "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE",
                null,
                Context.RECEIVER_EXPORTED);
    }

    public void unregister(Context context) {
        LogUtil.d(TAG, "unregister ");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        // Context.unregisterReceiver throws IllegalArgumentException if this instance was never
        // registered, so register must have run first.
        context.unregisterReceiver(this);
    }
}
