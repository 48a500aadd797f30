/*
 * Carries the list of completed combination ids for a job across a Binder call as a Parcelable,
 * and renders it as text for logs.
 */
package com.motorola.mya.common.ml.kmeans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**=========================================================================
 *=== Status
 *=========================================================================
 *
 * Holds the combinations of a job that have completed.
 *
 */
public class Status implements Parcelable {
  final ArrayList<Integer> combinations;
  public Status(List <Integer> list) {
    // Copies the given list, so later changes to the caller's list do not alter this status.
    combinations = new ArrayList<>(list);
  }

  public Status(Parcel pc) {
    combinations = new ArrayList<>();
    // Reads back the list that writeToParcel wrote, so the two must stay in step.
    pc.readList(combinations, null);
  }
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // Completed combinations 1 and 2 print as "Status : completed combinations [ 1,2]".
    return "Status : " + "completed combinations [ " +
        combinations.stream().map(String::valueOf).collect(Collectors.joining(",")
    ) + "]";
  }
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(combinations);
  }

  public static final Creator<Status> CREATOR = new Creator<Status>() {
    @Override
    public Status createFromParcel(Parcel in) {
      return new Status(in);
    }

    @Override
    public Status[] newArray(int size) {
      return new Status[size];
    }
  };


}
