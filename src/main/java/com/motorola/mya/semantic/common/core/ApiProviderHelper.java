/*
 * Registers and tears down the context-state API providers that the ApiProviderManager singleton
 * holds under string keys such as "walking", "at_home" or "charging_status". initApiProviders
 * builds one ApiSubServiceAction per detector; each action turns its detector on or off by sending
 * an in-process LocalBroadcastManager broadcast, usually with a boolean "extra_detect_enable"
 * extra. It then passes those actions to the provider objects it registers. Which provider classes
 * back "at_home", "at_work" and "at_school", and whether the ODP user-profile keys are registered
 * at all, depends on OdpController.sIsEnabled at the moment of the call. disableApiProviders
 * unregisters every key that either branch can register and then calls cleanup on the manager. All
 * registration state lives in the manager singleton, and this class keeps no mutable state of its
 * own.
 */
package com.motorola.mya.semantic.common.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiSubServiceAction;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.concurrent.ExecutorService;

/**
 * Stateless static helper: the only field is the log tag, so both entry points can be called from
 * anywhere that has a Context, and any effect they have lands in ApiProviderManager.
 */
public class ApiProviderHelper {
	/**
	 * Log tag shared by the helper's own LogUtil calls and, through getTag(), by the anonymous
	 * action classes; the persona action is the exception and logs under a literal tag.
	 */
	private static final String TAG = "ApiProviderHelper";
	
	/**
	 * Static accessor that lets the anonymous ApiSubServiceAction instances log under this class's
	 * tag; it has no other logic.
	 */
	public static String getTag(){
		return TAG;
	}
	
