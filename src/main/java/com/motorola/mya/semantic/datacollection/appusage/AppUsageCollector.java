/*
 * Builds app foreground-usage records from UsageStatsManager resume and pause events, tags each
 * with a category, and returns them by local broadcast to the action the requester named.
 * startGetAppUsage queries from the last collection time (or 12 hours back on first run) to now,
 * pairs each resume with a following pause of the same package, and saves the end time for the
 * next run. A still-resumed app at the window's end is saved in settings so the next window can
 * close its record. While started, it also schedules a category lookup for each newly installed
 * package.
 */
package com.motorola.mya.semantic.datacollection.appusage;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.datacollection.appusage.provider.dao.AppCategoryDAOImpl;
import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppUsageModel;
import com.motorola.mya.semantic.datacollection.appusage.receiver.PackageMonitor;
import com.motorola.mya.semantic.datacollection.appusage.service.AppCategoryService;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppUsageCollector extends Collector implements
    PackageMonitor.PackageChangedListener {

    private static final boolean DEBUG = true;
    private static final String TAG = "AppUsageCollector";
    private static final String LAST_APP_USAGE_EVENT = "last_app_usage_event";
    private static final String LAST_COLLECT_APP_USAGE_TIME = "last_collect_app_usage_time";
    /**
     * Static, so it is shared by all instances; each callback clears it, so a request gets at most
     * one result or error, and nothing is sent when no action was given.
     */
    private static String callbackAction;

    private UsageStatsManager mUsageStatsManager;

    public AppUsageCollector(Context context) {
        super(context);
        mUsageStatsManager = (UsageStatsManager) context.getSystemService(
            Context.USAGE_STATS_SERVICE);
    }

    /**
     * Fills each record's category in place from the category DAO, then hands the list to the
     * callback; a null list yields an empty result instead.
     */
    private void addAppUsageRecords(List<AppUsageModel> records) {
        if (records == null) {
            callbackQueryResult(new ArrayList<AppUsageModel>());
            return;
        }
        Log.i(TAG, "addAppUsageRecords records size is " + records.size());

        for (int i = 0, n = records.size(); i < n; i++) {
            AppUsageModel model = records.get(i);

            String packageName = model.getPackageName();
            String category = AppCategoryDAOImpl.getInstance(mContext).getAppCategroy(
                packageName);
            model.setCategory(category);
        }
        callbackQueryResult(records);
    }

    private void callbackException(String e) {
        if (callbackAction != null) {
            Intent intent = new Intent(callbackAction);
            intent.putExtra("extra_query_exception", new Exception(e));
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            callbackAction = null;
        }
    }

    private void callbackQueryResult(List<AppUsageModel> list) {
        if (callbackAction != null) {
            Intent intent = new Intent(callbackAction);
            intent.putExtra("extra_query_result", (Serializable)list);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            callbackAction = null;
        }
    }

    private List<UsageEvents.Event> readUsageEvent(long beginTime, long endTime) {
        UsageEvents events = mUsageStatsManager.queryEvents(beginTime, endTime);
        UsageEvents.Event event;
        List<UsageEvents.Event> list = new ArrayList<>();
        while (events.hasNextEvent()) {
            event = new UsageEvents.Event();
            events.getNextEvent(event);
            // Only resume and pause events are kept, in the order queryEvents returns them.
            if ((event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED)
                || (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED)) {
                list.add(event);
            }
        }
        return list;
    }

    private void recordAppUsage(long beginTime, long endTime) {
        List<AppUsageModel> records = new ArrayList<>();
        List<UsageEvents.Event> eventList = readUsageEvent(beginTime, endTime);
        // The first event of the window decides whether the app saved as still resumed by the
        // previous run can be closed.
        UsageEvents.Event lastEvent = eventList.size() > 0 ? eventList.get(0) : null;
        if (lastEvent != null) {
            String value = getSettings().getString(LAST_APP_USAGE_EVENT, null);
            if ((value != null)
                && (lastEvent.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED)) {
                // The saved value has the form package&timestamp&eventType, as written after the
                // loop.
                String[] res = value.split("&");
                String packageName = res[0];
                long timeStamp = Long.parseLong(res[1]);
                int eventType = Integer.parseInt(res[2]);
                // A record is opened at the saved timestamp, and the loop below closes it with
                // this first pause. Example: saved com.a resumed at 1000, window opens with com.a
                // paused at 1500; the record starts at 1000, end 0, and the loop sets its end to
                // 1500.
                if (lastEvent.getPackageName().equals(packageName)
                    && (eventType == UsageEvents.Event.ACTIVITY_RESUMED)) {
                    setupAppUsageRecords(records, timeStamp, lastEvent.getPackageName(), true);
                }
                getSettings().putString(LAST_APP_USAGE_EVENT, null);
            } else if ((value != null)
                && (lastEvent.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED)) {
                // When the window opens with a resume, the saved app is discarded without
                // producing a record.
                getSettings().putString(LAST_APP_USAGE_EVENT, null);
            }
        }
        // Each resume opens a new record with end time 0; a pause only closes the newest record
        // and only when it has the same package, so a pause for any other package, or with no
        // record yet, is ignored.
        for (int i = 0; i < eventList.size(); i++) {
            lastEvent = eventList.get(i);
            if (lastEvent.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                setupAppUsageRecords(records, lastEvent.getTimeStamp(),
                    lastEvent.getPackageName(), true);
            } else if (lastEvent
                .getEventType() == UsageEvents.Event.ACTIVITY_PAUSED) {
                setupAppUsageRecords(records, lastEvent.getTimeStamp(), lastEvent
                    .getPackageName(), false);
            }
        }

        // remember a still-resumed app so the next collection can close its record
        if (lastEvent != null
            && lastEvent.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
            getSettings()
                .putString(LAST_APP_USAGE_EVENT,
                    lastEvent.getPackageName() + "&" + lastEvent.getTimeStamp() + "&"
                        + lastEvent.getEventType());
        }
        addAppUsageRecords(records);
    }

    private void setupAppUsageRecords(List<AppUsageModel> list, long timeStamp,
        String packageName, boolean isResumed) {
        if (packageName != null) {
            if (isResumed) {
                list.add(new AppUsageModel(packageName, timeStamp, 0L));
            } else {
                AppUsageModel record =
                    list.isEmpty() ? null : list.get(list.size() - 1);
                if ((record != null) && record.getPackageName()
                    .equals(packageName)) {
                    record.updateEndtime(timeStamp);
                }
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // The usage-stats app op decides access; only when it is at its default mode does the
        // PACKAGE_USAGE_STATS permission decide instead. Any other mode counts as not granted.
        AppOpsManager appOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), mContext.getPackageName());
        boolean granted;
        if (mode == AppOpsManager.MODE_DEFAULT) {
            // app op is not set, check permission as the result
            granted = (mContext.checkCallingOrSelfPermission(
                android.Manifest.permission.PACKAGE_USAGE_STATS)
                == PackageManager.PERMISSION_GRANTED);
        } else {
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        }
        return granted;
    }

    @Override
    public void onPackageAdded(final String packageName) {
        LogUtil.i(TAG, "onPackageAdded enter");
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(mContext, AppCategoryService.class);
        intent.setAction("com.motorola.mya.ACTION_GET_ONE_APP_CATEGROY");
        intent.putExtra("package", packageName);

        // Request code 1 with FLAG_CANCEL_CURRENT means a new install replaces any pending lookup
        // for an earlier package that has not fired yet, since extras are not part of
        // PendingIntent matching.
        PendingIntent pi = PendingIntent.getService(mContext, 1, intent,
            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The alarm time is now, so the category service is triggered as soon as possible, even
        // while the device is idle.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);

    }

    @Override
    public void onPackageRemoved(final String packageName) {

    }

    /**
     * Start only hooks package-install monitoring; usage collection itself runs on demand through
     * startGetAppUsage.
     */
    @Override
    public void start() {
        Log.i(TAG, "AppUsage start ");
        PackageMonitor.getInstance().register(mContext);
        PackageMonitor.getInstance().addListener(this);
    }

    public void startGetAppUsage(Bundle bundle) {
        if (bundle != null) {
            // A null bundle leaves any earlier callback action in place.
            callbackAction = bundle.getString("extra_callback_action");
        }
        if (!isAvailable()) {
            Log.e(TAG, "no PACKAGE_USAGE_STATS permission");
            callbackException("not have PACKAGE_USAGE_STATS permission");
        } else {
            UserManager um = mContext.getSystemService(UserManager.class);
            // While the user is locked, an empty result is returned and the last collection time
            // is left unchanged, so the next call still covers this period.
            if (!um.isUserUnlocked()) {
                Log.e(TAG, "user is in lock state");
                callbackQueryResult(new ArrayList<>());
                return;
            }
            long nowEndTime = System.currentTimeMillis();
            // Without a saved time the window starts 12 hours back: 12 * 60 * 60 * 1000 =
            // 43,200,000 ms before now.
            long lastTime = getSettings().getLong(LAST_COLLECT_APP_USAGE_TIME,
                nowEndTime - 12 * 60 * 60 * 1000);
            recordAppUsage(lastTime, nowEndTime);
            // Saved after recording, so the next window starts exactly where this one ended.
            getSettings().putLong(LAST_COLLECT_APP_USAGE_TIME, nowEndTime);
        }
    }

    @Override
    public void stop() {
        Log.i(TAG, "AppUsage stop ");
        PackageMonitor.getInstance().removeListener(this);
        PackageMonitor.getInstance().unregister();
        AppCategoryDAOImpl.getInstance(mContext).cleanup();
    }
}
