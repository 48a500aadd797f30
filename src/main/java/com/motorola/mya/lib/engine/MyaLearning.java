package com.motorola.mya.lib.engine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kinds of learning a client can enable, disable, clear or query. It travels by name.
 */
public enum MyaLearning implements Parcelable {
    ALL_LEARNING,
    PROFILE_INFO;

    public static final Creator<MyaLearning> CREATOR = new Creator<MyaLearning>() {
        @Override
        public MyaLearning createFromParcel(Parcel in) {
            return MyaLearning.valueOf(in.readString());
        }

        @Override
        public MyaLearning[] newArray(int size) {
            return new MyaLearning[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