	/**
	 * Removes each provider key that initApiProviders can register, including the ODP-only keys
	 * ("short_travel", "long_travel", "user_*") and their fallback counterparts. The whole list
	 * runs whatever the current ODP setting is, so teardown does not have to know which branch ran
	 * at init. The manager singleton is fetched again for every call rather than being cached in a
	 * local.
	 */
	public static void disableApiProviders() {
		// This list does not follow the registration order in initApiProviders, so a key added
		// there has to be added here by hand; nothing in this method derives the list from the
		// registrations.
		ApiProviderManager.getInstance().unregisterApiProvider("at_poi");
		ApiProviderManager.getInstance().unregisterApiProvider("walking");
		ApiProviderManager.getInstance().unregisterApiProvider("running");
		ApiProviderManager.getInstance().unregisterApiProvider("on_bicycle");
		ApiProviderManager.getInstance().unregisterApiProvider("in_vehicle");
		ApiProviderManager.getInstance().unregisterApiProvider("still");
		ApiProviderManager.getInstance().unregisterApiProvider("indoor");
		ApiProviderManager.getInstance().unregisterApiProvider("outdoor");
		ApiProviderManager.getInstance().unregisterApiProvider("connected_to_bluetooth");
		ApiProviderManager.getInstance().unregisterApiProvider("connected_to_wifi");
		ApiProviderManager.getInstance().unregisterApiProvider("connected_to_car_dock");
		ApiProviderManager.getInstance().unregisterApiProvider("plugged_in_wired_headset");
		ApiProviderManager.getInstance().unregisterApiProvider("screen_lock");
		ApiProviderManager.getInstance().unregisterApiProvider("ringer_volume_setting");
		ApiProviderManager.getInstance().unregisterApiProvider("charging_status");
		ApiProviderManager.getInstance().unregisterApiProvider("mobile_data_setting");
		ApiProviderManager.getInstance().unregisterApiProvider("cellular_signal_strength");
		ApiProviderManager.getInstance().unregisterApiProvider("battery_change");
		ApiProviderManager.getInstance().unregisterApiProvider("battery_saver_mode");
		ApiProviderManager.getInstance().unregisterApiProvider("airplane_mode");
		ApiProviderManager.getInstance().unregisterApiProvider("gps_status");
		ApiProviderManager.getInstance().unregisterApiProvider("wifi_setting");
		ApiProviderManager.getInstance().unregisterApiProvider("dnd_setting");
		ApiProviderManager.getInstance().unregisterApiProvider("notification_history_setting");
		ApiProviderManager.getInstance().unregisterApiProvider("bluetooth_setting");
		ApiProviderManager.getInstance().unregisterApiProvider("timezone_setting");
		ApiProviderManager.getInstance().unregisterApiProvider("sleep_pattern");
		// "at_home", "at_work" and "at_school" are registered in both ODP branches, though with
		// different provider classes, so they are always unregistered here.
		ApiProviderManager.getInstance().unregisterApiProvider("at_home");
		ApiProviderManager.getInstance().unregisterApiProvider("at_work");
		ApiProviderManager.getInstance().unregisterApiProvider("at_parking_lot");
		ApiProviderManager.getInstance().unregisterApiProvider("at_airport");
		ApiProviderManager.getInstance().unregisterApiProvider("at_bus_station");
		ApiProviderManager.getInstance().unregisterApiProvider("at_subway_station");
		ApiProviderManager.getInstance().unregisterApiProvider("at_taxi_stand");
		ApiProviderManager.getInstance().unregisterApiProvider("at_train_station");
		ApiProviderManager.getInstance().unregisterApiProvider("at_movierental");
		ApiProviderManager.getInstance().unregisterApiProvider("at_pharmacy");
		ApiProviderManager.getInstance().unregisterApiProvider("at_shoppingmall");
		ApiProviderManager.getInstance().unregisterApiProvider("at_bowlingAlley");
		ApiProviderManager.getInstance().unregisterApiProvider("at_casino");
		ApiProviderManager.getInstance().unregisterApiProvider("at_movieTheater");
		ApiProviderManager.getInstance().unregisterApiProvider("at_stadium");
		ApiProviderManager.getInstance().unregisterApiProvider("at_dentist");
		ApiProviderManager.getInstance().unregisterApiProvider("at_doctor");
		ApiProviderManager.getInstance().unregisterApiProvider("at_hospital");
		ApiProviderManager.getInstance().unregisterApiProvider("at_physiotherapist");
		ApiProviderManager.getInstance().unregisterApiProvider("at_bakery");
		ApiProviderManager.getInstance().unregisterApiProvider("at_bar");
		ApiProviderManager.getInstance().unregisterApiProvider("at_cafe");
		ApiProviderManager.getInstance().unregisterApiProvider("at_restaurant");
		ApiProviderManager.getInstance().unregisterApiProvider("at_night_club");
		ApiProviderManager.getInstance().unregisterApiProvider("at_spa");
		ApiProviderManager.getInstance().unregisterApiProvider("at_park");
		ApiProviderManager.getInstance().unregisterApiProvider("at_library");
		ApiProviderManager.getInstance().unregisterApiProvider("at_school");
		ApiProviderManager.getInstance().unregisterApiProvider("at_car_rental");
		ApiProviderManager.getInstance().unregisterApiProvider("at_car_repair");
		ApiProviderManager.getInstance().unregisterApiProvider("at_car_wash");
		ApiProviderManager.getInstance().unregisterApiProvider("at_veterinary_care");
		ApiProviderManager.getInstance().unregisterApiProvider("at_gym");
		ApiProviderManager.getInstance().unregisterApiProvider("at_places_of_worship");
		ApiProviderManager.getInstance().unregisterApiProvider("at_store");
		// From "short_travel" through "user_intent", these keys are registered only when
		// OdpController.sIsEnabled was true at init. They are still unregistered unconditionally
		// here.
		ApiProviderManager.getInstance().unregisterApiProvider("short_travel");
		ApiProviderManager.getInstance().unregisterApiProvider("long_travel");
		ApiProviderManager.getInstance().unregisterApiProvider("user_location");
		ApiProviderManager.getInstance().unregisterApiProvider("user_fitness");
		ApiProviderManager.getInstance().unregisterApiProvider("user_age");
		ApiProviderManager.getInstance().unregisterApiProvider("user_interest");
		ApiProviderManager.getInstance().unregisterApiProvider("user_intent");
		// "in_flight" and "persona" are ActivityStateApiProvider keys; they appear at the end of
		// the list rather than with the other activity keys, but the order of unregistration
		// carries no logic in this method.
		ApiProviderManager.getInstance().unregisterApiProvider("in_flight");
		ApiProviderManager.getInstance().unregisterApiProvider("persona");

		// cleanup is called only after every key has been unregistered, as the final step of
		// teardown.
		ApiProviderManager.getInstance().cleanup();
	}
	
