package com.motorola.mya.semantic.datacollection.appusage.provider.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is the app usage data model class.
 */
public class AppUsageModel implements Parcelable {

    public static final Parcelable.Creator<AppUsageModel> CREATOR
            = new Parcelable.Creator<AppUsageModel>() {
        @Override
        public AppUsageModel createFromParcel(Parcel in) {
            return new AppUsageModel(in);
        }

        @Override
        public AppUsageModel[] newArray(int size) {
            return new AppUsageModel[size];
        }
    };
    private String packageName;
    private long starttime;
    private long endtime;
    private long duration;
    private long timeInMills;
    private String category;

    /**
     * Reads must follow the order used in writeToParcel: duration, starttime, endtime,
     * packageName, timeInMills, category. Changing one side alone mixes up the fields.
     */
    public AppUsageModel(Parcel in) {
        duration = in.readLong();
        starttime = in.readLong();
        endtime = in.readLong();
        packageName = in.readString();
        timeInMills = in.readLong();
        category = in.readString();
    }

    /**
     * Constructor
     *
     * @param pName     app packagename
     * @param starttime app start time when app launch/onForground
     * @param endtime   app end time when app onBackground
     */
    public AppUsageModel(String pName, long starttime, long endtime) {
        this.starttime = starttime;
        // timeInMills starts equal to starttime and is the base for duration. Example: start 1000,
        // end 4000 gives duration 3000.
        this.timeInMills = starttime;
        this.packageName = pName;
        // Must come after timeInMills is set, since the duration is computed from it.
        updateEndtime(endtime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean condition = false;

        if (obj != null && obj instanceof AppUsageModel) {
            AppUsageModel other = (AppUsageModel) obj;
            // Compares packageName, endtime and duration by value. starttime,
            // timeInMills and category are never compared.
            condition = packageName.equals(other.getPackageName())
                    && endtime == other.getEndtime()
                    && duration == other.getDuration();
        }
        return condition;
    }

    @Override
    public int hashCode() {
        int result = packageName == null ? 0 : packageName.hashCode();
        result = 31 * result + (int) (endtime ^ (endtime >>> 32));
        return 31 * result + (int) (duration ^ (duration >>> 32));
    }

    /**
     * Returns the app category
     */
    public String getCategory() {
        return category;
    }

    /**
     * Returns the app usage duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Returns the app usage endtime
     */
    public long getEndtime() {
        return endtime;
    }

    /**
     * Returns the app packagename
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the app usage start time
     */
    public long getStarttime() {
        return starttime;
    }


    /**
     * Returns the app usage timestamp
     */
    public long getTimeInMills() {
        return timeInMills;
    }

    /**
     * Sets the app category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Sets the app usage duration
     */
    public void setDuration(long dur) {
        // Leaves endtime alone; updateEndtime recomputes duration from endtime.
        this.duration = dur;
    }

    /**
     * Sets the app usage endtime
     */
    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    /**
     * Sets the app packagename
     */
    public void setPackageName(String pName) {
        this.packageName = pName;
    }

    /**
     * Sets the app usage start time
     */
    public void setStarttime(long starttime) {
        // Leaves timeInMills alone, so the base for duration does not change.
        this.starttime = starttime;
    }

    /**
     * Sets the AppUsage timeInMills
     */
    public void setTimeInMills(long time) {
        // Moves both the timestamp and starttime. Duration is only recomputed by updateEndtime.
        this.timeInMills = time;
        starttime = time;
    }

    @Override
    public String toString() {
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(super.toString())
                .append(", ")
                .append(getPackageName())
                .append(", ")
                .append(getDuration() / 1000)
                .append("s")
                .append(", ")
                .append(getCategory());
        return mStringBuilder.toString();
    }

    /**
     * Updates the endtime and duration computing from starttime
     */
    public void updateEndtime(long endtime) {
        this.endtime = endtime;
        // Not clamped: an endtime before timeInMills gives a negative duration, e.g. end 500,
        // start 1000 gives -500.
        this.duration = this.endtime - getTimeInMills();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeLong(duration);
        dest.writeLong(starttime);
        dest.writeLong(endtime);
        dest.writeString(packageName);
        dest.writeLong(timeInMills);
        dest.writeString(category);
    }
}
