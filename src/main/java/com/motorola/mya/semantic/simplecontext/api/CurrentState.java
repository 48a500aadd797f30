/*
 * Carries one detected context state (an activity or place type string, a probability, a timestamp
 * and an optional PersistableBundle of details) between components, either as Intent extras or as
 * a Parcel. generateIntent writes the four values under private keys. extractResult reads them
 * back once hasResult confirms that the type, time and probability keys exist. The public string
 * constants name the types and the keys of the detail bundle. Static lists group those types, and
 * the membership and support methods check them, some widening the base list at call time when the
 * ODP or IE feature reports enabled.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.motorola.mya.UserActivityChecker;
import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.semantic.odp.OdpUtils;
import com.motorola.mya.semantic.utils.IEUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Instances are mutable: setCurrentState and setSeqNumber overwrite fields in place. seqNumber
 * travels with neither the Intent form nor the Parcel form, so a copy rebuilt from either one
 * starts at 0.
 */
public class CurrentState implements Parcelable {
    /**
     * These four private keys are written only by generateIntent and read only by hasResult and
     * extractResult, so the whole intent format is defined inside this class.
     */
    private static final String EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE =
            "EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE";
    private static final String EXTRA_TRANSITION_INTENT_EXTRAS =
            "EXTRA_TRANSITION_INTENT_EXTRAS";
    private static final String EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS =
            "EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS";
    private static final String EXTRA_TRANSITION_INTENT_PROBABILITY = "EXTRA_TRANSITION_INTENT_PROBABILITY";

    //extra values for semantic trigger
    public static final String EXTRA_BLUETOOTH_DEVICE_NAME = "bluetooth_device_name";
    /**
     * Nothing in this class reads or writes these keys; they only name entries that may appear in
     * a state's extras bundle.
     */
    public static final String EXTRA_BLUETOOTH_DEVICE_ADDRESS = "bluetooth_device_address";
    public static final String EXTRA_BLUETOOTH_DEVICE_CLASS = "bluetooth_device_class";
    public static final String EXTRA_BLUETOOTH_DEVICE_PROFILE = "bluetooth_device_profile";
    public static final String EXTRA_WIFI_BSSID = "wifi_bssid";
    public static final String EXTRA_WIFI_SSID = "wifi_ssid";
    public static final String EXTRA_CHARGING_TYPE = "charging_type";
    public static final String EXTRA_CHARGING_RATE = "charging_rate";
    public static final String EXTRA_BATTERY_LEVEL = "battery_level";
    public static final String EXTRA_TYPES = "types";
    public static final String EXTRA_QUICKSETTING_ITEM = "setting_item";
    public static final String EXTRA_QUICKSETTING_VALUE = "setting_value";
    public static final String EXTRA_ACTIVE_FILTER = "active_filter";
    public static final String EXTRA_TIME_ZONE = "time_zone";
    public static final String EXTRA_DND_ON = "dnd_on";
    public static final String EXTRA_VOLUME = "volume";
    public static final String EXTRA_LOCATION_ID = "location_id";

    public static final String EXTRA_NOTIFICATION_DURATION = "duration";
    public static final String EXTRA_NOTIFICATION_PACKAGE_NAME = "package_name";
    public static final String EXTRA_NOTIFICATION_IMPORTANCE = "importance";
    public static final String EXTRA_NOTIFICATION_USER_SENTIMENTS = "user_sentiments";
    public static final String EXTRA_NOTIFICATION_APP_CATEGORY = "app_category";
    public static final String EXTRA_NOTIFICATION_ACTIVE_COUNT = "active_count";
    public static final String EXTRA_NOTIFICATION_POST_TIME = "post_time";
    public static final String EXTRA_NOTIFICATION_REMOVE_REASON = "remove_reason";

    /**
     * Place types; each one can be the activityType a state carries and is the value tested by the
     * membership methods below.
     */
    public static final String AT_HOME = "at_home";
    public static final String AT_WORK = "at_work";
    public static final String AT_POI = "at_poi";

    public static final String EXTRA_USER_AGE = "extra_user_age";
    /**
     * USER_AGE is itself a type string that appears in the ODP lists, while the int constants
     * beside it are levels this class never reads.
     */
    public static final String USER_AGE = "user_age";
    public static final int USER_AGE_UNKNOWN = 0;
    public static final int USER_AGE_YOUNG_ADULT = 1;
    public static final int USER_AGE_ADULT = 2;
    public static final int USER_AGE_SENIOR_ADULT = 3;

