package com.motorola.mya.semantic.datacollection.location.receiver;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

import java.util.Collections;
import java.util.List;

/**
 * This class will provide API's which requires Location related info like
 * last location , batch of locations etc
 */
public class LocationCollectorHandler implements LocationHandler {
    private final String TAG = Utils.getTagName(this.getClass());

    /**
     * Returns the last location available after receiving Location update
     *
     * @param intent Location update intent
     */
    @Override
    public Location getLastLocation(Context context, Intent intent) {
        LogUtil.d(TAG, "Invoked getLastLocation");
        Location lastLocation = null;
        // PRC builds return null before any Play Services check.
        if (Utils.isPrc()) {
            LogUtil.d(TAG, "PRC build, Last location is null could not fetch the last location");
            return null;
        }
        // Needs both Play Services and a LocationResult in the intent; otherwise this falls
        // through and returns null.
        if (Utils.isGooglePlayServicesAvailable(context) && LocationResult.hasResult(intent)) {
            LocationResult locationResult = null;
            if (LocationResult.hasResult(intent)) {
                // The result is either serialized as bytes or stored as a parcelable extra
                byte[] resultBytes = intent.getByteArrayExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES");
                if (resultBytes != null) {
                    locationResult = SafeParcelableSerializer.deserializeFromBytes(resultBytes, LocationResult.CREATOR);
                }
                if (locationResult == null) {
                    locationResult = (LocationResult) intent.getParcelableExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT");
                }
            }
            if (locationResult != null) {
                List<Location> locationList = locationResult.getLocations();
                int size = locationList.size();
                if (size != 0) {
                    // The final entry of the batch is taken as the last location.
                    lastLocation = locationList.get(size -1);
                }
                if (lastLocation == null && size != 0) {
                    LogUtil.d(TAG, "Fetching the last location from batched locations");
                    lastLocation = locationList.get(locationList.size() - 1);
                } else {
                    LogUtil.d(TAG, "Fetching the current location");
                }
                return lastLocation;
            }
        }
        LogUtil.d(TAG, "Last location is null, could not fetch the last location");
        return null;
    }

    /**
     * Returns list of locations received after from Location update
     *
     * @param intent  Location update intent
     */
    @Override
    public List<Location> getLocations(Context context, Intent intent) {
        LogUtil.d(TAG, "Invoked getLocations");
        // Callers get this immutable empty list, not null, on PRC builds, without Play Services,
        // or when no result can be read. Adding to it throws.
        List<Location> locationList = Collections.emptyList();
        if (Utils.isPrc()) {
            LogUtil.d(TAG, "PRC build, returning.");
            return locationList;
        }
        if (Utils.isGooglePlayServicesAvailable(context)) {
            LocationResult locationResult = null;
            if (LocationResult.hasResult(intent)) {
                // The result is either serialized as bytes or stored as a parcelable extra
                byte[] resultBytes = intent.getByteArrayExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES");
                if (resultBytes != null) {
                    locationResult = SafeParcelableSerializer.deserializeFromBytes(resultBytes, LocationResult.CREATOR);
                }
                if (locationResult == null) {
                    locationResult = (LocationResult) intent.getParcelableExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT");
                }
            }
            if (locationResult != null) {
                locationList = locationResult.getLocations();
            }
        }
        LogUtil.d(TAG, "returning list of Locations of size " + locationList.size());
        return locationList;
    }

    /**
     * Returns true if Location update intent contains LocationResult
     *
     * @param intent Location update intent
     */
    @Override
    public boolean hasLocationResult(Intent intent) {
        return LocationResult.hasResult(intent);
    }

    /**
     * Save Location info into DB, reads the location info from Intent received from LocationUpdate
     *
     * @param intent            Location update intent
     * @param parkDetectionFlag
     */
    @Override
    public void processLocation(Context context, Intent intent, int parkDetectionFlag) {
        // Returns early when the intent carries no LocationResult, so nothing is written.
        if (!hasLocationResult(intent)) {
            return;
        }
        List<Location> locationList = getLocations(context, intent);
        if (!locationList.isEmpty()) {
            for (Location location : locationList) {
                // Every row records the whole batch size. For example, a batch of 5 stores "5" on
                // each of its 5 rows. parkDetectionFlag is stored as the collect type, and
                // coordinates are tagged "wgs84".
                addLocationToDB(context, location, locationList.size(), parkDetectionFlag, "wgs84");
            }
        }
    }
}
