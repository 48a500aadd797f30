/*
 * Lists device settings and sends each one across a Parcel as its ordinal, rebuilt by indexing
 * values(). Reordering or inserting constants changes what an already-parceled int means, and an
 * out-of-range index throws ArrayIndexOutOfBoundsException.
 */
package com.motorola.mya.lib.engine.context;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public enum DeviceSetting implements Parcelable {
    DND_SETTING,
    RINGER_VOLUME_SETTING,
    BATTERY_SAVER_MODE,
    NOTIFICATION_HISTORY_SETTING,
    SAFE_MODE_SETTING,
    WIFI_SETTING,
    BLUETOOTH_SETTING,
    AIRPLANE_MODE,
    MOBILE_DATA_SETTING;

    public static final Creator<DeviceSetting> CREATOR = new Creator<DeviceSetting>() {
        @Override
        public DeviceSetting createFromParcel(Parcel in) {
            return DeviceSetting.values()[in.readInt()];
        }

        @Override
        public DeviceSetting[] newArray(int size) {
            return new DeviceSetting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Only the ordinal is written; for example, WIFI_SETTING becomes 5 and CREATOR reads it
        // back.
        dest.writeInt(this.ordinal());
    }
}
