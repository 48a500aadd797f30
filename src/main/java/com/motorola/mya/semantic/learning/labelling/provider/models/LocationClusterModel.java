/*
 * Holds one location cluster: a centre point, a radius, visit counters, place-lookup strings, a
 * label and a rank, plus an in-memory list of member LocationModel points. It is filled either
 * through setters or from a database Cursor row. It is written back through toContentValues, whose
 * name-read keys match the column names the Cursor constructor looks up. isInCluster and
 * isOverlayCluster compare scaled DistanceCalculator distances against the radius. mergeCluster
 * folds another cluster into this one and needs the member list set through setCluster first,
 * because neither constructor creates it.
 */
package com.motorola.mya.semantic.learning.labelling.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.common.core.CurrentStateApiProvider;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.learning.labelling.core.DistanceCalculator;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.io.Serializable;
import java.util.List;

public class LocationClusterModel implements Serializable, CurrentStateApiProvider.LatLngInterface {
    /**
     * Log tag built from getClass(), so a subclass logs under its own name; only the Cursor
     * constructor's missing-column messages use it.
     */
    private final String TAG = Utils.getTagName(getClass());
    /**
     * Fixed serialization version, so serialized instances stay readable while this value is
     * unchanged, even if the class gains members.
     */
    private static final long serialVersionUID = -6348597458480649579L;

    private int mClusterId;
    private double mLatitude;
    private double mLongitude;

    private String mClusterName;

    private double mClusterRadius;
    private long mClusterMaxDuration;
    private int mClusterFrequenceTimes;
    private int mClusterTranstionTimes;
    private int mClusterSamples;
    private String mCoortype;

    private String mClusterTypes;

    private String mClusterNearbyPlaceTypes;
    private String mClusterNearbyPlaceName;
    private String mClusterNearbyPlaceId;

    private String mClusterCurrentPlaceTypes;
    private String mClusterCurrentPlaceName;
    private String mClusterCurrentPlaceId;
    private float mClusterCurrentPlaceLikelihood;

    /**
     * Member points of the cluster, kept only in memory: toContentValues and the Cursor
     * constructor ignore it. It is null until setCluster is called, and that call stores the
     * caller's list itself, so mergeCluster later grows that same list.
     */
    private List<LocationModel> cluster;

    /**
     * Location category code: -1 from the no-arg constructor, 0 when a Cursor lacks the column.
     * isNotHomeAndWorkType treats 0, 1, 3 and 4 as home/work, so -1 counts as not home/work.
     */
    private int mLocationType;

    private String mDisplayLabel;

    /**
     * An int flag rather than a boolean, matching the integer confirmed_by_user column; 0 means
     * not confirmed by default.
     */
    private int mISConfirmedByUser;

    private String mAddress;
    private double mRank;

    /**
     * Starts with location type -1 and no user confirmation; numeric fields stay 0, and strings
     * and the member list stay null.
     */
    public LocationClusterModel() {
        mLocationType = -1;
        mISConfirmedByUser = 0;
    }

