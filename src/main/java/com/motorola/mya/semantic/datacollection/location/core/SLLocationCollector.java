/*
 * Requests device location updates in several modes and hands the results back to callers that are
 * waiting on Play Services tasks. Each collect type selects interval, fastest interval, update
 * count and expiry in createLocationRequest, and a broadcast PendingIntent with its own action and
 * request code in getPendingIntent; both are passed to a LocationCollectorClient. The asynchronous
 * getters queue a TaskCompletionSource and start an update, and the setCurrentLocationResult
 * overloads later complete every queued source. Periodic collection ties together a scheduled
 * worker, the LowPowerMonitor, which cancels and reschedules that worker, and a receiver that
 * resets a stored collect time when the clock or time zone changes.
 */
package com.motorola.mya.semantic.datacollection.location.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.motorola.mya.semantic.common.core.CurrentStateApiProvider;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.datacollection.location.receiver.LocationsUpdateReceiver;
import com.motorola.mya.semantic.datacollection.location.service.LocationCollectWorker;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Constants;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class SLLocationCollector implements CurrentStateApiProvider.CurrentLocationInterface, ILowPowerMonitorListener {

    private static final long NORMAL_LOCATION_INTERVAL_MS = 180 * 1000;
    private static final long NORMAL_FASTEST_LOCATION_INTERVAL_MS = 180 * 1000;
    private static final long NORMAL_LOCATION_EXPIRATION_INTERVAL_MS = 180 * 1000;

    private static final long ASYNC_LOCATION_INTERVAL_MS = 30 * 1000;
    private static final long ASYNC_FASTEST_LOCATION_INTERVAL_MS = 15 * 1000;
    private static final long ASYNC_LOCATION_EXPIRATION_INTERVAL_MS = 120 * 1000;

    private static final long POI_LOCATION_INTERVAL_MS = 5 * 60 * 1000;
    private static final long POI_FASTEST_LOCATION_INTERVAL_MS = 4 * 60 * 1000;
    private static final long POI_LOCATION_EXPIRATION_INTERVAL_MS = 30 * 60 * 1000 ;
    private static final int POI_LOCATION_NUM_UPDATES = 6;

    private static final int SINGLE_LOCATION_UPDATE_NUM = 1;
    /**
     * Holds the last non-normal collect type passed to startLocationUpdate; normal requests leave
     * it unchanged, and getOnceCollectType exposes it.
     */
    private int mOnceCollectType = SINGLE_LOCATION_UPDATE_NUM;

    private final String TAG = Utils.getTagName(SLLocationCollector.class);

    /**
     * Public static singleton; it holds only the application context taken in getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    public static SLLocationCollector mSLLocationCollector;

    /**
     * Callers waiting for a MotoLatLng and callers waiting for a LocationModel are queued in
     * separate lists, and each list is completed and emptied by its own setCurrentLocationResult
     * overload.
     */
    List<TaskCompletionSource> mLatLngTaskCompletionSourceList = new ArrayList<>();
    List<TaskCompletionSource> mLocationModelTaskCompletionSourceList = new ArrayList<>();

    @Override
    synchronized public void setCurrentLocationResult(MotoLatLng motoLatLng) {
        if (mLatLngTaskCompletionSourceList != null) {
            LogUtil.d(TAG, "setCurrentLocationResult mLatLngTaskCompletionSourceList size: " + mLatLngTaskCompletionSourceList.size());
            for (TaskCompletionSource taskCompletionSource : mLatLngTaskCompletionSourceList) {
                if (taskCompletionSource != null) {
                    taskCompletionSource.setResult(motoLatLng);
                }
            }
            mLatLngTaskCompletionSourceList.clear();
        }
    }

    @Override
    synchronized public void setCurrentLocationResult(LocationModel locationModel) {
        if (mLocationModelTaskCompletionSourceList != null) {
            LogUtil.d(TAG, "setCurrentLocationResult mLocationModelTaskCompletionSourceList size: " + mLocationModelTaskCompletionSourceList.size());
            for (TaskCompletionSource taskCompletionSource : mLocationModelTaskCompletionSourceList) {
                if (taskCompletionSource != null) {
                    taskCompletionSource.setResult(locationModel);
                }
            }
            mLocationModelTaskCompletionSourceList.clear();
        }
    }

    private TimeAdjustmentReceiver timeAdjustmentReceiver = null;

    public Context mContext;

    private LocationClient locationClient;

    private SLLocationCollector(final Context context){
        mContext = context;
        locationClient = new LocationCollectorClient(context);
    }

    public static SLLocationCollector getInstance(Context context) {
        if (mSLLocationCollector == null) {
            // Stores the application context instead of the caller's context, so the static field
            // does not hold a shorter-lived context.
            mSLLocationCollector = new SLLocationCollector(context.getApplicationContext());
        }

        return mSLLocationCollector;
    }

    /**
     * Each known type gets a distinct action and request code, so the resulting PendingIntents are
     * separate and one type's updates can be stopped without touching the others. Because of
     * FLAG_UPDATE_CURRENT, calling this again with the same type returns an equal PendingIntent,
     * which lets stopLocationUpdate match the one used to start. Any unrecognised type falls
     * through to the fastest action and request code.
     */
    private PendingIntent getPendingIntent(int type) {
        Intent intent = new Intent(mContext, LocationsUpdateReceiver.class);
        PendingIntent pendingIntent;

        if (Constants.COLLECT_NORMAL_TYPE == type) {
            intent.setAction("com.motorola.mya.semanticlocations.LOCATIONS_COLLECT");
            pendingIntent = PendingIntent.getBroadcast(mContext, Constants.NORMAL_LOCATION_UPDATES_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            LogUtil.d(TAG, "Creating pending intent for com.motorola.mya.semanticlocations.LOCATIONS_COLLECT");
        } else if (Constants.COLLECT_ASYNC_TYPE == type) {
            intent.setAction("com.motorola.mya.semanticlocations.ASYNC_LOCATIONS_COLLECT");
            pendingIntent = PendingIntent.getBroadcast(mContext, Constants.ASYNC_LOCATION_UPDATES_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            LogUtil.d(TAG, "Creating pending intent for com.motorola.mya.semanticlocations.ASYNC_LOCATIONS_COLLECT");
        } else if (Constants.COLLECT_POI_TYPE == type) {
            intent.setAction("com.motorola.mya.semanticlocations.POI_LOCATIONS_COLLECT");
            pendingIntent = PendingIntent.getBroadcast(mContext, Constants.POI_LOCATION_UPDATES_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            LogUtil.d(TAG, "Creating pending intent for com.motorola.mya.semanticlocations.POI_LOCATIONS_COLLECT");
        } else if (Constants.COLLECT_ASYNC_TYPE_POI_INFO == type) {
            intent.setAction("com.motorola.mya.semanticlocations.ASYNC_LOCATIONS_COLLECT_POI_INFO");
            pendingIntent = PendingIntent.getBroadcast(mContext, Constants.ASYNC_LOCATION_UPDATES_POI_INFO_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            LogUtil.d(TAG, "Creating pending intent for com.motorola.mya.semanticlocations.ASYNC_LOCATIONS_COLLECT_POI_INFO");
        } else if (Constants.COLLECT_ASYNC_ODP == type) {
            intent.setAction("com.motorola.mya.semanticlocations.ODP_ASYNC_LOCATIONS_COLLECT");
            pendingIntent = PendingIntent.getBroadcast(mContext, Constants.ASYNC_ODP_LOCATION_UPDATE_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            LogUtil.d(TAG, "Creating pending intent for com.motorola.mya.semanticlocations.ODP_ASYNC_LOCATIONS_COLLECT");
        } else {
            LogUtil.d(TAG, "ACTION_FASTEST_LOCATION_UPDATES: " + type);
            intent.setAction("com.motorola.mya.semanticlocations.FASTEST_LOCATIONS_COLLECT");
            pendingIntent = PendingIntent.getBroadcast(mContext, Constants.FASTEST_LOCATION_UPDATES_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        return pendingIntent;
    }

    public void cleanup() {
        // Only drops the static reference; no updates, worker or receivers are stopped here.
        mSLLocationCollector = null;
    }

    /**
     * Worked values: normal type requests every 180 s with 180 s fastest, 1 update, 180 s expiry;
     * POI type every 300 s, 240 s fastest, 6 updates, 1800 s expiry; any other type every 30 s, 15
     * s fastest, 1 update, 120 s expiry. This method never returns null.
     */
    public synchronized LocationRequestDetails createLocationRequest(int collectType) {
        long fastestInterval;
        long interval;
        int numberOfUpdates;
        long expirationInterval;

        if (collectType == Constants.COLLECT_NORMAL_TYPE) {
            fastestInterval = NORMAL_FASTEST_LOCATION_INTERVAL_MS;
            interval = NORMAL_LOCATION_INTERVAL_MS;
            numberOfUpdates = SINGLE_LOCATION_UPDATE_NUM;
            expirationInterval = NORMAL_LOCATION_EXPIRATION_INTERVAL_MS;

        } else if (collectType == Constants.COLLECT_POI_TYPE) {
            fastestInterval = POI_FASTEST_LOCATION_INTERVAL_MS;
            interval = POI_LOCATION_INTERVAL_MS;
            numberOfUpdates = POI_LOCATION_NUM_UPDATES;
            expirationInterval = POI_LOCATION_EXPIRATION_INTERVAL_MS;
        } else {
            fastestInterval = ASYNC_FASTEST_LOCATION_INTERVAL_MS;
            interval = ASYNC_LOCATION_INTERVAL_MS;
            numberOfUpdates = SINGLE_LOCATION_UPDATE_NUM;
            expirationInterval = ASYNC_LOCATION_EXPIRATION_INTERVAL_MS;
        }
        LocationRequestDetails request = new LocationRequestDetails(interval, fastestInterval);

        request.setNumUpdates(numberOfUpdates);
        request.setExpirationDuration(expirationInterval);
        return request;
    }

    @Override
    synchronized public Task getAsynchronousCurrentLocationLatLng() {
        // The task stays pending until setCurrentLocationResult(MotoLatLng) runs; if no location
        // is ever delivered, it never completes.
        TaskCompletionSource latLngTaskCompletionSource = new TaskCompletionSource();
        mLatLngTaskCompletionSourceList.add(latLngTaskCompletionSource);
        LogUtil.d(TAG, "getAsynchronousCurrentLocationLatLng mLatLngTaskCompletionSourceList size: "
                + mLatLngTaskCompletionSourceList.size());
        // The literal collect type 3 also overwrites mOnceCollectType unless it equals the normal
        // type.
        startLocationUpdate(3);
        return latLngTaskCompletionSource.getTask();
    }

    @Override
    synchronized public Task getAsynchronousCurrentLocationModel() {
        Log.i(TAG, "Fetching location to init.");
        TaskCompletionSource locationModelTaskCompletionSource = new TaskCompletionSource();
        mLocationModelTaskCompletionSourceList.add(locationModelTaskCompletionSource);
        LogUtil.d(TAG, "getAsynchronousCurrentLocationModel mLocationModelTaskCompletionSourceList size: "
                + mLocationModelTaskCompletionSourceList.size());
        startLocationUpdate(3);
        return locationModelTaskCompletionSource.getTask();
    }


    @Override
    synchronized public void getAsynchronousCurrentLocationPoiInfo() {
        Log.i(TAG, "Fetching location to init.");
        TaskCompletionSource locationModelTaskCompletionSource = new TaskCompletionSource();
        mLocationModelTaskCompletionSourceList.add(locationModelTaskCompletionSource);
        LogUtil.d(TAG, "getAsynchronousCurrentLocationPoiInfo mLocationModelTaskCompletionSourceList size: "
                + mLocationModelTaskCompletionSourceList.size());
        startLocationUpdate(5);
    }

    public int getOnceCollectType() {
        return mOnceCollectType;
    }

    public boolean isRegisterLocationSuccess() {
        return locationClient.isRegisterLocationSuccess();
    }

    @Override
    public void onLowPowerEnter() {
        /*
            * Cancel scheduled location collection and then
            * Stop location receiver
         */
        LocationCollectWorker.cancel(mContext);

        // Stops updates for the literal collect type 0 only; updates started under other types
        // keep their own PendingIntents and are not stopped here.
        stopLocationUpdate(0);
    }

    @Override
    public void onLowPowerExit() {
        /*
            * Reschedule location collection now that normal state is restored
         */
        LocationCollectWorker.schedule(mContext);
    }

    synchronized public void startLocationUpdate(int collectType) {
        Log.i(TAG, "startLocationUpdate collectType is " + collectType);
        // Normal-type runs are excluded, so periodic collection does not overwrite the type
        // recorded for a one-off request.
        if(collectType != Constants.COLLECT_NORMAL_TYPE ){
            mOnceCollectType = collectType;
        }

        LocationRequestDetails request = null;

        request = createLocationRequest(collectType);
        if (request != null) {
            // The same collect type picks both the request settings and the broadcast action, so
            // results for a request arrive on the action matching its type.
            PendingIntent pendingIntent = getPendingIntent(collectType);
            locationClient.startLocationUpdate(mContext, request, pendingIntent, collectType);
        } else {
            LogUtil.i(TAG, "Location request is NULL ");
        }
    }

    synchronized public void startLocationUpdateForProvider(String collectType) {
        Log.i(TAG, "startLocationUpdateForProvider providerType is " + collectType);

        LocationRequestDetails request = null;

        // Always uses the normal-type settings and PendingIntent, so provider-specific results
        // arrive on the normal collect action; the string argument only names the provider for the
        // client.
        request = createLocationRequest(Constants.COLLECT_NORMAL_TYPE);

        if (request != null) {
            PendingIntent pendingIntent = getPendingIntent(Constants.COLLECT_NORMAL_TYPE);
            locationClient.startLocationUpdateForProvider(mContext, collectType, request, pendingIntent);
        } else {
            LogUtil.i(TAG, "Location request is NULL ");
        }
    }

    synchronized public void stopLocationUpdate(int collectType) {
        Log.i(TAG, "stopLocationUpdate collectType is " + collectType);

        // Rebuilds the PendingIntent for the given type; it matches the one used to start only
        // when the same type is passed.
        PendingIntent pendingIntent = getPendingIntent(collectType);
        locationClient.stopLocationUpdate(mContext, pendingIntent, collectType);
    }

    public final class TimeAdjustmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //TimeZone or time might have changed
            Log.i(TAG, "onReceive " + intent.getAction());
            LogUtil.d(TAG, "Resetting last location collect timestamps");
            // A clock or time-zone change can make the stored normal-request time meaningless, so
            // it is reset.
            Utils.resetLocationCollectTime(context, "normal_request_time");
        }

        public void register(Context context) {
            LogUtil.d(TAG, "Registering for time change events");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            context.registerReceiver(this, intentFilter);
        }

        public void unregister(Context context) {
            try {
                // Android throws IllegalArgumentException when the receiver is not registered;
                // catching it makes a repeated unregister harmless.
                context.unregisterReceiver(this);
                LogUtil.d(TAG, "Unregistering for time change events");
            } catch (IllegalArgumentException e) {
                LogUtil.d(TAG, "Unable to unregister, already unregistered, " + e.getMessage());
            }
        }
    }

    /**
     * Starts periodic location collection.
     */
    public void startPeriodicLocationCollection() {
        Log.i(TAG, "Started periodic location collection");
        // Safe to repeat for the LowPowerMonitor because its listener set ignores duplicates, and
        // the time receiver below is created and registered at most once.
        LowPowerMonitor.getInstance().register(mContext, this);

        LocationCollectWorker.schedule(mContext);

        if (timeAdjustmentReceiver == null) {
            timeAdjustmentReceiver = new TimeAdjustmentReceiver();
            timeAdjustmentReceiver.register(mContext);
        }
    }

    /**
     * Stops periodic location collection.
     */
    public void stopPeriodicLocationCollection() {
        // The worker is cancelled before leaving the monitor; if this collector was its last
        // listener, the monitor also unregisters its power broadcast receiver.
        LocationCollectWorker.cancel(mContext);

        //pass context to unregister receiver
        LowPowerMonitor.getInstance().unregister(mContext, this);

        Log.i(TAG, "Periodic location collection stopped");

        if (timeAdjustmentReceiver != null) {
            timeAdjustmentReceiver.unregister(mContext);
            // Cleared so a later startPeriodicLocationCollection creates and registers a new
            // receiver.
            timeAdjustmentReceiver = null;
        }
    }
}
