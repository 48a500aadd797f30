/*
 * Describes one execution combination of a job. The integer id is a bitmask over the job's column
 * list and is decoded into the chosen column names. The class is Parcelable so it can be passed
 * along with its JobConfig. Example: id 5 (binary 101) with columns [a,b,c] selects [a,c].
 */
package com.motorola.mya.common.ml.kmeans.internal.job;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

public class ExecJobConfig implements Parcelable {

    private static final String TAG = "ExecJobConfig";
    public final int ID;

    public final ArrayList<String> columnList;

    public final JobConfig jobConfig;

    public ExecJobConfig(int configId, JobConfig jobConfig) throws InstantiationException {
        ID = configId;
        columnList = new ArrayList<>();
        int counter = 0;

        // Each set bit of the combination id selects the column at that position.
        while (configId != 0) {
            if ((configId & 1) == 1) {
                // A set bit beyond the list throws, for example id 8 with three columns. A
                // negative id keeps its sign bit under >>=, never reaches 0, and so always ends in
                // this exception.
                if (counter >= jobConfig.columnNameList.size()) {
                    throw new InstantiationException(
                            "Invalid combination " + ID + " Job : " + jobConfig);
                }
                columnList.add(jobConfig.columnNameList.get(counter));
            }
            configId >>= 1;
            counter++;
        }
        Log.d(TAG, "ListOfComputeHeadings " + ID + "kmeans ->" + columnList);
        this.jobConfig = jobConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the same order the Parcel constructor reads them: an int, a
        // string list, then the JobConfig.
        dest.writeInt(ID);
        dest.writeStringList(columnList);
        dest.writeParcelable(jobConfig, flags);
    }

    /**
     * The stored column list is read as written, with no bitmask decoding.
     */
    public ExecJobConfig(Parcel in) {
        ID = in.readInt();
        columnList = new ArrayList<>();
        in.readStringList(columnList);
        jobConfig = in.readParcelable(JobConfig.class.getClassLoader());
    }

    public static final Creator<ExecJobConfig> CREATOR = new Creator<ExecJobConfig>() {
        public ExecJobConfig createFromParcel(Parcel in) {
            return new ExecJobConfig(in);
        }

        public ExecJobConfig[] newArray(int size) {
            return new ExecJobConfig[size];
        }
    };
}
