/*
 * Gathers shared constants for the semantic-location and context-detection code: request and
 * loader codes, scheduler tags, intent action strings, extra and preference keys, timing
 * intervals, distances and type codes. It also has two helpers that turn Play services activity
 * codes into readable text. Both helpers read that text from the given Context's resources through
 * ResourceIds, so the Context must be non-null and its resources must hold those string IDs.
 * Callers reach every member through the class name, because all of them are static.
 */
package com.motorola.mya.semantic.utils;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.DetectedActivity;
import com.motorola.mya.ResourceIds;

/**
 * Each member is static, so no instance is needed. Most members are primitive or String constants
 * set from constant expressions, which Java inlines into each class that reads them. Changing a
 * value only reaches those classes once they are recompiled.
 */
public class Constants {
    public static final String PACKAGE = "com.motorola.context.engine";
    /**
     * A permission identifier kept as a plain string, so the compiler does not check it. Any edit
     * must match every place that declares or checks the same permission name.
     */
    public static final String PERMISSION_CONTEXT_ENGINE = "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE";
    /**
     * A fully qualified class name stored as text. Renaming or moving that service class does not
     * update this string, so the two must be changed together.
     */
    public static final String SEMANTIC_LOCATION_SERVICE_NAME = "com.motorola.mya.semantic.service.SemanticLocationService";
    /**
     * First of a block of integer request codes running upward from 100. Since they are int
     * constants, they can be used directly as switch case labels.
     */
    public static final int NORMAL_LOCATION_REQUEST = 100;
    public static final int ACTIVITIES_LOCATION_REQUEST = 101;
    public static final int BEST_ACCURACY_LOCATIONS_REQUEST = 102;
    public static final int SEMANTIC_LOCATIONS_LOADER_REQUEST = 103;
    public static final int HOME_LOADER_REQUEST = 104;
    public static final int WORK_LOADER_REQUEST = 105;
    public static final int ONFOOT_ACTIVITIES_LOCATION_REQUEST = 106;
    public static final int INVEHICLE_ACTIVITIES_LOCATION_REQUEST = 107;
    public static final int STILL_SEMANTIC_LOCATION_REQUEST = 108;
    public static final int WEEKDAY_SEMANTIC_LOCATION_REQUEST = 109;
    public static final int YESTERDAY_SEMANTIC_LOCATION_REQUEST = 110;
    public static final int SPECIFIC_POI_REQUEST = 111;
    public static final int CURRENT_LOCATION_REQUEST = 112;
    public static final int YESTERDAY_BEST_ACCURACY_LOCATION_REQUEST = 113;
    public static final int YESTERDAY_INVEHICLE_ACTIVITIES_LOCATION_REQUEST = 114;
    public static final int YESTERDAY_ONFOOT_ACTIVITIES_LOCATION_REQUEST = 115;
    public static final int CONFIRMED_HOME_LOADER_REQUEST = 116;
    public static final int CONFIRMED_WORK_LOADER_REQUEST = 117;
    public static final int POI_GEOFENCE_EXIT_PATTERN_REQUEST = 118;
    public static final int WIFI_SSIDS_INFO_REQUEST = 118;
    public static final int YESTERDAY_WIFI_SSIDS_INFO_REQUEST = 119;
    public static final int LIGHT_SENSOR_DATA_REQUEST = 120;
    public static final int ACCELEROMETER_SENSOR_DATA_REQUEST = 121;
    public static final int PHONE_INTERACTIVE_STATE_DATA_REQUEST = 122;
    public static final int MOTION_BASED_LOCATION_REQUEST = 123;
    public static final int ODP_BASED_LOCATION_REQUEST = 131;
    /**
     * Set at 150, apart from the 100–131 request block above it.
     */
    public static final int SEQUENTIAL_SEMANTIC_LOCATIONS_MEMORY_MODEL = 150;
    /**
     * Scheduler tag strings; each is an arbitrary text key, and a scheduler can only match a tag
     * whose text is identical.
     */
    public static final String SERVICE_Scheduler_WEEKDAY = "weekday";
    public static final String GEOFENCE_SERVICE = "geofence.service.Scheduler";
    public static final String POIS_SERVICE = "pois.service.Scheduler";
    public static final String LOCATION_UPDATIONS_SERVICE = "locations.service.scheduler";
    public static final String MEMORYMODEL_SERVICE = "memorymodel.service.Scheduler";
    public static final String LEARNPOIS_SERVICE = "learnpois.service.Scheduler";
    public static final String LEARNAPPS_SERVICE = "learnapps.service.Scheduler";
    /**
     * RETIRE and WAKEUP are 1 and 2; the weekend variants continue at 3 and 4.
     */
    public static final int RETIRE = 1;
    public static final int WAKEUP = 2;
    public static final int WEEKEND_RETIRE = 3;
    public static final int WEEKEND_WAKEUP = 4;
    /**
     * WEEK_RETIRE and WEEK_WAKEUP repeat the values 1 and 2 of RETIRE and WAKEUP, so a stored
     * number alone does not show which pair it came from.
     */
    public static final int WEEK_RETIRE = 1;
    public static final int WEEK_WAKEUP = 2;
    /**
     * Key strings for a stored latitude and longitude; the same pair of keys has to be used to
     * write and to read a value.
     */
    public static final String LAST_LOCATION_LATITUDE = "last.location.latitude";
    public static final String LAST_LOCATION_LONGITUDE = "last.location.longitude";
    /**
     * Single-character delimiter strings, "=" and "/", kept as String rather than char so they can
     * be passed to string methods such as indexOf or split.
     */
    public static final String START_CHARACTER = "=";
    public static final String END_CHARACTER = "/";
    public static final String LOG_PREFIX = "SemanticLocations";
    // Set a debug flag
    public static final boolean DEBUG = false;
    /**
     * Both flags are compile-time false constants. Java removes the body of an `if (LOG_DEBUG)`
     * block from compiled callers, so turning logging on means changing DEBUG and recompiling
     * every user.
     */
    public static final boolean LOG_DEBUG = DEBUG;
    // Collection time delays
    public static final long SENSORS_DATA_REQUEST_INTERVAL_IN_MILLISECONDS = 300000; // 5 mins
    public static final long ACTIVITY_COLLECTION_REQUEST_START_IN_MILLISECONDS = 60000; // 1 min
    public static final long SEMANTIC_LOCATION_REQUEST_INTERVAL_IN_MILLISECONDS = 300000; // 5 mins
    public static final long ACTIVITY_REQUEST_INTERVAL_IN_MILLISECONDS = 30000; // 30 Secs
    public static final long LOCATION_REQUEST_INTERVAL_IN_MILLISECONDS = 1800000; // 30 mins
    /**
     * 480000 ms is 8 minutes, longer than the 300000 ms (5 minute) normal sensor interval above.
     */
    public static final long DOZE_MODE_SENSORS_DATA_REQUEST_INTERVAL_IN_MILLISECONDS = 480000;
    /**
     * 1000 * 30 is worked out in int arithmetic as 30000 ms, or 30 seconds, so this constant is an
     * int, unlike the long intervals above.
     */
    public static final int SNAPSHOT_COLLECTION_INTERVAL = 1000 * 30;
    /**
     * 1000 * 60 * 15 = 900000 ms, or 15 minutes. The product uses int operands, so it stays
     * correct only while it is below Integer.MAX_VALUE (about 2.1 billion). Longer spans would
     * need a long literal.
     */
    public static final int WIFI_SSID_COLLECTION_INTERVAL = 1000 * 60 * 15;
    /**
     * Home and work radii are both 100 m, far smaller than the 1609 m general geofence radius two
     * lines below.
     */
    public static final int HOME_GEOFENCE_RADIUS_IN_METERS = 100;
    public static final int WORK_GEOFENCE_RADIUS_IN_METERS = 100;
    /**
     * A float radius in meters, which is the type geofence builders take for radius arguments.
     */
    public static final float GEOFENCE_RADIUS_IN_METERS = 1609.0F;
    private static final long GEOFENCE_EXPIRATION_IN_HOURS = 24;
    /**
     * Expiry and update windows given in hours, both 24; a caller must convert them before passing
     * them to millisecond-based APIs.
     */
    public static final int GEOFENCE_EXPIRATION_HOUR = 24;
    public static final int LOCATION_UPDATE_EXPIRATION_HOUR = 24;
    /**
     * Label prefixes, each ending in a colon, so a value can be appended straight after its label.
     */
    public static final String FREQUENCY = "FREQUENCY:";
    public static final String BSSID = "BSSID:";
    public static final String SSID = "SSID:";
    public static final String VENUE_NAME = "VENUE_NAME:";
    public static final String OPERATOR_FRIENDLY_NAME = "OPERATOR_FRIENDLY_NAME:";
    public static final String CHANNEL_WIDTH = "CHANNEL_WIDTH:";
    public static final String SIGNAL_STRENGTH = "SIGNAL_STRENGTH:";
    /**
     * State strings for being at home or at work, matched by exact text.
     */
    public static final String AT_HOME_STATE = "at_home";
    public static final String AT_WORK_STATE = "at_work";
    /**
     * Result strings; ACTIVITY_TRANSITION_SUCCESS is a separate value from SUCCESS, so a check for
     * one does not match the other.
     */
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    public static final String ACTIVITY_TRANSITION_SUCCESS = "transition_success";
    /**
     * Holds the same text, "Display", as SENSOR_TYPE_DISPLAY further down.
     */
    public static final String PHONE_INTERACTIVE_STATE = "Display";
    /**
     * Intent extra keys; sender and receiver must use the same key string for the value to arrive.
     */
    public static final String EXTRA_DETECT_ENABLE = "extra_detect_enable";
    public static final String EXTRA_ALARM_START_TIME = "alarm_time";
    /**
     * Broadcast action strings for context detection; a receiver only gets an intent whose action
     * text is identical.
     */
    public static final String ACTION_ALARM_DETECT = "com.motorola.mya.ALARM_DETECT";
    public static final String ACTION_BATTERY_DETECT = "com.motorola.mya.BATTERY_DETECT";
    public static final String ACTION_WIFI_DETECT = "com.motorola.mya.WIFI_DETECT";
    public static final String ACTION_BLUETOOTH_DETECT = "com.motorola.mya.BLUETOOTH_DETECT";
    public static final String ACTION_HEADSET_DETECT = "com.motorola.mya.HEADSET_DETECT";
    public static final String ACTION_VOLUME_DETECT = "com.motorola.mya.VOLUME_DETECT";
    public static final String ACTION_CALENDAR_DETECT = "com.motorola.mya.CALENDAR_DETECT";
    public static final String ACTION_SCREEN_LOCK_DETECT = "com.motorola.mya.SCREEN_LOCK_DETECT";
    public static final String ACTION_CAR_DOCK_DETECT = "com.motorola.mya.CAR_DOCK_DETECT";
    public static final String ACTION_CELLULAR_SIGNAL_STRENGTH =
            "com.motorola.mya.CELLULAR_SIGNAL_DETECT";
    public static final String ACTION_ACTIVITY_TRANSITION_DETECT =
            "com.motorola.mya.TRANSITION_DETECT";
    public static final String ACTION_STOP_ACTIVITY_DETECT =
            "com.motorola.mya.STOP_ACTIVITY_DETECT ";
    /**
     * Service action strings for starting and stopping activity and location collection.
     */
    public static final String ACTION_COLLECT_ACTIVITY_LOCATION =
            "com.motorola.mya.semantic.service.action.ACT_LOC_COLLECT";
    public static final String ACTION_STOP_COLLECT_ACTIVITY_LOCATION =
            "com.motorola.mya.semantic.service.action.STP_ACT_LOC_COLLECT";
    public static final String ACTION_BEST_ACCURACY_LOCATION_UPDATE =
            "com.motorola.mya.semantic.service.action.BEST_ACCURACY_LOCATION_UPDATE";
    public static final String ACTION_COLLECT_LOCATION =
            "com.motorola.mya.semantic.service.action.LOC_COLLECT";
    public static final String ACTION_COLLECT_ACTIVITY =
            "com.motorola.mya.semantic.service.action.ACT_COLLECT";
    /**
     * Actions for entering and leaving a geofence, kept apart from the geofence id strings defined
     * lower down.
     */
    public static final String ACTION_ENTER_GEOFENCE =
            "com.motorola.mya.semantic.service.action.ENTER_GEOFENCE";
    public static final String ACTION_EXIT_GEOFENCE =
            "com.motorola.mya.semantic.service.action.EXIT_GEOFENCE";
    /**
     * Start and stop actions for indoor/outdoor detection, a pair that works with the
     * INOUTDOOR_TYPE codes below.
     */
    public static final String ACTION_START_INOUTDOOR_DETECT = "com.motorola.mya.START_INOUTDOOR_DETECT";
    public static final String ACTION_STOP_INOUTDOOR_DETECT = "com.motorola.mya.STOP_INOUTDOOR_DETECT";
    public static final String ACTION_COLLECT_BDLOCATION =
            "com.motorola.mya.semantic.service.action.BDLOC_COLLECT";
    public static final String ACTION_COLLECT_WIFI_SSID =
            "com.motorola.mya.semantic.service.WIFI_SSID_COLLECT";
    public static final String ACTION_COLLECT_CURRENT_LOCATION =
            "com.motorola.mya.semantic.service.action.CURRENT_LOC_COLLECT";
    public static final String ACTION_COLLECT_USER_ACCOUNTS =
            "com.motorola.mya.semantic.service.USER_ACCOUNTS_COLLECT";
    public static final String ACTION_COLLECT_DND_INTERRUPTIONS =
            "com.motorola.mya.semantic.service.DND_INTERRUPTIONS";
    public static final String ACTION_FASTEST_COLLECT_LOCATION =
            "com.motorola.mya.semantic.service.action.FASTEST_COLLECT_ONCE";
    public static final String ACTION_BLUETOOTH_SETTING_DETECT =
            "com.motorola.mya.BLUETOOTH_SETTING_DETECT";
    public static final String ACTION_WIFI_SETTING_DETECT = "com.motorola.mya.WIFI_SETTING_DETECT";
    public static final String ACTION_GPS_SETTING_DETECT = "com.motorola.mya.GPS_SETTING_DETECT";
    /**
     * Keys and flags for location learning. The ODP and non-ODP variants are separate keys, so
     * home or work can be recorded as learned by each path independently.
     */
    public static final String MOTION_BASED_LEARNING = "motion_based_learning";
    public static final String PERIODIC_LEARNING = "periodic_learning";
    public static final String MOTION_LEARNING_TYPE = "motion_learning_type";
    public static final String NEED_LEARNING = "need_learning";
    public static final String NON_ODP_HOME_LEARNED = "non_odp_home_learned";
    public static final String KEY_LEARNED_LOCATION_JSON = "learned_location_json";
    /**
     * Action that pairs with KEY_LEARNED_LOCATION_JSON above, the key under which its payload is
     * stored.
     */
    public static final String ACTION_LEARNED_LOCATION = "com.motorola.mya.semantic.service.action.LEARNED_LOCATION";
    public static final String NON_ODP_WORK_LEARNED = "non_odp_work_learned";
    public static final String ODP_HOME_LEARNED = "odp_home_learned";
    public static final String ODP_WORK_LEARNED = "odp_work_learned";
    public static final String EXTRA_LOCATION_DATA = "extra_location_data";

