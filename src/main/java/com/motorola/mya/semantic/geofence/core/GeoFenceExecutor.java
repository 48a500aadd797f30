/*
 * Registers and unregisters geofences with the Google Play services geofencing client. All
 * transitions are delivered to GeoFenceTransitionReceiver through one lazily built broadcast
 * PendingIntent. Callers get the single instance, pass wrappers that are filtered for null,
 * permission and validity, and the surviving geofences go into one request. Each request completes
 * asynchronously, and its listener runs on a cached thread pool where it only logs failures.
 * Callers get no result, and the client does not retry.
 */
package com.motorola.mya.semantic.geofence.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.motorola.mya.semantic.geofence.receiver.GeoFenceTransitionReceiver;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeoFenceExecutor extends BaseGeoFenceExecutor {

    /**
     * The static singleton, set by getInstance and cleared by cleanup.
     */
    @SuppressLint("StaticFieldLeak")
    private static GeoFenceExecutor mGMSGeoFenceExecutor;
    /**
     * Built once and reused for every add, so all registrations share the same delivery target.
     */
    PendingIntent mGeofencePendingIntent;
    GeofencingClient mGeoFencingClient;
    /**
     * Runs the completion listeners away from the caller's thread.
     */
    ExecutorService mThreadExecutor;

    @Override
    public PendingIntent getGeoFencePendingIntent(String brAction) {
        return null;
    }

    /**
     * Builds the broadcast intent on first use. FLAG_UPDATE_CURRENT makes a matching existing
     * PendingIntent take the new intent's extras. FLAG_MUTABLE is needed because location services
     * fill in transition details when they fire it.
     */
    @Override
    public PendingIntent getGeoFencePendingIntent() {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(mContext, GeoFenceTransitionReceiver.class);
        mGeofencePendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(),
                GeoFenceReceiver.RequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return mGeofencePendingIntent;
    }


    /**
     * Only the application context is handed to the geofencing client. mContext keeps whatever
     * context was passed in.
     */
    private GeoFenceExecutor(@NonNull Context context) {
        super(context);
        Context applicationContext = mContext.getApplicationContext();
        mGeoFencingClient = LocationServices.getGeofencingClient(applicationContext);
        mThreadExecutor = Executors.newCachedThreadPool();
    }

    /**
     * Lazily creates the instance without locking. A context passed on later calls is ignored.
     */
    public static GeoFenceExecutor getInstance(Context context) {
        if (mGMSGeoFenceExecutor == null) {
            mGMSGeoFenceExecutor = new GeoFenceExecutor(context);
        }
        return mGMSGeoFenceExecutor;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void addGeofence(GeoFenceWrapper geoFenceWrapper) {
        if (geoFenceWrapper == null) {
            return;
        }
        if (!super.checkPermissions()) {
            return;
        }
        if (!geoFenceWrapper.isValidateGeoFence()) {
            LogUtil.w(TAG, "geofence is not valid");
            return;
        }
        Geofence geoFence = geoFenceWrapper.getGeoFence();
        List<Geofence> geofenceArrayList = new ArrayList<>();
        // This throws NullPointerException if a wrapper passes validation but has no Geofence.
        // addGeofences instead drops such entries.
        Preconditions.checkNotNull(geoFence, "geofence can't be null.");
        geofenceArrayList.add(geoFence);
        // The list holds exactly one entry here.
        Preconditions.checkArgument(!geofenceArrayList.isEmpty(), "No geofence has been added to this request.");
        PendingIntent geoFencePendingIntent = getGeoFencePendingIntent();
        // Asking for enter, exit and dwell initial triggers makes location services report the
        // device's current relation to the fence as soon as the fence is added, instead of waiting
        // for the next crossing.
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT | GeofencingRequest.INITIAL_TRIGGER_DWELL).addGeofences(geofenceArrayList).build();
        // The call returns before registration finishes. A failure shows up only as a log line
        // from the executor thread.
        mGeoFencingClient.addGeofences(request, geoFencePendingIntent)
                .addOnCompleteListener(mThreadExecutor, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Thread.currentThread().getId();
                        Thread.currentThread().getName();
                        if (!task.isSuccessful()) {
                            LogUtil.w(TAG, "add geofence failed: "
                                    + GeofenceErrorMessages.getErrorString(mContext, task.getException()));
                        }
                    }
                });
    }

    @Override
    public void removeGeofences(List<String> geoFenceIds) {
        if (geoFenceIds == null || geoFenceIds.size() == 0) {
            return;
        }
        mGeoFencingClient.removeGeofences(geoFenceIds)
                .addOnCompleteListener(mThreadExecutor, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Thread.currentThread().getId();
                        Thread.currentThread().getName();
                        if (!task.isSuccessful()) {
                            LogUtil.w(TAG, "remove geofences failed: "
                                    + GeofenceErrorMessages.getErrorString(mContext, task.getException()));
                        }
                    }
                });
    }

    @Override
    @SuppressLint("MissingPermission")
    public void addGeofences(List<GeoFenceWrapper> geoFenceWrapperList) {

        if (geoFenceWrapperList == null || geoFenceWrapperList.size() == 0) {
            return;
        }
        if (!super.checkPermissions()) {
            return;
        }
        List<Geofence> geoFenceList = new ArrayList<>();
        for (GeoFenceWrapper item : geoFenceWrapperList) {
            if (item == null) continue;
            if (!item.isValidateGeoFence()) {
                LogUtil.w(TAG, "geofence is not valid");
                continue;
            }
            geoFenceList.add(item.getGeoFence());
        }
        // This second pass drops entries whose wrapper returned a null Geofence. Building a
        // request from an empty list would be rejected.
        List<Geofence> geofenceArrayList = new ArrayList<>();
        if (!geoFenceList.isEmpty()) {
            for (Geofence aGeofence : geoFenceList) {
                if (aGeofence != null) {
                    geofenceArrayList.add(aGeofence);
                }
            }
        }
        if (geofenceArrayList.isEmpty()) return;
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT | GeofencingRequest.INITIAL_TRIGGER_DWELL).addGeofences(geofenceArrayList).build();
        mGeoFencingClient.addGeofences(request, getGeoFencePendingIntent()).
                addOnCompleteListener(mThreadExecutor, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Thread.currentThread().getId();
                        Thread.currentThread().getName();
                        if (!task.isSuccessful()) {
                            LogUtil.w(TAG, "add geofences failed: "
                                    + GeofenceErrorMessages.getErrorString(mContext, task.getException()));
                        }
                    }
                });
    }

    @Override
    public void cleanup() {
        if(mGMSGeoFenceExecutor != null) {
            mGMSGeoFenceExecutor = null;
        }
    }
}
