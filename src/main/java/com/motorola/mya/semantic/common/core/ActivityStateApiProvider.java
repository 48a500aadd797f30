/*
 * Answers "what is the current state" for one activity type, fixed when the provider is
 * constructed. getLatestActivityState switches on that type string and gets its answer from a
 * source that depends on the type: stored activity transitions, stored lock events, system
 * services, sticky system broadcasts, or the stored Bluetooth device list. Most branches return a
 * CurrentState whose value is 100 or 0 for on or off, stamped with the current time, and some
 * attach a PersistableBundle with details. Nothing is cached, so each call reads fresh data. A
 * type string that matches no case is accepted by the constructor and fails only when a state is
 * requested.
 */
package com.motorola.mya.semantic.common.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PersistableBundle;
import android.os.SystemClock;

import com.motorola.mya.semantic.datacollection.bluetooth.provider.dao.BluetoothDeviceDaoImpl;
import com.motorola.mya.semantic.datacollection.bluetooth.provider.models.BluetoothDeviceModel;
import com.motorola.mya.semantic.datacollection.event.provider.dao.EventDAO;
import com.motorola.mya.semantic.datacollection.event.provider.dao.EventDaoImpl;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ActivityStateInterface;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProvider;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiSubServiceAction;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDAO;
import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDaoImpl;

import java.util.TimeZone;

public class ActivityStateApiProvider implements ApiProvider {

    protected static String TAG = Utils.getTagName(ActivityStateApiProvider.class);
    /**
     * Used for the activity-transition DAO lookups and for the Bluetooth profile query, while the
     * other branches use the context passed to each call.
     */
    private final Context mContext;
    /**
     * Must equal one of the case strings in getLatestActivityState exactly; otherwise that method
     * throws.
     */
    private final String mActivityType;
    /**
     * Null when the two-argument constructor is used; it is returned unchanged by
     * getApiSubServiceAction.
     */
    private final ApiSubServiceAction mApiSubServiceAction;

    public ActivityStateApiProvider(Context context, String activityType) {
        this(context, activityType, null);
    }

    public ActivityStateApiProvider(Context context, String activityType,
            ApiSubServiceAction subServiceAction) {
        mContext = context;
        mActivityType = activityType;
        mApiSubServiceAction = subServiceAction;
    }

    /**
     * Returns NORMAL for every activity type and context, so this provider never reports itself
     * unusable.
     */
    @Override
    public ApiProvider.ApiValidity checkApiValidity(Context context) {
        return ApiProvider.ApiValidity.NORMAL;
    }

    @Override
    public ApiSubServiceAction getApiSubServiceAction() {
        return mApiSubServiceAction;
    }

