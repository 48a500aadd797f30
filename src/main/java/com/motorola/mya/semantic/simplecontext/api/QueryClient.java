/*
 * Answers local queries about the device on behalf of the API. One query, for app usage, completes
 * asynchronously through a local broadcast; the others directly read the next alarm, several
 * device settings, the ringer volume, radio and power states, and a sleep-pattern preview time.
 * The app-usage path and the receiver share appRequestList under its own lock. A query adds a
 * TaskCompletionSource, registers the receiver for the first pending task and broadcasts a request
 * that names the callback action. The reply then completes every pending task at once and the
 * receiver is unregistered. One instance is kept per process through getInstance.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.sleeppattern.Persistence;
import com.motorola.mya.sleeppattern.preprocessing.Utils;
import com.motorola.mya.sleeppattern.repository.SleepPatternDataSource;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QueryClient {

  /**
   * Set only in getInstance with an instance built from the application context.
   */
  @SuppressLint("StaticFieldLeak")
  private static QueryClient simpleContextApiManager;
  private static final Object lock = new Object();
  public static final String EXTRA_CALLBACK_ACTION = "extra_callback_action";
  public static final String EXTRA_QUERY_RESULT = "extra_query_result";
  public static final String EXTRA_QUERY_EXCEPTION = "extra_query_exception";
  private static final String ACTION_COLLECT_APP_USAGE_DATA =
      "com.motorola.mya.COLLECT_APP_USAGE_DATA";
  private static final String ACTION_ON_CALLBACK_APP_USAGE_QUERY_RESULT =
      "ACTION_ON_CALLBACK_APP_USAGE_QUERY_RESULT";
  private static final boolean DEBUG = false;
  /**
   * Holds the pending app-usage tasks and also serves as the lock for the receiver and
   * getAppUsageData; whether it is empty decides when the receiver is registered or removed.
   */
  private final List<TaskCompletionSource> appRequestList = new ArrayList<>();
  private final Context mContext;
  public static final String GET_APP_USAGE = "get_app_usage";

  private QueryClient(Context context) {
    mContext = context;
  }

  private Context getContext() {
    return mContext;
  }

  public static QueryClient getInstance(Context context) {
    synchronized (lock) {
      if (simpleContextApiManager == null) {
        // The first caller's context is reduced to its application context; later calls ignore
        // their argument and get the same instance.
        simpleContextApiManager = new QueryClient(context.getApplicationContext());
      }
      return simpleContextApiManager;
    }
  }

  public void cleanup() {
    // Drops the shared instance so the next getInstance builds a new one.
    simpleContextApiManager = null;
  }

  private void debugLog(String msg) {
  }

  private void ensureBroadcastReceiver() {
    // Called under the appRequestList lock before the add, so an empty list means no receiver is
    // registered yet; the first pending request registers it and later ones reuse it.
    if (appRequestList.size() == 0) {
      registerBroadcastReceiver();
    }
  }

  private void registerBroadcastReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ACTION_ON_CALLBACK_APP_USAGE_QUERY_RESULT);
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
  }

  private void unregisterBroadcastReceiver() {
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
  }

  private void unregisterBroadcastReceiverIfNoRequests() {
    if (appRequestList.size() == 0) {
      unregisterBroadcastReceiver();
    }
  }

  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context arg0, Intent intent) {
      if (intent == null) {
        debugLog("BroadcastReceiver intent is null");
        return;
      }
      if (intent.getAction() == null) {
        debugLog("BroadcastReceiver intent action is null");
        return;
      }
      debugLog("onReceive " + intent.getAction());
      switch (intent.getAction()){
        case ACTION_ON_CALLBACK_APP_USAGE_QUERY_RESULT: {
          // Locks the same list that getAppUsageData adds to, so no request can be added between
          // answering the tasks and clearing the list.
          synchronized (appRequestList) {
            Exception exception = (Exception) intent.getSerializableExtra(EXTRA_QUERY_EXCEPTION);
            // An exception in the reply fails every pending task with an ApiException tagged
            // GET_APP_USAGE with code 2000, carrying the original message.
            if (exception != null) {
              for (TaskCompletionSource task : appRequestList) {
                if (task != null) {
                  task.setException(new ApiException(GET_APP_USAGE, 2000, exception.getMessage()));
                }
              }
            } else {
              List appUsageList = (List) intent.getSerializableExtra(EXTRA_QUERY_RESULT);
              if (appUsageList != null) {
                LogUtil.i(SimpleContext.TAG,
                    "send app usage list back,size is " + appUsageList.size());
                // One reply answers all pending requests: each task receives the same list object.
                for (TaskCompletionSource task : appRequestList) {
                  if (task != null) {
                    task.setResult(appUsageList);
                  }
                }
              }
            }
            // After the clear the list is empty, so the receiver is always removed here; the next
            // getAppUsageData registers it again.
            appRequestList.clear();
            unregisterBroadcastReceiverIfNoRequests();
          }
        }
        break;
        default:
          break;
      }
    }
  };

  public Task getAppUsageData(){
    synchronized (appRequestList) {
      // Must run before the add, because ensureBroadcastReceiver tests for an empty list.
      ensureBroadcastReceiver();
      TaskCompletionSource task = new TaskCompletionSource();
      appRequestList.add(task);
      Intent intent = new Intent(ACTION_COLLECT_APP_USAGE_DATA);
      // The request names the action to reply on, which is the one the receiver listens for.
      intent.putExtra(EXTRA_CALLBACK_ACTION, ACTION_ON_CALLBACK_APP_USAGE_QUERY_RESULT);
      LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
      // The returned task stays pending until the reply broadcast reaches mReceiver.
      return task.getTask();
    }
  }

  public AlarmManager.AlarmClockInfo getNextAlarmInfo() {
    AlarmManager alarmManager =
        (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
    // AlarmManager returns null when no alarm clock is set.
    return alarmManager.getNextAlarmClock();
  }

  public int getDeviceSetting(String requestType) {
    // A null requestType throws NullPointerException from the String switch, and an unknown type
    // falls through to return 0. Boolean states map to 1 for on and 0 for off.
    switch (requestType) {
      case "dnd_setting":
        return getGlobalSettings("zen_mode");
      case "bluetooth_setting":
        return isBTOn() ? 1 : 0;
      case "notification_history_setting":
        return getSecureSettings("notification_history_enabled");
      case "wifi_setting":
        return isWifiOn() ? 1 : 0;
      case "safe_mode_setting":
        return getSafeModeSetting() ? 1 : 0;
      case "mobile_data_setting":
        return getGlobalSettings("mobile_data1");
      case "ringer_volume_setting":
        return getRingerVolume();
      case "airplane_mode":
        return getGlobalSettings("airplane_mode");
      case "battery_saver_mode":
        return isBatterySaveModeOn() ? 1 : 0;
    }
    return 0;
  }

  public int getSecureSettings(String setting) {
    int ret = 0;
    try {
      // Settings.Secure.getInt throws when the setting is missing or is not an int; the exception
      // is swallowed and 0 is returned, as in getGlobalSettings.
      ret = Settings.Secure.getInt(mContext.getContentResolver(), setting);
    } catch (Exception ignored) {
    }

    return ret;
  }

  public int getGlobalSettings(String setting) {
    int ret = 0;
    try {
      ret = Settings.Global.getInt(mContext.getContentResolver(), setting);
    } catch (Exception ignored) {
    }

    return ret;
  }

  public int getRingerVolume() {
    AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    int ringerMode = audioManager.getRingerMode();

    int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
    // Silent and vibrate override the stream volume with -2 and -1, so callers get a negative
    // value for those modes and the ring stream volume, 0 or more, otherwise.
    if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
      volume = -2;
    } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
      volume = -1;
    }
    return volume;
  }

  public boolean isBTOn() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    return adapter != null && adapter.isEnabled();
  }

  public boolean isWifiOn() {

    WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
    return wifi != null && wifi.isWifiEnabled();
  }

  public boolean isBatterySaveModeOn() {
    PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
    return powerManager != null && powerManager.isPowerSaveMode();
  }

  private boolean getSafeModeSetting() {
    PackageManager pm = mContext.getPackageManager();
    return pm != null && pm.isSafeMode();
  }

  public Calendar getSleepPatternPreviewResult(int requestId) {
    // The type depends on today's weekend flag; see getPreviewResultType.
    int resultType = getPreviewResultType(requestId);
    Calendar target = Calendar.getInstance();
    boolean isWeekend = Utils.isWeekend(target);
    Calendar result = null;
    // Returns null when the sleep pattern is not ready or when no preview exists for the type.
    if (Persistence.isSleepPatternReady(mContext)) {
      result = SleepPatternDataSource.getInstance(mContext).getPreviewResult(resultType);
      if (result != null) {
        int day = target.get(Calendar.DATE);
        int month = target.get(Calendar.MONTH);
        int year = target.get(Calendar.YEAR);
        // Depending on TimeUtil.compareTime, the preview's time of day is either placed on today
        // or, in the else branch, moved to tomorrow.
        if(TimeUtil.compareTime(result, target)) {
          result.set(Calendar.DATE, day);
        } else {
          target.add(Calendar.DATE, 1);
          day = target.get(Calendar.DATE);
          month = target.get(Calendar.MONTH);
          year = target.get(Calendar.YEAR);
          result.set(year, month, day);
          // If tomorrow's weekend flag differs from today's, the type chosen from today fits the
          // wrong kind of day, so the preview is reloaded for tomorrow; for example, request 1 on
          // a weekday whose next day counts as a weekend reloads type 3.
          boolean isResultWeekend = Utils.isWeekend(result);
          if (isWeekend != isResultWeekend) {
            int altType = 1;
            if (requestId == 2) {
              altType = isResultWeekend ? 4 : 2;
            } else if (requestId == 1) {
              altType = isResultWeekend ? 3 : 1;
            }
            result = SleepPatternDataSource.getInstance(mContext).getPreviewResult(altType);
            // The reloaded preview gets only its day here; year and month follow below, so a
            // month-end roll, such as the 31st to the 1st, takes tomorrow's month.
            if (result != null) {
              result.set(Calendar.DATE, day);
            }
          }
        }
        if (result != null) {
          // Year and month are those of the day chosen above, today or tomorrow.
          result.set(Calendar.YEAR, year);
          result.set(Calendar.MONTH, month);
        }
      }
    }
    return result;
  }

  /**
   * Request 1 gives type 1, or 3 on a weekend; request 2 gives type 2, or 4 on a weekend; any
   * other id gives type 1.
   */
  private int getPreviewResultType(int requestId) {
    boolean isWeekend = Utils.isWeekend(Calendar.getInstance());
    int resultType = 1;
    if (requestId == 2) {
      resultType = isWeekend ? 4 : 2;
    } else if (requestId == 1) {
      resultType = isWeekend ? 3 : 1;
    }
    return resultType;
  }
}