    public static final String EXTRA_USER_FITNESS = "extra_user_fitness";
    public static final String USER_FITNESS = "user_fitness";
    public static final int USER_FITNESS_UNKNOWN = 0;
    public static final int USER_FITNESS_LOW = 1;
    public static final int USER_FITNESS_MEDIUM = 2;
    public static final int USER_FITNESS_HIGH = 3;

    public static final String EXTRA_USER_INTERESTS = "extra_user_interests";
    public static final String USER_INTEREST = "user_interest";
    public static final int USER_INTEREST_UNKNOWN = 0;
    public static final int USER_INTEREST_TRAVEL = 1;
    public static final int USER_INTEREST_EXCERCISE = 2;

    /**
     * AT_LIGHT_RAIL_STATION and AT_TRANSIT_STATION belong to none of the lists below, so every
     * membership and support check returns false for them.
     */
    public static final String AT_PARKING_LOT = "at_parking_lot";
    public static final String AT_AIRPORT = "at_airport";
    public static final String AT_BUS_STATION = "at_bus_station";
    public static final String AT_LIGHT_RAIL_STATION = "at_light_rail_station";
    public static final String AT_SUBWAY_STATION = "at_subway_station";
    public static final String AT_TAXI_STAND = "at_taxi_stand";
    public static final String AT_TRAIN_STATION = "at_train_station";
    public static final String AT_TRANSIT_STATION = "at_transit_station";

    public static final String AT_MOVIERENTAL = "at_movierental";
    public static final String AT_PHARMACY = "at_pharmacy";
    public static final String AT_SHOPPINGMALL = "at_shoppingmall";
    public static final String AT_BOWLINGALLEY = "at_bowlingAlley";
    public static final String AT_CASINO = "at_casino";
    public static final String AT_MOVIETHEATER = "at_movieTheater";
    public static final String AT_STADIUM = "at_stadium";
    public static final String AT_GYM = "at_gym";
    public static final String AT_RESTAURANT = "at_restaurant";
    public static final String AT_PLACES_OF_WORSHIP = "at_places_of_worship";
    public static final String AT_DENTIST = "at_dentist";
    public static final String AT_DOCTOR = "at_doctor";
    public static final String AT_HOSPITAL = "at_hospital";
    public static final String AT_PHYSIOTHERAPIST = "at_physiotherapist";
    public static final String AT_SPA = "at_spa";
    public static final String AT_BAKERY = "at_bakery";
    public static final String AT_BAR = "at_bar";
    public static final String AT_CAFE = "at_cafe";
    public static final String AT_NIGHT_CLUB = "at_night_club";
    public static final String AT_PARK = "at_park";
    public static final String AT_LIBRARY = "at_library";
    public static final String AT_SCHOOL = "at_school";
    public static final String AT_CAR_RENTAL = "at_car_rental";
    public static final String AT_CAR_REPAIR = "at_car_repair";
    public static final String AT_CAR_WASH = "at_car_wash";
    public static final String AT_VETERINARY_CARE = "at_veterinary_care";
    public static final String AT_STORE = "at_store";

    /**
     * Public fixed-size list of the place types from AT_MOVIERENTAL to AT_STORE, leaving out
     * AT_POI, home, work, parking and the transit places. Arrays.asList allows set on it, but add
     * or remove throws UnsupportedOperationException.
     */
    public static List<String> normalTypeList = Arrays.asList(
            AT_MOVIERENTAL,
            AT_PHARMACY,
            AT_SHOPPINGMALL,
            AT_BOWLINGALLEY,
            AT_CASINO,
            AT_MOVIETHEATER,
            AT_STADIUM,
            AT_GYM,
            AT_RESTAURANT,
            AT_PLACES_OF_WORSHIP,
            AT_DENTIST,
            AT_DOCTOR,
            AT_HOSPITAL,
            AT_PHYSIOTHERAPIST,
            AT_SPA,
            AT_BAKERY,
            AT_BAR,
            AT_CAFE,
            AT_NIGHT_CLUB,
            AT_PARK,
            AT_LIBRARY,
            AT_SCHOOL,
            AT_CAR_RENTAL,
            AT_CAR_REPAIR,
            AT_CAR_WASH,
            AT_VETERINARY_CARE,
            AT_STORE);

