/*
 * Carries the settings of one job across a binder call: numeric tuning values, where input rows
 * come from and how to filter and validate them, and where and under which names results are
 * written. Builder is the public way to make one, since the no-argument constructor is private,
 * and build fills in a default input combination. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them. The copy constructor builds new lists and bundles, so
 * adding or removing entries in the copy leaves the original's containers unchanged.
 */
package com.motorola.mya.common.ml.kmeans;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Configuration object, this is passed from client to {@see KmeanMlService} as part of {@see
 * IKmeansService} interface binding.
 */
public class KMeansJobConfig implements Parcelable {
    /**
     * These are the defaults when no Builder setter is called. Priority stays 0 unless setPriority
     * is called, which only ever stores 1 or 2.
     */
    public int clusterCount = 1;
    public int maxIterations = 10;
    public int priority = 0;
    public double epsillon = 0.5;

    // input
    public Uri contentUri = null;
    public ArrayList<String> columnNameList = new ArrayList<String>();
    /**
     * Each entry is an int; build's default value sets one bit per entry of columnNameList.
     */
    public ArrayList<Integer> inputCombinationList = new ArrayList<Integer>();
    public Bundle inputSelectionArgs = new Bundle();
    public Bundle inputDataValidity = new Bundle();

    // output
    public Uri resultUri = null;
    public Bundle outputNameMapping = new Bundle();

    private KMeansJobConfig() {}

    public static final Parcelable.Creator<KMeansJobConfig> CREATOR =
            new Parcelable.Creator<KMeansJobConfig>() {
                public KMeansJobConfig createFromParcel(Parcel in) {
                    return new KMeansJobConfig(in);
                }

                public KMeansJobConfig[] newArray(int size) {
                    return new KMeansJobConfig[size];
                }
            };

    public KMeansJobConfig(KMeansJobConfig original) {
        clusterCount = original.clusterCount;
        maxIterations = original.maxIterations;
        priority = original.priority;
        epsillon = original.epsillon;
        // Input
        contentUri = original.contentUri;
        columnNameList = new ArrayList<String>(original.columnNameList);
        inputCombinationList = new ArrayList<>(original.inputCombinationList);
        inputSelectionArgs = new Bundle(original.inputSelectionArgs);
        // Output
        resultUri = original.resultUri;
        outputNameMapping = new Bundle(original.outputNameMapping);
        inputDataValidity = new Bundle(original.inputDataValidity);
    }