    /**
     * Factory for the generic detector switch used by the ODP keys. The returned anonymous object
     * captures the given action string, so one call produces an action whose restart and stop both
     * broadcast that same action. They differ only in the boolean extra. For example,
     * getApiSubServiceAction("com.motorola.mya.ODP_USER_AGE_DETECT").stop(ctx) sends that action
     * with extra_detect_enable=false.
     */
    private static ApiSubServiceAction getApiSubServiceAction(final String action){
        // The parameter is final so the anonymous class can capture it; each call to the factory
        // yields a new, independent instance.
        ApiSubServiceAction apiSubserviceAction =  new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                // Uses the static getTag() rather than a field, since the anonymous class lives in
                // a static method and has no enclosing instance.
                Log.i(getTag(), "action start : " + action );
                Intent intent = new Intent(action);
                // Receivers registered for this action tell enabling from disabling by this
                // boolean extra, because restart and stop share one action string.
                intent.putExtra("extra_detect_enable", true);
                // LocalBroadcastManager delivers only to receivers registered with it in this
                // process; a system-wide receiver for the same action string will not see this
                // broadcast.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "action stop : " + action);
                Intent intent = new Intent(action);
                // Same action as in restart, but with false, so the same receiver handles both
                // directions of the switch.
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // The instance is returned without being stored anywhere, so whoever receives it owns the
        // only reference.
        return apiSubserviceAction;
    }

