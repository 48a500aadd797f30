/*
 * Fetches a list of nearby places for the current position as an asynchronous Task.
 * fetchCurrentPlacePoiInfo registers a local broadcast receiver, asks the location collector for a
 * position and starts a one-minute timer. The receiver unregisters itself, builds a Location from
 * the broadcast coordinates and starts a nearby search, whose callback completes the Task with the
 * place list. A failed search completes the Task with an empty list, and so does the timer if it
 * fires first. The completion source, timer, search object and timeout flag are instance fields
 * shared by these callbacks, so starting a second fetch before the first finishes replaces them.
 */
package com.motorola.mya.semantic.geofence.poi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.lib.engine.context.PlacesObject;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.learning.labelling.core.CurrentPlace;
import com.motorola.mya.semantic.utils.Utils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class POIInfo {

    private Context mContext;
    private double mRadius;

    private CurrentPlace mCurrentPlace = null;
    private int mListSize;
    private boolean mIsPoiRegionEnabled;
    /**
     * Created anew for each fetch and set to null after the search callback delivers. trySetResult
     * lets both the timer and the callback try to complete the Task without either one failing.
     */
    private TaskCompletionSource mPoiListTaskCompletionSource;
    private Timer timeoutTimer;
    private static final String TAG = Utils.getTagName(POIInfo.class);
    /**
     * Raised by the timer task; if handleResult sees it set, it delivers an empty list instead of
     * the search result.
     */
    private boolean isTimeout = false;

    public POIInfo(Context mContext, double radius, int listSize, boolean isPoiRegionEnabled){
        this.mRadius = radius;
        this.mContext = mContext;
        this.mListSize = listSize;
        this.mIsPoiRegionEnabled = isPoiRegionEnabled;
    }

    private final CurrentPlace.Callback mCurrentPlaceCallback = new CurrentPlace.Callback() {
        @Override
        public void onNearbySearchResult(String placeId, String placeName, String placeVicinity) {
            Log.e(TAG,"Not to be invoked for PlacesInfo");
            handleResult(new ArrayList<>());
        }

        @Override
        public void onNearbySearchResultAll(List<PlacesObject> poiList) {
            handleResult(poiList);
        }

        @Override
        public void onNearbySearchResultFail(String failMessage) {
            Log.e(TAG,"Failed to retrieve nearbySearch");
            handleResult(new ArrayList<>());
        }

        private void handleResult(List<PlacesObject> poiList) {
            // Cancelling the timer first stops a timeout from firing after the search result has
            // been delivered.
            if(timeoutTimer != null){
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            if(isTimeout){
                Log.e(TAG,"TimeOut on receiving broadcast for PlacesInfo");
                 poiList = new ArrayList<>();
            }
            // If the timer has already completed the Task, this trySetResult has no effect.
            mPoiListTaskCompletionSource.trySetResult(poiList);
            unregisterPoiInfoReceiver();
            mPoiListTaskCompletionSource = null;
            mCurrentPlace = null;
            isTimeout = false;
        }

    };


    private final BroadcastReceiver locationUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Unregisters on the first broadcast, so each fetch starts at most one search.
            unregisterPoiInfoReceiver();

            // -1 is the default when an extra is absent. If either coordinate is -1, no search
            // starts and the Task is left to the timer, which completes it with an empty list
            // after a minute.
            double latitude = intent.getDoubleExtra("poi_current_latitude", -1);
            double longitude = intent.getDoubleExtra("poi_current_longitude", -1);

            if (latitude == -1 || longitude == -1) {
                return;
            }

            Log.d(TAG, "latitude" + latitude + "Longitude" + longitude);
            Location currentLocation = new Location("TriggeringLocation");
            currentLocation.setLatitude(latitude);
            currentLocation.setLongitude(longitude);
            mCurrentPlace = new CurrentPlace(mContext);
            // The search reports back through mCurrentPlaceCallback, which completes the pending
            // Task.
            mCurrentPlace.identifyLocationAll(mContext, mRadius,mListSize,mIsPoiRegionEnabled, currentLocation, mCurrentPlaceCallback);
        }

    };

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void registerPoiInfoReceiver() {
        Log.d(TAG, "Registering broadcast for POI INFO");
        // Listens for this action on the local broadcast manager, so only broadcasts sent within
        // the app through that manager reach the receiver.
        IntentFilter intentFilter = new IntentFilter("com.motorola.mya.semanticlocations.CURRENT_POI_LOCATION");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(locationUpdateReceiver, intentFilter);
    }

    private void unregisterPoiInfoReceiver() {
        Log.d(TAG, "Unregistering broadcast for POI INFO");
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(locationUpdateReceiver);
    }



    public Task fetchCurrentPlacePoiInfo() {
        mPoiListTaskCompletionSource = new TaskCompletionSource();
        registerPoiInfoReceiver();
        // The location request is asynchronous and its result arrives as the broadcast registered
        // just above, which is why registration has to come first.
        SLLocationCollector.getInstance(mContext).getAsynchronousCurrentLocationPoiInfo();

        // Deliver an empty list if no location result arrives within a minute
        final TaskCompletionSource source = mPoiListTaskCompletionSource;
        final Timer timer = new Timer();
        timeoutTimer = timer;
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "Timeout while waiting for location info");
                isTimeout = true;
                List<PlacesObject> poiList = new ArrayList<>();
                // Completes the fetch with an empty list; if the search callback has already
                // delivered, this call has no effect.
                source.trySetResult(poiList);
                timer.cancel();
                unregisterPoiInfoReceiver();
                mCurrentPlace = null;
                isTimeout = false;
            }
        }, 60 * 1000);

        // The Task completes with the place list, or with an empty list on failure or after the
        // one-minute timeout.
        return mPoiListTaskCompletionSource.getTask();
    }
}
