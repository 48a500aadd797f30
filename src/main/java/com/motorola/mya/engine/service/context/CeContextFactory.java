/*
 * Decides which context ids the engine works with and builds the concrete CEContext subclass for a
 * given id. The list methods return fresh lists built from fixed ids, gated by the ODP support
 * check (OdpUtils config plus the CEUtils property flag) and, for activity recognition, by the PRC
 * check. getContext maps an id to a context class first by the id itself and then by the ids of
 * its predicates. A plain CEContext comes back when neither step matches.
 */
package com.motorola.mya.engine.service.context;

import android.content.Context;

import androidx.annotation.NonNull;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.device_activity.DeviceActivityContext;
import com.motorola.mya.engine.service.context.device_activity.app.PeriodicAppUsageContext;
import com.motorola.mya.engine.service.context.device_activity.battery.BatteryLevel;
import com.motorola.mya.engine.service.context.device_activity.bluetooth.BluetoothContext;
import com.motorola.mya.engine.service.context.device_activity.charger.ChargingStatus;
import com.motorola.mya.engine.service.context.device_activity.dnd.DndSetting;
import com.motorola.mya.engine.service.context.device_activity.timezone.TimezoneSettingContext;
import com.motorola.mya.engine.service.context.device_activity.volume.RingerVolumeSetting;
import com.motorola.mya.engine.service.context.device_activity.wifi.WifiConnection;
import com.motorola.mya.engine.service.context.inference_engine.PersonaContext;
import com.motorola.mya.engine.service.context.location.CustomPOIContext;
import com.motorola.mya.engine.service.context.location.LocationContext;
import com.motorola.mya.engine.service.context.location.PoiContext;
import com.motorola.mya.engine.service.context.odp.OdpContext;
import com.motorola.mya.engine.service.context.odp.UserAgeContext;
import com.motorola.mya.engine.service.context.odp.UserFitnessContext;
import com.motorola.mya.engine.service.context.odp.UserIntentContext;
import com.motorola.mya.engine.service.context.odp.UserInterestContext;
import com.motorola.mya.engine.service.context.odp.UserLocationContext;
import com.motorola.mya.engine.service.context.periodic.TimeChangeContext;
import com.motorola.mya.engine.service.context.user_activity.UserActivityContext;
import com.motorola.mya.engine.service.context.user_activity.modality.DrivingContext;
import com.motorola.mya.engine.service.context.user_activity.sleep.SleepContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.semantic.odp.OdpUtils;

import java.util.ArrayList;

public class CeContextFactory {

    /**
     * Returns a new list each call, so callers may modify it. It is assembled from fixed ids, not
     * from the helper methods below. It includes in_vehicle and on_bicycle even on PRC devices,
     * unlike getActivityRecognitionContexts.
     */
    @NonNull
    public static ArrayList<String> getAllLearningContexts(Context context) {
        ArrayList<String> learningContexts = new ArrayList<>();
        learningContexts.add("periodic_app_usage");

        learningContexts.add("time_changed");
        learningContexts.add("battery_change");
        learningContexts.add("charging_status");

        learningContexts.add("connected_to_bluetooth");
        learningContexts.add("bluetooth_setting");

        learningContexts.add("connected_to_car_dock");
        learningContexts.add("plugged_in_wired_headset");

        learningContexts.add("sleep_pattern");

        learningContexts.add("at_home");
        learningContexts.add("at_work");

        learningContexts.add("walking");
        learningContexts.add("running");
        learningContexts.add("in_vehicle");
        learningContexts.add("on_bicycle");
        learningContexts.add("still");

        // Both conditions must hold to add the nine ODP ids. This is the same gate and the same
        // ids as getOdpOnlyContexts.
        if (OdpUtils.isOdpSupportedConfig(context) && CEUtils.hasOdpPropertyFlag(context)) {
            learningContexts.add("at_school");
            learningContexts.add("user_interest");
            learningContexts.add("user_fitness");
            learningContexts.add("user_age");
            learningContexts.add("in_flight");
            learningContexts.add("short_travel");
            learningContexts.add("long_travel");
            learningContexts.add("user_location");
            learningContexts.add("user_intent");
        }
        return learningContexts;
    }

