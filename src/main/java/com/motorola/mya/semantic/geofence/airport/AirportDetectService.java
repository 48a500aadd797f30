/*
 * Handles one location fix per intent and decides whether the nearby-airport geofences need
 * rebuilding. It compares the new fix with the last scan position and movement threshold saved by
 * AirportDatabase.getNearestAirports. It rescans only when the device has moved at least that far
 * or no last position exists. It then either syncs the stored geofences against the new nearest
 * airports or replaces them all, depending on an intent extra. Each intent is processed on the
 * IntentService worker thread.
 */
package com.motorola.mya.semantic.geofence.airport;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.geofence.airport.provider.dao.AirportGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.airport.provider.models.AirportGeoFenceMappingModel;
import com.motorola.mya.semantic.learning.labelling.core.DistanceCalculator;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AirportDetectService extends IntentService {
    private final String TAG = Utils.getTagName(getClass());
    /**
     * When this is true, geofences for airports still among the nearest are kept and only stale
     * ones are removed. When it is false or absent, every airport geofence is removed before new
     * ones are added.
     */
    public static final String EXTRA_START_FROM_LOCATION_UPDATE = "startFromLocationsUpdate";

    public AirportDetectService() {
        super("AirportDetectService");
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        // Both extras default to -1, which the check below treats as a missing fix.
        double latitude = intent.getDoubleExtra("Latitude", -1);
        double longitude = intent.getDoubleExtra("Longitude", -1);
        double lastLatitude = -1;
        double lastLongtitude = -1;
        boolean startFromLocationsUpdate = intent.getBooleanExtra(EXTRA_START_FROM_LOCATION_UPDATE, false);

        StorageManager mgr = StorageManager.getInstance(getApplicationContext(),
                "Maya-Preferences");

        // A fix with either coordinate exactly -1 is ignored, so a real coordinate of -1 also
        // stops processing.
        if (latitude == -1 || longitude == -1) {
            return;
        }

        LogUtil.d(TAG, "start to detect airport..............");
        try {
            // Stored values are read as strings and parsed. If the stored type causes a
            // ClassCastException, the key is deleted and the value stays -1, which leads to a
            // rescan.
            lastLatitude = Double.valueOf(mgr.getValue("last.location.latitude",
                    "-1"));
        } catch (ClassCastException e) {
            LogUtil.e(TAG, "error is " + e.getMessage());
            mgr.removeValue("last.location.latitude");
        }
        try {

            lastLongtitude = Double.valueOf(mgr.getValue("last.location.longitude",
                    "-1"));
        } catch (ClassCastException e) {
            LogUtil.e(TAG, "error is " + e.getMessage());
            mgr.removeValue("last.location.longitude");
        }
        double distance2update = -1;

        try {
            distance2update = Double.valueOf(mgr.getValue("distance_to_update",
                    "-1"));
        } catch (ClassCastException e) {
            LogUtil.e(TAG, "error is " + e.getMessage());
            mgr.removeValue("distance_to_update");
        }

        MotoLatLng last_location = new MotoLatLng(lastLatitude, lastLongtitude);
        MotoLatLng new_location = new MotoLatLng(latitude, longitude);
        LogUtil.d(TAG, "distance2update is" + distance2update);
        boolean needGetAirportFlag = false;
        // With no saved position, the first scan always runs.
        if (lastLatitude == -1 || lastLongtitude == -1) {
            needGetAirportFlag = true;
        }
        double moveDistance = DistanceCalculator.distance(new_location, last_location);
        LogUtil.d(TAG, "moveDistance is" + moveDistance);
        // The negated comparison triggers a rescan when the move is at least the threshold, and
        // also when either value is NaN. A missing threshold of -1 makes any non-negative move
        // qualify. For example, with a threshold of 30, a move of 12 skips and a move of 30
        // rescans.
        if (!(moveDistance < distance2update) || needGetAirportFlag) {
            AirportDatabase database = new AirportDatabase(this);
            // Radius 500 and count 3 return at most two airports. Because save is true, the call
            // also stores the new position and threshold.
            ArrayList<AirportDatabase.AirportModel> modelList = database.getNearestAirports(new_location,
                    500, 3, true);

            if (startFromLocationsUpdate == true) {
                //匹配GEOFENCE
                List<AirportGeoFenceMappingModel> mappingdb = AirportGeoFenceMappingDAOImpl.getInstance(this)
                        .getAllGeofenceMapping();
                ArrayList<String> needremoveList = new ArrayList<>();
                // Each stored mapping whose model id equals an airport's IATA code keeps its
                // geofence, and that airport is removed from modelList so addGeofences below does
                // not add it again. Mappings with no match are collected for removal.
                for(AirportGeoFenceMappingModel mappingModel:mappingdb){
                    boolean isremoveFlag = true;
                    for(Iterator<AirportDatabase.AirportModel> modelIterator = modelList.iterator(); modelIterator.hasNext();) {
                        AirportDatabase.AirportModel model = modelIterator.next();
                        if(mappingModel.getModelId().equals(model.iata)){
                            isremoveFlag = false;
                            modelIterator.remove();
                            break;
                        }
                    }
                    if(isremoveFlag){
                        needremoveList.add(mappingModel.getModelId());
                    }
                }
                for(String model:needremoveList){
                    AirportGeoFenceManager.getInstance(this).removeGeofence(model);
                }
            }else{
                AirportGeoFenceManager.getInstance(this).removeAllGeofence();
            }
            // Adds geofences for whatever remains: only airports not already fenced in the
            // incremental case, or all of them after a full reset.
            AirportGeoFenceManager.getInstance(this).addGeofences(modelList);
        }else{
            LogUtil.d(TAG, "needGetAirportFlag is " + needGetAirportFlag + " do nothing");
            return;
        }
    }
}