    // Activity recognition
    public static final String ON_BICYCLE = "on_bicycle";
    public static final String WALKING = "walking";
    public static final String RUNNING = "running";
    public static final String IN_VEHICLE = "in_vehicle";
    /**
     * IN_FLIGHT, LONG_TRAVEL and SHORT_TRAVEL are absent from the base request lists and become
     * valid only through odpOnlyRelatedTypeList, when OdpUtils.isOdpEnabled() returns true.
     */
    public static final String IN_FLIGHT = "in_flight";
    public static final String STILL = "still";
    public static final String INDOOR = "indoor";
    public static final String OUTDOOR = "outdoor";
    public static final String LONG_TRAVEL="long_travel";
    public static final String SHORT_TRAVEL="short_travel";

    // WiFi
    public static final String CONNECTED_TO_WIFI = "connected_to_wifi";

    // Bluetooth
    public static final String CONNECTED_TO_BLUETOOTH = "connected_to_bluetooth";
    public static final String CONNECTED_TO_CAR_DOCK = "connected_to_car_dock";

    // Other
    public static final String PLUGGED_IN_WIRED_HEADSET = "plugged_in_wired_headset";
    public static final String SCREEN_LOCK = "screen_lock";
    public static final String RINGER_VOLUME_SETTING = "ringer_volume_setting";
    public static final String CHARGING_STATUS = "charging_status";
    public static final String BATTERY_CHANGE = "battery_change";
    public static final String GPS_STATUS = "gps_status";
    public static final String WIFI_SETTING = "wifi_setting";
    public static final String DND_SETTING = "dnd_setting";
    public static final String NOTIFICATION_HISTORY_SETTING = "notification_history_setting";
    public static final String BLUETOOTH_SETTING = "bluetooth_setting";
    public static final String TIMEZONE_SETTING = "timezone_setting";
    public static final String BATTERY_SAVER_MODE = "battery_saver_mode";
    public static final String AIRPLANE_MODE = "airplane_mode";
    public static final String MOBILE_DATA_SETTING = "mobile_data_setting";
    public static final String PERSONA = "persona";

    /**
     * This type sits at a different position in requestTypeList than in supportedTypeList. That
     * changes only the order of getRequestTypes output compared with getSupportedPredicateTypes,
     * not any membership answer.
     */
    public static final String SlEEP_PATTERN = "sleep_pattern";
    public static final String CELLULAR_SIGNAL_STRENGTH = "cellular_signal_strength";

    public static final String USER_LOCATION_UNKNOWN = "";
    public static final String EXTRA_USER_LOCATION = "extra_user_location";
    /**
     * USER_LOCATION counts as location related, but requestTypeList and supportedTypeList lack it,
     * so isValidRequestType and isSupported accept it only with ODP enabled.
     */
    public static final String USER_LOCATION = "user_location";

    public static final String EXTRA_USER_INTENT = "extra_user_intent";
    public static final String EXTRA_USER_INTENT_TIME = "extra_user_intent_time";
    /**
     * USER_INTENT becomes a valid request type only through the ODP-only list; the int levels and
     * the time key beside it are not read here.
     */
    public static final String USER_INTENT = "user_intent";
    public static final int USER_INTENT_UNKNOWN = 0;
    public static final int USER_INTENT_TO_USE_VEHICLE = 1;
    public static final int USER_INTENT_TO_GO_HOME = 2;
    public static final int USER_INTENT_TO_GO_TO_WORK = 3;

