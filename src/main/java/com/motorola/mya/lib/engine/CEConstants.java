/*
 * Gathers the string keys and integer codes used to talk to the context engine: the permission and
 * action strings for binding and broadcasts, intent-extra keys, integer codes for transitions,
 * errors, charge rates, context classes and user attributes, and content-provider URIs with their
 * column names. Whatever reads these values matches them as exact strings or numbers, so changing
 * one changes which keys and codes match. Several groups share values. For example, some extra
 * keys and some context-table field names hold the same text, and the user-attribute groups all
 * reuse the small base numbers.
 */
package com.motorola.mya.lib.engine;

import android.net.Uri;

public class CEConstants {

    /**
     * Android permission checks compare names as exact strings, so this text must equal the name
     * the engine declares, character for character.
     */
    public final static String CONTEXT_ENGINE_PERMISSION = "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE";
    public final static String AUTO_REVOKE_PERMISSION = "com.motorola.moto.auto-revoke";

    /**
     * Intent action used when binding to the engine service. The two CONTEXT_CHANGE actions below
     * differ in their middle segment and their suffix, and action matching is exact, so a filter
     * for one never matches the other.
     */
    public final static String ACTION_CONNECT_CONTEXT_ENGINE = "com.motorola.mya.engine.action.BIND_CONTEXT_ENGINE";
    public final static String ACTION_CONTEXT_CHANGE = "com.motorola.mya.engine.CONTEXT_CHANGE";
    public final static String ACTION_CONTEXT_CHANGE_INTERNAL = "com.motorola.mya.engine.action.CONTEXT_CHANGE_INTERNAL";
    public static String ACTION_LEARNING_DISABLED = "com.motorola.aiservices.LEARNING_DISABLED";

    /**
     * EXTRA_CONTEXT_ID, EXTRA_TIMESTAMP, EXTRA_CLASS and EXTRA_TRANSITION hold the same text as
     * CONTEXT_ID_FIELD, CONTEXT_TIMESTAMP_FIELD, CONTEXT_CLASS_FIELD and
     * CONTEXT_TRANSITION_TYPE_FIELD further down. Renaming one of a pair without the other makes
     * the extras and the column names diverge.
     */
    public final static String EXTRA_CONTEXT_ID = "context_id";
    public final static String EXTRA_CONTEXT_CONFIDENCE = "context_confidence";
    public final static String EXTRA_TIMESTAMP = "timestamp";
    public final static String EXTRA_CLASS = "context_class";
    public final static String EXTRA_TRANSITION = "transition_type";
    public final static String EXTRA_VOLUME_LEVEL = "volume_level";
    public final static String EXTRA_BT_DEVICE_CLASS = "bt_device_class";
    public final static String EXTRA_DRIVE_SOURCE = "drive_source";
    public final static String EXTRA_CHARGING_RATE = "charging_rate";
    public final static String EXTRA_WIFI_BSSID = "wifi_bssid";
    public final static String EXTRA_WIFI_SSID = "wifi_ssid";
    public final static String EXTRA_BLUETOOTH_NAME = "bluetooth_name";
    public final static String EXTRA_BLUETOOTH_ADDRESS = "bluetooth_address";
    public final static String EXTRA_MEETING_ID = "meeting_id";
    public static final String EXTRA_DND_ON = "dnd_on";

    public final static String EXTRA_BLUETOOTH_PROFILE = "bluetooth_profile";

    public final static String EXTRA_USER_INTENT = "extra_user_intent";
    public final static String EXTRA_USER_INTERESTS = "extra_user_interests";
    public final static String EXTRA_USER_FITNESS = "extra_user_fitness";
    public final static String EXTRA_USER_AGE = "extra_user_age";
    public final static String EXTRA_USER_PATTERNS = "extra_user_patterns";
    public final static String EXTRA_PREDICTIONS = "extra_predictions";
    public final static String EXTRA_RESPONSE = "extra_response";
    public final static String EXTRA_EVENT_INTENT = "event_intent";

