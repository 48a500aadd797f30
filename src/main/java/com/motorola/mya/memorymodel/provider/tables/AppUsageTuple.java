/*
 * Carries one app-usage record between an AppUsageModel, ContentValues and the AppUsage table's
 * columns. One constructor copies every column out of ContentValues, and another copies fields
 * from a data-collection model. toContentValues writes all eight non-id columns back under
 * AppUsageTable's column names, leaving out _ID so SQLite assigns it.
 */
package com.motorola.mya.memorymodel.provider.tables;

import static com.motorola.mya.memorymodel.provider.tables.AppUsageTable.CATEGORY;
import static com.motorola.mya.memorymodel.provider.tables.AppUsageTable.DURATION;
import static com.motorola.mya.memorymodel.provider.tables.AppUsageTable.END_TIME;
import static com.motorola.mya.memorymodel.provider.tables.AppUsageTable.PACKAGE_NAME;
import static com.motorola.mya.memorymodel.provider.tables.AppUsageTable.START_TIME;
import static com.motorola.mya.memorymodel.provider.tables.AppUsageTable.STATUS;
import static com.motorola.mya.memorymodel.provider.tables.AppUsageTable.TIME_IN_MILLS;
import static com.motorola.mya.memorymodel.provider.tables.AppUsageTable.WEIGHT;

import android.content.ContentValues;
import android.text.TextUtils;

import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppUsageModel;

public class AppUsageTuple {

    private String mPackageName;
    private String mCategory;
    private long mStartTime;
    private long mEndTime;
    private long mDuration;
    private long mTimeInMills;
    private int mWeight;
    private int mStatus;

    public AppUsageTuple() {
    }

    /**
     * getAsLong and getAsInteger return boxed values, and assigning them to primitive fields
     * unboxes them. All six numeric keys must therefore be present and convertible, or a
     * NullPointerException is thrown.
     */
    public AppUsageTuple(ContentValues values) {
        mPackageName = values.getAsString(PACKAGE_NAME);
        mCategory = values.getAsString(CATEGORY);
        mStartTime = values.getAsLong(START_TIME);
        mEndTime = values.getAsLong(END_TIME);
        mDuration = values.getAsLong(DURATION);
        mTimeInMills = values.getAsLong(TIME_IN_MILLS);
        mWeight = values.getAsInteger(WEIGHT);
        mStatus = values.getAsInteger(STATUS);
    }

    /**
     * A null or empty package name or category becomes "unknown", so toContentValues never writes
     * blank text for either. Weight and status are not copied and stay 0.
     */
    public AppUsageTuple(AppUsageModel appUsageModel) {
        String appName = appUsageModel.getPackageName();
        String category = appUsageModel.getCategory();
        mPackageName = TextUtils.isEmpty(appName) ? "unknown" : appName;
        mCategory = TextUtils.isEmpty(category) ? "unknown" : category;
        mStartTime = appUsageModel.getStarttime();
        mEndTime = appUsageModel.getEndtime();
        mDuration = appUsageModel.getDuration();
        mTimeInMills = appUsageModel.getTimeInMills();
    }

    public String getCategory() {
        return mCategory;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getTimeInMills() {
        return mTimeInMills;
    }

    public int getWeight() {
        return mWeight;
    }

    /**
     * Writes weight and status even when they were never set, so an insert stores 0 for them
     * rather than NULL.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(PACKAGE_NAME, mPackageName);
        values.put(CATEGORY, mCategory);
        values.put(START_TIME, mStartTime);
        values.put(END_TIME, mEndTime);
        values.put(DURATION, mDuration);
        values.put(TIME_IN_MILLS, mTimeInMills);
        values.put(WEIGHT, mWeight);
        values.put(STATUS, mStatus);
        return values;
    }

    @Override
    public String toString() {
        return "AppUsageTuple{" +
                "PackageName='" + mPackageName + '\'' +
                ", Category='" + mCategory + '\'' +
                ", StartTime=" + mStartTime +
                ", EndTime=" + mEndTime +
                ", Duration=" + mDuration +
                ", TimeInMills=" + mTimeInMills +
                ", Weight=" + mWeight +
                ", Status=" + mStatus +
                '}';
    }
}