    /**
     * Reads the row the cursor is currently positioned on. The first nine values are taken by
     * fixed position from LocationClusterArgs, so the query's column order must match those
     * indices. The other fourteen are looked up by name, and each missing column is logged and
     * replaced with a fallback ("UNKNOWN" for text, 0 for numbers), so a cursor without those
     * columns still loads.
     */
    public LocationClusterModel(Cursor cursor) {
        mClusterId = cursor.getInt(LocationClusterArgs.LOCATION_CLUSTER_ID_INDEX);
        mLatitude = cursor.getDouble(LocationClusterArgs.LOCATION_CLUSTER_LATITUDE_INDEX);
        mLongitude = cursor.getDouble(LocationClusterArgs.LOCATION_CLUSTER_LONGITUDE_INDEX);
        mClusterName = cursor.getString(LocationClusterArgs.LOCATION_CLUSTER_NAME_INDEX);
        mClusterRadius = cursor.getDouble(LocationClusterArgs.LOCATION_CLUSTER_RADIUS_INDEX);
        mClusterMaxDuration = cursor.getLong(LocationClusterArgs.LOCATION_CLUSTER_MAX_DURATION_INDEX);
        mClusterFrequenceTimes = cursor.getInt(LocationClusterArgs.LOCATION_CLUSTER_FREQUENCE_TIMES_INDEX);
        mClusterTranstionTimes = cursor.getInt(LocationClusterArgs.LOCATION_CLUSTER_TRANSITION_TIMES_INDEX);
        mClusterSamples = cursor.getInt(LocationClusterArgs.LOCATION_CLUSTER_SAMPLES_INDEX);

        int coortypeIndex = cursor.getColumnIndex("coorType");
        if (coortypeIndex >= 0) {
            mCoortype = cursor.getString(coortypeIndex);
        } else {
            mCoortype = "UNKNOWN";
            LogUtil.e(TAG,"Column 'coorType' not found");
        }

        int typesIndex = cursor.getColumnIndex("types");
        if (typesIndex >= 0) {
            mClusterTypes = cursor.getString(typesIndex);
        } else {
            mClusterTypes = "UNKNOWN";
            LogUtil.e(TAG,"Column 'types' not found");
        }

        int nearbyPlaceTypesIndex = cursor.getColumnIndex("nearby_place_types");
        if (nearbyPlaceTypesIndex >= 0) {
            mClusterNearbyPlaceTypes = cursor.getString(nearbyPlaceTypesIndex);
        } else {
            mClusterNearbyPlaceTypes = "UNKNOWN";
            LogUtil.e(TAG,"Column 'nearby_place_types' not found");
        }

        int nearbyPlaceNameIndex = cursor.getColumnIndex("nearby_place_name");
        if (nearbyPlaceNameIndex >= 0) {
            mClusterNearbyPlaceName = cursor.getString(nearbyPlaceNameIndex);
        } else {
            mClusterNearbyPlaceName = "UNKNOWN";
            LogUtil.e(TAG,"Column 'nearby_place_name' not found");
        }

        int nearbyPlaceIdIndex = cursor.getColumnIndex("nearby_place_id");
        if (nearbyPlaceIdIndex >= 0) {
            mClusterNearbyPlaceId = cursor.getString(nearbyPlaceIdIndex);
        } else {
            mClusterNearbyPlaceId = "UNKNOWN";
            LogUtil.e(TAG,"Column 'nearby_place_id' not found");
        }

        int currentPlaceTypesIndex = cursor.getColumnIndex("current_place_types");
        if (currentPlaceTypesIndex >= 0) {
            mClusterCurrentPlaceTypes = cursor.getString(currentPlaceTypesIndex);
        } else {
            mClusterCurrentPlaceTypes = "UNKNOWN";
            LogUtil.e(TAG,"Column 'current_place_types' not found");
        }

        int currentPlaceNameIndex = cursor.getColumnIndex("current_place_name");
        if (currentPlaceNameIndex >= 0) {
            mClusterCurrentPlaceName = cursor.getString(currentPlaceNameIndex);
        } else {
            mClusterCurrentPlaceName = "UNKNOWN";
            LogUtil.e(TAG,"Column 'current_place_name' not found");
        }

        int currentPlaceIdIndex = cursor.getColumnIndex("current_place_id");
        if (currentPlaceIdIndex >= 0) {
            mClusterCurrentPlaceId = cursor.getString(currentPlaceIdIndex);
        } else {
            mClusterCurrentPlaceId = "UNKNOWN";
            LogUtil.e(TAG,"Column 'current_place_id' not found");
        }

        int currentPlaceLikelihoodIndex = cursor.getColumnIndex("current_place_likelihood");
        if (currentPlaceLikelihoodIndex >= 0) {
            mClusterCurrentPlaceLikelihood = cursor.getFloat(currentPlaceLikelihoodIndex);
        } else {
            mClusterCurrentPlaceLikelihood = 0.0f;
            LogUtil.e(TAG,"Column 'current_place_likelihood' not found");
        }

        int locationTypeIndex = cursor.getColumnIndex("location_type");
        if (locationTypeIndex >= 0) {
            mLocationType = cursor.getInt(locationTypeIndex);
        } else {
            // Falls back to 0, not the -1 of the no-arg constructor, so a row lacking this column
            // is treated as home/work by isNotHomeAndWorkType.
            mLocationType = 0;
            LogUtil.e(TAG,"Column 'location_type' not found");
        }

        int displayLabelIndex = cursor.getColumnIndex("display_label");
        if (displayLabelIndex >= 0) {
            mDisplayLabel = cursor.getString(displayLabelIndex);
        } else {
            mDisplayLabel = "UNKNOWN";
            LogUtil.e(TAG,"Column 'display_label' not found");
        }

        int confirmdByUserIndex = cursor.getColumnIndex("confirmed_by_user");
        if (confirmdByUserIndex >= 0) {
            mISConfirmedByUser = cursor.getInt(confirmdByUserIndex);
        } else {
            mISConfirmedByUser = 0;
            LogUtil.e(TAG,"Column 'confirmed_by_user' not found");
        }

        int addressIndex = cursor.getColumnIndex("address");
        if (addressIndex >= 0) {
            mAddress = cursor.getString(addressIndex);
        } else {
            mAddress = "UNKNOWN";
            LogUtil.e(TAG,"Column 'address' not found");
        }

        int rankIndex = cursor.getColumnIndex("rank");
        if (rankIndex >= 0) {
            mRank = cursor.getDouble(rankIndex);
        } else {
            mRank = 0.0;
            LogUtil.e(TAG,"Column 'rank' not found");
        }

    }

