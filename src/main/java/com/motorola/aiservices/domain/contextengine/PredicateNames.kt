/*
 * Defines the string keys that name context predicates, covering activity states, device settings
 * and connections, notifications, schedule events and place categories, as compile-time constants.
 * It then gathers them into SUPPORTED_PREDICATES. Several values differ from their constant names,
 * so matching should go through the constants rather than literals built from the names. Because
 * const values are inlined into the code that uses them, a changed string reaches callers only
 * when they are recompiled. A new constant is not in the supported list until it is also added
 * there.
 */
package com.motorola.aiservices.domain.contextengine

/**
 * As a singleton object, the list below is built once, on first access, and shared by every
 * caller.
 */
object PredicateNames {
    /**
     * User fitness
     *
     */
    const val WALKING = "walking"
    const val ON_BICYCLE = "on_bicycle"
    const val RUNNING = "running"
    const val IN_VEHICLE = "in_vehicle"
    const val STILL = "still"
    /**
     * The constant name mixes case as SlEEP_PATTERN while its value is lowercase sleep_pattern;
     * references must use the name exactly as spelled.
     */
    const val SlEEP_PATTERN = "sleep_pattern"

    // usage
    const val APP_LAUNCH = "app_launch"

    /**
     * Profile keys about the user, plus timezone and persona, share one flat namespace with the
     * fitness activity keys, so every value here must stay unique.
     */
    const val USER_AGE = "user_age"
    const val USER_FITNESS = "user_fitness"
    const val USER_INTENT = "user_intent"
    const val USER_LOCATION = "user_location"
    const val USER_INTEREST = "user_interest"
    const val TIMEZONE_SETTING = "timezone_setting"
    const val PERSONA = "persona"

    const val CONNECTED_TO_BLUETOOTH = "connected_to_bluetooth"
    const val CONNECTED_TO_CAR_DOCK = "connected_to_car_dock"

    const val PLUGGED_IN_WIRED_HEADSET = "plugged_in_wired_headset"
    const val CONNECTED_TO_WIFI = "connected_to_wifi"

    const val GPS_STATUS = "gps_status"

    const val AIRPLANE_MODE = "airplane_mode"
    const val MOBILE_DATA_SETTING = "mobile_data_setting"
    const val CELLULAR_SIGNAL_STRENGTH = "cellular_signal_strength"

    const val DND_SETTING = "dnd_setting"
    const val RINGER_VOLUME_SETTING = "ringer_volume_setting"

    const val BATTERY_SAVER_MODE = "battery_saver_mode"
    const val BATTERY_CHANGE = "battery_change"
    const val CHARGING_STATUS = "charging_status"

    const val BLUETOOTH_SETTING = "bluetooth_setting"
    const val WIFI_SETTING = "wifi_setting"

    const val SCREEN_LOCK = "screen_lock"

    // events
    const val NOTIFICATION_ADDED = "notification_add"
    /**
     * These keys, like NOTIFICATION_ADDED above, hold values shorter than their names
     * (notification_remove, interruption_filter), so a string derived from the constant name will
     * not match.
     */
    const val NOTIFICATION_REMOVED = "notification_remove"
    const val NOTIFICATION_INTERRUPTION_FILTER = "interruption_filter"

    const val NOTIFICATION_HISTORY_SETTING = "notification_history_setting"

    // sched
    const val ALARM_ALERT = "alarm_alert"
    const val CALENDAR_MEETING = "calendar_meeting"

//    Places
    const val AT_HOME = "at_home"
    /**
     * Most place keys carry the at_ prefix, but IN_FLIGHT, SHORT_TRAVEL and LONG_TRAVEL do not, so
     * a prefix check on at_ will miss those three.
     */
    const val AT_WORK = "at_work"
    const val AT_TRAIN_STATION = "at_train_station"
    const val AT_BUS_STATION = "at_bus_station"
    const val AT_TAXI_STATION = "at_taxi_station"
    const val AT_AIRPORT = "at_airport"
    const val IN_FLIGHT = "in_flight"
    const val SHORT_TRAVEL = "short_travel"
    const val LONG_TRAVEL = "long_travel"
    const val AT_MOVIERENTAL = "at_movierental"
    const val AT_SUBWAY_STATION = "at_subway_station"

    /**
     * Some values run words together (at_bowlingalley, at_movietheater) and others use underscores
     * (at_night_club), so each must be copied exactly rather than rebuilt from the name.
     */
    const val AT_PHARMACY = "at_pharmacy"
    const val AT_BOWLINGALLEY = "at_bowlingalley"
    const val AT_CASINO = "at_casino"
    const val AT_MOVIETHEATER = "at_movietheater"
    const val AT_STADIUM = "at_stadium"
    const val AT_GYM = "at_gym"
    const val AT_RESTAURANT = "at_restaurant"
    const val AT_DENTIST = "at_dentist"
    const val AT_DOCTOR = "at_doctor"
    const val AT_HOSPITAL = "at_hospital"
    const val AT_PHYSIOTHERAPIST = "at_physiotherapist"
    const val AT_SPA = "at_spa"
    const val AT_BAKERY = "at_bakery"
    const val AT_BAR = "at_bar"
    const val AT_CAFE = "at_cafe"

    const val AT_NIGHT_CLUB = "at_night_club"
    const val AT_PARK = "at_park"
    const val AT_LIBRARY = "at_library"
    const val AT_SCHOOL = "at_school"
    const val AT_CAR_RENTAL = "at_car_rental"
    const val AT_CAR_REPAIR = "at_car_repair"
    const val AT_CAR_WASH = "at_car_wash"

    const val AT_VETERINARY_CARE = "at_veterinary_care"
    const val AT_PLACES_OF_WORSHIP = "at_places_of_worship"
    const val AT_STORE = "at_store"
    const val AT_SHOPPINGMALL = "at_shoppingmall"

    /**
     * A mutable ArrayList behind a val: the reference is fixed, but any caller can add or remove
     * entries, which changes the list for every user of this object. Its order does not follow the
     * declaration order, and each constant declared above appears in it once, so a new key must be
     * appended here to be reported as supported.
     */
    val SUPPORTED_PREDICATES = arrayListOf(
        ON_BICYCLE,
        WALKING,
        RUNNING,
        IN_VEHICLE,
        STILL,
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
        SlEEP_PATTERN,
        AT_HOME,
        AT_WORK,
        BATTERY_SAVER_MODE,
        AIRPLANE_MODE,
        MOBILE_DATA_SETTING,
        CELLULAR_SIGNAL_STRENGTH,
        AT_TRAIN_STATION,
        AT_BUS_STATION,
        AT_TAXI_STATION,
        AT_AIRPORT,
        AT_SUBWAY_STATION,
        AT_MOVIERENTAL,
        AT_PHARMACY,
        AT_BOWLINGALLEY,
        AT_CASINO,
        AT_MOVIETHEATER,
        AT_STADIUM,
        AT_GYM,
        AT_RESTAURANT,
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
        AT_PLACES_OF_WORSHIP,
        AT_STORE,
        AT_SHOPPINGMALL,
        IN_FLIGHT,
        SHORT_TRAVEL,
        LONG_TRAVEL,
        USER_AGE,
        USER_FITNESS,
        USER_INTENT,
        USER_LOCATION,
        USER_INTEREST,
        PERSONA,
    )
}
