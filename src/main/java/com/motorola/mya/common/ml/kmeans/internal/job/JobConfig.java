/*
 * Extends the base k-means job settings with runtime state for one job: its id, a Messenger for
 * replies, the futures of running executions, and the ids of completed combinations. Parceling
 * writes the superclass fields first, then the id, the messenger and the completed list. Futures
 * are not parceled, so a restored copy starts with an empty futures list. Both lists are created
 * synchronized in the main constructor so several threads can add to them.
 */
package com.motorola.mya.common.ml.kmeans.internal.job;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mya.common.ml.kmeans.KMeansJobConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

public final class JobConfig extends KMeansJobConfig implements Parcelable {

    private List<Future> mExecFuturesList;

    public final List<Integer> mCompletedCombinations;

    public final int mJobId;

    public final Messenger mMessenger;

    public JobConfig(int jobId, Messenger messenger, KMeansJobConfig config) {
        super(config);
        mJobId = jobId;
        mMessenger = messenger;
        mExecFuturesList = Collections.synchronizedList(new ArrayList<>());
        mCompletedCombinations = Collections.synchronizedList(new ArrayList<>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Bundle.getDouble returns 0.0 when the key is absent.
     */
    public double getDataValidRangeMax() {
        return inputDataValidity.getDouble("bundle_data_range_max");
    }

    public double getDataValidRangeMin() {
        return inputDataValidity.getDouble("bundle_data_range_min");
    }

    public List<Future> getExecFutures() {
        return mExecFuturesList;
    }

    /**
     * The given list is stored as it is and is not wrapped as synchronized.
     */
    public void setExecFutures(List<Future> executionFutures) {
        mExecFuturesList = executionFutures;
    }

    @Override
    public String toString() {
        return "JobConfig : ["
                + " JobId: " + mJobId
                + super.toString()
                + " completedCombinations: " + mCompletedCombinations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must go first, to match super(in) at the start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(mJobId);
        dest.writeParcelable(mMessenger, 0);
        dest.writeList(mCompletedCombinations);
    }

    public static final Creator<JobConfig> CREATOR = new Creator<JobConfig>() {
        public JobConfig createFromParcel(Parcel in) {
            return new JobConfig(in);
        }

        public JobConfig[] newArray(int size) {
            return new JobConfig[size];
        }
    };

    /**
     * The fields are read in the order writeToParcel wrote them. mCompletedCombinations is
     * restored as a plain ArrayList.
     */
    public JobConfig(Parcel in) {
        super(in);
        mJobId = in.readInt();
        this.mMessenger = in.readParcelable(Messenger.class.getClassLoader());
        mExecFuturesList = Collections.synchronizedList(new ArrayList<>());
        mCompletedCombinations = new ArrayList<>();
        in.readList(mCompletedCombinations, Integer.class.getClassLoader());
    }
}