    /**
     * Builds a new MotoLatLng from the current centre on every call, so later setLatitude or
     * setLongitude calls do not change an object returned earlier.
     */
    public MotoLatLng getLatLng() {
        return new MotoLatLng(getLatitude(), getLongitude());
    }
  
    public int getClusterId() {
        return mClusterId;
    }

    public void setClusterId(int clusterId) {
        mClusterId = clusterId;
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getClusterName() {
        return mClusterName;
    }

    public void setClusterName(String clusterName) {
        mClusterName = clusterName;
    }

    public double getClusterRadius() {
        return mClusterRadius;
    }

    public void setClusterRadius(double clusterRadius) {
        mClusterRadius = clusterRadius;
    }

    public long getClusterMaxDuration() {
        return mClusterMaxDuration;
    }

    public void setClusterMaxDuration(long clusterMaxDuration) {
        mClusterMaxDuration = clusterMaxDuration;
    }

    public int getClusterFrequenceTimes() {
        return mClusterFrequenceTimes;
    }

    public void setClusterFrequenceTimes(int clusterFrequenceTimes) {
        mClusterFrequenceTimes = clusterFrequenceTimes;
    }

    public int getClusterTranstionTimes() {
        return mClusterTranstionTimes;
    }

    public void setClusterTranstionTimes(int clusterTranstionTimes) {
        mClusterTranstionTimes = clusterTranstionTimes;
    }

    public int getClusterSamples() {
        return mClusterSamples;
    }

    public void setClusterSamples(int clusterSamples) {
        mClusterSamples = clusterSamples;
    }

    /**
     * Coordinate type string, also exposed through LatLngInterface; it is "UNKNOWN" when the
     * Cursor had no coorType column.
     */
    @Override
    public String getCoortype() {
        return mCoortype;
    }

    public void setCoortype(String coortype) {
        mCoortype = coortype;
    }

    public String getClusterTypes() {
        return mClusterTypes;
    }

    public void setClusterTypes(String clusterTypes) {
        mClusterTypes = clusterTypes;
    }

    public String getClusterNearbyPlaceTypes() {
        return mClusterNearbyPlaceTypes;
    }

    public void setClusterNearbyPlaceTypes(String clusterNearbyPlaceTypes) {
        mClusterNearbyPlaceTypes = clusterNearbyPlaceTypes;
    }

    public String getClusterNearbyPlaceName() {
        return mClusterNearbyPlaceName;
    }

    public void setClusterNearbyPlaceName(String clusterNearbyPlaceName) {
        mClusterNearbyPlaceName = clusterNearbyPlaceName;
    }

    public String getClusterNearbyPlaceId() {
        return mClusterNearbyPlaceId;
    }

    public void setClusterNearbyPlaceId(String clusterNearbyPlaceId) {
        mClusterNearbyPlaceId = clusterNearbyPlaceId;
    }

    public String getClusterCurrentPlaceTypes() {
        return mClusterCurrentPlaceTypes;
    }

    public void setClusterCurrentPlaceTypes(String clusterCurrentPlaceTypes) {
        mClusterCurrentPlaceTypes = clusterCurrentPlaceTypes;
    }

    public String getClusterCurrentPlaceName() {
        return mClusterCurrentPlaceName;
    }

    public void setClusterCurrentPlaceName(String clusterCurrentPlaceName) {
        mClusterCurrentPlaceName = clusterCurrentPlaceName;
    }

    public String getClusterCurrentPlaceId() {
        return mClusterCurrentPlaceId;
    }

    public void setClusterCurrentPlaceId(String clusterCurrentPlaceId) {
        mClusterCurrentPlaceId = clusterCurrentPlaceId;
    }

    public float getClusterCurrentPlaceLikelihood() {
        return mClusterCurrentPlaceLikelihood;
    }

    public void setClusterCurrentPlaceLikelihood(float clusterCurrentPlaceLikelihood) {
        mClusterCurrentPlaceLikelihood = clusterCurrentPlaceLikelihood;
    }

    public List<LocationModel> getCluster() {
        return cluster;
    }

    /**
     * Keeps the given list reference rather than a copy, so mergeCluster's addAll also changes the
     * caller's list.
     */
    public void setCluster(List<LocationModel> cluster) {
        this.cluster = cluster;
    }

    /**
     * Builds 23 column values, or 22 when withClusterId is false and cluster_id is left out. The
     * fourteen name-read columns use the same keys the Cursor constructor looks up, and the member
     * list is not stored.
     */
    public ContentValues toContentValues(boolean withClusterId) {
        ContentValues values = new ContentValues();
        if (withClusterId)
            values.put("cluster_id", mClusterId);
        values.put("latitude", mLatitude);
        values.put("longitude", mLongitude);
        values.put("cluster_name", mClusterName);
        values.put("radius", mClusterRadius);
        values.put("max_duration_time", mClusterMaxDuration);
        values.put("frequence_times", mClusterFrequenceTimes);
        values.put("transition_times", mClusterTranstionTimes);
        values.put("samples", mClusterSamples);
        values.put("coorType", mCoortype);
        values.put("types", mClusterTypes);
        values.put("nearby_place_types", mClusterNearbyPlaceTypes);
        values.put("nearby_place_name", mClusterNearbyPlaceName);
        values.put("nearby_place_id", mClusterNearbyPlaceId);
        values.put("current_place_types", mClusterCurrentPlaceTypes);
        values.put("current_place_name", mClusterCurrentPlaceName);
        values.put("current_place_id", mClusterCurrentPlaceId);
        values.put("current_place_likelihood", mClusterCurrentPlaceLikelihood);
        values.put("location_type", mLocationType);
        values.put("display_label", mDisplayLabel);
        values.put("confirmed_by_user", mISConfirmedByUser);
        values.put("address", mAddress);
        values.put("rank", mRank);
        return values;
    }

    /**
     * Checks whether the location lies within the cluster radius.
     * @param location the location to check
     * @return true or false
     */
    public boolean isInCluster(MotoLatLng location) {
        // The distance result is multiplied by 1000 before it is compared with the radius, and the
        // test is strict: a result of 0.05 gives 50, which is inside a radius of 60 but not a
        // radius of 50.
        double clusterDistance = DistanceCalculator.distance(getLatLng(), location) * 1000;
        boolean bIsInCluster = clusterDistance < mClusterRadius;
        return bIsInCluster;
    }


    /**
     * Checks whether the two clusters overlap.
     * @param test the other cluster
     * @return true or false
     */
    public boolean isOverlayCluster(LocationClusterModel test) {
        boolean bIsOverlay = false;
        // The clusters overlap when the scaled centre distance is below the sum of both radii. For
        // example, radii 40 and 30 with a scaled distance of 65 overlap because 65 < 70, while a
        // distance of exactly 70 does not.
        double clusterDistance = DistanceCalculator.distance(getLatLng(), test.getLatLng()) * 1000;
        bIsOverlay = clusterDistance < (mClusterRadius + test.mClusterRadius);
        return bIsOverlay;
    }

    public int getLocationType() {
        return mLocationType;
    }

    public void setLocationType(int locationType) {
        mLocationType = locationType;
    }

    public String getDisplayLabel() {
        return mDisplayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        mDisplayLabel = displayLabel;
    }

    public int getISConfirmedByUser() {
        return mISConfirmedByUser;
    }

    public void setISConfirmedByUser(int confirmdByUser) {
        mISConfirmedByUser = confirmdByUser;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public double getRank() {
        return this.mRank;
    }

    public void setRank(double rank) {
        this.mRank = rank;
    }

    /**
     * Returns true for any other code, including the -1 set by the no-arg constructor and values
     * such as 2.
     */
    public boolean isNotHomeAndWorkType() {
        // location types 0, 1, 3 and 4 count as home/work types
        if (mLocationType == 0
            || mLocationType == 1
            || mLocationType == 3
            || mLocationType == 4) {
          return false;
        }

        return true;
    }

    /**
     * Absorbs clusterToMerge into this cluster. Both this object's member list and the other's
     * must be non-null, or addAll throws NullPointerException. Only the radius, the members and
     * the centre change; the id, name, counters and labels keep this cluster's values, and the
     * other cluster's list is not modified.
     */
    public void mergeCluster(LocationClusterModel clusterToMerge) {
        //Merge the cluster radius and position
        double radius = mClusterRadius + clusterToMerge.getClusterRadius();
        double clusterDistance = DistanceCalculator.distance(getLatLng(), clusterToMerge.getLatLng()) * 1000;
        // The new radius is the mean of the summed radii and the scaled centre distance: radii 100
        // and 50 with a distance of 30 give (150 + 30) / 2 = 90. This uses the old centre, so it
        // must run before the position update below.
        mClusterRadius = (radius + clusterDistance) /2;
        cluster.addAll(clusterToMerge.getCluster());
        // The centre is recomputed from the whole merged member list rather than from the two old
        // centres.
        MotoLatLng updatedPosition = Utils.getAverageLatLng(cluster);
        setLatitude(updatedPosition.getLatitude());
        setLongitude(updatedPosition.getLongitude());
    }

    /**
     * Includes the full member list, so the output grows with the number of points.
     */
    @Override
    public String toString() {
        return "LocationClusterModel{" +
            "mClusterId=" + mClusterId +
            ", mLatitude=" + mLatitude +
            ", mLongitude=" + mLongitude +
            ", mClusterName='" + mClusterName + '\'' +
            ", mClusterRadius=" + mClusterRadius +
            ", mClusterMaxDuration=" + mClusterMaxDuration +
            ", mClusterFrequenceTimes=" + mClusterFrequenceTimes +
            ", mClusterTranstionTimes=" + mClusterTranstionTimes +
            ", mClusterSamples=" + mClusterSamples +
            ", mCoortype='" + mCoortype + '\'' +
            ", mClusterTypes='" + mClusterTypes + '\'' +
            ", mClusterNearbyPlaceTypes='" + mClusterNearbyPlaceTypes + '\'' +
            ", mClusterNearbyPlaceName='" + mClusterNearbyPlaceName + '\'' +
            ", mClusterNearbyPlaceId='" + mClusterNearbyPlaceId + '\'' +
            ", mClusterCurrentPlaceTypes='" + mClusterCurrentPlaceTypes + '\'' +
            ", mClusterCurrentPlaceName='" + mClusterCurrentPlaceName + '\'' +
            ", mClusterCurrentPlaceId='" + mClusterCurrentPlaceId + '\'' +
            ", mClusterCurrentPlaceLikelihood='" + mClusterCurrentPlaceLikelihood + '\'' +
            ", cluster=" + cluster +
            ", mLocationType=" + mLocationType +
            ", mDisplayLabel=" + mDisplayLabel +
            ", mISConfirmedByUser=" + mISConfirmedByUser +
            ", mAddress=" + mAddress +
            ", mRank=" + mRank +
            '}';
    }

    /**
     * Column positions the Cursor constructor uses for the first nine fields. A query feeding that
     * constructor must select id, latitude, longitude, name, radius, max duration, frequency
     * count, transition count and samples in exactly this order.
     */
    interface  LocationClusterArgs {
        int LOCATION_CLUSTER_ID_INDEX = 0;
        int LOCATION_CLUSTER_LATITUDE_INDEX = 1;
        int LOCATION_CLUSTER_LONGITUDE_INDEX = 2;
        int LOCATION_CLUSTER_NAME_INDEX = 3;
        int LOCATION_CLUSTER_RADIUS_INDEX = 4;
        int LOCATION_CLUSTER_MAX_DURATION_INDEX = 5;
        int LOCATION_CLUSTER_FREQUENCE_TIMES_INDEX = 6;
        int LOCATION_CLUSTER_TRANSITION_TIMES_INDEX = 7;
        int LOCATION_CLUSTER_SAMPLES_INDEX = 8;
    }

}