    public static final String EXTRA_USER_LOCATION = "extra_user_location";
    public static final String EXTRA_USER_INTENT_TIME = "extra_user_intent_time";
    public final static String EXTRA_PREDICTION_PROVIDER_NAME = "extra_prediction_provider_name";
    public final static String EXTRA_PREDICTION_PROVIDER_VERSION = "extra_prediction_provider_version";
    public static final String EXTRA_USER_WAKEUP_TS = "wakeup_ts";
    public static final String EXTRA_USER_RETIRE_TS = "retire_ts";
    /**
     * STATUS_LOCATION_ON (101) and STATUS_LOCATION_ON_WITH_LOW_ACCURACY (102) are positive, while
     * the location, permission and learning ERROR_* codes below are negative. The sign alone
     * therefore separates these two statuses from those errors.
     */
    public final static String EXTRA_STATUS_CODE = "status_code";
    public final static int STATUS_LOCATION_ON = 101;
    public final static int STATUS_LOCATION_ON_WITH_LOW_ACCURACY = 102;
    public final static String EXTRA_PREDICTION_TYPE = "extra_prediction_type";
    /**
     * This is not the same code as ERROR_LEARNING_DISABLED (-104). The two learning-disabled
     * values differ, so a check against one never matches the other.
     */
    public final static int PREDICT_ERROR_LEARNING_DISABLED = -1000;
    public static final String EXTRA_DENIED_PERMISSIONS = "denied_permissions";
    public static final String EXTRA_REQUEST_PEMISSION_MESSAGE = "extra_request_permission_message";
    public static final String EXTRA_SETTING_PERMISSION = "extra_setting_permission";
    public static final String EXTRA_IS_SETTING_PERMISSION = "extra_is_setting_permission";

    public static final String EXTRA_ACCURACY_ENABLED = "extra_accuracy_enabled";

    public static final String EXTRA_IS_BACKGROUND_LOCATION_PERMISSION = "extra_is_background_location_permission";
    public static final String EXTRA_PERMISSION_LIST = "extra_permission_list";
    public static final String EXTRA_LAUNCHED_APP_URI = "extra_launched_app_uri";
    public static final String EXTRA_FAILURE_REASON = "extra_failure_reason";
    public static final String EXTRA_REGISTRATION_FAILURE_REASON =  "registration_failure_reason";
    public static final String PERMISSION_RESULT_LIST = "permission_result_list";

    public static final String POI_TAGS = "poi_tags";
    public static final String POI_DIRECTION_DESC = "poi_direction_desc";
    public static final String POI_REGION_NAME = "poi_region_name";
    public static final String EXTRA_POI_TRANSITION_TYPE = "poi_transition_type";
    public static final String EXTRA_UPDATED_POI_KEY = "poi_changed";

    public static final String GO_TO_WORK_KEY = "go_to_work";
    public static final String GO_TO_HOME_KEY = "go_to_home";
    public static final String GO_TO_VEHICLE_KEY = "go_to_vehicle";

    public static final String USER_LOCATION_UNKNOWN = "";

    /**
     * Same text as ApplicationConstants.MYA_PACKAGE_NAME, but the two constants are independent,
     * so editing one leaves the other as it was.
     */
    public static final String MYA_PACKAGE_NAME = "com.motorola.aiservices";
    public static final String FEATURE_MAYA = "com.motorola.maya";
    public static final String FEATURE_AISRVC_MAYA = "com.motorola.aiservices.maya";
    public static final String KEY_MAYA_VERSION = "mya_core_version";
    /**
     * Transition codes run from 0 to 8 with no gaps, so a range check of 0..8 accepts exactly
     * these nine values.
     */
    public static final int TRANSITION_TYPE_ENTER = 0;
    public static final int TRANSITION_TYPE_EXIT = 1;
    public static final int TRANSITION_TYPE_LEARNING = 2;
    public static final int TRANSITION_TYPE_LOCATION_OFF = 3;
    public static final int TRANSITION_TYPE_LOCATION_ON = 4;
    public static final int TRANSITION_TYPE_PERMISSION_DISABLED = 5;
    public static final int TRANSITION_TYPE_FAILED = 6;
    public static final int TRANSITION_TYPE_EXIT_DISABLE_LEARNING = 7;
    public static final int TRANSITION_TYPE_UNSUPPORTED = 8;

