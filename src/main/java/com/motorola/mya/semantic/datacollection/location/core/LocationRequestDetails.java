package com.motorola.mya.semantic.datacollection.location.core;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

/**
 * What SLLocationCollector asks a LocationClient for: the update interval and fastest interval,
 * how many fixes, and how long the request lives.
 */
public class LocationRequestDetails {
    private final long mInterval;
    private final long mFastestInterval;
    private int mNumUpdates = Integer.MAX_VALUE;
    private long mExpirationDuration = Long.MAX_VALUE;

    public LocationRequestDetails(long interval, long fastestInterval) {
        mInterval = interval;
        mFastestInterval = fastestInterval;
    }

    public long getInterval() {
        return mInterval;
    }

    public long getFastestInterval() {
        return mFastestInterval;
    }

    public int getNumUpdates() {
        return mNumUpdates;
    }

    public void setNumUpdates(int numUpdates) {
        mNumUpdates = numUpdates;
    }

    public long getExpirationDuration() {
        return mExpirationDuration;
    }

    public void setExpirationDuration(long expirationDuration) {
        mExpirationDuration = expirationDuration;
    }

    /** The Play services request for these details, at high accuracy. */
    public LocationRequest toLocationRequest() {
        return new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, mInterval)
                .setMinUpdateIntervalMillis(mFastestInterval)
                .setMaxUpdates(mNumUpdates)
                .setDurationMillis(mExpirationDuration)
                .build();
    }
}