    // Geofence Expiry time delay
    public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS =
            60 * 60 * 1000;

    /*Geofence id*/
    public static final String GEOFENCE_HOME_ENTER = "home_geofence_enter";
    /**
     * Geofence id strings for enter and exit of home, work and POI; the two POI time keys store
     * the matching timestamps.
     */
    public static final String GEOFENCE_HOME_EXIT = "home_geofence_exit";
    public static final String GEOFENCE_WORK_ENTER = "work_geofence_enter";
    public static final String GEOFENCE_WORK_EXIT = "work_geofence_exit";
    public static final String GEOFENCE_POI_ENTER = "poi_geofence_enter";
    public static final String GEOFENCE_POI_EXIT = "poi_geofence_exit";
    public static final String GEOFENCE_POI_ENTER_TIME = "poi_geofence_enter_time";
    public static final String GEOFENCE_POI_EXIT_TIME = "poi_geofence_exit_time";
    /**
     * 1000 * 60 * 5 = 300000 ms in int arithmetic, the same span as the 5 minute sensor and
     * semantic-location intervals.
     */
    public static final int GEOFENCE_LOITERINGDELAY_IN_MILLISECONDS = 1000 * 60 * 5; // 5 min
    // MOTO CONTEXT Event Detection
    public static final String ACTION_AIRPLANE_MODE_DETECT =
            "com.motorola.mya.AIRPLANE_MODE_DETECT";
    /**
     * Actions for airplane-mode and charging-status detection.
     */
    public static final String ACTION_CHARGING_STATUS_DETECT =
            "com.motorola.mya.CHARGING_STATUS_DETECT";
    /**
     * Location-update action strings. Each has a request code in the 200–205 block below, and a
     * location request is normally told apart by that code as well as by the action.
     */
    public static final String ACTION_LOCATION_UPDATES =
            "com.motorola.mya.semanticlocations.LOCATIONS_COLLECT";
    public static final String ACTION_ASYNC_LOCATION_UPDATES =
            "com.motorola.mya.semanticlocations.ASYNC_LOCATIONS_COLLECT";
    public static final String ACTION_ASYNC_LOCATION_UPDATES_POI_INFO =
            "com.motorola.mya.semanticlocations.ASYNC_LOCATIONS_COLLECT_POI_INFO";
    public static final String ACTION_ODP_ASYNC_LOCATION_UPDATE =
            "com.motorola.mya.semanticlocations.ODP_ASYNC_LOCATIONS_COLLECT";
    public static final String ACTION_FASTEST_LOCATION_UPDATES =
            "com.motorola.mya.semanticlocations.FASTEST_LOCATIONS_COLLECT";
    public static final String ACTION_POI_LOCATION_UPDATES =
            "com.motorola.mya.semanticlocations.POI_LOCATIONS_COLLECT";
    public static final String ACTION_POI_INFO =
            "com.motorola.mya.semanticlocations.CURRENT_POI_LOCATION";
    public static final String ACTION_DND_SETTING_DETECT =
            "com.motorola.mya.DND_SETTING_DETECT";
    public static final String ACTION_MOBILE_DATA_SETTING_DETECT =
            "com.motorola.mya.MOBILE_DATA_SETTING_DETECT";
    public static final String ACTION_NOTIFICATION_HISTORY_SETTING_DETECT =
            "com.motorola.mya.NOTIFICATION_HISTORY_SETTING_DETECT";
    /**
     * Action strings for ODP-based detections of user location, location type, age, intent,
     * interest and fitness.
     */
    public static final String ACTION_ODP_USER_LOCATION_DETECT = "com.motorola.mya.ODP_USER_LOCATION_DETECT";
    public static final String ACTION_ODP_LOCATION_TYPE_DETECT = "com.motorola.mya.ODP_LOCATION_TYPE_DETECT";
    public static final String ACTION_ODP_USER_AGE_DETECT = "com.motorola.mya.ODP_USER_AGE_DETECT";
    public static final String ACTION_ODP_USER_INTENT_DETECT = "com.motorola.mya.ODP_USER_INTENT_DETECT";
    public static final String ACTION_ODP_USER_INTEREST_DETECT = "com.motorola.mya.ODP_USER_INTEREST_DETECT";
    public static final String ACTION_ODP_USER_FITNESS_DETECT = "com.motorola.mya.ODP_USER_FITNESS_DETECT";
    /**
     * Geofence request actions for two separate providers, so a request goes to a provider
     * according to which action it carries.
     */
    public static final String ACTION_GMS_GEOFENCE_REQUEST = "com.motorola.mya.semantic.GMS_GEOFENCE_REQUEST";
    public static final String ACTION_LBS_GEOFENCE_REQUEST = "com.motorola.mya.semantic.LBS_GEOFENCE_REQUEST";
    public static final String LAUNCHER_APP_ACTION = "com.motorola.launcher3.action.LAUNCH";
    /**
     * Extra keys read with the launcher action above.
     */
    public static final String COMPONENT_DETAILS = "component";
    public static final String USER_CLICKED_APP_NAME = "clicked_app";
    /**
     * Location-update request codes from 200 to 205. FASTEST is 203 even though it is listed last,
     * so the order of lines is not the numeric order.
     */
    public static final int NORMAL_LOCATION_UPDATES_REQUEST_CODE = 200;
    public static final int POI_LOCATION_UPDATES_REQUEST_CODE = 201;
    public static final int ASYNC_LOCATION_UPDATES_REQUEST_CODE = 202;
    public static final int ASYNC_LOCATION_UPDATES_POI_INFO_REQUEST_CODE = 204;
    public static final int ASYNC_ODP_LOCATION_UPDATE_REQUEST_CODE = 205;
    public static final int FASTEST_LOCATION_UPDATES_REQUEST_CODE = 203;
    /**
     * Collection type codes numbered 0 to 6 in the order listed. A new type would take 7 to keep
     * the run unbroken.
     */
    public static final int COLLECT_NORMAL_TYPE = 0;
    public static final int COLLECT_TRANSITION_TYPE = 1;
    public static final int COLLECT_ENVENT_TYPE = 2;
    public static final int COLLECT_ASYNC_TYPE = 3;
    public static final int COLLECT_POI_TYPE = 4;
    public static final int COLLECT_ASYNC_TYPE_POI_INFO = 5;
    public static final int COLLECT_ASYNC_ODP = 6;
    public static final int FASTEST_LOCATION_REQUEST = 119;
    /**
     * Loader ids for geofence configs and active geofence configs, 205 and 206.
     */
    public static final int GEOFENCE_CONFIGS_LOADER_REQUEST_UID = 205;
    public static final int GEOFENCE_ACTIVE_CONFIGS_LOADER_REQUEST_UID = 206;

