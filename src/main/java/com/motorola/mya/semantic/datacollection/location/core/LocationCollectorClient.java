/*
 * Starts location updates through Play services' fused client, or through LocationManager for a
 * named provider, and delivers them to the caller's PendingIntent. Both start paths check location
 * permission first and record success in a volatile flag. On the fused path, that flag is set only
 * after its asynchronous task reports back. Stopping removes the PendingIntent from both sources,
 * so it works whichever path started the updates.
 */
package com.motorola.mya.semantic.datacollection.location.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * LocationClient on Play services' fused location provider; the fixes arrive as the
 * LocationResult intents LocationsUpdateReceiver reads. A named provider goes to the platform
 * LocationManager instead.
 */
public class LocationCollectorClient implements LocationClient {
    private static final String TAG = "SemanticLocationsCollectorClient";
    private final FusedLocationProviderClient mFusedClient;
    /**
     * The flag is written from task callbacks and read by callers, which is why it is volatile; it
     * stays false until a registration succeeds.
     */
    private volatile boolean mRegisterSuccess = false;

    public LocationCollectorClient(Context context) {
        mFusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void startLocationUpdate(Context context, LocationRequestDetails request,
            PendingIntent pendingIntent, int collectType) {
        // Without permission the request is skipped and the flag cleared, so
        // isRegisterLocationSuccess reports failure instead of an earlier success.
        if (!Utils.isLocationPermissionGranted(context)) {
            LogUtil.e(TAG, "no location permission, type " + collectType);
            mRegisterSuccess = false;
            return;
        }
        // The flag changes only when the task completes, so reading it right after this call may
        // still show the previous value.
        mFusedClient.requestLocationUpdates(request.toLocationRequest(), pendingIntent)
                .addOnSuccessListener(unused -> mRegisterSuccess = true)
                .addOnFailureListener(e -> {
                    mRegisterSuccess = false;
                    LogUtil.e(TAG, "requestLocationUpdates failed, type " + collectType, e);
                });
    }

    @SuppressLint("MissingPermission")
    @Override
    public void startLocationUpdateForProvider(Context context, String provider,
            LocationRequestDetails request, PendingIntent pendingIntent) {
        if (!Utils.isLocationPermissionGranted(context)) {
            LogUtil.e(TAG, "no location permission for provider " + provider);
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the interval is taken from the request, and a minimum distance of 0 lets every fix
        // through; the flag is set at once because this call returns no task.
        lm.requestLocationUpdates(provider, request.getInterval(), 0f, pendingIntent);
        mRegisterSuccess = true;
    }

    @Override
    public void stopLocationUpdate(Context context, PendingIntent pendingIntent, int collectType) {
        // Updates are removed from both sources because the caller does not say which path started
        // them; the flag is left as it was.
        mFusedClient.removeLocationUpdates(pendingIntent);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(pendingIntent);
    }

    /**
     * Asks for one fresh fix, delivered like the asynchronous requests (collect type 3) to
     * LocationsUpdateReceiver, which hands it to the callers waiting in SLLocationCollector.
     */
    public void requestCurrentLocation(Context context, boolean highAccuracy) {
        LogUtil.d(TAG, "requestCurrentLocation highAccuracy " + highAccuracy);
        // This goes through the collector singleton, not the fused client held here.
        SLLocationCollector.getInstance(context).startLocationUpdate(3);
    }

    @Override
    public boolean isRegisterLocationSuccess() {
        return mRegisterSuccess;
    }
}
