/*
 * Creates the device-state collectors, starts and stops them on request, and pushes current state
 * snapshots to ApiProviderManager. Its owner builds it with a Context and then calls onCreate.
 * onCreate registers this object for broadcasts, builds the collectors, starts them and watches
 * two special permissions; onDestroy undoes those steps. Every broadcast goes to onReceive, which
 * picks one branch by action. Most *_DETECT actions switch one collector on or off, and some first
 * send a snapshot through sendLatestActivityState. The collect actions run one-shot location,
 * in/outdoor or app-usage collection. The collector fields exist only after onCreate, and both
 * onReceive and onDestroy depend on them.
 */
package com.motorola.mya.semantic.datacollection;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.api.LocationApiImpl;
import com.motorola.mya.semantic.datacollection.activity.ActivityCollector;
import com.motorola.mya.semantic.datacollection.activity.TransitionCollector;
import com.motorola.mya.semantic.datacollection.age.UserAgeCollector;
import com.motorola.mya.semantic.datacollection.airplaneMode.AirplaneModeCollector;
import com.motorola.mya.semantic.datacollection.appusage.AppUsageCollector;
import com.motorola.mya.semantic.datacollection.appusage.service.AppCategoryService;
import com.motorola.mya.semantic.datacollection.batterycharge.BatteryCollector;
import com.motorola.mya.semantic.datacollection.batterycharge.ChargeCollector;
import com.motorola.mya.semantic.datacollection.batterysaver.BatterySaverCollector;
import com.motorola.mya.semantic.datacollection.bluetooth.BluetoothCollector;
import com.motorola.mya.semantic.datacollection.bluetooth.BluetoothSettingCollector;
import com.motorola.mya.semantic.datacollection.cardock.CarDockCollector;
import com.motorola.mya.semantic.datacollection.cellularsignal.CellularSignalCollector;
import com.motorola.mya.semantic.datacollection.dnd.DndSettingCollector;
import com.motorola.mya.semantic.datacollection.fitness.UserFitnessCollector;
import com.motorola.mya.semantic.datacollection.gps.GPSStatusCollector;
import com.motorola.mya.semantic.datacollection.headset.HeadsetCollector;
import com.motorola.mya.semantic.datacollection.inoutdoor.InoutDoorCollector;
import com.motorola.mya.semantic.datacollection.interest.UserInterestCollector;
import com.motorola.mya.semantic.datacollection.location.LocationCollector;
import com.motorola.mya.semantic.datacollection.location.UserLocationCollector;
import com.motorola.mya.semantic.datacollection.mobiledata.MobileDataSettingCollector;
import com.motorola.mya.semantic.datacollection.motion.MotionSensorCollector;
import com.motorola.mya.semantic.datacollection.notification.NotifHistorySettingCollector;
import com.motorola.mya.semantic.datacollection.screenlock.ScreenLockCollector;
import com.motorola.mya.semantic.datacollection.userintent.UserIntentCollector;
import com.motorola.mya.semantic.datacollection.volume.VolumeCollector;
import com.motorola.mya.semantic.datacollection.wifi.WiFiCollector;
import com.motorola.mya.semantic.datacollection.wifi.WifiSettingCollector;
import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.datacollection.inference_engine.PersonaCollector;
import com.motorola.mya.semantic.utils.Constants;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.sleeppattern.FeatureManager;
import com.motorola.mya.sleeppattern.Persistence;
import com.motorola.mya.sleeppattern.PredictedSleepData;
import com.motorola.mya.sleeppattern.SleepPatternReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 Listen to user setting changes, control collector start/stop
 */
public class DataCenter extends BroadcastReceiver{
    /**
     * This action and the other collect, transition and stop actions below are listed only in the
     * LocalBroadcastManager filter built in registerReceiver. They must therefore be sent
     * in-process through LocalBroadcastManager, because a plain Context broadcast of them never
     * reaches this receiver. This one asks for a type-1 location request followed by a one-shot
     * in/outdoor check.
     */
    public static final String ACTION_COLLECT_LOCATION_DATA =
        "com.motorola.mya.COLLECT_LOCATION_DATA";

    /**
     * onReceive maps this to collectOnceLocation(100), and type 100 is not gated by any learning
     * flag there.
     */
    public static final String ACTION_COLLECT_PERIOD_LOCATION_DATA =
            "com.motorola.mya.COLLECT_PERIOD_LOCATION_DATA";

    /**
     * onReceive maps this to collectOnceLocation with Constants.MOTION_BASED_LOCATION_REQUEST,
     * which is gated only if that constant equals 1 or 2.
     */
    public static final String ACTION_COLLECT_MOTION_BASED_LOCATION_DATA =
            "com.motorola.mya.COLLECT_MOTION_BASED_LOCATION_DATA";

    /**
     * If the app-usage collection flag is off, onReceive turns it on and queues the category fetch
     * before it passes the intent extras to AppUsageCollector.startGetAppUsage.
     */
    public static final String ACTION_COLLECT_APP_USAGE_DATA =
            "com.motorola.mya.COLLECT_APP_USAGE_DATA";

    public static final String ACTION_COLLECT_DATA =
        "com.motorola.mya.COLLECT_DATA";

    /**
     * Read together with EXTRA_INOUTDOOR_ACTIVITYTYPE. A missing extra reads as -1, negative
     * values are ignored, and zero or above is passed to InoutDoorCollector.start(type).
     */
    public static final String ACTION_COLLECT_INOUTDOOR =
            "com.motorola.mya.COLLECT_INOUTDOOR";
    public static final String EXTRA_INOUTDOOR_ACTIVITYTYPE = "inoutdoor_activitytype";

    /**
     * Starts only the transition collector. TRANSITION_DETECT with enable true also starts the
     * activity collector before the transition collector.
     */
    public static final String ACTION_START_TRANSITION =
        "com.motorola.mya.START_TRANSITION";
    /**
     * ACTION_COLLECT_DATA runs startCollectors and this action runs stopCollectors. Stopping also
     * clears the app-usage collector, so a later ACTION_COLLECT_DATA does not bring app usage
     * back.
     */
    public static final String ACTION_STOP_COLLECT_DATA =
        "com.motorola.mya.STOP_COLLECT_DATA";
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private static final String TAG = "SemanticLocationsDataCenter";

    private static final String DEFAULT_CHANNEL = "MAYA_CHANNEL";

    private boolean mBtDeviceConnected = false;
    private boolean mWifiConnected = false;

    /**
     * Set by the constructor to the application context. Every registration, collector and
     * system-service lookup here shares this one long-lived context instead of the caller's
     * context.
     */
    Context mContext;