    /**
     * Constants for sharePreferences
     */
    public static final String SHAREPREF_FILE_INOUTDOOR = "InoutdoorPref";
    /**
     * Preference file name and key strings. LIGHT_SENSOR and ACCELEROMTER_SENSOR hold the same
     * text as SENSOR_TYPE_LIGHT and SENSOR_TYPE_ACCELEROMETER below.
     */
    public static final String MAYA_PREFERENCE = "Maya-Preferences";
    public static final String LIGHT_SENSOR = "Light";
    public static final String ACCELEROMTER_SENSOR = "Accelerometer";
    public static final String LAST_ODF_COLLECTION_TS = "odf_collection_ts";
    /**
     * Indoor/outdoor codes: 0 unknown, 1 indoor, 2 outdoor, so a default int of 0 reads as
     * unknown.
     */
    public static final int INOUTDOOR_TYPE_UNKNOWN = 0;
    public static final int INOUTDOOR_TYPE_INDOOR = 1;
    public static final int INOUTDOOR_TYPE_OUTDOOR = 2;
    /**
     * Constants for Periodic IO Detection
     */
    public static final String TAG_TASK_PERIODIC_IODETECT = "preriodiciodetect";
    /**
     * Sensor type names, where Display pairs with PHONE_INTERACTIVE_STATE above.
     */
    public static final String SENSOR_TYPE_LIGHT = "Light";
    public static final String SENSOR_TYPE_ACCELEROMETER = "Accelerometer";
    public static final String SENSOR_TYPE_DISPLAY = "Display";
    /**
     * Preference keys for the last prediction: its value, the time it was made and its confidence.
     */
    public static final String PREDICTION = "prediction";
    public static final String PREDICTION_TIME = "prediction_time";
    public static final String PREDICTION_CONFIDENCE = "prediction_confidence";
    public static final String PREF_KEY_LAST_DETECT_TIME = "lastdetecttime";
    public static final String PREF_KEY_DETECT_TYPE = "detecttype";
    /**
     * Prediction result flag, 1 for success and 0 for failure.
     */
    public static final int PREDICTION_SUCCESS = 1;
    public static final int PREDICTION_FAIL = 0;
    //thresold distance to get input in meters
    public static final int DISTANCE_THRESHOLD_HOME = 50;
    /**
     * The threshold for places other than home is 100 m, twice the 50 m home threshold.
     */
    public static final int DISTANCE_THRESHOLD_OTHER = 100;
    /**
     * Location type labels in lowercase, unlike the uppercase cluster labels HOME and WORK further
     * down, so comparing across the two sets needs a case-insensitive check.
     */
    public static final String TYPE_HOME = "home";
    public static final String TYPE_WORK = "work";
    public static final String TYPE_OTHER = "other";
    //distance metadate constants
    public static final String NORMAL_LAST_LOCATION_REQUEST_TIME = "normal_request_time";
    /**
     * Keys for the time of the last location of each kind, plus the distance that triggers an
     * update.
     */
    public static final String ASYNC_LAST_LOCATION_TIME = "async_location_time";
    public static final String POI_LAST_LOCATION_TIME = "poi_location_time";
    public static final String DISTANCE_TO_UPDATE = "distance_to_update";
    // ODP location constants
    public static final String LAST_LEARN_TIME = "last_learn_time";
    /**
     * Keys for the timestamps of the ODP-learned home and work locations.
     */
    public static final String ODP_HOME_LOC_TS = "odp_home_loc_ts";
    public static final String ODP_WORK_LOC_TS = "odp_work_loc_ts";
    //POI Pattern constants
    public static int MOTION_FLAG_FOR_POI = 1;
    /**
     * Flag value 2 for airport, apart from the POI flag value 1 on the line above.
     */
    public static int MOTION_FLAG_FOR_AIRPORT = 2;
    /**
     * Keys for airport detection and nearby search, plus the POI latitude and longitude.
     */
    public static final String NEED_AIRPORT_DETECTION = "need_airport_detection";
    public static final String NEARBY_SEARCH_COUNT = "nearby_search_count";
    public static final String POI_CURRENT_LATITUDE = "poi_current_latitude";
    public static final String POI_CURRENT_LONGITUDE = "poi_current_longitude";
    //airport detection constants.
    public static final int DEFAULT_RADIUS = 100;
    /**
     * Used to turn kilometers into meters; for example 2 km gives 2 * 1000 = 2000 m, twenty times
     * DEFAULT_RADIUS.
     */
    public static final int KILOMETER_IN_METERS = 1000;

