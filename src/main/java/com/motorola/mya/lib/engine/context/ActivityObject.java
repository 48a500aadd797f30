/*
 * Parcelable record of one activity context: an id plus a start time, an end time and a duration.
 * Writing to a parcel packs all four fields into a single Bundle. The CREATOR reads that Bundle
 * back and hands it to the Bundle constructor, so both sides must use the same CEConstants keys.
 */
package com.motorola.mya.lib.engine.context;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.motorola.mya.lib.engine.CEConstants;

public class ActivityObject implements Parcelable {
  public static final Creator<ActivityObject> CREATOR = new Creator<ActivityObject>() {
    @Override
    public ActivityObject createFromParcel(Parcel parcel) {
      // A single readBundle matches the single writeBundle in writeToParcel.
      Bundle bundle = parcel.readBundle();
      return new ActivityObject(bundle);
    }

    @Override
    public ActivityObject[] newArray(int size) {
      return new ActivityObject[size];
    }
  };
  private String mActivityContextId;
  /**
   * Duration is stored as given; nothing derives it from the start and end times or checks it
   * against them.
   */
  private long mDuration;
  private long mEndTime;
  private long mStartTime;

  @Override
  public int describeContents() {
    return 0;
  }

  public String getActivityContextId() {
    return mActivityContextId;
  }

  public long getDuration() {
    return mDuration;
  }

  public long getEndTime() {
    return mEndTime;
  }

  public long getStartTime() {
    return mStartTime;
  }

  public ActivityObject(String contextId, long startTime, long endTime, long duration) {
    mActivityContextId = contextId;
    mStartTime = startTime;
    mEndTime = endTime;
    mDuration = duration;
  }

  public ActivityObject(Bundle bundle) {
    // Missing keys fall back to defaults: an absent id yields "unknown" and absent times yield 0.
    // Bundle.getString with a default also returns "unknown" when a null id was written.
    mActivityContextId = bundle.getString(CEConstants.ACTIVITY_CONTEXT_ID, "unknown");
    mStartTime = bundle.getLong(CEConstants.ACTIVITY_START_TIME, 0);
    mEndTime = bundle.getLong(CEConstants.ACTIVITY_END_TIME, 0);
    mDuration = bundle.getLong(CEConstants.ACTIVITY_DURATION, 0);
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int i) {
    Bundle bundle = new Bundle();
    bundle.putString(CEConstants.ACTIVITY_CONTEXT_ID, mActivityContextId);
    bundle.putLong(CEConstants.ACTIVITY_START_TIME, mStartTime);
    bundle.putLong(CEConstants.ACTIVITY_END_TIME, mEndTime);
    bundle.putLong(CEConstants.ACTIVITY_DURATION, mDuration);
    parcel.writeBundle(bundle);
  }

  public void setActivityContextId(String id) {
    mActivityContextId = id;
  }

  public void setDuration(long duration) {
    mDuration = duration;
  }

  public void setEndTime(long endTime) {
    mEndTime = endTime;
  }

  public void setStartTime(long startTime) {
    mStartTime = startTime;
  }
}