    /**
     * The first four error codes are negative, from -101 to -104, while ERROR_UNSUPPORTED_RULE is
     * a positive 301. A test such as code < 0 catches the first four but not the unsupported-rule
     * case.
     */
    public final static int ERROR_LOCATION_REMOVED = -101;
    public final static int ERROR_LOCATION_OFF = -102;
    public final static int ERROR_PERMISSION_DISABLED = -103;
    public final static int ERROR_LEARNING_DISABLED = -104;
    public final static int ERROR_UNSUPPORTED_RULE = 301;

    /**
     * Each user-attribute group uses 0 for unknown and small numbers from 1 for its base values,
     * so the base values repeat across groups. For example, 1 is LOW fitness, TRAVEL interest,
     * YOUNG_ADULT age and TO_USE_VEHICLE intent, so a bare base value has no meaning without
     * knowing its group.
     */
    public final static int USER_FITNESS_UNKNOWN = 0;
    public final static int USER_FITNESS_LOW = 1;
    public final static int USER_FITNESS_MEDIUM = 2;
    public final static int USER_FITNESS_HIGH = 3;
    /**
     * The EXTRA fitness values sit at 120 to 122. The other groups use 110 to 112 for age, 130 to
     * 131 for interest and 140 to 143 for intent. These extended codes never overlap between
     * groups or with any base value.
     */
    public final static int USER_FITNESS_EXTRA_LOW = 120;
    public final static int USER_FITNESS_EXTRA_MEDIUM = 121;
    public final static int USER_FITNESS_EXTRA_HIGH = 122;

    public final static int USER_INTEREST_UNKNOWN = 0;
    public final static int USER_INTEREST_TRAVEL = 1;
    public final static int USER_INTEREST_EXCERCISE = 2;
    public final static int USER_INTEREST_EXTRA_TRAVEL = 130;
    public final static int USER_INTEREST_EXTRA_EXCERCISE = 131;

    public final static int USER_AGE_UNKNOWN = 0;
    public final static int USER_AGE_YOUNG_ADULT = 1;
    public final static int USER_AGE_ADULT = 2;
    public final static int USER_AGE_SENIOR_ADULT = 3;
    public final static int USER_AGE_EXTRA_YOUNG_ADULT = 110;
    public final static int USER_AGE_EXTRA_ADULT = 111;
    public final static int USER_AGE_EXTRA_SENIOR_ADULT = 112;

    public final static int USER_INTENT_UNKNOWN = 0;
    public final static int USER_INTENT_TO_USE_VEHICLE = 1;
    public final static int USER_INTENT_TO_GO_HOME = 2;
    public final static int USER_INTENT_TO_GO_TO_WORK = 3;
    public final static int USER_INTENT_EXTRA_TO_USE_VEHICLE = 140;
    public final static int USER_INTENT_EXTRA_TO_GO_HOME = 141;
    public final static int USER_INTENT_EXTRA_TO_GO_TO_WORK = 142;
    public final static int USER_INTENT_EXTRA_DEFAULT = 143;
    /**
     * Charge-rate codes run from 0 to 4, with NONE as 0.
     */
    public final static int BATTERY_CHARGE_RATE_NONE = 0;
    public final static int BATTERY_CHARGE_RATE_NORMAL = 1;
    public final static int BATTERY_CHARGE_RATE_WEAK = 2;
    public final static int BATTERY_CHARGE_RATE_TURBO = 3;
    public final static int BATTERY_CHARGE_RATE_HYPER = 4;

    /**
     * Context class codes start at 1, so 0 is not any class defined here.
     */
    public final static int CLASS_USER_ACTIVITY = 1;
    public final static int CLASS_DEVICE_ACTIVITY = 2;
    public final static int CLASS_LOCATION = 3;
    public final static int CLASS_CUSTOM = 4;
    public final static int CLASS_NOTIFICATION = 5;
    public final static int CLASS_APP_USAGE = 6;
    public final static int CLASS_ODP_ATTRIBUTE = 7;
    public final static int CLASS_PERSONA_ATTRIBUTE = 8;


