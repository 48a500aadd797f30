/*
 * Carries one context reading and defines the type strings and extra keys used across the engine.
 * A reading holds a type string, a probability, a timestamp in milliseconds, an optional
 * PersistableBundle of extras and a sequence number. Static lists sort the type strings into
 * categories, and the is...RequestType methods check membership by exact, case-sensitive string
 * match. A reading travels either as a Parcel (writeToParcel paired with the Parcel constructor)
 * or as an Intent (generateIntent paired with hasResult and extractResult). Neither form carries
 * seqNumber, so a reading rebuilt from either starts at 0. setCurrentState overwrites every field
 * from another instance in place.
 */
package com.motorola.mya.lib.engine.context;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class CurrentState implements Parcelable {

    /**
     * The list lookups below match these strings exactly and case-sensitively, so editing a string
     * changes which lists report it.
     */
    public static final String AT_POI = "at_poi";
    public static final String ON_BICYCLE = "on_bicycle";
    public static final String WALKING = "walking";
    public static final String RUNNING = "running";
    public static final String IN_VEHICLE = "in_vehicle";
    public static final String STILL = "still";
    public static final String INDOOR = "indoor";
    public static final String OUTDOOR = "outdoor";

    /**
     * CONNECTED_TO_WIFI is the only member of wifiRelatedTypeList, and CONNECTED_TO_BLUETOOTH
     * shares bluetoothRelatedTypeList with BLUETOOTH_SETTING.
     */
    public static final String CONNECTED_TO_BLUETOOTH = "connected_to_bluetooth";
    public static final String CONNECTED_TO_WIFI = "connected_to_wifi";
    public static final String CONNECTED_TO_CAR_DOCK = "connected_to_car_dock";
    public static final String PLUGGED_IN_WIRED_HEADSET = "plugged_in_wired_headset";

    public static final String CHARGING_STATUS = "charging_status";
    public static final String GPS_STATUS = "gps_status";
    public static final String APP_LAUNCH = "app_launch";
    public static final String BATTERY_CHANGE = "battery_change";
    public static final String RINGER_VOLUME_SETTING = "ringer_volume_setting";
    public static final String CALENDAR_MEETING = "calendar_meeting";
    public static final String ALARM_ALERT = "alarm_alert";
    public static final String SCREEN_LOCK = "screen_lock";
    /**
     * These three notification types make up notificationRelatedTypeList, and their strings differ
     * from the constant names.
     */
    public static final String NOTIFICATION_INTERRUPTION_FILTER = "interruption_filter";
    public static final String NOTIFICATION_ADDED = "notification_add";
    public static final String NOTIFICATION_REMOVED = "notification_remove";


    public static final String WIFI_SETTING = "wifi_setting";
    public static final String DND_SETTING = "dnd_setting";
    public static final String NOTIFICATION_HISTORY_SETTING = "notification_history_setting";
    public static final String BLUETOOTH_SETTING = "bluetooth_setting";
    public static final String BATTERY_SAVER_MODE = "battery_saver_mode";
    public static final String AIRPLANE_MODE = "airplane_mode";
    public static final String MOBILE_DATA_SETTING = "mobile_data_setting";
    public static final String TIMEZONE_SETTING = "timezone_setting";
    public static final String CELLULAR_SIGNAL_STRENGTH = "cellular_signal_strength";
    /**
     * SAFE_MODE_SETTING is in neither requestTypeList nor supportedTypeList, so isValidRequestType
     * and isSupported return false for it.
     */
    public static final String SAFE_MODE_SETTING = "safe_mode_setting";
    /**
     * SlEEP_PATTERN passes isValidRequestType and isSupported but belongs to no category list, so
     * every is...RelatedRequestType check returns false for it.
     */
    public static final String SlEEP_PATTERN = "sleep_pattern";


    public static final String AT_HOME = "at_home";
    public static final String AT_WORK = "at_work";
    public static final String AT_PARKING_LOT = "at_parking_lot";
    public static final String AT_AIRPORT = "at_airport";
    public static final String AT_BUS_STATION = "at_bus_station";
    public static final String AT_SUBWAY_STATION = "at_subway_station";
    public static final String AT_TAXI_STAND = "at_taxi_stand";
    public static final String AT_TRAIN_STATION = "at_train_station";
    /**
     * AT_LIGHT_RAIL_STATION and AT_TRANSIT_STATION appear in none of the lists in this class, so
     * every lookup returns false for them.
     */
    public static final String AT_LIGHT_RAIL_STATION = "at_light_rail_station";
    public static final String AT_TRANSIT_STATION = "at_transit_station";


    /**
     * From here to AT_STORE are the venue types gathered in normalTypeList, and each one is also
     * in both location lists.
     */
    public static final String AT_MOVIERENTAL = "at_movierental";
    public static final String AT_PHARMACY = "at_pharmacy";
    public static final String AT_SHOPPINGMALL = "at_shoppingmall";
    /**
     * This string keeps an uppercase A, as AT_MOVIETHEATER does, so a lowercase "at_bowlingalley"
     * would match no list.
     */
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
     * LONG_TRAVEL and SHORT_TRAVEL are in both location lists and odpRelatedTypeList, while
     * IN_FLIGHT is in both odp lists but in neither location list.
     */
    public static final String LONG_TRAVEL = "long_travel";
    public static final String IN_FLIGHT = "in_flight";
    public static final String SHORT_TRAVEL = "short_travel";

    /**
     * Each user profile type string is followed by the int codes for its value, with 0 meaning
     * unknown; age and fitness run 0 to 3, interest 0 to 2 and intent 0 to 3.
     */
    public static final String USER_AGE = "user_age";
    public static final int USER_AGE_UNKNOWN = 0;
    public static final int USER_AGE_YOUNG_ADULT = 1;
    public static final int USER_AGE_ADULT = 2;
    public static final int USER_AGE_SENIOR_ADULT = 3;
    public static final String USER_FITNESS = "user_fitness";
    public static final int USER_FITNESS_UNKNOWN = 0;
    public static final int USER_FITNESS_LOW = 1;
    public static final int USER_FITNESS_MEDIUM = 2;
    public static final int USER_FITNESS_HIGH = 3;
    public static final String USER_INTEREST = "user_interest";
    public static final int USER_INTEREST_UNKNOWN = 0;
    public static final int USER_INTEREST_TRAVEL = 1;
    public static final int USER_INTEREST_EXCERCISE = 2;
    public static final String USER_LOCATION = "user_location";
    public static final String USER_LOCATION_UNKNOWN = "";
    public static final String USER_INTENT = "user_intent";
    public static final int USER_INTENT_UNKNOWN = 0;
    public static final int USER_INTENT_TO_USE_VEHICLE = 1;
    public static final int USER_INTENT_TO_GO_HOME = 2;
    public static final int USER_INTENT_TO_GO_TO_WORK = 3;
    /**
     * PERSONA passes isValidRequestType and isSupported but belongs to no category list.
     */
    public static final String PERSONA = "persona";

    /**
     * Holds the venue types from AT_MOVIERENTAL to AT_STORE in declaration order. Unlike the other
     * lists it is public and has no lookup method here. Arrays.asList gives a fixed-size list, so
     * add or remove throws UnsupportedOperationException.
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
    /**
     * Private Intent keys, used only by generateIntent, hasResult and extractResult; a field
     * survives the Intent round trip only because both sides use the same key.
     */
    private static final String EXTRA_TRANSITION_INTENT_EXTRAS =
            "EXTRA_TRANSITION_INTENT_EXTRAS";
    private static final String EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE =
            "EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE";
    private static final String EXTRA_TRANSITION_INTENT_PROBABILITY =
            "EXTRA_TRANSITION_INTENT_PROBABILITY";
    private static final String EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS =
            "EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS";
    public static final String EXTRA_LOCATION_ID = "location_id";
    public static final String EXTRA_ACTIVE_FILTER = "active_filter";
    public static final String EXTRA_NOTIFICATION_POST_TIME = "post_time";
    public static final String EXTRA_NOTIFICATION_DURATION = "duration";
    public static final String EXTRA_NOTIFICATION_ACTIVE_COUNT = "active_count";
    public static final String EXTRA_NOTIFICATION_REMOVE_REASON = "remove_reason";
    public static final String EXTRA_NOTIFICATION_APP_CATEGORY = "app_category";
    public static final String EXTRA_NOTIFICATION_PACKAGE_NAME = "package_name";
    public static final String EXTRA_NOTIFICATION_IMPORTANCE = "importance";
    public static final String EXTRA_NOTIFICATION_USER_SENTIMENTS = "user_sentiments";
    /**
     * This key is the same string "package_name" as EXTRA_NOTIFICATION_PACKAGE_NAME, so a single
     * bundle cannot hold both values under separate keys.
     */
    public static final String EXTRA_APP_LAUNCH_PACKAGE_NAME = "package_name";
    public static final String EXTRA_BATTERY_LEVEL = "battery_level";
    public static final String EXTRA_CHARGING_RATE = "charging_rate";
    public static final String EXTRA_CHARGING_TYPE = "charging_type";
    public static final String EXTRA_VOLUME = "volume";
    public static final String EXTRA_TIME_ZONE = "time_zone";
    public static final String EXTRA_DND_ON = "dnd_on";
    /**
     * The extra_ prefix keeps these keys distinct from the USER_* type strings, for example
     * "extra_user_age" versus "user_age".
     */
    public static final String EXTRA_USER_AGE = "extra_user_age";
    public static final String EXTRA_USER_FITNESS = "extra_user_fitness";
    public static final String EXTRA_USER_INTERESTS = "extra_user_interests";
    public static final String EXTRA_USER_LOCATION = "extra_user_location";
    public static final String EXTRA_USER_INTENT = "extra_user_intent";
    public static final String EXTRA_USER_INTENT_TIME = "extra_user_intent_time";
    public static final String EXTRA_TYPES = "types";

    public static final String EXTRA_WIFI_BSSID = "wifi_bssid";
    public static final String EXTRA_BLUETOOTH_DEVICE_NAME = "bluetooth_device_name";
    public static final String EXTRA_BLUETOOTH_DEVICE_ADDRESS = "bluetooth_device_address";
    public static final String EXTRA_BLUETOOTH_DEVICE_CLASS = "bluetooth_device_class";
    public static final String EXTRA_BLUETOOTH_DEVICE_PROFILE = "bluetooth_device_profile";

    public static final String EXTRA_QUICKSETTING_ITEM = "setting_item";
    public static final String EXTRA_QUICKSETTING_VALUE = "setting_value";

    /**
     * Location-related types: AT_POI, INDOOR, OUTDOOR, the place and venue types, the two travel
     * types and USER_LOCATION.
     */
    private static List<String> locationRelatedTypeList = Arrays.asList(
            AT_POI,
            INDOOR,
            OUTDOOR,
            AT_HOME,
            AT_WORK,
            AT_PARKING_LOT,
            AT_AIRPORT,
            AT_BUS_STATION,
            AT_SUBWAY_STATION,
            AT_TAXI_STAND,
            AT_TRAIN_STATION,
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
            AT_STORE,
            SHORT_TRAVEL,
            LONG_TRAVEL,
            USER_LOCATION);

    /**
     * Matches locationRelatedTypeList without INDOOR and OUTDOOR. So
     * isLocationRelatedRequestType("indoor") is true, while
     * isHighAccuracyLocationRelatedRequestType("indoor") is false.
     */
    private static List<String> highAccuracyLocationRelatedTypeList = Arrays.asList(
            AT_POI,
            AT_HOME,
            AT_WORK,
            AT_PARKING_LOT,
            AT_AIRPORT,
            AT_BUS_STATION,
            AT_SUBWAY_STATION,
            AT_TAXI_STAND,
            AT_TRAIN_STATION,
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
            AT_STORE,
            SHORT_TRAVEL,
            LONG_TRAVEL,
            USER_LOCATION);

    /**
     * Movement types; odpActivityRelatedTypeList is this same list with IN_FLIGHT added.
     */
    private static List<String> activityRelatedTypeList = Arrays.asList(
            ON_BICYCLE,
            WALKING,
            RUNNING,
            IN_VEHICLE,
            STILL);

    private static List<String> wifiRelatedTypeList = Arrays.asList(
            CONNECTED_TO_WIFI);

    private static List<String> notificationRelatedTypeList = Arrays.asList(
            NOTIFICATION_INTERRUPTION_FILTER,
            NOTIFICATION_ADDED,
            NOTIFICATION_REMOVED);

    private static List<String> bluetoothRelatedTypeList = Arrays.asList(
            BLUETOOTH_SETTING,
            CONNECTED_TO_BLUETOOTH);

    private static List<String> odpActivityRelatedTypeList = Arrays.asList(
            ON_BICYCLE,
            WALKING,
            RUNNING,
            IN_VEHICLE,
            STILL,
            IN_FLIGHT);

    /**
     * Combines the two travel types, home, work and school, the movement types including
     * IN_FLIGHT, and the five USER_* profile types.
     */
    private static List<String> odpRelatedTypeList = Arrays.asList(
            SHORT_TRAVEL,
            LONG_TRAVEL,
            AT_HOME,
            AT_WORK,
            AT_SCHOOL,
            STILL,
            RUNNING,
            WALKING,
            STILL,
            IN_VEHICLE,
            ON_BICYCLE,
            IN_FLIGHT,
            USER_AGE,
            USER_FITNESS,
            USER_INTEREST,
            USER_LOCATION,
            USER_INTENT);

    // Static Request types
    private static List<String> requestTypeList = Arrays.asList(
            AT_POI,
            ON_BICYCLE,
            WALKING,
            RUNNING,
            IN_VEHICLE,
            STILL,
            INDOOR,
            OUTDOOR,
            CONNECTED_TO_BLUETOOTH,
            CONNECTED_TO_WIFI,
            CONNECTED_TO_CAR_DOCK,
            PLUGGED_IN_WIRED_HEADSET,
            CALENDAR_MEETING,
            SCREEN_LOCK,
            ALARM_ALERT,
            RINGER_VOLUME_SETTING,
            CHARGING_STATUS,
            BATTERY_CHANGE,
            GPS_STATUS,
            APP_LAUNCH,
            NOTIFICATION_INTERRUPTION_FILTER,
            NOTIFICATION_ADDED,
            NOTIFICATION_REMOVED,
            WIFI_SETTING,
            DND_SETTING,
            NOTIFICATION_HISTORY_SETTING,
            BLUETOOTH_SETTING,
            TIMEZONE_SETTING,
            BATTERY_SAVER_MODE,
            AIRPLANE_MODE,
            MOBILE_DATA_SETTING,
            SlEEP_PATTERN,
            CELLULAR_SIGNAL_STRENGTH,

            AT_HOME,
            AT_WORK,
            AT_PARKING_LOT,
            AT_AIRPORT,
            AT_BUS_STATION,
            AT_SUBWAY_STATION,
            AT_TAXI_STAND,
            AT_TRAIN_STATION,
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
            AT_STORE,
            IN_FLIGHT,
            SHORT_TRAVEL,
            LONG_TRAVEL,
            USER_AGE,
            USER_FITNESS,
            USER_INTEREST,
            USER_LOCATION,
            USER_INTENT,
            PERSONA);

    /**
     * Holds the same types as requestTypeList in a different order, so isSupported and
     * isValidRequestType give the same answer for any string; getRequestTypes prints
     * requestTypeList's order, not this one.
     */
    private static List<String> supportedTypeList = Arrays.asList(
            AT_POI,
            ON_BICYCLE,
            WALKING,
            RUNNING,
            IN_VEHICLE,
            STILL,
            INDOOR,
            OUTDOOR,
            CONNECTED_TO_BLUETOOTH,
            CONNECTED_TO_WIFI,
            CONNECTED_TO_CAR_DOCK,
            PLUGGED_IN_WIRED_HEADSET,
            CALENDAR_MEETING,
            SCREEN_LOCK,
            ALARM_ALERT,
            RINGER_VOLUME_SETTING,
            CHARGING_STATUS,
            BATTERY_CHANGE,
            GPS_STATUS,
            APP_LAUNCH,
            NOTIFICATION_INTERRUPTION_FILTER,
            NOTIFICATION_ADDED,
            NOTIFICATION_REMOVED,
            WIFI_SETTING,
            DND_SETTING,
            NOTIFICATION_HISTORY_SETTING,
            BLUETOOTH_SETTING,
            TIMEZONE_SETTING,
            BATTERY_SAVER_MODE,
            AIRPLANE_MODE,
            MOBILE_DATA_SETTING,
            CELLULAR_SIGNAL_STRENGTH,

            AT_HOME,
            AT_WORK,
            AT_PARKING_LOT,
            AT_AIRPORT,
            AT_BUS_STATION,
            AT_SUBWAY_STATION,
            AT_TAXI_STAND,
            AT_TRAIN_STATION,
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
            AT_STORE,
            SlEEP_PATTERN,
            SHORT_TRAVEL,
            LONG_TRAVEL,
            USER_LOCATION,
            USER_FITNESS,
            USER_AGE,
            USER_INTEREST,
            USER_INTENT,
            IN_FLIGHT,
            PERSONA);

    /**
     * No range is enforced on the probability; extractResult passes 50 as the getIntExtra default,
     * but hasResult has already required the key to be present.
     */
    private int probability;
    private String activityType;
    private long timeInMillis;
    /**
     * May be null, either when built with the three-argument constructor or when read from an
     * Intent that has no extras key.
     */
    private PersistableBundle extras;
    /**
     * Not part of the Parcel form, the Intent form or toString; only the four-argument
     * constructor, setSeqNumber and setCurrentState assign it.
     */
    private int seqNumber;


    public CurrentState(String activityType, int probability, long timeInMillis) {
        this(activityType, probability, timeInMillis, null);
    }

    /**
     * Keeps the caller's bundle by reference rather than copying it, and starts seqNumber at 0.
     */
    public CurrentState(String activityType, int probability, long timeInMillis, PersistableBundle extras) {
        this.probability = probability;
        this.activityType = activityType;
        this.timeInMillis = timeInMillis;
        this.extras = extras;
        this.seqNumber = 0;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: int, String, long, then
     * PersistableBundle. Changing the order on one side without the other misreads every later
     * field. seqNumber is not in the parcel and stays at its default of 0.
     */
    public CurrentState(Parcel in) {
        probability = in.readInt();
        activityType = in.readString();
        timeInMillis = in.readLong();
        extras = in.readPersistableBundle(getClass().getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; createFromParcel defers to the
     * Parcel constructor.
     */
    public static final Creator<CurrentState> CREATOR =
            new Creator<CurrentState>() {
        @Override
        public CurrentState createFromParcel(Parcel in) {
            return new CurrentState(in);
        }
        @Override
        public CurrentState[] newArray(int size) {
            return new CurrentState[size];
        }
    };


    /**
     * Returns null unless hasResult finds all three required keys. Otherwise it builds a reading
     * from those keys and sets extras from the optional extras key, which gives null if that key
     * is absent. For example, generateIntent on ("walking", 80, 1000, null) comes back as walking,
     * 80, 1000, null extras and seqNumber 0.
     */
    public static CurrentState extractResult(Intent intent) {
        if (!hasResult(intent)) return null;
        CurrentState activity =  new CurrentState(
                intent.getStringExtra(EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE),
                intent.getIntExtra(EXTRA_TRANSITION_INTENT_PROBABILITY, 50),
                intent.getLongExtra(EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS, 0));
        activity.extras = intent.getParcelableExtra(EXTRA_TRANSITION_INTENT_EXTRAS);
        return activity;
    }

    /**
     * Joins requestTypeList with ", " inside brackets, giving a string that starts "[at_poi,
     * on_bicycle, walking" and ends "persona]".
     */
    public static String getRequestTypes() {
        return "[" + TextUtils.join(", ", requestTypeList) + "]";
    }

    /**
     * Returns the list object the class holds, not a copy.
     */
    public static List<String> getSupportedPredicateTypes() {
        return supportedTypeList;
    }

    /**
     * Requires the activity type, time and probability keys, while the extras key stays optional.
     * A null Intent gives false, which is how extractResult returns null for it.
     */
    public static boolean hasResult(Intent intent) {
        return (intent != null && intent.hasExtra(EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE) &&
                intent.hasExtra(EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS) &&
                intent.hasExtra(EXTRA_TRANSITION_INTENT_PROBABILITY));
    }

    /**
     * This is an exact-match lookup: "walking" gives true, while "Walking" and null both give
     * false. The other lookups below behave the same way.
     */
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

    public static boolean isNotificationRelatedRequestType(String requestType) {
        return notificationRelatedTypeList.contains(requestType);
    }

    /**
     * True for the five movement types and IN_FLIGHT.
     */
    public static boolean isOdpActivityRelatedRequestType(String requestType) {
        return odpActivityRelatedTypeList.contains(requestType);
    }

    public static boolean isOdpRelatedRequestType(String requestType) {
        return odpRelatedTypeList.contains(requestType);
    }

    /**
     * Goes through getSupportedPredicateTypes rather than reading the field directly.
     */
    public static boolean isSupported(String predicateType) {
        return getSupportedPredicateTypes().contains(predicateType);
    }

    public static boolean isValidRequestType(String requestType) {
        return requestTypeList.contains(requestType);
    }

    public static boolean isWifiRequestType(String requestType) {
        return wifiRelatedTypeList.contains(requestType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four fields that hasResult and extractResult read, under the same private keys.
     * So extractResult(generateIntent()) rebuilds the reading with seqNumber reset to 0. The
     * extras key is written even when extras is null.
     */
    public Intent generateIntent() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TRANSITION_INTENT_ACTIVITY_TYPE, activityType);
        intent.putExtra(EXTRA_TRANSITION_INTENT_PROBABILITY, probability);
        intent.putExtra(EXTRA_TRANSITION_INTENT_TIME_IN_MILLIS, timeInMillis);
        intent.putExtra(EXTRA_TRANSITION_INTENT_EXTRAS, extras);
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

    /**
     * Copies every field from the other reading, seqNumber included. The extras bundle is shared
     * by reference, so later changes to it show in both readings. A null argument throws
     * NullPointerException.
     */
    public void setCurrentState(CurrentState currentState) {
        this.activityType = currentState.getActivityType();
        this.probability = currentState.getProbability();
        this.timeInMillis = currentState.getTimeInMillis();
        this.extras = currentState.getExtras();
        this.seqNumber = currentState.getSeqNumber();
    }

    public void setSeqNumber(int seqNumber) {
        this.seqNumber = seqNumber;
    }

    /**
     * Leaves out seqNumber and prints extras as "null" when there is none.
     */
    @Override
    public String toString() {
            return "CurrentState [activityType=" +
                activityType +
                ", probability=" +
                probability +
                ", timeInMillis=" +
                timeInMillis +
                ", extras=" +
                (extras == null ? "null" : extras.toString()) +
                "]";
    }

    /**
     * The write order must match the Parcel constructor's read order; seqNumber is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(probability);
        dest.writeString(activityType);
        dest.writeLong(timeInMillis);
        dest.writePersistableBundle(extras);
    }
}