    /**
     * Only PROFILE_INFO yields ids: at_home and at_work, then the activity recognition ids, then
     * the ODP ids when supported. Every other learning type returns an empty list.
     */
    @NonNull
    public static ArrayList<String> getContextList(Context context, MyaLearning learningType) {
        ArrayList<String> allContextList = new ArrayList<>();

        // learningType.name() is evaluated before the switch, so a null learningType throws here.
        CEUtils.logD("ContextFactory", " getContextList:: learningType "
                + learningType.name());
        switch (learningType) {
            case PROFILE_INFO:
                allContextList.add("at_home");
                allContextList.add("at_work");
                allContextList.addAll(getActivityRecognitionContexts(context));
                allContextList.addAll(getOdpOnlyContexts(context));
                break;
            default:
                CEUtils.logD("ContextFactory", " getContextList::default case");
                break;
        }
        return allContextList;
    }

    /**
     * Returns an empty list when ODP is unsupported or the property flag is missing.
     */
    public static ArrayList<String> getOdpOnlyContexts(Context context) {
        ArrayList<String> odpOnlyContexts = new ArrayList<>();
        if (OdpUtils.isOdpSupportedConfig(context) && CEUtils.hasOdpPropertyFlag(context)) {
            odpOnlyContexts.add("at_school");
            odpOnlyContexts.add("user_interest");
            odpOnlyContexts.add("user_fitness");
            odpOnlyContexts.add("user_age");
            odpOnlyContexts.add("in_flight");
            odpOnlyContexts.add("short_travel");
            odpOnlyContexts.add("long_travel");
            odpOnlyContexts.add("user_location");
            odpOnlyContexts.add("user_intent");
        }
        return odpOnlyContexts;
    }

    /**
     * The reduced set applies only when ODP is off and the device is PRC. For example, a PRC
     * device with ODP off gets walking, running and still, while a PRC device with ODP on gets all
     * five ids.
     */
    public static ArrayList<String> getActivityRecognitionContexts(Context context) {
        ArrayList<String> activityRecognitionContexts = new ArrayList<>();
        boolean isOdpSupported = OdpUtils.isOdpSupportedConfig(context) && CEUtils.hasOdpPropertyFlag(context);
        boolean isPrc = CEUtils.isPrc();
        // Both branches add walking, running and still in that order. The full set adds in_vehicle
        // and on_bicycle between running and still.
        if (!isOdpSupported && isPrc) {
            activityRecognitionContexts.add("walking");
            activityRecognitionContexts.add("running");
            activityRecognitionContexts.add("still");
        } else {
            activityRecognitionContexts.add("walking");
            activityRecognitionContexts.add("running");
            activityRecognitionContexts.add("in_vehicle");
            activityRecognitionContexts.add("on_bicycle");
            activityRecognitionContexts.add("still");
        }
        return activityRecognitionContexts;
    }