    /**
     * Base set for isValidRequestType and isSupportedRequestType, and the text printed by
     * getRequestTypes. It holds the same entries as supportedTypeList, so isValidRequestType and
     * isSupported give the same answer for any type. Being fixed-size, it is copied into an
     * ArrayList before anything is added or removed.
     */
    private static List<String> requestTypeList = Arrays.asList(
            AT_POI, ON_BICYCLE, WALKING, RUNNING, IN_VEHICLE, STILL, INDOOR, OUTDOOR,
            CONNECTED_TO_BLUETOOTH, CONNECTED_TO_WIFI, CONNECTED_TO_CAR_DOCK,
            PLUGGED_IN_WIRED_HEADSET, SCREEN_LOCK, RINGER_VOLUME_SETTING,
            CHARGING_STATUS, BATTERY_CHANGE, GPS_STATUS,
            WIFI_SETTING, DND_SETTING, NOTIFICATION_HISTORY_SETTING, BLUETOOTH_SETTING, TIMEZONE_SETTING, BATTERY_SAVER_MODE, AIRPLANE_MODE, MOBILE_DATA_SETTING,
            SlEEP_PATTERN, CELLULAR_SIGNAL_STRENGTH, AT_HOME, AT_WORK, AT_PARKING_LOT, AT_AIRPORT, AT_BUS_STATION,
            AT_SUBWAY_STATION, AT_TAXI_STAND,
            AT_TRAIN_STATION, AT_MOVIERENTAL, AT_PHARMACY, AT_SHOPPINGMALL, AT_BOWLINGALLEY,
            AT_CASINO, AT_MOVIETHEATER, AT_STADIUM, AT_GYM, AT_RESTAURANT, AT_PLACES_OF_WORSHIP,
            AT_DENTIST, AT_DOCTOR, AT_HOSPITAL, AT_PHYSIOTHERAPIST, AT_SPA, AT_BAKERY, AT_BAR,
            AT_CAFE, AT_NIGHT_CLUB, AT_PARK, AT_LIBRARY, AT_SCHOOL,
            AT_CAR_RENTAL, AT_CAR_REPAIR, AT_CAR_WASH, AT_VETERINARY_CARE, AT_STORE);

    /**
     * Copied by getSupportedPredicateTypes, so the order here is the order callers receive, with
     * this list's entries always ahead of any ODP or IE additions.
     */
    private static List<String> supportedTypeList = Arrays.asList(
            AT_POI, ON_BICYCLE, WALKING, RUNNING, IN_VEHICLE, STILL, INDOOR, OUTDOOR,
            CONNECTED_TO_BLUETOOTH, CONNECTED_TO_WIFI, CONNECTED_TO_CAR_DOCK,
            PLUGGED_IN_WIRED_HEADSET, SCREEN_LOCK, RINGER_VOLUME_SETTING,
            CHARGING_STATUS, BATTERY_CHANGE, GPS_STATUS,
            WIFI_SETTING, DND_SETTING, NOTIFICATION_HISTORY_SETTING, BLUETOOTH_SETTING, TIMEZONE_SETTING, BATTERY_SAVER_MODE, AIRPLANE_MODE, MOBILE_DATA_SETTING,
            CELLULAR_SIGNAL_STRENGTH, AT_HOME, AT_WORK, AT_PARKING_LOT, AT_AIRPORT, AT_BUS_STATION,
            AT_SUBWAY_STATION, AT_TAXI_STAND,
            AT_TRAIN_STATION, AT_MOVIERENTAL, AT_PHARMACY, AT_SHOPPINGMALL, AT_BOWLINGALLEY,
            AT_CASINO, AT_MOVIETHEATER, AT_STADIUM, AT_GYM, AT_RESTAURANT, AT_PLACES_OF_WORSHIP,
            AT_DENTIST, AT_DOCTOR, AT_HOSPITAL, AT_PHYSIOTHERAPIST, AT_SPA, AT_BAKERY, AT_BAR,
            AT_CAFE, AT_NIGHT_CLUB, AT_PARK, AT_LIBRARY, AT_SCHOOL,
            AT_CAR_RENTAL, AT_CAR_REPAIR, AT_CAR_WASH, AT_VETERINARY_CARE, AT_STORE,
            SlEEP_PATTERN);