    List<Collector> mPermanentCollectors;      // Collector started once then persistent
    List<Collector> mTemporarilyCollectors;    // Collector started and stopped on-demand

    /**
     * These fields are assigned only in initCollectors, except mMotionSensor, which onCreate
     * assigns. The ODP user location, fitness, age, interest and intent collectors are built only
     * when OdpController.sIsEnabled is true, so they can stay null. That is why onReceive
     * null-checks every one of these fields before it calls start or stop.
     */
    Collector mCarDockCollector;
    Collector mHeadsetCollector;
    Collector mScreenLockCollector;
    Collector mBatteryCollector;
    Collector mChargingCollector;
    Collector mActivityCollector;
    Collector mWiFiCollector;
    Collector mWiFiSettingCollector;
    Collector mBluetoothCollector;
    Collector mBluetoothSettingCollector;
    Collector mMotionSensor;
    Collector mGPSSettingCollector;
    Collector mMobileDataSettingCollector;
    Collector mInoutDoorCollector;
    Collector mLocationCollector;
    Collector mVolumeCollector;
    Collector mUserAgeCollector;
    Collector mUserFitnessCollector;
    Collector mUserInterestCollector;
    Collector mUserIntentCollector;
    Collector mDndSettingCollector;
    Collector mNotifHistorySettingCollector;
    Collector mUserLocationCollector;
    Collector mCellularSignalStrength;
    Collector mBatterySaverCollector;
    Collector mAirplaneModeCollector;
    Collector mUserPersonaCollector;
    Collector mTransitionCollector;
    Collector mAppUsageCollector;

    /**
     * mAppOps is non-null only from startSettingPermissionWatcher until
     * stopSettingPermissionWatcher. mOpsNotificationCallback reads it through getAppOps, so that
     * callback relies on the watcher being active.
     */
    private AppOpsManager mAppOps;
    private SettingObserver mObserver;

    private PowerManager mPowerManager;
    private AudioManager mAudioManager;

    /**
     * Fallback for the charge_rate extra in the charging_status snapshot. A charging device whose
     * battery intent lacks that extra reports charging_rate 0.
     */
    public static final int BATTERY_CHARGE_RATE_NONE = 0;

    /**
     * Extra name read from the sticky ACTION_BATTERY_CHANGED intent when the charging snapshot is
     * built.
     */
    public static final String EXTRA_CHARGE_RATE = "charge_rate";
    /**
     * Created and registered in registerReceiver, then unregistered and set back to null in
     * unregisterReceiver.
     */
    private SleepPatternReceiver mSleepPatternReceiver = null;

