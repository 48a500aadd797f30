/*
 * Lists the kinds of device and user context the engine can name, from places and movement to
 * settings and system events, and lets each value cross an Android Parcel. A constant is written
 * as its ordinal int and read back by indexing values(), so writer and reader must share the same
 * constant order.
 */
package com.motorola.mya.lib.engine.context;

import android.os.Parcel;
import android.os.Parcelable;

public enum Contexts implements Parcelable {
    AT_HOME,
    AT_WORK,
    AT_TRAIN_STATION,
    AT_BUS_STATION,
    AT_TAXI_STATION,
    AT_AIRPORT,
    AT_PARKING_LOT,
    AT_SUBWAY_STATION,
    AT_TRANSIT_STATION,
    INDOOR,
    OUTDOOR,
    WALKING,
    RUNNING,
    CYCLING,
    WALK_FROM_TRAIN_STATION,
    WALK_FROM_BUS_STATION,
    STILL,
    IN_VEHICLE,
    CAR_DOCK,
    DRIVING,
    WIRED_HEADSET,
    BLUETOOTH_ACCESSORY_CONNECTED,
    WIFI_AP_CONNECTED,
    CALENDAR_MEETING,
    SCREEN_LOCK,
    ALARM_ALERT,
    RINGER_VOLUME_SETTING,
    CHARGER_CONNECTION,
    AT_BICYCLE_STORE,
    AT_BOOK_STORE,
    AT_CAR_DEALER,
    AT_CLOTHING_STORE,
    AT_CONVENIENCESTORE,
    AT_DEPARTMENTSTORE,
    AT_ELECTRONICSSTORE,
    AT_FLORIST,
    AT_FURNITURESTORE,
    AT_GASSTATION,
    AT_HARDWARESTORE,
    AT_HOMEGOODSSTORE,
    AT_JEWELLERYSTORE,
    AT_LIQUORSTORE,
    AT_MOVIERENTAL,
    AT_PETSTORE,
    AT_PHARMACY,
    AT_SHOESTORE,
    AT_SHOPPINGMALL,
    AT_GENERALSTORE,
    AT_AQUARIUM,
    AT_ARTGALLERY,
    AT_BOWLINGALLEY,
    AT_CASINO,
    AT_MOVIETHEATER,
    AT_MUSEUM,
    AT_STADIUM,
    AT_ZOO,
    AT_HINDU_TEMPLE,
    BATTERY_CHANGE,
    GPS_STATUS,
    APP_LAUNCH,
    NOTIFICATION_INTERRUPT_FILTER_CHANGE,
    NOTIFICATION_ADDED,
    NOTIFICATION_REMOVED,
    TIME_CHANGED,
    PERIODIC_APP_USAGE,
    BLUETOOTH_SETTING,
    WIFI_SETTING,
    TIMEZONE_CHANGE,
    PLACES_OF_INTEREST,
    SLEEP_PATTERN,
    DND_SETTING,
    BATTERY_SAVER_MODE,
    NOTIFICATION_HISTORY_SETTING,
    AIRPLANE_MODE,
    MOBILE_DATA_SETTING,
    CELLULAR_SIGNAL_STRENGTH,
    AT_CHURCH,
    AT_MOSQUE,
    AT_SYNAGOGUE,
    AT_LIGHT_RAIL_STATION,
    AT_DENTIST,
    AT_GYM,
    AT_DOCTOR,
    AT_DRUGSTORE,
    AT_HOSPITAL,
    AT_PHYSIOTHERAPIST,
    AT_SPA,
    AT_BAKERY,
    AT_BAR,
    AT_CAFE,
    AT_RESTAURANT,
    AT_NIGHT_CLUB,
    AT_PARK,
    AT_LIBRARY,
    AT_PRESCHOOL,
    AT_PRIMARY_SCHOOL,
    AT_SCHOOL,
    AT_SECONDARY_SCHOOL,
    AT_UNIVERSITY,
    AT_CAR_RENTAL,
    AT_CAR_REPAIR,
    AT_CAR_WASH,
    AT_VETERINARY_CARE,
    AT_PLACES_OF_WORSHIP,
    AT_STORE,
    IN_FLIGHT,
    SHORT_TRAVEL,
    LONG_TRAVEL,
    USER_AGE,
    USER_FITNESS,
    USER_INTEREST,
    USER_LOCATION,
    USER_INTENT,
    PERSONA;

    public static final Creator<Contexts> CREATOR = new Creator<Contexts>() {
        public Contexts createFromParcel(Parcel source) {
            // Reads the ordinal back as an array index. An int outside 0 to 113 throws
            // ArrayIndexOutOfBoundsException. Inserting or reordering constants changes which
            // constant a stored int maps to; for example, 1 means AT_WORK only while it stays
            // second.
            return Contexts.values()[source.readInt()];
        }

        public Contexts[] newArray(int size) {
            // Only sizes the array; its slots start out null.
            return new Contexts[size];
        }
    };

    public int describeContents() {
        // Zero, since a bare int carries no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes one int and ignores flags; for example, PERSONA, the last of 114 constants, is
        // written as 113.
        dest.writeInt(ordinal());
    }
}