    /**
     * Resolution happens in two stages. An exact id match in the first switch wins, so predicates
     * are ignored for those ids. Otherwise the predicates are scanned in order, and the first one
     * whose id is recognised decides the class. Every class is built with the same four arguments,
     * so callers can treat the result as a CEContext.
     */
    public static CEContext getContext(Context context, String id, ArrayList<Predicate> predicates, CEContext.RegisterCallback registerCallback) {
        // Java string switches throw NullPointerException on a null id.
        switch(id) {
            case "periodic_app_usage":
                return new PeriodicAppUsageContext(context, id, predicates, registerCallback);
            case "battery_change":
                return new BatteryLevel(context, id, predicates, registerCallback);
            case "walking":
            case "running":
            case "still":
            case "in_vehicle":
            case "on_bicycle":
                return new UserActivityContext(context, id, predicates, registerCallback);
            case "driving":
                return new DrivingContext(context, id, predicates, registerCallback);
            case "cellular_signal_strength":
            case "wifi_setting":
            case "screen_lock":
            case "mobile_data_setting":
            case "airplane_mode":
            case "bluetooth_setting":
            case "notification_history_setting":
            case "gps_status":
            case "battery_saver_mode":
            case "connected_to_car_dock":
            case "plugged_in_wired_headset":
                return new DeviceActivityContext(context, id, predicates, registerCallback);
            case "connected_to_bluetooth":
                return new BluetoothContext(context, id, predicates, registerCallback);
            case "charging_status":
                return new ChargingStatus(context, id, predicates, registerCallback);
            case "in_flight":
            case "short_travel":
            case "long_travel":
                return new OdpContext(context, id, predicates, registerCallback);
            case "user_interest":
                return new UserInterestContext(context, id, predicates, registerCallback);
            case "user_fitness":
                return new UserFitnessContext(context, id, predicates, registerCallback);
            case "user_age":
                return new UserAgeContext(context, id, predicates, registerCallback);
            case "dnd_setting":
                return new DndSetting(context, id, predicates, registerCallback);
            case "ringer_volume_setting":
                return new RingerVolumeSetting(context, id, predicates, registerCallback);
            case "timezone_setting":
                return new TimezoneSettingContext(context, id, predicates, registerCallback);
            case "persona":
                return new PersonaContext(context, id, predicates, registerCallback);
            case "places_of_interest":
                return new PoiContext(context, id, predicates, registerCallback);
            case "user_location":
                return new UserLocationContext(context, id, predicates, registerCallback);
            case "user_intent":
                return new UserIntentContext(context, id, predicates, registerCallback);
            case "connected_to_wifi":
                return new WifiConnection(context, id, predicates, registerCallback);
        }

        // other ids are resolved by the ids of their predicates;
        // custom POI predicates get a custom POI context
        for (Predicate p: predicates) {
            switch(p.getId()) {
                case "at_shoppingmall": // intentional fall through
                case "at_bowlingAlley":
                case "at_bakery":
                case "at_casino":
                case "at_doctor":
                case "at_dentist":
                case "at_school":
                case "at_bar":
                case "at_gym":
                case "at_spa":
                case "at_restaurant":
                case "indoor":
                case "at_pharmacy":
                case "outdoor":
                case "at_cafe":
                case "at_home":
                case "at_park":
                case "at_work":
                case "at_stadium":
                case "at_bus_station":
                case "at_train_station":
                case "at_night_club":
                case "at_store":
                case "at_physiotherapist":
                case "at_taxi_stand":
                case "at_hospital":
                case "at_airport":
                case "at_parking_lot":
                case "at_car_wash":
                case "at_movieTheater":
                case "at_library":
                case "at_veterinary_care":
                case "at_movierental":
                case "at_car_rental":
                case "at_car_repair":
                case "at_places_of_worship":
                case "at_subway_station":
                    // All listed place predicates share LocationContext. The constructor receives
                    // the context's own id, not the matching predicate id.
                    return new LocationContext(context, id, predicates, registerCallback);
                case "sleep_pattern":
                    return new SleepContext(context, id, predicates, registerCallback);
                case "time_changed":
                    return new TimeChangeContext(context, id, predicates, registerCallback);
                // Predicates that are not listed and fail the custom POI check do not end the
                // search. The loop moves on to the next predicate.
                default:
                    if (CEUtils.isCustomPOIPredicate(p.getId())) {
                        return new CustomPOIContext(context, id, predicates, registerCallback);
                    }
            }
        }

        // This is the fallback when no predicate matched, including an empty predicate list.
        return new CEContext(context, id, predicates, registerCallback);
    }
}