    /**
     * Checked by isLocationRelatedRequestType. It equals highAccuracyLocationRelatedTypeList plus
     * INDOOR, OUTDOOR, SHORT_TRAVEL, LONG_TRAVEL and USER_LOCATION.
     */
    private static List<String> locationRelatedTypeList = Arrays.asList(
            AT_POI, INDOOR, OUTDOOR, AT_HOME, AT_WORK, AT_PARKING_LOT, AT_AIRPORT, AT_BUS_STATION,
            AT_SUBWAY_STATION, AT_TAXI_STAND,
            AT_TRAIN_STATION, AT_MOVIERENTAL, AT_PHARMACY, AT_SHOPPINGMALL, AT_BOWLINGALLEY,
            AT_CASINO, AT_MOVIETHEATER, AT_STADIUM, AT_GYM, AT_RESTAURANT, AT_PLACES_OF_WORSHIP,
            AT_DENTIST, AT_DOCTOR, AT_HOSPITAL, AT_PHYSIOTHERAPIST, AT_SPA, AT_BAKERY, AT_BAR,
            AT_CAFE, AT_NIGHT_CLUB, AT_PARK, AT_LIBRARY, AT_SCHOOL,
            AT_CAR_RENTAL, AT_CAR_REPAIR, AT_CAR_WASH, AT_VETERINARY_CARE, AT_STORE,
            SHORT_TRAVEL, LONG_TRAVEL, USER_LOCATION);

    private static List<String> highAccuracyLocationRelatedTypeList = Arrays.asList(
            AT_POI, AT_HOME, AT_WORK, AT_PARKING_LOT, AT_AIRPORT, AT_BUS_STATION,
            AT_SUBWAY_STATION, AT_TAXI_STAND,
            AT_TRAIN_STATION, AT_MOVIERENTAL, AT_PHARMACY, AT_SHOPPINGMALL, AT_BOWLINGALLEY,
            AT_CASINO, AT_MOVIETHEATER, AT_STADIUM, AT_GYM, AT_RESTAURANT, AT_PLACES_OF_WORSHIP,
            AT_DENTIST, AT_DOCTOR, AT_HOSPITAL, AT_PHYSIOTHERAPIST, AT_SPA, AT_BAKERY, AT_BAR,
            AT_CAFE, AT_NIGHT_CLUB, AT_PARK, AT_LIBRARY, AT_SCHOOL,
            AT_CAR_RENTAL, AT_CAR_REPAIR, AT_CAR_WASH, AT_VETERINARY_CARE, AT_STORE);

    /**
     * The five activity types that isSupportedRequestType may drop when HAR is supported;
     * odpActivityRelatedTypeList is the same five plus IN_FLIGHT.
     */
    private static List<String> activityRelatedTypeList = Arrays.asList(
            ON_BICYCLE, WALKING, RUNNING, IN_VEHICLE, STILL);

    private static List<String> wifiRelatedTypeList = Arrays.asList(
            CONNECTED_TO_WIFI);

    /**
     * CONNECTED_TO_CAR_DOCK is not in this list, so isBluetoothRelatedRequestType returns false
     * for it.
     */
    private static List<String> bluetoothRelatedTypeList = Arrays.asList(
            BLUETOOTH_SETTING, CONNECTED_TO_BLUETOOTH);

    private static List<String> odpActivityRelatedTypeList = Arrays.asList(
            ON_BICYCLE, WALKING, RUNNING, IN_VEHICLE, STILL,IN_FLIGHT);

    /**
     * Mixes travel, place and activity types with the USER_* profile types. AT_HOME, AT_WORK,
     * AT_SCHOOL and the activity types also sit in the base lists, so they stay valid whether or
     * not ODP is enabled.
     */
    private static List<String> odpRelatedTypeList = Arrays.asList(
            SHORT_TRAVEL, LONG_TRAVEL, AT_HOME, AT_WORK, AT_SCHOOL,
            STILL, RUNNING, WALKING, STILL, IN_VEHICLE, ON_BICYCLE, IN_FLIGHT,
            USER_AGE, USER_FITNESS, USER_INTEREST, USER_LOCATION, USER_INTENT
            );

    /**
     * Appended to the base lists when ODP is enabled. None of these entries appears in
     * requestTypeList or supportedTypeList, so appending adds no repeats.
     */
    private static List<String> odpOnlyRelatedTypeList = Arrays.asList(
            SHORT_TRAVEL, LONG_TRAVEL,
            IN_FLIGHT,USER_AGE, USER_FITNESS, USER_INTEREST, USER_LOCATION, USER_INTENT
            );

    /**
     * Appended when IEUtils.isIeEnabled() returns true; PERSONA is in no other list.
     */
    private static List<String> ieRelatedTypeList = Arrays.asList( PERSONA);