    /**
     * AppOps calls this when the usage-stats op changes for this package. It ignores its op and
     * package arguments and reads the mode again itself. Only MODE_ALLOWED counts as granted, so
     * MODE_DEFAULT or MODE_IGNORED report false. The result goes to LocationApiImpl under the
     * PACKAGE_USAGE_STATS permission name.
     */
    AppOpsManager.OnOpChangedListener mOpsNotificationCallback =
            new AppOpsManager.OnOpChangedListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onOpChanged(String op, String packageName) {
                    boolean granted = getAppOps(DataCenter.this).checkOpNoThrow("android:get_usage_stats",
                            android.os.Process.myUid(),
                            getCenterContext(DataCenter.this).getPackageName()) == AppOpsManager.MODE_ALLOWED;
                    LocationApiImpl api = LocationApiImpl.getInstance(getCenterContext(DataCenter.this));
                    api.onSettingPermissionChanged("android.permission.PACKAGE_USAGE_STATS",
                            granted);
                }
            };

    /**
     * Watches the Secure setting that lists enabled notification listeners.
     * startSettingPermissionWatcher registers it with notifyForDescendants set to false, and
     * stopSettingPermissionWatcher unregisters it.
     */
    public final class SettingObserver extends ContentObserver {

        public SettingObserver() {
            // The main-looper handler runs onChange on the main thread, which is the same thread
            // that receives the broadcasts registered in registerReceiver.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            boolean granted = Utils.isNotificationListenerServiceEnabled(getCenterContext(DataCenter.this));
            LocationApiImpl api = LocationApiImpl.getInstance(getCenterContext(DataCenter.this));
            api.onSettingPermissionChanged("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE",
                    granted);
        }
    }

    /**
     * Schedules AppCategoryService to start through an RTC_WAKEUP alarm, and the allow-while-idle
     * variant lets it fire during low-power idle. Request code 1 with FLAG_CANCEL_CURRENT cancels
     * any earlier pending intent for the same service intent and replaces it. Repeated calls
     * therefore leave one pending start rather than several.
     */
    private void initAppCateGory() {
        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(getContext(), AppCategoryService.class);
        alarmIntent.setAction("com.motorola.mya.ACTION_GET_ALL_APP_CATEGROY");
        PendingIntent startTransition = PendingIntent
                .getService(getContext(), 1, alarmIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The trigger time is the current time, which has already passed once the alarm is
            // set, so AlarmManager delivers it as soon as it can.
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    startTransition);
    }

    /**
     * Only builds the collector objects, each with the application context; none is started here.
     * mPermanentCollectors is created here as a new list, and onCreate calls this once after
     * registerReceiver.
     */
    private void initCollectors() {
        mPermanentCollectors = new ArrayList<>();

        mCarDockCollector = new CarDockCollector(getContext());
        mHeadsetCollector = new HeadsetCollector(getContext());
        mScreenLockCollector = new ScreenLockCollector(getContext());
        mBatteryCollector = new BatteryCollector(getContext());
        mChargingCollector = new ChargeCollector(getContext());
        mWiFiCollector = new WiFiCollector(getContext(), false);
        mWiFiSettingCollector = new WifiSettingCollector(getContext());
        mDndSettingCollector = new DndSettingCollector(getContext());
        mNotifHistorySettingCollector = new NotifHistorySettingCollector(getContext());
        mBluetoothCollector = new BluetoothCollector(getContext());
        mBluetoothSettingCollector = new BluetoothSettingCollector(getContext());
        mGPSSettingCollector = new GPSStatusCollector(getContext());
        mVolumeCollector = new VolumeCollector(getContext());
        mLocationCollector = new LocationCollector(getContext());
        mInoutDoorCollector = new InoutDoorCollector(getContext());
        mTransitionCollector = new TransitionCollector(getContext());
        mActivityCollector = new ActivityCollector(getContext());
        mAppUsageCollector = new AppUsageCollector(getContext());
        mMobileDataSettingCollector = new MobileDataSettingCollector(getContext());
        mBatterySaverCollector = new BatterySaverCollector(getContext());
        mAirplaneModeCollector = new AirplaneModeCollector(getContext());
        // OdpController.sIsEnabled is read here and again in registerReceiver to add the ODP_*
        // actions. If the two reads disagree, an ODP action can arrive while its collector is
        // null, and the null checks in onReceive then drop it.
        if(OdpController.sIsEnabled) {
            mUserLocationCollector = new UserLocationCollector(getContext());
            mUserFitnessCollector = new UserFitnessCollector(getContext());
            mUserAgeCollector = new UserAgeCollector(getContext());
            mUserInterestCollector = new UserInterestCollector(getContext());
            mUserIntentCollector = new UserIntentCollector(getContext());
        }
        // PersonaCollector is built whatever the ODP flag says, and PERSONA_CHANGE_DETECT is
        // registered unconditionally too.
        mUserPersonaCollector = new PersonaCollector(getContext());
        mCellularSignalStrength = new CellularSignalCollector(getContext());
    }

    /**
     * Only keeps the application context. This class registers itself in onCreate, so onReceive
     * gets no broadcasts from it before then.
     */
    public DataCenter(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Registers this same object in three ways: a plain context registration for the system
     * time-zone change, a permission-guarded context registration for the location-cluster and
     * check_learning actions, and a LocalBroadcastManager registration for the in-process actions.
     * All three deliver to onReceive, and unregisterReceiver must undo exactly this set.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(this, filter);

        IntentFilter lfilter = new IntentFilter();
        lfilter.addAction("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_ADDED");
        lfilter.addAction("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_REMOVED");
        lfilter.addAction("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_INFO_UPDATED");
        lfilter.addAction("check_learning");
        // Only senders holding the CONTEXT_ENGINE permission can deliver these actions, and
        // RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps. The null scheduler means
        // onReceive runs on the main thread.
        getContext().registerReceiver(this, lfilter,
                "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE", null, Context.RECEIVER_NOT_EXPORTED);

        // LocalBroadcastManager delivers these on the main looper, and only in-process senders
        // reach them. Each action listed here has its own branch in onReceive, so adding an action
        // needs both a line here and a branch there.
        IntentFilter Llfilter = new IntentFilter();
        Llfilter.addAction(ACTION_COLLECT_DATA);
        Llfilter.addAction(ACTION_STOP_COLLECT_DATA);
        Llfilter.addAction(ACTION_COLLECT_LOCATION_DATA);
        Llfilter.addAction(ACTION_COLLECT_PERIOD_LOCATION_DATA);
        Llfilter.addAction(ACTION_COLLECT_MOTION_BASED_LOCATION_DATA);
        Llfilter.addAction(ACTION_COLLECT_APP_USAGE_DATA);
        Llfilter.addAction(ACTION_COLLECT_INOUTDOOR);
        Llfilter.addAction(ACTION_START_TRANSITION);
        Llfilter.addAction("com.motorola.mya.TRANSITION_DETECT");
        Llfilter.addAction("com.motorola.mya.START_INOUTDOOR_DETECT");
        Llfilter.addAction("com.motorola.mya.STOP_INOUTDOOR_DETECT");
        Llfilter.addAction("com.motorola.mya.SLEEP_DETECT");
        Llfilter.addAction("com.motorola.mya.SCREEN_LOCK_DETECT");
        Llfilter.addAction("com.motorola.mya.BATTERY_DETECT");
        Llfilter.addAction("com.motorola.mya.CHARGING_STATUS_DETECT");
        Llfilter.addAction("com.motorola.mya.POWER_SAVE_MODE_DETECT");
        Llfilter.addAction("com.motorola.mya.AIRPLANE_MODE_DETECT");
        Llfilter.addAction("com.motorola.mya.BLUETOOTH_DETECT");
        Llfilter.addAction("com.motorola.mya.BLUETOOTH_SETTING_DETECT");
        Llfilter.addAction("com.motorola.mya.WIFI_DETECT");
        Llfilter.addAction("com.motorola.mya.WIFI_SETTING_DETECT");
        Llfilter.addAction("com.motorola.mya.DND_SETTING_DETECT");
        Llfilter.addAction("com.motorola.mya.NOTIFICATION_HISTORY_SETTING_DETECT");
        Llfilter.addAction("com.motorola.mya.GPS_SETTING_DETECT");
        Llfilter.addAction("com.motorola.mya.MOBILE_DATA_SETTING_DETECT");
        Llfilter.addAction("com.motorola.mya.CELLULAR_SIGNAL_DETECT");
        Llfilter.addAction("com.motorola.mya.VOLUME_DETECT");
        Llfilter.addAction("com.motorola.mya.CAR_DOCK_DETECT");
        Llfilter.addAction("com.motorola.mya.HEADSET_DETECT");
        Llfilter.addAction("com.motorola.mya.PERSONA_CHANGE_DETECT");
        // This action string ends with a space, and the comparison in onReceive uses the same
        // spelling. The filter and the check must keep exactly the same text or the action is
        // never handled.
        Llfilter.addAction("com.motorola.mya.STOP_ACTIVITY_DETECT ");
        // Adds the ODP actions only under the same flag that gates the ODP collectors in
        // initCollectors.
        if(OdpController.sIsEnabled) {
            Llfilter.addAction("com.motorola.mya.ODP_LOCATION_TYPE_DETECT");
            Llfilter.addAction("com.motorola.mya.ODP_USER_LOCATION_DETECT");
            Llfilter.addAction("com.motorola.mya.ODP_USER_FITNESS_DETECT");
            Llfilter.addAction("com.motorola.mya.ODP_USER_AGE_DETECT");
            Llfilter.addAction("com.motorola.mya.ODP_USER_INTEREST_DETECT");
            Llfilter.addAction("com.motorola.mya.ODP_USER_INTENT_DETECT");
        }
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(this, Llfilter);
        // Queues the app-category fetch now only if app collection is already on. Otherwise
        // ACTION_COLLECT_APP_USAGE_DATA turns the flag on and queues the fetch later.
        if (Utils.isNeedAppCollect(getContext())) {
            initAppCateGory();
        }
        // Sleep-pattern broadcasts go through their own receiver, so onReceive here never handles
        // them.
        mSleepPatternReceiver = new SleepPatternReceiver();
        mSleepPatternReceiver.register(getContext());
    }

    /**
     * Stops each non-null, available collector in mPermanentCollectors, then the app-usage
     * collector if app collection is on. Only initCollectors creates mAppUsageCollector, and this
     * method sets it to null. So until the next onCreate, startCollectors and collectOnceAppUsage
     * skip app usage. With the app flag off, the app-usage collector is neither stopped nor
     * cleared.
     */
    private void stopCollectors() {
        for (Collector collector : mPermanentCollectors) {
            if (collector != null && collector.isAvailable()) {
                collector.stop();
            }
        }
        if (Utils.isNeedAppCollect(getContext()) && mAppUsageCollector != null) {
            mAppUsageCollector.stop();
            mAppUsageCollector = null;
        }
    }

    /**
     * Does nothing if the transition collector is null or unavailable. It is called both on
     * ACTION_START_TRANSITION and on TRANSITION_DETECT enable.
     */
    private void startTransitionCollect() {
        LogUtil.d(TAG, "startTransitionCollect");
        if (mTransitionCollector != null && mTransitionCollector.isAvailable()) {
            mTransitionCollector.start();
        }
    }

    /**
     * TRANSITION_DETECT disable stops only this collector; the activity collector started with it
     * keeps running.
     */
    private void stopTransitionCollect() {
        if (mTransitionCollector != null &&  mTransitionCollector.isAvailable()) {
            mTransitionCollector.stop();
        }
    }

    /**
     * Started only on TRANSITION_DETECT enable, ahead of the transition collector. Only
     * STOP_ACTIVITY_DETECT stops it.
     */
    private void startActivityCollect() {
        LogUtil.d(TAG, "startActivityCollect once");
        if (mActivityCollector != null && mActivityCollector.isAvailable()) {
            mActivityCollector.start();
        }
    }

    private void stopActivityCollect() {
        if (mActivityCollector != null && mActivityCollector.isAvailable()) {
            mActivityCollector.stop();
        }
    }

    /**
     * The type is passed on unchecked here; onReceive has already dropped negative values.
     */
    private void startInoutDoorCollect(int type) {
        if(mInoutDoorCollector != null) {
            LogUtil.d(TAG, "startInoutDoorCollect type: " + type);
            mInoutDoorCollector.start(type);
        }
    }

    /**
     * Has no null or availability check of its own, so it depends on onCreate having just created
     * mMotionSensor and confirmed isAvailable.
     */
    private void startMotionSensor() {
        LogUtil.d(TAG, "startMotionSensor");
        mMotionSensor.start();
    }

    /**
     * Its only caller, onDestroy, checks for null and availability before calling.
     */
    private void stopMotionSensor() {
        mMotionSensor.stop();
    }

    /**
     * Skips null or unavailable collectors instead of failing on them. Besides onCreate, each
     * ACTION_COLLECT_DATA calls this again, so start can be called on collectors that are already
     * running. App usage also needs the Utils flag and a collector that stopCollectors has not
     * cleared.
     */
    private void startCollectors() {
        LogUtil.d(TAG, "startCollectors");
        for (Collector collector : mPermanentCollectors) {
            if (collector != null && collector.isAvailable()) {
                collector.start();
            }
        }
        if (Utils.isNeedAppCollect(getContext()) && mAppUsageCollector != null) {
            mAppUsageCollector.start();
        }
    }

    /**
     * Listens for two permissions that are granted outside the normal runtime-permission flow: the
     * notification-listener setting through SettingObserver and the usage-stats op through
     * mOpsNotificationCallback. Both report to LocationApiImpl only when a change happens, not at
     * registration.
     */
    private void startSettingPermissionWatcher() {
        mObserver = new SettingObserver();
        getContext().getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor("enabled_notification_listeners"),
                false, mObserver);

        // mAppOps is kept in a field so the callback, through getAppOps, and
        // stopSettingPermissionWatcher can reach the same AppOpsManager.
        mAppOps = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
        // check current values
        mAppOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), getContext().getPackageName());
        // request notification of changes
        mAppOps.startWatchingMode("android:get_usage_stats", getContext().getPackageName(), mOpsNotificationCallback);
    }

    /**
     * Each half runs only if its registration exists and clears its field afterwards, so a second
     * call finds both fields null and does nothing.
     */
    private void stopSettingPermissionWatcher() {
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
        if (mAppOps != null) {
            mAppOps.stopWatchingMode(mOpsNotificationCallback);
            mAppOps = null;
        }
    }

    /**
     * One Context.unregisterReceiver call removes both context registrations from
     * registerReceiver, because it drops every filter registered for this receiver; the local
     * registration is removed separately. Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so each registerReceiver
     * call must be matched by exactly one call here.
     */
    private void unregisterReceiver() {
        getContext().unregisterReceiver(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this);
        if(mSleepPatternReceiver != null) {
            mSleepPatternReceiver.unregister(getContext());
            mSleepPatternReceiver = null;
        }
    }

    /**
     * Static accessors that let the anonymous AppOps callback and SettingObserver reach this
     * instance. getAppOps returns null outside the watcher's lifetime.
     */
    public static AppOpsManager getAppOps(DataCenter dataCenter) {
        return dataCenter.mAppOps;
    }
    public static  Context getCenterContext(DataCenter dataCenter) {
        return dataCenter.getContext();
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Order matters: receivers are registered first, then the collectors are built, then the
     * running collectors are started, then the permission watchers begin. Registering does not
     * start any collector. This must run before onDestroy, which stops, unregisters and unwatches
     * everything set up here.
     */
    public void onCreate() {
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        Log.i(TAG, "DataCenter OnCreate");
        registerReceiver();
        // Initiate collectors
        initCollectors();
        // Turn on collectors
        startCollectors();
        // start permission watcher for collectors which requires special data permission
        startSettingPermissionWatcher();

        // Whether to use motion sensing is decided only here, from the transition-POI learning
        // flag. If that learning is turned on later, no motion sensor exists until the next
        // onCreate.
        if(Utils.needLearnTransitionPOI(getContext())) {
            mMotionSensor = new MotionSensorCollector(getContext());
            if (mMotionSensor.isAvailable()) {
                startMotionSensor();
            }
        }
    }

    /**
     * Undoes onCreate in this order: collectors, motion sensor, location collection when learning
     * is on, permission watchers, and finally receivers. The collector fields themselves are kept.
     */
    public void onDestroy() {
        Log.i(TAG, "datacenter onDestroy()");
        stopCollectors();
        // mMotionSensor is assigned only in onCreate when transition-POI learning was on then, so
        // it may be null here.
        if (mMotionSensor != null && mMotionSensor.isAvailable()) {
            stopMotionSensor();
        }
        // Location collection is stopped through Utils only if learning is on at the moment of
        // destroy.
        if(Utils.isNeedLearning(getContext())) {
            Utils.stopLocationCollect(getContext());
        }
        stopSettingPermissionWatcher();
        unregisterReceiver();
    }

    /**
     * Types 1 and 2 are dropped when their learning flag is off, and every other type reaches the
     * collector without any check. For example, type 2 with frequency-POI learning off returns
     * early, type 2 with it on calls start(2), and type 100 always calls start(100).
     * mLocationCollector is not null-checked, so initCollectors must have run first.
     */
    public void collectOnceLocation(int type) {
        if(type == 1 &&
                !Utils.needLearnTransitionPOI(mContext)) {
            return;
        } else if (type == 2 &&
                !Utils.needLearnFrequencePOI(mContext)) {
            return;
        }
        mLocationCollector.start(type);
    }

    /**
     * getExtras can be null when the intent had no extras, and that null is passed on as it is.
     * Does nothing after stopCollectors has cleared the field. The cast holds because
     * initCollectors assigns an AppUsageCollector.
     */
    public void collectOnceAppUsage(Bundle bundle) {
        LogUtil.d(TAG, "collectOnceAppUsage");
        if (mAppUsageCollector != null) {
            ((AppUsageCollector) mAppUsageCollector).startGetAppUsage(bundle);
        }
    }

    /**
     * Reads the current value for one activity type straight from the system and wraps it in a
     * CurrentState for ApiProviderManager, so subscribers get a starting value before the
     * collector reports any change. Most types report 100 for on and 0 for off. The Bluetooth case
     * can finish after this method returns, and unknown types only log.
     */
    private void sendLatestActivityState(Context context, String activityType) {
        Log.i(TAG, "new getLatestActivityState enter activityType is " + activityType);
        switch (activityType) {
            case "battery_change":
                // With a null receiver, registerReceiver returns the last sticky
                // ACTION_BATTERY_CHANGED intent without registering anything.
                Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int currentLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int mBatteryScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Gives an integer percentage: level 45 on scale 50 gives 4500 / 50 = 90. The
                // division truncates, so level 2 on scale 3 gives 66.
                int mBatteryLevel  = (currentLevel * 100) / mBatteryScale;
                PersistableBundle batteryLevelValues = new PersistableBundle();
                batteryLevelValues.putInt("battery_level", mBatteryLevel);
                // The computed level is cached through Utils before the state is reported.
                Utils.setBatteryLevel(context,mBatteryLevel);
                CurrentState mBatteryState = new CurrentState("battery_change", 100,
                        System.currentTimeMillis(), batteryLevelValues);
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mBatteryState);
                break;
            case "connected_to_bluetooth":
                // Without BLUETOOTH_CONNECT the method returns without sending anything, not even
                // a 0 state.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "Missing BLUETOOTH_CONNECT permission for connecting to bluetooth");
                    return;
                }
                // The profiles are checked in the fixed order A2DP, HEADSET, HEALTH, and the first
                // one in STATE_CONNECTED picks the proxy to open. For example, A2DP disconnected
                // and HEADSET connected gives flag HEADSET.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                final int a2dp = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
                final int header = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                final int health = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
                int flag;
                if (a2dp == android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
                    flag = BluetoothProfile.A2DP;
                } else if (header == android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
                    flag = BluetoothProfile.HEADSET;
                } else if (health == android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
                    flag = BluetoothProfile.HEALTH;
                } else {
                    flag = -1;
                }
                LogUtil.i(TAG, "flag is " + flag);
                // If none of the three profiles is connected, 0 is reported at once without
                // opening a proxy.
                if (flag == -1) {
                    CurrentState mBluetoothConnectState = new CurrentState("connected_to_bluetooth", 0,
                            System.currentTimeMillis());
                    ApiProviderManager.getInstance().onActivityStateUpdated(context, mBluetoothConnectState);
                } else {
                    // getProfileProxy connects asynchronously, so the state for a connected
                    // profile is sent later from onServiceConnected, not before this method
                    // returns.
                    bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                        @Override
                        public void onServiceConnected(int profile, BluetoothProfile proxy) {
                            // The permission is checked again because it can be revoked between
                            // the request and the callback, and the proxy is still closed on this
                            // early return.
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)
                                    != PackageManager.PERMISSION_GRANTED) {
                                Log.e(TAG, "Missing BLUETOOTH_CONNECT permission");
                                bluetoothAdapter.closeProfileProxy(profile, proxy);
                                return;
                            }
                            List<BluetoothDevice> devices = proxy.getConnectedDevices();
                            // A null or empty device list still reports 0, so subscribers get a
                            // value even though a profile looked connected a moment earlier.
                            if (devices == null || devices.size() <= 0) {
                                CurrentState mBluetoothConnectState = new CurrentState("connected_to_bluetooth", 0,
                                        System.currentTimeMillis());
                                ApiProviderManager.getInstance().onActivityStateUpdated(context, mBluetoothConnectState);
                            } else {
                                // Only the first connected device is reported, because the break
                                // ends the loop after one update. The profile in the bundle comes
                                // from Utils.getBluetoothProfile, not from the flag chosen above.
                                for (BluetoothDevice bd : devices) {
                                    PersistableBundle deviceValues = new PersistableBundle();
                                    deviceValues.putInt("bluetooth_device_profile", Utils.getBluetoothProfile(mContext));
                                    deviceValues.putInt("bluetooth_device_class", bd.getBluetoothClass().getDeviceClass());
                                    deviceValues.putString("bluetooth_device_name", bd.getName());
                                    deviceValues.putString("bluetooth_device_address", bd.getAddress());
                                    CurrentState mBluetoothConnectState = new CurrentState("connected_to_bluetooth", 100,
                                            System.currentTimeMillis(), deviceValues);
                                    ApiProviderManager.getInstance().onActivityStateUpdated(context, mBluetoothConnectState);
                                    break;
                                }
                            }
                            // The proxy is closed once the query is done.
                            bluetoothAdapter.closeProfileProxy(profile, proxy);
                        }
                        @Override
                        public void onServiceDisconnected(int profile) {
                            LogUtil.i(TAG, "onServiceDisconnected");
                        }
                    }, flag);
                }
                break;
            case "sleep_pattern":
                // -1 means no sleep prediction is stored yet. Once a prediction is ready, the
                // second and third arguments carry the predicted probability and predicted time
                // instead of a 0 or 100 value and the current time.
                if (Persistence.isSleepPatternReady(mContext) == false) {
                    CurrentState mSleepPatternState = new CurrentState("sleep_pattern", -1,
                                  System.currentTimeMillis());
                    ApiProviderManager.getInstance().onActivityStateUpdated(context, mSleepPatternState);
                } else {
                    PredictedSleepData sleepData = Persistence.getPredictedSleepDetails(mContext);
                    CurrentState mSleepPatternState = new CurrentState("sleep_pattern", sleepData.getProbability(),
                                  sleepData.getPredictedTime());
                    ApiProviderManager.getInstance().onActivityStateUpdated(context, mSleepPatternState);
                }
                break;
            case "connected_to_wifi":

                // Starts as the 0 state and is replaced by 100 with the BSSID only when the
                // network id is not -1 and a BSSID was read. An exception from the Wi-Fi service
                // is logged and leaves the 0 state. For example, network id 5 with a BSSID reports
                // 100, while id -1 reports 0 even if a BSSID is present.
                int wifiState = 0;
                CurrentState mWifiConnectState = new CurrentState("connected_to_wifi", wifiState, System.currentTimeMillis());
                int mCurrentOperationNetworkId = -1;
                String bssid = null;
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    try {
                        bssid = wifiManager.getConnectionInfo().getBSSID();
                        mCurrentOperationNetworkId = wifiManager.getConnectionInfo().getNetworkId();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "CurrentState.CONNECTED_TO_WIFI", e);
                    }
                }
                if ((mCurrentOperationNetworkId != -1) && (bssid != null)) {
                    PersistableBundle wifiValues = new PersistableBundle();
                    wifiValues.putString("wifi_bssid", bssid);
                    mWifiConnectState = new CurrentState("connected_to_wifi", 100, System.currentTimeMillis(), wifiValues);
                }
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mWifiConnectState);
                break;
            case "wifi_setting":
                WifiManager wifiSettingManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                CurrentState mWifiSettingState = new CurrentState("wifi_setting", 0,
                        System.currentTimeMillis());
                // isWifiEnabled is true only in the fully enabled state, so Wi-Fi that is still
                // turning on or off reports 0.
                if (wifiSettingManager.isWifiEnabled()) {
                    mWifiSettingState = new CurrentState("wifi_setting", 100,
                            System.currentTimeMillis());
                }
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mWifiSettingState);
                break;
            case "screen_lock":
                // The only test is whether the screen is on: 100 means isScreenOn is false. A lit
                // screen that shows the keyguard therefore reports 0.
                int screenlocked = !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn() ?
                        100 : 0;
                CurrentState mCurrentScreenLockState = new CurrentState("screen_lock", 0,
                        System.currentTimeMillis());
                if (screenlocked == 100 ) {
                    mCurrentScreenLockState = new CurrentState("screen_lock", 100,
                            System.currentTimeMillis());
                }
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mCurrentScreenLockState);
                break;
            case "timezone_setting":
                // Sends the same payload as the ACTION_TIMEZONE_CHANGED branch of onReceive, but
                // without that branch's isValidRequestType check.
                TimeZone mTimeZone = TimeZone.getDefault();
                String timeZone = mTimeZone.getID();
                long timestamp = System.currentTimeMillis();
                PersistableBundle timeZoneValues = new PersistableBundle();
                timeZoneValues.putString("time_zone", timeZone);
                CurrentState mTimeZoneState = new CurrentState("timezone_setting", 100,
                        timestamp, timeZoneValues);
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mTimeZoneState);
                break;
            case "bluetooth_setting":
                BluetoothAdapter bluetoothSettingAdapter = BluetoothAdapter.getDefaultAdapter();
                CurrentState mBluetoothSettingState = new CurrentState("bluetooth_setting", 0,
                        System.currentTimeMillis());
                // A device with no Bluetooth adapter reports 0 instead of failing.
                if (bluetoothSettingAdapter != null && bluetoothSettingAdapter.isEnabled()) {
                    mBluetoothSettingState = new CurrentState("bluetooth_setting", 100,
                            System.currentTimeMillis());
                }
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mBluetoothSettingState);
                break;
            case "gps_status":
                LocationManager lmgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Reports only whether the GPS provider is enabled; other location providers are
                // not checked.
                boolean mGpsEnabled = lmgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
                int status = mGpsEnabled ? 100 : 0;
                CurrentState mGpsState = new CurrentState("gps_status", status, System.currentTimeMillis());
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mGpsState);
                break;
            case "charging_status":
                Intent chargingstatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int chargeStatus = chargingstatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Only BATTERY_STATUS_CHARGING counts, so a device plugged in at
                // BATTERY_STATUS_FULL reports 0. When charging, EXTRA_PLUGGED gives the power
                // source, or -1 if absent.
                boolean currentStatus = chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING;
                CurrentState mChargingState = new CurrentState("charging_status", 0,
                        System.currentTimeMillis());
                if (currentStatus) {
                    int chargeType = chargingstatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    int chargeRate = chargingstatus.getIntExtra(EXTRA_CHARGE_RATE, BATTERY_CHARGE_RATE_NONE);
                    PersistableBundle chargingValues = new PersistableBundle();
                    chargingValues.putInt("charging_type", chargeType);
                    chargingValues.putInt("charging_rate", chargeRate);
                    mChargingState = new CurrentState("charging_status", 100, System.currentTimeMillis(), chargingValues);
                }
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mChargingState);
                break;
            case "connected_to_car_dock":
                // ACTION_DOCK_EVENT is sticky, so a null receiver returns the last dock state. A
                // null result means no dock event has been sent yet and reports 0. Only
                // EXTRA_DOCK_STATE_CAR gives 100, so a desk dock reports 0.
                Intent ret = context.registerReceiver(null, new IntentFilter(Intent.ACTION_DOCK_EVENT));
                int state;
                CurrentState mCarDockState = new CurrentState("connected_to_car_dock", 0, System.currentTimeMillis());
                if (ret != null) {
                    state = ret.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);
                    boolean carDockPluggedIn = (state == Intent.EXTRA_DOCK_STATE_CAR);
                    int carDockStatus = carDockPluggedIn ? 100 : 0;
                    mCarDockState = new CurrentState("connected_to_car_dock", carDockStatus, System.currentTimeMillis());
                }
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mCarDockState);
                break;
            case "plugged_in_wired_headset":
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // A missing AudioManager reports 0; otherwise the value follows isWiredHeadsetOn.
                boolean carPluggedIn = (audioManager != null && audioManager.isWiredHeadsetOn());
                int headsetStatus = carPluggedIn ? 100 : 0;
                CurrentState mWiredState = new CurrentState("plugged_in_wired_headset", headsetStatus, System.currentTimeMillis());
                ApiProviderManager.getInstance().onActivityStateUpdated(context, mWiredState);
                break;
            // Unknown activity types send no state at all.
            default:
                Log.i(TAG, "mDevices is null");
        }

    }

    /**
     * Dispatches on the action string through a single if/else chain, so each intent runs at most
     * one branch, and an action with no branch is only logged. All three registrations deliver
     * here on the main thread. Collector fields are read without re-creating them, so onCreate
     * must have run.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive " + intent.getAction());
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            TimeZone mTimeZone = TimeZone.getDefault();
            String timeZone = mTimeZone.getID();
            long timestamp = System.currentTimeMillis();
            PersistableBundle timeZoneValues = new PersistableBundle();
            timeZoneValues.putString("time_zone", timeZone);
            CurrentState mTimeZoneState = new CurrentState("timezone_setting", 100, timestamp, timeZoneValues);
            // The time-zone state is reported only if CurrentState accepts timezone_setting as a
            // request type.
            if(CurrentState.isValidRequestType(mTimeZoneState.getActivityType())) {
                ApiProviderManager.getInstance().onActivityStateUpdated(context,mTimeZoneState);
            }
        } else if ("com.motorola.mya.GPS_SETTING_DETECT".equals(intent.getAction())) {
            /* get gps current status */
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            // Every *_DETECT action reads extra_detect_enable with a default of false, so a
            // broadcast without the extra acts as a disable. For this and every collector toggle
            // below, disable stops the collector and keeps it, so a later enable starts
            // it again.
            if (state) {
                // The current GPS state is pushed before the collector starts, so subscribers get
                // a value even if no change follows. Screen lock, dock, headset, battery,
                // charging, Bluetooth and Wi-Fi below follow the same order.
                sendLatestActivityState(context, "gps_status");
                if(mGPSSettingCollector != null) {
                    mGPSSettingCollector.start();
                }
            } else {
                if(mGPSSettingCollector != null) {
                    mGPSSettingCollector.stop();
                }
            }
        } else if (ACTION_COLLECT_DATA.equals(intent.getAction())) {
            // Starts the collectors again without rebuilding them, so anything stopCollectors set
            // to null stays off.
            startCollectors();
        } else if (ACTION_STOP_COLLECT_DATA.equals(intent.getAction())) {
            stopCollectors();
        } else if (ACTION_COLLECT_LOCATION_DATA.equals(intent.getAction())) {
            // collectOnceLocation can return early when transition-POI learning is off, but that
            // return only leaves that method. startOnceInoutDoor runs either way.
            collectOnceLocation(1);
            startOnceInoutDoor();
        }else if(ACTION_COLLECT_PERIOD_LOCATION_DATA.equals(intent.getAction())) {
            collectOnceLocation(100);
        }else if(ACTION_COLLECT_MOTION_BASED_LOCATION_DATA.equals(intent.getAction())) {
            collectOnceLocation(Constants.MOTION_BASED_LOCATION_REQUEST);
        }else if(ACTION_COLLECT_APP_USAGE_DATA.equals(intent.getAction())) {
            // initialize app category if app collection was not enabled yet
            if (!Utils.isNeedAppCollect(context)) {
                // The flag is set before initAppCateGory, so later isNeedAppCollect checks in
                // registerReceiver, startCollectors and stopCollectors treat app collection as on.
                Utils.setAppUsageCollectFlag(context, true);
                initAppCateGory();
            }
            collectOnceAppUsage(intent.getExtras());
        } else if (ACTION_COLLECT_INOUTDOOR.equals(intent.getAction())) {
            int activitytype = intent.getIntExtra(EXTRA_INOUTDOOR_ACTIVITYTYPE, -1);
            // Zero is a valid type here; only the -1 default and other negative values are
            // ignored.
            if(activitytype >= 0) {
                startInoutDoorCollect(activitytype);
            }
        } else if ("com.motorola.mya.TRANSITION_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                // The activity collector is started before the transition collector. Only
                // STOP_ACTIVITY_DETECT stops it, not the disable path below.
                startActivityCollect();
                startTransitionCollect();
            } else {
                stopTransitionCollect();
            }
        } else if ("com.motorola.mya.STOP_ACTIVITY_DETECT ".equals(intent.getAction())) {
            // The action string matches the trailing-space spelling used in the filter.
            stopActivityCollect();
        }else if ("com.motorola.mya.START_INOUTDOOR_DETECT".equals(intent.getAction())) {
            // Unlike the *_DETECT toggles, the start and stop in/outdoor actions read no extra and
            // call the collector's no-argument start and stop directly.
            if(mInoutDoorCollector != null) {
                mInoutDoorCollector.start();
            }
        } else if("com.motorola.mya.STOP_INOUTDOOR_DETECT".equals(intent.getAction())) {
            if(mInoutDoorCollector != null) {
                mInoutDoorCollector.stop();
            }
        } else if ("com.motorola.mya.SCREEN_LOCK_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                sendLatestActivityState(context, "screen_lock");
                if(mScreenLockCollector != null) {
                    mScreenLockCollector.start();
                }
            } else {
                if(mScreenLockCollector != null) {
                    mScreenLockCollector.stop();
                }
            }
        } else if ("com.motorola.mya.CAR_DOCK_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                sendLatestActivityState(context, "connected_to_car_dock");
                if(mCarDockCollector != null) {
                    mCarDockCollector.start();
                }
            } else {
                if(mCarDockCollector != null) {
                    mCarDockCollector.stop();
                }
            }
        } else if ("com.motorola.mya.HEADSET_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                sendLatestActivityState(context, "plugged_in_wired_headset");
                if(mHeadsetCollector != null) {
                    mHeadsetCollector.start();
                }
            } else {
                if(mHeadsetCollector != null) {
                    mHeadsetCollector.stop();
                }
            }
        } else if ("com.motorola.mya.BATTERY_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                sendLatestActivityState(context, "battery_change");
                if(mBatteryCollector != null) {
                    mBatteryCollector.start();
                }
            } else {
                if(mBatteryCollector != null) {
                    mBatteryCollector.stop();
                }
            }
        } else if ("com.motorola.mya.CHARGING_STATUS_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                sendLatestActivityState(context, "charging_status");
                if(mChargingCollector != null) {
                    mChargingCollector.start();
                }
            } else {
                if(mChargingCollector != null) {
                    mChargingCollector.stop();
                }
            }
        } else if ("com.motorola.mya.BLUETOOTH_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                sendLatestActivityState(context, "connected_to_bluetooth");
                if (mBluetoothCollector != null) {
                    mBluetoothCollector.start();
                }
            } else {
                if (mBluetoothCollector != null) {
                    mBluetoothCollector.stop();
                }
            }
        } else if ("com.motorola.mya.BLUETOOTH_SETTING_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                sendLatestActivityState(context, "bluetooth_setting");
                if(mBluetoothSettingCollector != null) {
                    mBluetoothSettingCollector.start();
                }
            } else {
                if(mBluetoothSettingCollector != null) {
                    mBluetoothSettingCollector.stop();
                }
            }
        } else if ("com.motorola.mya.WIFI_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                sendLatestActivityState(context, "connected_to_wifi");
                if(mWiFiCollector != null) {
                    mWiFiCollector.start();
                }
            } else {
                if(mWiFiCollector != null) {
                    mWiFiCollector.stop();
                }
            }
        } else if ("com.motorola.mya.WIFI_SETTING_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                sendLatestActivityState(context, "wifi_setting");
                if(mWiFiSettingCollector != null) {
                    mWiFiSettingCollector.start();
                }
            } else {
                if(mWiFiSettingCollector != null) {
                    mWiFiSettingCollector.stop();
                }
            }
        } else if ("com.motorola.mya.DND_SETTING_DETECT".equals(intent.getAction())) {
            // No snapshot is sent for DND, notification history, volume, mobile data, power save,
            // airplane mode, cellular signal, the ODP actions or persona. Those values reach
            // subscribers only through their collectors.
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if(mDndSettingCollector != null) {
                    mDndSettingCollector.start();
                }
            } else {
                if(mDndSettingCollector != null) {
                    mDndSettingCollector.stop();
                }
            }
        } else if ("com.motorola.mya.NOTIFICATION_HISTORY_SETTING_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if(mNotifHistorySettingCollector != null) {
                    mNotifHistorySettingCollector.start();
                }
            } else {
                if(mNotifHistorySettingCollector != null) {
                    mNotifHistorySettingCollector.stop();
                }
            }
        } else if ("com.motorola.mya.VOLUME_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if(mVolumeCollector != null) {
                    mVolumeCollector.start();
                }
            } else {
                if(mVolumeCollector != null) {
                    mVolumeCollector.stop();
                }
            }
        } else if ("com.motorola.mya.SLEEP_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                // Sleep detection has no collector field. The snapshot is sent first, then
                // FeatureManager starts; disabling passes true to FeatureManager.stop.
                sendLatestActivityState(context, "sleep_pattern");
                FeatureManager.start(context);
            } else {
                FeatureManager.stop(context, true);
            }
        } else if (ACTION_START_TRANSITION.equals(intent.getAction())) {
            // Unlike TRANSITION_DETECT, this never starts the activity collector.
            startTransitionCollect();
        } else if ("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_ADDED".equals(intent.getAction()) ||
                "com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_INFO_UPDATED".equals(intent.getAction()) ||
                "com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_REMOVED".equals(intent.getAction())) {
            LogUtil.d(TAG, "send location update message");
            // Re-sends the same Intent object in-process. The local filter registered here does
            // not include these cluster actions, so the re-broadcast reaches other local receivers
            // and does not come back into this method.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else if ("check_learning".equals(intent.getAction())) {
            LogUtil.d(TAG, "receive check learning message");
            // Only hands the decision to Utils.checkNeedLearnService; nothing here changes.
            Utils.checkNeedLearnService(mContext);
        } else if ("com.motorola.mya.MOBILE_DATA_SETTING_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if(mMobileDataSettingCollector != null) {
                    mMobileDataSettingCollector.start();
                }
            } else {
                if(mMobileDataSettingCollector != null) {
                    mMobileDataSettingCollector.stop();
                }
            }
        } else if ("com.motorola.mya.POWER_SAVE_MODE_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if(mBatterySaverCollector != null) {
                    mBatterySaverCollector.start();
                }
            } else {
                if(mBatterySaverCollector != null) {
                    mBatterySaverCollector.stop();
                }
            }
        } else if ("com.motorola.mya.AIRPLANE_MODE_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if(mAirplaneModeCollector != null) {
                    mAirplaneModeCollector.start();
                }
            } else {
                if(mAirplaneModeCollector != null) {
                    mAirplaneModeCollector.stop();
                }
            }
        } else if ("com.motorola.mya.CELLULAR_SIGNAL_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if(mCellularSignalStrength != null) {
                    mCellularSignalStrength.start();
                }
            } else {
                if(mCellularSignalStrength != null) {
                    mCellularSignalStrength.stop();
                }
            }
        } else if ("com.motorola.mya.ODP_LOCATION_TYPE_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if(state) {
                if(mLocationCollector != null) {
                    // ODP location-type detection uses type 131 on the location collector for both
                    // start and stop. It bypasses collectOnceLocation, so no learning flag gates
                    // it.
                    mLocationCollector.start(131);
                }
            } else {
                 if (mLocationCollector != null) {
                     mLocationCollector.stop(131);
                 }
            }
        } else if ("com.motorola.mya.ODP_USER_LOCATION_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable",false);
            if(state) {
                // This collector and the other ODP user collectors below are null unless
                // OdpController.sIsEnabled was true in initCollectors, and in that case the action
                // does nothing.
                if(mUserLocationCollector != null) {
                    mUserLocationCollector.start();
                }
            } else {
                if(mUserLocationCollector != null) {
                    mUserLocationCollector.stop();
                }
            }
        }
        else if ("com.motorola.mya.ODP_USER_FITNESS_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if (mUserFitnessCollector != null) {
                    mUserFitnessCollector.start();
                }
            } else {
                if (mUserFitnessCollector != null) {
                    mUserFitnessCollector.stop();
                }
            }
        }
        else if ("com.motorola.mya.ODP_USER_AGE_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if (mUserAgeCollector != null) {
                    mUserAgeCollector.start();
                }
            } else {
                if (mUserAgeCollector != null) {
                    mUserAgeCollector.stop();
                }
            }
        }
        else if ("com.motorola.mya.ODP_USER_INTEREST_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if (mUserInterestCollector != null) {
                    mUserInterestCollector.start();
                }
            } else {
                if (mUserInterestCollector != null) {
                    mUserInterestCollector.stop();
                }
            }
        }
        else if ("com.motorola.mya.ODP_USER_INTENT_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                if (mUserIntentCollector != null) {
                    mUserIntentCollector.start();
                }
            } else {
                if (mUserIntentCollector != null) {
                    mUserIntentCollector.stop();
                }
            }
        } else if ("com.motorola.mya.PERSONA_CHANGE_DETECT".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("extra_detect_enable", false);
            if (state) {
                // PersonaCollector is built unconditionally, so after onCreate this branch always
                // has a collector to start or stop.
                if (mUserPersonaCollector != null) {
                    mUserPersonaCollector.start();
                }
            } else {
                if (mUserPersonaCollector != null) {
                    mUserPersonaCollector.stop();
                }
            }
        }
    }

    /**
     * Casts without a null check; initCollectors assigns an InoutDoorCollector, so onCreate must
     * have run. This runs even when collectOnceLocation dropped the location request.
     */
    private void startOnceInoutDoor() {
        LogUtil.d(TAG, "try startOnceInoutDoor: ");
        ((InoutDoorCollector) mInoutDoorCollector).startOnceInoutdoor();
    }
}