    // DND Auto Assistant
    public static final int DND_ASSISTANT_TIME_TYPE = 1;
    /**
     * DND assistant types 1 to 3. TIME_TYPE, TRANSITION_TYPE and FREQUENCE_TYPE reuse the values 1
     * to 3, so a number alone does not show which set it belongs to.
     */
    public static final int DND_ASSISTANT_LOCATION_TYPE = 2;
    public static final int DND_ASSISTANT_COMPLEX_TYPE = 3;
    public static final int TIME_TYPE = 1;
    public static final int TRANSITION_TYPE = 2;
    public static final int FREQUENCE_TYPE = 3;

    /**
     * COOP Constants
     */
    public static final String ACTION_BIND_FOR_LEARNING = "action_bind_for_learning";
    /**
     * 1000 * 60 = 60000 ms, a one minute limit.
     */
    public static final int TIMEOUT_DELAY_BROADCAST_RECEIVER = 1000 * 60; //1min

    //Intents and actions
    public static final String ACTION_NO = "com.motorola.mya.semantic.ACTION_NO";
    /**
     * Yes and no actions, plus the learning and removal check action names.
     */
    public static final String ACTION_YES = "com.motorola.mya.semantic.ACTION_YES";
    public static final String ACTION_CHECK_LEARNING = "check_learning";
    public static final String ACTION_CHECK_REMOVE_SEMANTIC_SERVICE = "check_remove_semantic_service";