    private int probability;
    private String activityType;
    private long timeInMillis;
    /**
     * May be null: the three-argument constructor passes null, and extractResult gives null when
     * the intent's bundle extra is missing or null.
     */
    private PersistableBundle extras;
    /**
     * Left out of the Intent form, the Parcel form and toString. Every constructor leaves it at 0;
     * only setSeqNumber and setCurrentState change it.
     */
    private int seqNumber;

    public CurrentState(String activityType, int probability, long timeInMillis) {
        // Delegates with a null extras bundle.
        this(activityType, probability, timeInMillis, null);
    }

    public CurrentState(String activityType, int probability, long timeInMillis, PersistableBundle extras) {
        this.probability = probability;
        this.activityType = activityType;
        this.timeInMillis = timeInMillis;
        this.extras = extras;
        seqNumber = 0;
    }

    // Reads back a state put into an intent by generateIntent()
    public static CurrentState extractResult(Intent intent) {
        // hasResult does not check the bundle key, so a passing intent may still yield null
        // extras. Because the probability key must be present, the 50 default applies only when
        // that extra is not stored as an int. Example: the intent from generateIntent on a state
        // with probability 80 reads back 80.
        if (!hasResult(intent)) {
            return null;
        }
        // Extract activity recognition info
        return new CurrentState(intent.getStringExtra(EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE),
                intent.getIntExtra(EXTRA_TRANSITION_INTENT_PROBABILITY, 50),
                intent.getLongExtra(EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS, 0),
                (PersistableBundle) intent.getParcelableExtra(EXTRA_TRANSITION_INTENT_EXTRAS));
    }

    public static List<String> getOdpRelatedRequestType(){
        // Returns the static list itself, not a copy, so every caller sees the same object. It is
        // fixed-size, so add or remove on it throws.
        return odpRelatedTypeList;
    }

    public static String getRequestTypes() {
        // Example: the result begins "[at_poi, on_bicycle, walking" in requestTypeList order. ODP
        // and IE types never appear here, whatever the feature flags say.
        return "[" + TextUtils.join(", ", requestTypeList) + "]";
    }

    public static List<String> getSupportedPredicateTypes() {
        // A fresh ArrayList on each call. The base list is fixed-size, and the feature-dependent
        // additions must not land in the shared static list. The flags are read on every call, so
        // results can differ between calls if the flags change.
        List<String> predicateTypes = new ArrayList<String>(supportedTypeList);
        if (OdpUtils.isOdpEnabled()) {
            predicateTypes.addAll(odpOnlyRelatedTypeList);
        }
        if (IEUtils.isIeEnabled()) {
            predicateTypes.addAll(ieRelatedTypeList);
        }
        return predicateTypes;
    }

    public static boolean hasResult(Intent intent) {
        // Requires all three scalar keys but not the extras key; a null intent gives false instead
        // of an exception.
        return (intent != null
                && intent.hasExtra(EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE)
                && intent.hasExtra(EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS)
                && intent.hasExtra(EXTRA_TRANSITION_INTENT_PROBABILITY));
    }

    public static boolean isActivityRelatedRequestType(String requestType) {
        return activityRelatedTypeList.contains(requestType);
    }

    public static boolean isBluetoothRelatedRequestType(String requestType) {
        return bluetoothRelatedTypeList.contains(requestType);
    }

    public static boolean isHighAccuracyLocationRelatedRequestType(String requestType) {
        return highAccuracyLocationRelatedTypeList.contains(requestType);
    }

    public static boolean isLocationRelatedRequestType(String requestType) {
        return locationRelatedTypeList.contains(requestType);
    }

    public static boolean isOdpActivityRelatedRequestType(String requestType) {
        return odpActivityRelatedTypeList.contains(requestType);
    }

    public static boolean isOdpOnlyRelatedRequestType(String requestType) {
        return odpOnlyRelatedTypeList.contains(requestType);
    }

    public static boolean isOdpRelatedRequestType(String requestType) {
        return odpRelatedTypeList.contains(requestType);
    }

    public static boolean isSupported(String type) {
        // Builds a new list on each call; the answer always matches isValidRequestType because the
        // two base lists hold the same entries.
        return getSupportedPredicateTypes().contains(type);
    }

