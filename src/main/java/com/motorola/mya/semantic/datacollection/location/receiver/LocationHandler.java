package com.motorola.mya.semantic.datacollection.location.receiver;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.motorola.mya.semantic.datacollection.location.provider.dao.LocationDAOImpl;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.List;

/**
 * This interface provides the APIs to extract the Location info such batch of
 * locations, last location etc by passing location update intent.
 * Implemented in @{@link LocationCollectorHandler}
 */
public interface LocationHandler {

    /* Provides the last location available after receiving Location update */
    Location getLastLocation(Context context, Intent intent);

    /* Provides all locations batched received after receiving Location update */
    List<Location> getLocations(Context context, Intent intent);

    /* Returns true if Location update intent contains LocationResult*/
    boolean hasLocationResult(Intent intent);

    /* Save Locations from location update intent into DB*/
    void processLocation(Context context, Intent intent, int locationType);


    /**
     * An interface field is implicitly public static final. It is shared by the default methods
     * below.
     */
    String TAG = Utils.getTagName(LocationHandler.class);

    /**
     * A null location is skipped without a write. Otherwise each call adds exactly one row.
     */
    default void addLocationToDB(Context context, Location location, int totalSamples, int locationType, String coorType) {
        if (location != null) {
            LocationModel locationModel = getLocationModel(location, totalSamples, locationType, coorType);
            LocationDAOImpl.getInstance(context).addLocation(locationModel);
        }
    }

    /**
     * All time fields use the device clock at call time, not location.getTime(). The fix time
     * appears only in the log. Time, date and timestamp come from the same curTime, so they agree.
     * Place name and type are empty strings, not null.
     */
    default LocationModel getLocationModel(Location location, int totalSamples,
                                           int locationType, String coorType) {
        LocationModel locationModel = new LocationModel();
        long curTime = System.currentTimeMillis();
        LogUtil.d(TAG, "Location timestamp: " + location.getTime() + ", Current timestamp: " +
                curTime);
        locationModel.setTime_Stamp(curTime); //Location time is replaced with current time
        locationModel.setLatitude(location.getLatitude());
        locationModel.setLongitude(location.getLongitude());
        locationModel.setSpeed(location.getSpeed());
        locationModel.setAccuracy(location.getAccuracy());
        // Stored as text. For example, 3 becomes "3".
        locationModel.setTotal_Samples(String.valueOf(totalSamples));
        locationModel.setLocation_Time(Utils.convertUTCToNormalTime(curTime));
        locationModel.setLocation_Date(Utils.getDateFromTimestamp(curTime));
        locationModel.setPlace_Name("");
        locationModel.setPlace_Type("");
        locationModel.setCollectType(locationType);
        locationModel.setCoortype(coorType);
        return locationModel;
    }

    /**
     * Used to update the last known location in the DB
     */
    default int updateLastLocation(Context context, Location location, long uploadStatus) {
        // location must be non-null. uploadStatus is stored as text (1 becomes "1"). Returns the
        // value the DAO update returns.
        return LocationDAOImpl.getInstance(context).updateLastKnownLocation(location.getLatitude(),
                location.getLongitude(), location.getAccuracy(), String.valueOf(uploadStatus));
    }
}