    // Sleep Detection constant
    public static final String SLEEP_PATTERN_ENABLE = "sleep_pattern_enable";
    /**
     * Keys for sleep detection and for the stored location permission and subscription retry
     * flags.
     */
    public static final String ACTION_SLEEP_DETECT = "com.motorola.mya.SLEEP_DETECT";
    public static final String KEY_MOTO_CONTEXT_ENGINE_LOCATION_PERM = "moto_context_engine_location_perm";
    public static final String KEY_MOTO_CONTEXT_ENGINE_SUBSCRIBE_HOME_RETRY = "moto_context_engine_subscribe_retry_home";
    public static final String KEY_MOTO_CONTEXT_ENGINE_SUBSCRIBE_WORK_RETRY = "moto_context_engine_subscribe_retry_work";
    public static final String KEY_MOTO_CONTEXT_ENGINE_SUBSCRIBE_LOCATION_RETRY = "moto_context_engine_subscribe_retry_location";

    /**
     * Cap on polyline points, set to 2.
     */
    public static final int MAX_POLYLINE_POINTS = 2;
    //ODP apps stuff
    public static final String NEED_APP_CATEGORY_COLLECT = "need_app_category_collect";
    /**
     * Context change and persona change actions, along with the flag for collecting app
     * categories.
     */
    public static final String ACTION_MOTO_CONTEXT_CHANGE = "com.motorola.mya.context.action.MOTO_CONTEXT_CHANGE";
    public static final String PERSONA_CHANGE_DETECT = "com.motorola.mya.PERSONA_CHANGE_DETECT";