    public static boolean isSupportedRequestType(String requestType, Context context) {
        // Copied because requestTypeList is fixed-size and the removals and additions below must
        // affect only this call.
        List<String> supportedTypes = new ArrayList<String>(requestTypeList);
        // Activity types are filtered only when HAR is supported, each one kept only if
        // UserActivityChecker accepts it; when HAR is not supported all five stay. Example: with
        // HAR supported and RUNNING rejected, this method returns false for "running" while
        // isValidRequestType("running") still returns true.
        if (CEUtils.isHarSupported(context)) {
            for (String activityType : activityRelatedTypeList) {
                if (!UserActivityChecker.isActivitySupported(activityType)) {
                    // remove(Object) drops only the first match, and each activity type appears
                    // once in requestTypeList, so one call removes it fully.
                    supportedTypes.remove(activityType);
                }
            }
        }
        // Added after the filtering loop, so IN_FLIGHT from the ODP list is never checked against
        // UserActivityChecker.
        if (OdpUtils.isOdpEnabled()) {
            supportedTypes.addAll(odpOnlyRelatedTypeList);
        }
        if (IEUtils.isIeEnabled()) {
            supportedTypes.addAll(ieRelatedTypeList);
        }
        return supportedTypes.contains(requestType);
    }

    public static boolean isValidRequestType(String requestType) {
        // Same as isSupportedRequestType without the Context and without the activity filtering.
        List<String> supportedTypes = new ArrayList<String>(requestTypeList);
        if (OdpUtils.isOdpEnabled()) {
            supportedTypes.addAll(odpOnlyRelatedTypeList);
        }
        if (IEUtils.isIeEnabled()) {
            supportedTypes.addAll(ieRelatedTypeList);
        }
        return supportedTypes.contains(requestType);
    }

    public static boolean isWifiRequestType(String requestType) {
        return wifiRelatedTypeList.contains(requestType);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Intent generateIntent() {
        // The intent gets no action or component, only the four extras. seqNumber is left out, so
        // extractResult on this intent yields a state with seqNumber 0.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE, this.activityType);
        intent.putExtra(EXTRA_TRANSITION_INTENT_PROBABILITY, this.probability);
        intent.putExtra(EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS, this.timeInMillis);
        // A null extras is stored as a null value under its key, and extractResult then casts it
        // back to null.
        intent.putExtra(EXTRA_TRANSITION_INTENT_EXTRAS, this.extras);
        return intent;
    }

    public String getActivityType() {
        return activityType;
    }

    public PersistableBundle getExtras() {
        return extras;
    }

    public int getProbability() {
        return probability;
    }

    public int getSeqNumber() {
        return seqNumber;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setCurrentState(CurrentState currentState) {
        // Copies all five fields, seqNumber included. extras is copied by reference, so both
        // states then share one bundle and a change to it shows through both; a null argument
        // throws NullPointerException.
        activityType = currentState.getActivityType();
        probability = currentState.getProbability();
        timeInMillis = currentState.getTimeInMillis();
        extras = currentState.getExtras();
        seqNumber = currentState.getSeqNumber();
    }

    public void setSeqNumber(int seqNumber) {
        this.seqNumber = seqNumber;
    }

    @Override
    public String toString() {
        // seqNumber is not printed, so two states that differ only there print the same text.
        return "CurrentState [activityType=" + activityType + ", probability=" + probability
                + ", timeInMillis=" + timeInMillis + ", extras="
                + (extras == null?"null":extras.toString()) + "]";
    }

    /**
     * The write order (int, String, long, bundle) must match the read order in the Parcel
     * constructor exactly; changing one side alone misreads every value after the change.
     * seqNumber is not written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(probability);
        out.writeString(activityType);
        out.writeLong(timeInMillis);
        out.writePersistableBundle(extras);
    }

    /**
     * Required by the Parcelable contract; the platform calls it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<CurrentState> CREATOR = new Parcelable.Creator<CurrentState>() {
        @Override
        public CurrentState createFromParcel(Parcel in) {
            return new CurrentState(in);
        }

        @Override
        public CurrentState[] newArray(int size) {
            return new CurrentState[size];
        }
    };

    public CurrentState(Parcel in) {
        // Reads in the same order that writeToParcel writes. seqNumber is never read, so it keeps
        // its default of 0. The class's own loader is passed for the bundle's contents.
        probability = in.readInt();
        activityType  = in.readString();
        timeInMillis  = in.readLong();
        extras = in.readPersistableBundle(getClass().getClassLoader());
    }
}