    public KMeansJobConfig(Parcel in) {
        // Reads must follow writeToParcel's order exactly: input Uri, two bundles, output Uri, the
        // four numbers, the two lists and the name-mapping bundle. Any change to one side needs
        // the same change to the other.
        this.contentUri = in.readParcelable(Uri.class.getClassLoader());
        this.inputSelectionArgs = in.readBundle(Bundle.class.getClassLoader());
        this.inputDataValidity = in.readBundle(Bundle.class.getClassLoader());
        this.resultUri = in.readParcelable(Uri.class.getClassLoader());
        this.priority = in.readInt();
        this.clusterCount = in.readInt();
        this.maxIterations = in.readInt();
        this.epsillon = in.readDouble();
        this.columnNameList = new ArrayList<String>();
        in.readStringList(this.columnNameList);
        this.inputCombinationList = new ArrayList();
        // A null class loader is enough here because the list holds only Integer values written by
        // writeList.
        in.readList(this.inputCombinationList, null);
        this.outputNameMapping = in.readBundle(Bundle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Flags 0 are passed for the Uris whatever the flags argument is. A null Uri is written as
        // a null marker and read back as null.
        out.writeParcelable(this.contentUri, 0);
        out.writeBundle(this.inputSelectionArgs);
        out.writeBundle(this.inputDataValidity);
        out.writeParcelable(this.resultUri, 0);

        out.writeInt(this.priority);
        out.writeInt(this.clusterCount);
        out.writeInt(this.maxIterations);
        out.writeDouble(this.epsillon);
        out.writeStringList(this.columnNameList);
        out.writeList(this.inputCombinationList);
        out.writeBundle(this.outputNameMapping);
    }

    @Override
    public String toString() {
        // The text leaves out inputDataValidity and outputNameMapping.
        String str =
                "KMeansJobConfig : ["
                        + " "
                        + "priority: "
                        + priority
                        + " "
                        + "clusterCount: "
                        + clusterCount
                        + " "
                        + "maxIterations: "
                        + maxIterations
                        + " "
                        + "epsillon: "
                        + epsillon
                        + " "
                        + "inputURI: "
                        + contentUri
                        + " "
                        + "columns: "
                        + columnNameList
                        + " "
                        + "inputCombinations: "
                        + inputCombinationList
                        + " "
                        + "inputSelArgs: "
                        + inputSelectionArgs
                        + " "
                        + "outputURI: "
                        + resultUri
                        + " "
                        + "]";

        return str;
    }

    public static class Builder {

        /**
         * build returns this same instance, so setters called after build, or a second build,
         * change the object already handed out.
         */
        private KMeansJobConfig kMeansJobConfig;

        public Builder() {
            this.kMeansJobConfig = new KMeansJobConfig();
        }

        public Builder setClusterCount(int clusterCount) {
            this.kMeansJobConfig.clusterCount = clusterCount;
            return this;
        }

        public Builder setMaxIterations(int maxIterations) {
            this.kMeansJobConfig.maxIterations = maxIterations;
            return this;
        }

        public Builder setPriority(int priority) {
            // only 1 and 2 are accepted, anything else falls back to 2
            priority = (priority == 2) ? (priority)
                    : (priority == 1) ? (priority)
                    : 2;
            this.kMeansJobConfig.priority = priority;
            return this;
        }

        public Builder setEpsillon(double epsillon) {
            this.kMeansJobConfig.epsillon = epsillon;
            return this;
        }

        public Builder setInputURI(Uri inputUri) {
            this.kMeansJobConfig.contentUri = inputUri;
            return this;
        }

        public Builder setOutputURI(Uri outputUri) {
            this.kMeansJobConfig.resultUri = outputUri;
            return this;
        }

        public Builder setInputCPQueryArgs(Bundle kmeansQueryArgs) {
            // Stores the caller's Bundle itself rather than a copy, so later changes by the caller
            // show up in the config.
            this.kMeansJobConfig.inputSelectionArgs = kmeansQueryArgs;
            return this;
        }

        public Builder setInputColumnNameList(ArrayList<String> columnList) {
            // Populate the columns list for kmeans input
            this.kMeansJobConfig.columnNameList.addAll(columnList);
            return this;
        }

        public Builder setInputCombinationList(int[] inputCombList) {
            // CombinationList
            Arrays.stream(inputCombList)
                    .sequential()
                    .forEach(this.kMeansJobConfig.inputCombinationList::add);
            return this;
        }

        public Builder setInputCombinationList(ArrayList<Integer> inputCombList) {
            // CombinationList
            this.kMeansJobConfig.inputCombinationList.addAll(inputCombList);
            return this;
        }

        public Builder setOutputCPColumnNameMapping(String id, String value) {
            // Output Name Mapping
            this.kMeansJobConfig.outputNameMapping.putString("bundle_cent_id", id);
            this.kMeansJobConfig.outputNameMapping.putString("bundle_cent_val", value);
            return this;
        }

        public Builder setInputDataValidityRange(double min, double max) {
            // Input data validity range
            this.kMeansJobConfig.inputDataValidity.putDouble("bundle_data_range_min", min);
            this.kMeansJobConfig.inputDataValidity.putDouble("bundle_data_range_max", max);
            return this;
        }

        public KMeansJobConfig build() {
            // minimum one combination
            if (this.kMeansJobConfig.inputCombinationList.size() == 0) {
                int lastBit = this.kMeansJobConfig.columnNameList.size();
                int defaultCombination = (1 << lastBit) - 1;
                this.kMeansJobConfig.inputCombinationList.add(defaultCombination);
            }
            return this.kMeansJobConfig;
        }
    }
}