    /**
     * Battery level and charge rate keys, used together with the power-save mode action.
     */
    public static final String BATTERY_LEVEL = "battery_level";
    public static final String BATTERY_CHARGE_RATE = "charge_rate";
    public static final String ACTION_POWER_SAVE_MODE_DETECT =  "com.motorola.mya.POWER_SAVE_MODE_DETECT";

    /**
     * Bind action, separate from ACTION_BIND_FOR_LEARNING, so a binder can tell an API bind from a
     * learning bind.
     */
    public static final String ACTION_BIND_FOR_API = "action_bind_for_api";
    //ODP metadata
    public static final String NEED_TRANSITION_COLLECT = "need_transition_collect";
    /**
     * Flags for transition and app-usage collection, plus the HOME and WORK cluster labels.
     */
    public static final String NEED_APP_USAGE_COLLECT = "need_app_usage_collect";
    public static final String LABEL_HOME_CLUSTER = "HOME";
    public static final String LABEL_WORK_CLUSTER = "WORK";
    /**
     * Keys for the second and third airport coordinates; AIRPORT_LATITUDE and AIRPORT_LONGITUDE
     * are capitalized field names.
     */
    public static final String AIRPORT_LOCATION_LATITUDE_SECOND = "airport.latitude.second";
    public static final String AIRPORT_LOCATION_LONGITUDE_SECOND = "airport.longitude.second";
    public static final String AIRPORT_LOCATION_LATITUDE_THIRD = "airport.latitude.third";
    public static final String AIRPORT_LOCATION_LONGITUDE_THIRD = "airport.longitude.third";
    public static final String AIRPORT_LATITUDE = "Latitude";
    public static final String AIRPORT_LONGITUDE = "Longitude";