    @Override
    public CurrentState getLatestActivityState(Context context) {
        switch (mActivityType) {
            // The five movement branches share one pattern: ask the DAO for the latest stored
            // transition with a numeric type code and return its state. If none is stored, they
            // make a state with value 10, stamped now, so callers never get null.
            case "still": {
                ActivityTransitionDAO dao =
                        ActivityTransitionDaoImpl.getInstance(mContext.getApplicationContext());
                ActivityStateInterface stateObject =
                        dao.getLatestTransitionOfType(3);
                if (stateObject == null) {
                    return new CurrentState("still", 10,
                            System.currentTimeMillis());
                }
                return stateObject.getActivityState();
            }
            // The same pattern as "still"; each branch pairs its fallback name with its own type
            // code, so changing one without the other mixes up the states.
            case "in_vehicle": {
                ActivityTransitionDAO dao =
                        ActivityTransitionDaoImpl.getInstance(mContext.getApplicationContext());
                ActivityStateInterface stateObject =
                        dao.getLatestTransitionOfType(0);
                if (stateObject == null) {
                    return new CurrentState("in_vehicle",
                            10, System.currentTimeMillis());
                }
                return stateObject.getActivityState();
            }
            case "on_bicycle": {
                ActivityTransitionDAO dao =
                        ActivityTransitionDaoImpl.getInstance(mContext.getApplicationContext());
                ActivityStateInterface stateObject =
                        dao.getLatestTransitionOfType(1);
                if (stateObject == null) {
                    return new CurrentState("on_bicycle",
                            10, System.currentTimeMillis());
                }
                return stateObject.getActivityState();
            }
            case "running": {
                ActivityTransitionDAO dao =
                        ActivityTransitionDaoImpl.getInstance(mContext.getApplicationContext());
                ActivityStateInterface stateObject =
                        dao.getLatestTransitionOfType(8);
                if (stateObject == null) {
                    return new CurrentState("running",
                            10, System.currentTimeMillis());
                }
                return stateObject.getActivityState();
            }
            case "walking": {
                ActivityTransitionDAO dao =
                        ActivityTransitionDaoImpl.getInstance(mContext.getApplicationContext());
                ActivityStateInterface stateObject =
                        dao.getLatestTransitionOfType(7);
                if (stateObject == null) {
                    return new CurrentState("walking",
                            10, System.currentTimeMillis());
                }
                return stateObject.getActivityState();
            }
            // Ringer volume and sleep pattern read nothing and always return a constant 50 stamped
            // now.
            case "ringer_volume_setting": {
                return new CurrentState("ringer_volume_setting",
                        50, System.currentTimeMillis());
            }
            case "sleep_pattern": {
                return new CurrentState("sleep_pattern", 50,
                        System.currentTimeMillis());
            }
            case "screen_lock": {
                // The value is 100 when the DAO reports that the latest stored lock event is true,
                // and 0 otherwise.
                EventDAO dao = EventDaoImpl.getInstance(context);
                if (dao.getLatestLockEvent()) {
                    return new CurrentState("screen_lock",
                            100, System.currentTimeMillis());
                } else {
                    return new CurrentState("screen_lock",
                            0, System.currentTimeMillis());
                }
            }
            case "wifi_setting": {
                // Reports only whether Wi-Fi is switched on, not whether it is connected; that is
                // the next case.
                WifiManager wifiManager = (WifiManager) context.getSystemService(
                        Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    return new CurrentState("wifi_setting",
                            100, System.currentTimeMillis());
                } else {
                    return new CurrentState("wifi_setting",
                            0, System.currentTimeMillis());
                }
            }
            // Connected needs both a non-null BSSID and a network id other than -1. Any exception
            // while reading the connection info resets the id to -1, so the disconnected state
            // with value 0 is returned instead of the error spreading.
            case "connected_to_wifi": {
                WifiManager wifiManager = (WifiManager) context.getSystemService(
                        Context.WIFI_SERVICE);
                String mac = null;
                int networkId = -1;
                try {
                    if (wifiManager != null) {
                        mac = wifiManager.getConnectionInfo().getBSSID();
                        networkId = wifiManager.getConnectionInfo().getNetworkId();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "CurrentState.CONNECTED_TO_WIFI", e);
                    networkId = -1;
                }
                if (networkId != -1 && mac != null) {
                    PersistableBundle bundle = new PersistableBundle();
                    // Only the connected result carries the BSSID, under "wifi_bssid".
                    bundle.putString("wifi_bssid", mac);
                    return new CurrentState("connected_to_wifi",
                            100, System.currentTimeMillis(), bundle);
                } else {
                    return new CurrentState("connected_to_wifi",
                            0,
                            System.currentTimeMillis());
                }
            }
            // Always returns 100; the bundle holds the default time zone ID, such as
            // "Europe/Paris", and the timestamp is read once and passed on.
            case "timezone_setting": {
                String timezoneId = TimeZone.getDefault().getID();
                long timestamp = System.currentTimeMillis();
                PersistableBundle bundle = new PersistableBundle();
                bundle.putString("time_zone", timezoneId);
                return new CurrentState("timezone_setting", 100,
                        timestamp, bundle);
            }
            case "battery_change": {
                // Registering a null receiver only returns the sticky battery broadcast, without
                // registering anything.
                Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                        Intent.ACTION_BATTERY_CHANGED));
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Integer percentage: level 45 with scale 50 gives 4500 / 50 = 90.
                int percent = level * 100 / scale;
                PersistableBundle bundle = new PersistableBundle();
                bundle.putInt("battery_level", percent);
                // Besides returning it, the percentage is also stored through Utils as a side
                // effect of every call.
                Utils.setBatteryLevel(context, percent);
                return new CurrentState("battery_change",
                        100, System.currentTimeMillis(), bundle);
            }
            case "charging_status": {
                Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                        Intent.ACTION_BATTERY_CHANGED));
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Only the CHARGING status counts; any other status, such as full or discharging,
                // gives 0 with no bundle.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                if (isCharging) {
                    int type = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    // "charge_rate" is read as an extra on the battery intent and defaults to 0
                    // when it is absent.
                    int rate = batteryStatus.getIntExtra("charge_rate", 0);
                    PersistableBundle bundle = new PersistableBundle();
                    bundle.putInt("charging_type", type);
                    bundle.putInt("charging_rate", rate);
                    return new CurrentState("charging_status",
                            100, System.currentTimeMillis(), bundle);
                } else {
                    return new CurrentState("charging_status",
                            0,
                            System.currentTimeMillis());
                }
            }
            case "plugged_in_wired_headset": {
                AudioManager audioManager = (AudioManager) context.getSystemService(
                        Context.AUDIO_SERVICE);
                // A missing AudioManager counts as no wired headset.
                boolean isHeadsetOn = audioManager != null && audioManager.isWiredHeadsetOn();
                return new CurrentState("plugged_in_wired_headset",
                        isHeadsetOn ? 100 : 0,
                        System.currentTimeMillis());
            }
            case "bluetooth_setting": {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A device with no default adapter is reported as Bluetooth off.
                boolean isBluetoothOn = adapter != null && adapter.isEnabled();
                if (isBluetoothOn) {
                    return new CurrentState("bluetooth_setting",
                            100, System.currentTimeMillis());
                } else {
                    return new CurrentState("bluetooth_setting",
                            0, System.currentTimeMillis());
                }
            }
            // Reports a connection only when Bluetooth is on, a latest interactive device is
            // stored, that record was created after the last boot, and its connect state is 1.
            // Every other case falls through to the value 0 below.
            case "connected_to_bluetooth": {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                boolean isBluetoothOn = adapter != null && adapter.isEnabled();
                if (isBluetoothOn) {
                    BluetoothDeviceDaoImpl dao = BluetoothDeviceDaoImpl.getInstance(context);
                    BluetoothDeviceModel device = dao.getLatestInteractiveDevice();
                    if (device != null) {
                        // Boot time is now minus the time since boot: with now at 1,000,000 ms and
                        // 400,000 ms since boot, boot was at 600,000. A record created at 650,000
                        // passes the check, while one created at 550,000 comes from before the
                        // reboot and is ignored.
                        long lastBootTimeMillis =
                                System.currentTimeMillis() - SystemClock.elapsedRealtime();
                        if (device.mCreatedTime > lastBootTimeMillis
                                && device.mConnectState == 1) {
                            PersistableBundle bundle = new PersistableBundle();
                            bundle.putInt("bluetooth_device_profile",
                                    Utils.getBluetoothProfile(mContext));
                            bundle.putInt("bluetooth_device_class",
                                    device.mDeviceClass);
                            bundle.putString("bluetooth_device_name", device.mName);
                            bundle.putString("bluetooth_device_address", device.mMac);

                            return new CurrentState("connected_to_bluetooth",
                                    100, System.currentTimeMillis(), bundle);
                        }
                    }
                }
                return new CurrentState("connected_to_bluetooth",
                        0, System.currentTimeMillis());
            }
            case "gps_status": {
                LocationManager lm = (LocationManager) context.getSystemService(
                        Context.LOCATION_SERVICE);
                boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // 100 when the GPS location provider is enabled, otherwise 0.
                return new CurrentState("gps_status", gpsEnabled
                        ? 100 : 0,
                        System.currentTimeMillis());
            }
            case "connected_to_car_dock": {
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_DOCK_EVENT);
                // Returns the sticky dock broadcast, or null when none is present, which is
                // reported as 0.
                Intent intent = context.registerReceiver(null, ifilter);
                if (null != intent) {
                    int dockState = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);
                    // Only the car dock state gives 100; any other dock state, or the -1 default,
                    // gives 0.
                    boolean isCar = dockState == Intent.EXTRA_DOCK_STATE_CAR;
                    return new CurrentState("connected_to_car_dock",
                            isCar ? 100 : 0,
                            System.currentTimeMillis());
                }
                return new CurrentState("connected_to_car_dock",
                        0,
                        System.currentTimeMillis());
            }
            default: {
                // Unknown types are rejected here instead of in the constructor, so a wrong type
                // string shows up only when a state is first requested.
                throw new RuntimeException("not supported activityType: " + mActivityType);
            }
        }
    }

}