    /**
     * Builds every detector action, then registers providers under fixed keys in the
     * ApiProviderManager singleton. First come the always-present activity and device-state keys,
     * then the home/work/school and travel keys, whose provider classes depend on
     * OdpController.sIsEnabled. The shared POI keys come next, and
     * ensureAllSupportedTypesImplemented runs last. The executorService is passed only to the POI,
     * location-type and current-state providers. Calling this a second time without
     * disableApiProviders registers fresh provider objects under the same keys.
     */
    public static void initApiProviders(Context context, ExecutorService executorService) {
        LogUtil.d(TAG, "initialising API providers");

        // The indoor/outdoor switch works differently from the others. It uses two distinct
        // actions, START_INOUTDOOR_DETECT and STOP_INOUTDOOR_DETECT, and sends no
        // "extra_detect_enable" extra, so its receiver must listen for both action strings. The
        // variable is final, but the anonymous classes do not capture it; it is only passed into
        // provider constructors below.
        final ApiSubServiceAction inoutDoorServiceAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "inoutDoorServiceAction start " );
                // The restart and stop bodies take their Context as a parameter, which shadows the
                // outer method's context. Broadcasts therefore go through whatever context the
                // provider passes at call time, not through the one given to initApiProviders.
                Intent intent = new Intent("com.motorola.mya.START_INOUTDOOR_DETECT");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "inoutDoorServiceAction stop "  );
                // No extra is attached here; the choice of action string alone carries the on/off
                // meaning.
                Intent intent = new Intent("com.motorola.mya.STOP_INOUTDOOR_DETECT");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Alarm detector switch: one action string, with true on restart and false on stop. It is
        // built here, but none of the registrations in this method passes it to a provider.
        ApiSubServiceAction alarmServiceAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "alarmServiceAction start ");
                Intent intent = new Intent("com.motorola.mya.ALARM_DETECT");
                // The extra key is the same literal that every boolean-style action in this method
                // uses, so one receiver convention covers all of them.
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "alarmServiceAction stop ");
                Intent intent = new Intent("com.motorola.mya.ALARM_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Screen-lock switch, given only to the "screen_lock" provider below.
        ApiSubServiceAction screenLockAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "screenLockAction start ");
                Intent intent = new Intent("com.motorola.mya.SCREEN_LOCK_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "screenLockAction stop ");
                Intent intent = new Intent("com.motorola.mya.SCREEN_LOCK_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Battery-level switch, passed to the "battery_change" provider; charging status has its
        // own, separate switch further down.
        ApiSubServiceAction batteryAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "batteryAction start ");
                Intent intent = new Intent("com.motorola.mya.BATTERY_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "batteryAction stop ");
                Intent intent = new Intent("com.motorola.mya.BATTERY_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Mobile-data setting switch, used only by "mobile_data_setting".
        ApiSubServiceAction mobileDataSettingAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "mobileDataSettingAction start ");
                Intent intent = new Intent("com.motorola.mya.MOBILE_DATA_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "mobileDataSettingAction stop ");
                Intent intent = new Intent("com.motorola.mya.MOBILE_DATA_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Cellular signal switch for "cellular_signal_strength"; its log text uses the key-style
        // name rather than the variable name.
        ApiSubServiceAction cellularSignalAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "cellularSignalStrength start ");
                Intent intent = new Intent("com.motorola.mya.CELLULAR_SIGNAL_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "cellularSignalStrength stop ");
                Intent intent = new Intent("com.motorola.mya.CELLULAR_SIGNAL_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Battery-saver switch for "battery_saver_mode", broadcasting the POWER_SAVE_MODE_DETECT
        // action.
        ApiSubServiceAction batterySaverModeAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "batterySaverModeAction start ");
                Intent intent = new Intent("com.motorola.mya.POWER_SAVE_MODE_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "batterySaverModeAction stop ");
                Intent intent = new Intent("com.motorola.mya.POWER_SAVE_MODE_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Airplane-mode switch, used only by the "airplane_mode" provider.
        ApiSubServiceAction airplaneModeAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "airplaneModeAction start ");
                Intent intent = new Intent("com.motorola.mya.AIRPLANE_MODE_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "airplaneModeAction stop ");
                Intent intent = new Intent("com.motorola.mya.AIRPLANE_MODE_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Charging-status switch for "charging_status", separate from batteryAction, so the two
        // detectors can be turned on and off independently.
        ApiSubServiceAction chargingAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "chargingAction start ");
                Intent intent = new Intent("com.motorola.mya.CHARGING_STATUS_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "chargingAction stop ");
                Intent intent = new Intent("com.motorola.mya.CHARGING_STATUS_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Bluetooth connection switch for "connected_to_bluetooth". It is distinct from
        // bluetoothSettingAction, which follows the Bluetooth on/off setting under another action
        // string.
        ApiSubServiceAction bluetoothAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "bluetoothAction start ");
                Intent intent = new Intent("com.motorola.mya.BLUETOOTH_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "bluetoothAction stop ");
                Intent intent = new Intent("com.motorola.mya.BLUETOOTH_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Bluetooth setting switch, passed to the "bluetooth_setting" provider.
        ApiSubServiceAction bluetoothSettingAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "bluetoothSettingAction start ");
                Intent intent = new Intent("com.motorola.mya.BLUETOOTH_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "bluetoothSettingAction stop ");
                Intent intent = new Intent("com.motorola.mya.BLUETOOTH_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Wi-Fi connection switch for "connected_to_wifi"; the Wi-Fi setting key uses
        // wifiSettingAction instead.
        ApiSubServiceAction wifiAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "wifiAction start ");
                Intent intent = new Intent("com.motorola.mya.WIFI_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "wifiAction stop ");
                Intent intent = new Intent("com.motorola.mya.WIFI_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Wi-Fi setting switch, used by "wifi_setting".
        ApiSubServiceAction wifiSettingAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "wifiSettingAction start ");
                Intent intent = new Intent("com.motorola.mya.WIFI_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "wifiSettingAction stop ");
                Intent intent = new Intent("com.motorola.mya.WIFI_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Do-not-disturb setting switch, used by "dnd_setting".
        ApiSubServiceAction dndSettingAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "dndSettingAction start ");
                Intent intent = new Intent("com.motorola.mya.DND_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "dndSettingAction stop ");
                Intent intent = new Intent("com.motorola.mya.DND_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Notification-history setting switch, used by "notification_history_setting".
        ApiSubServiceAction notifHistorySettingAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "notifHistorySettingAction start ");
                Intent intent = new Intent("com.motorola.mya.NOTIFICATION_HISTORY_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "notifHistorySettingAction stop ");
                Intent intent = new Intent("com.motorola.mya.NOTIFICATION_HISTORY_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Ringer volume switch, passed to the "ringer_volume_setting" provider.
        ApiSubServiceAction volumeAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "volumeAction start ");
                Intent intent = new Intent("com.motorola.mya.VOLUME_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "volumeAction stop ");
                Intent intent = new Intent("com.motorola.mya.VOLUME_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // GPS switch, registered under the "gps_status" key even though its action string names a
        // setting detector.
        ApiSubServiceAction gpsSettingAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "gpsSettingAction start ");
                Intent intent = new Intent("com.motorola.mya.GPS_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "gpsAction stop ");
                Intent intent = new Intent("com.motorola.mya.GPS_SETTING_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Activity-transition switch shared by six providers: walking, running, on_bicycle,
        // in_vehicle, still and in_flight. Since they hold the same instance, a restart or stop
        // from any one of them sends the identical broadcast that turns the one transition
        // detector on or off.
        ApiSubServiceAction activityTransitionAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "activityTransitionAction start ");
                Intent intent = new Intent("com.motorola.mya.TRANSITION_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "activityTransitionAction stop ");
                Intent intent = new Intent("com.motorola.mya.TRANSITION_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Car-dock switch for "connected_to_car_dock".
        ApiSubServiceAction carDockAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "carDockAction start ");
                Intent intent = new Intent("com.motorola.mya.CAR_DOCK_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "carDockAction stop ");
                Intent intent = new Intent("com.motorola.mya.CAR_DOCK_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };
        // Wired-headset switch for "plugged_in_wired_headset".
        ApiSubServiceAction headSetAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "headSetAction start ");
                Intent intent = new Intent("com.motorola.mya.HEADSET_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "headSetAction stop ");
                Intent intent = new Intent("com.motorola.mya.HEADSET_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };

        // Sleep-pattern switch. Unlike the plain broadcast switches, it also writes a flag through
        // Utils.setSleepPatternEnable before it broadcasts, in both directions.
        ApiSubServiceAction sleepPatternAction = new ApiSubServiceAction() {
            @Override
            public void restart(Context context) {
                Log.i(getTag(), "sleepPatternAction start " );
                // The flag is written before the broadcast is sent, so it already holds the new
                // value when the broadcast is queued.
                Utils.setSleepPatternEnable(context, true);
                Intent intent = new Intent("com.motorola.mya.SLEEP_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i(getTag(), "sleepPatternAction stop " );
                // Stop mirrors restart: the flag is cleared first, then the disable broadcast goes
                // out.
                Utils.setSleepPatternEnable(context, false);
                Intent intent = new Intent("com.motorola.mya.SLEEP_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };

        // Persona switch for the "persona" key. It logs under the literal tag "InferenceEngine"
        // instead of getTag(), so its start and stop lines show up under that tag in logcat.
        final ApiSubServiceAction personaChangeAction = new ApiSubServiceAction(){
            @Override
            public void restart(Context context) {
                // The log text says restart even though this enables detection; the broadcast
                // below carries true, like every other restart here.
                Log.i("InferenceEngine", "restart persona context");
                Intent intent = new Intent("com.motorola.mya.PERSONA_CHANGE_DETECT");
                intent.putExtra("extra_detect_enable", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void stop(Context context) {
                Log.i("InferenceEngine", "stop persona context");
                Intent intent = new Intent("com.motorola.mya.PERSONA_CHANGE_DETECT");
                intent.putExtra("extra_detect_enable", false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };

        //odp
        final ApiSubServiceAction locationTypeAction = getApiSubServiceAction("com.motorola.mya.ODP_LOCATION_TYPE_DETECT");
        // These five ODP switches come from the shared factory, like locationTypeAction above.
        // They are created whatever the ODP setting is, but they reach a provider only in the
        // sIsEnabled branch below.
        final ApiSubServiceAction userLocationAction = getApiSubServiceAction("com.motorola.mya.ODP_USER_LOCATION_DETECT");
        final ApiSubServiceAction userFitnessAction = getApiSubServiceAction("com.motorola.mya.ODP_USER_FITNESS_DETECT");
        final ApiSubServiceAction userAgeAction = getApiSubServiceAction("com.motorola.mya.ODP_USER_AGE_DETECT");
        final ApiSubServiceAction userInterestAction = getApiSubServiceAction("com.motorola.mya.ODP_USER_INTEREST_DETECT");
        final ApiSubServiceAction userIntentAction = getApiSubServiceAction("com.motorola.mya.ODP_USER_INTENT_DETECT");

        // The POI provider gets the application context and the executor but no switch action, so
        // this class never sends a broadcast on its behalf.
        ApiProviderManager.getInstance()
                .registerApiProvider("at_poi",
                        new PoiStateApiProvider(context.getApplicationContext(), "at_poi", executorService));

        // Each provider receives context.getApplicationContext(), so what it keeps is the
        // process-wide context rather than the caller's, which may be a shorter-lived component.
        // The key string is repeated both as the registration key and as the provider's own
        // constructor argument, and the two must match.
        ApiProviderManager.getInstance()
                .registerApiProvider("walking",
                        new ActivityStateApiProvider(context.getApplicationContext(), "walking", activityTransitionAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("running",
                        new ActivityStateApiProvider(context.getApplicationContext(), "running", activityTransitionAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("on_bicycle",
                        new ActivityStateApiProvider(context.getApplicationContext(), "on_bicycle", activityTransitionAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("in_vehicle",
                        new ActivityStateApiProvider(context.getApplicationContext(), "in_vehicle", activityTransitionAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("still",
                        new ActivityStateApiProvider(context.getApplicationContext(), "still", activityTransitionAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("in_flight",
                        new ActivityStateApiProvider(context.getApplicationContext(), "in_flight", activityTransitionAction));
        // "indoor" and "outdoor" share inoutDoorServiceAction, so either provider toggles the
        // single in/out-door detector through the START/STOP action pair.
        ApiProviderManager.getInstance()
                .registerApiProvider("indoor",
                        new ActivityStateApiProvider(context.getApplicationContext(), "indoor", inoutDoorServiceAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("outdoor",
                        new ActivityStateApiProvider(context.getApplicationContext(), "outdoor", inoutDoorServiceAction));
        // From here on, each ActivityStateApiProvider key except the last gets its own dedicated
        // switch action, rather than a shared one as with the activity and indoor/outdoor keys.
        ApiProviderManager.getInstance()
                .registerApiProvider("connected_to_bluetooth",
                        new ActivityStateApiProvider(context.getApplicationContext(), "connected_to_bluetooth", bluetoothAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("bluetooth_setting",
                        new ActivityStateApiProvider(context.getApplicationContext(), "bluetooth_setting", bluetoothSettingAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("connected_to_wifi",
                        new ActivityStateApiProvider(context.getApplicationContext(), "connected_to_wifi", wifiAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("wifi_setting",
                        new ActivityStateApiProvider(context.getApplicationContext(), "wifi_setting", wifiSettingAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("dnd_setting",
                        new ActivityStateApiProvider(context.getApplicationContext(), "dnd_setting", dndSettingAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("notification_history_setting",
                        new ActivityStateApiProvider(context.getApplicationContext(), "notification_history_setting", notifHistorySettingAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("connected_to_car_dock",
                        new ActivityStateApiProvider(context.getApplicationContext(), "connected_to_car_dock", carDockAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("plugged_in_wired_headset",
                        new ActivityStateApiProvider(context.getApplicationContext(), "plugged_in_wired_headset", headSetAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("screen_lock",
                        new ActivityStateApiProvider(context.getApplicationContext(), "screen_lock", screenLockAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("ringer_volume_setting",
                        new ActivityStateApiProvider(context.getApplicationContext(), "ringer_volume_setting", volumeAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("charging_status",
                        new ActivityStateApiProvider(context.getApplicationContext(), "charging_status", chargingAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("battery_change",
                        new ActivityStateApiProvider(context.getApplicationContext(), "battery_change", batteryAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("battery_saver_mode",
                        new ActivityStateApiProvider(context.getApplicationContext(), "battery_saver_mode", batterySaverModeAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("mobile_data_setting",
                        new ActivityStateApiProvider(context.getApplicationContext(), "mobile_data_setting", mobileDataSettingAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("cellular_signal_strength",
                        new ActivityStateApiProvider(context.getApplicationContext(), "cellular_signal_strength", cellularSignalAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("airplane_mode",
                        new ActivityStateApiProvider(context.getApplicationContext(), "airplane_mode", airplaneModeAction));
        ApiProviderManager.getInstance()
                .registerApiProvider("gps_status",
                        new ActivityStateApiProvider(context.getApplicationContext(), "gps_status", gpsSettingAction));
        // The sleep-pattern provider gets the one action that also writes the Utils flag, so
        // turning this key on or off changes that flag as well as sending the broadcast.
        ApiProviderManager.getInstance()
                .registerApiProvider("sleep_pattern",
                        new ActivityStateApiProvider(context.getApplicationContext(), "sleep_pattern", sleepPatternAction));
        // "persona" is registered with the other activity-state keys and shares the
        // ActivityStateApiProvider class, but it has its own PERSONA_CHANGE_DETECT switch.
        ApiProviderManager.getInstance()
                .registerApiProvider("persona",
                        new ActivityStateApiProvider(context.getApplicationContext(), "persona", personaChangeAction));
        // "timezone_setting" uses the two-argument constructor with no switch action, so no
        // detector broadcast from this class is tied to it.
        ApiProviderManager.getInstance()
                .registerApiProvider("timezone_setting",
                        new ActivityStateApiProvider(context.getApplicationContext(), "timezone_setting"));

        // The flag is read once, here. If it changes after init, nothing in this method
        // re-registers providers, so the chosen provider classes stay until disableApiProviders
        // and another initApiProviders call.
        if (OdpController.sIsEnabled) {
            LogUtil.d(TAG, "registering ODP API providers");
            // With ODP on, home, work, school and both travel keys each get their own
            // LocationTypeApiProvider, and all of them share the single locationTypeAction. A
            // restart or stop from any of them therefore sends the same ODP_LOCATION_TYPE_DETECT
            // broadcast.
            ApiProviderManager.getInstance()
                    .registerApiProvider("at_home", new LocationTypeApiProvider("at_home", locationTypeAction, executorService));
            ApiProviderManager.getInstance()
                    .registerApiProvider("at_work", new LocationTypeApiProvider("at_work", locationTypeAction, executorService));
            ApiProviderManager.getInstance()
                    .registerApiProvider("at_school", new LocationTypeApiProvider("at_school", locationTypeAction, executorService));
            ApiProviderManager.getInstance()
                    .registerApiProvider("short_travel", new LocationTypeApiProvider("short_travel", locationTypeAction, executorService));
            ApiProviderManager.getInstance()
                    .registerApiProvider("long_travel", new LocationTypeApiProvider("long_travel", locationTypeAction, executorService));
            // The user-profile providers receive only their switch action, with no context or
            // executor; each has its own action string from the factory.
            ApiProviderManager.getInstance()
                    .registerApiProvider("user_location", new UserLocationApiProvider(userLocationAction));
            ApiProviderManager.getInstance()
                    .registerApiProvider("user_fitness", new UserFitnessApiProvider(userFitnessAction));
            ApiProviderManager.getInstance()
                    .registerApiProvider("user_age", new UserAgeApiProvider(userAgeAction));
            ApiProviderManager.getInstance()
                    .registerApiProvider("user_interest", new UserInterestApiProvider(userInterestAction));
            ApiProviderManager.getInstance()
                    .registerApiProvider("user_intent", new UserIntentApiProvider(userIntentAction));
        } else {
            // Without ODP, only home, work and school are registered, as CurrentStateApiProviders
            // on the shared executor. "short_travel", "long_travel" and the "user_*" keys are left
            // unregistered. This chain relies on registerApiProvider returning an object that
            // accepts further registrations.
            ApiProviderManager.getInstance()
                    .registerApiProvider("at_home", new CurrentStateApiProvider("at_home", executorService))
                    .registerApiProvider("at_work", new CurrentStateApiProvider("at_work", executorService))
                    .registerApiProvider("at_school", new CurrentStateApiProvider("at_school", executorService));
        }

        // The place-category keys are registered in both ODP modes, each as a
        // CurrentStateApiProvider bound to its own key string and the shared executor. Because the
        // call is chained, an exception partway through leaves only the keys before it registered.
        ApiProviderManager.getInstance()
                .registerApiProvider("at_airport", new CurrentStateApiProvider("at_airport", executorService))
                .registerApiProvider("at_parking_lot", new CurrentStateApiProvider("at_parking_lot", executorService))
                .registerApiProvider("at_bus_station", new CurrentStateApiProvider("at_bus_station", executorService))
                .registerApiProvider("at_subway_station", new CurrentStateApiProvider("at_subway_station", executorService))
                .registerApiProvider("at_taxi_stand", new CurrentStateApiProvider("at_taxi_stand", executorService))
                .registerApiProvider("at_train_station", new CurrentStateApiProvider("at_train_station", executorService))
                .registerApiProvider("at_movierental", new CurrentStateApiProvider("at_movierental", executorService))
                .registerApiProvider("at_pharmacy", new CurrentStateApiProvider("at_pharmacy", executorService))
                .registerApiProvider("at_shoppingmall", new CurrentStateApiProvider("at_shoppingmall", executorService))
                .registerApiProvider("at_bowlingAlley", new CurrentStateApiProvider("at_bowlingAlley", executorService))
                .registerApiProvider("at_casino", new CurrentStateApiProvider("at_casino", executorService))
                .registerApiProvider("at_movieTheater", new CurrentStateApiProvider("at_movieTheater", executorService))
                .registerApiProvider("at_stadium", new CurrentStateApiProvider("at_stadium", executorService))
                .registerApiProvider("at_dentist", new CurrentStateApiProvider("at_dentist", executorService))
                .registerApiProvider("at_doctor", new CurrentStateApiProvider("at_doctor", executorService))
                .registerApiProvider("at_hospital", new CurrentStateApiProvider("at_hospital", executorService))
                .registerApiProvider("at_physiotherapist", new CurrentStateApiProvider("at_physiotherapist", executorService))
                .registerApiProvider("at_bakery", new CurrentStateApiProvider("at_bakery", executorService))
                .registerApiProvider("at_bar", new CurrentStateApiProvider("at_bar", executorService))
                .registerApiProvider("at_cafe", new CurrentStateApiProvider("at_cafe", executorService))
                .registerApiProvider("at_restaurant", new CurrentStateApiProvider("at_restaurant", executorService))
                .registerApiProvider("at_night_club", new CurrentStateApiProvider("at_night_club", executorService))
                .registerApiProvider("at_spa", new CurrentStateApiProvider("at_spa", executorService))
                .registerApiProvider("at_park", new CurrentStateApiProvider("at_park", executorService))
                .registerApiProvider("at_library", new CurrentStateApiProvider("at_library", executorService))
                .registerApiProvider("at_car_rental", new CurrentStateApiProvider("at_car_rental", executorService))
                .registerApiProvider("at_car_repair", new CurrentStateApiProvider("at_car_repair", executorService))
                .registerApiProvider("at_car_wash", new CurrentStateApiProvider("at_car_wash", executorService))
                .registerApiProvider("at_veterinary_care", new CurrentStateApiProvider("at_veterinary_care", executorService))
                .registerApiProvider("at_gym", new CurrentStateApiProvider("at_gym", executorService))
                .registerApiProvider("at_places_of_worship", new CurrentStateApiProvider("at_places_of_worship", executorService))
                .registerApiProvider("at_store", new CurrentStateApiProvider("at_store", executorService));
        // Runs last, after the ODP-dependent branch and the shared POI chain, so any key
        // registered in this method is already in the manager when it is called.
        ApiProviderManager.getInstance().ensureAllSupportedTypesImplemented();
    }
}