    /**
     * get activity transition
     *
     * @param context  context
     * @param activity transition type (0 enter, 1 exit)
     * @return Activity transition status string
     */
    public static String getActivityTransition(Context context, int activity) {
        // getResources is called on the context passed in, so a null context throws
        // NullPointerException before the switch is reached.
        final Resources resources = context.getResources();
        // Matches the Play services transition constants. Any other int falls through to the
        // formatted fallback rather than throwing.
        switch (activity) {
            case ActivityTransition.ACTIVITY_TRANSITION_ENTER:
                return resources.getString(ResourceIds.string.ce_enter);
            case ActivityTransition.ACTIVITY_TRANSITION_EXIT:
                return resources.getString(ResourceIds.string.ce_exit);
        }
        // getString with a format argument puts the code into the resource's format text, so an
        // unmatched code 7 gives the unidentifiable message with 7 in it.
        return resources.getString(ResourceIds.string.ce_unidentifiable_activity, activity);
    }

    /**
     * get activity string
     *
     * @param context context
     * @param type    activity type
     * @return Activity string
     */
    public static String getActivityString(Context context, int type) {
        // Like the transition helper, this needs a non-null context with resources.
        final Resources resources = context.getResources();
        // Covers eight DetectedActivity types. ON_FOOT, WALKING and RUNNING each get their own
        // string even though they overlap in meaning.
        switch (type) {
            case DetectedActivity.ON_BICYCLE:
                return resources.getString(ResourceIds.string.ce_on_bicycle);
            case DetectedActivity.ON_FOOT:
                return resources.getString(ResourceIds.string.ce_on_foot);
            case DetectedActivity.IN_VEHICLE:
                return resources.getString(ResourceIds.string.ce_in_vehicle);
            case DetectedActivity.RUNNING:
                return resources.getString(ResourceIds.string.ce_running);
            case DetectedActivity.STILL:
                return resources.getString(ResourceIds.string.ce_still);
            case DetectedActivity.TILTING:
                return resources.getString(ResourceIds.string.ce_tilting);
            case DetectedActivity.WALKING:
                return resources.getString(ResourceIds.string.ce_walking);
            case DetectedActivity.UNKNOWN:
                return resources.getString(ResourceIds.string.ce_unknown);
        }
        // Uses the same fallback resource as getActivityTransition, so both helpers give the same
        // unidentifiable message, differing only in the number filled in.
        return resources.getString(ResourceIds.string.ce_unidentifiable_activity, type);
    }
}