    public final static String CONTEXT_ID_FIELD = "context_id";
    public final static String CONTEXT_TIMESTAMP_FIELD = "timestamp";
    public final static String CONTEXT_CLASS_FIELD = "context_class";
    public final static String CONTEXT_TRANSITION_TYPE_FIELD = "transition_type";

    public final static Uri URI_LOCATION_POI = Uri.parse("content://com.motorola.mya.aiservices.semantic.common.provider/points_of_interest");
    public final static Uri URI_SUBSCRIBED_CONTEXTS = Uri.parse("content://com.motorola.mya.aiservices/PackageStore");
    public final static Uri URI_CE_SETTINGS = Uri.parse("content://com.motorola.mya.aiservices/Settings");
    public static final String ADDED_BY_USER = "addedByUser";
    /**
     * Context and ContextTimeLine are two paths under the same memory-provider authority, and
     * AppUsage below is a third.
     */
    public final static Uri URI_CONTEXT_TABLE = Uri.parse("content://com.motorola.mya.aiservices.memory.provider.MEMORY_PROVIDER/Context");
    /**
     * Every table-id column here is the upper-case text _ID, which differs from the lower-case _id
     * of the platform's BaseColumns._ID.
     */
    public final static String CONTEXT_TABLE_ID = "_ID";
    public final static Uri URI_CONTEXT_TIMELINE = Uri.parse("content://com.motorola.mya.aiservices.memory.provider.MEMORY_PROVIDER/ContextTimeLine");
    public final static String TIMELINE_TABLE_ID = "_ID";
    public static final String TIMELINE_USER_ACTIVITY_FIELD = "user_activity";
    public static final String TIMELINE_DEVICE_ACTIVITY_FIELD = "device_activity";
    public final static String TIMELINE_LOCATION_FIELD = "location";
    public final static String TIMELINE_TIME_SLOT_FIELD = "time_slot";
    public final static String TIMELINE_DAY_OF_WEEK_FIELD = "day";

    public final static Uri URI_APP_USAGE = Uri.parse("content://com.motorola.mya.aiservices.memory.provider.MEMORY_PROVIDER/AppUsage");
    public final static String APP_USAGE_TABLE_ID = "_ID";
    public final static String APP_USAGE_PACKAGE_NAME = "package_name";
    public final static String APP_USAGE_CATEGORY = "category";
    public final static String APP_USAGE_START_TIME = "start_time";
    public final static String APP_USAGE_END_TIME = "end_time";
    public final static String APP_USAGE_DURATION = "duration";
    public final static String APP_USAGE_STATUS = "status";
    public final static String APP_USAGE_WEIGHT = "weight";
    public final static String APP_USAGE_TIME_IN_MILLS = "time_in_mills";

    public static String ACTIVITY_CONTEXT_ID = "activity_context_id";
    public static String ACTIVITY_START_TIME = "activity_start_time";
    public static String ACTIVITY_END_TIME = "activity_end_time";
    public static String ACTIVITY_DURATION = "activity_duration";

    /**
     * These place keys are camelCase, unlike the snake_case column names above, and must be
     * matched exactly as written; placeID and locationId are different keys.
     */
    public static final String TYPE_STRING = "typeString";
    public final static String PLACE_ID = "placeID";
    public final static String LOCATION_ID = "locationId";
    public static final String PRIMARY_TYPE = "primaryType";
    public static final String LOCATION_TYPE = "locationType";
    public static final String NAME = "name";
    public static final String ADDRESS = "address";
    public static final String LABEL = "label";
    public static final String PERSONA = "persona";
    public static final String ADDRESS_COMPONENTS = "placeAddressComponent";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String LOCATION_RANK = "rank";

    /**
     * The prediction actions share their own namespace segment, so they are distinct from the
     * engine actions at the top of the class.
     */
    public final static String ACTION_PREDICTION = "com.motorola.mya.prediction.engine.PREDICTION_CHANGE";
    public final static String ACTION_IMPROVE_ACCURACY = "com.motorola.mya.prediction.engine.IMPROVE_ACCURACY";
    public final static String ACTION_USER_PATTERN = "com.motorola.mya.prediction.engine.USER_PATTERN";


}
