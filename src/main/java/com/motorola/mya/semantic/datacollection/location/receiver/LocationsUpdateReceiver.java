/*
 * Handles location update broadcasts and routes each batch by its action string to one of six
 * paths: save the batch through LocationCollectorHandler with a collect type, stop the matching
 * SLLocationCollector request, schedule airport detection, forward coordinates by local broadcast,
 * or hand them to OdpLocationTracker. Any other action is ignored. Where several locations arrive,
 * the airport, POI and ODP paths use the first one, while the current-location result uses the
 * last.
 */
package com.motorola.mya.semantic.datacollection.location.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.datacollection.location.odp.OdpLocationTracker;
import com.motorola.mya.semantic.geofence.airport.AirportDetectService;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.List;

/**
 * This receiver handles Location update intents.
 * Depending on the action, the Location info is saved into the DB or passed on.
 */
public class LocationsUpdateReceiver extends BroadcastReceiver {
    private final String TAG = Utils.getTagName(this.getClass());

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive()! :" + intent.getAction());

        final Context appContext = context.getApplicationContext();
        LocationHandler handler = new LocationCollectorHandler();

        if ("com.motorola.mya.semanticlocations.LOCATIONS_COLLECT".equals(intent.getAction())) {
            handler.processLocation(appContext, intent, 0);
            SLLocationCollector.getInstance(appContext).stopLocationUpdate(0);
        } else if ("com.motorola.mya.semanticlocations.FASTEST_LOCATIONS_COLLECT".equals(intent.getAction())) {
            // The one-shot collect type is read before stop request 1 is issued, and the saved
            // rows carry that type.
            int locationType = SLLocationCollector.getInstance(appContext).getOnceCollectType();
            SLLocationCollector.getInstance(appContext).stopLocationUpdate(1);
            //save current location
            handler.processLocation(appContext, intent, locationType);
        } else if ("com.motorola.mya.semanticlocations.ASYNC_LOCATIONS_COLLECT".equals(intent.getAction())) {
            // Returning here also skips stopLocationUpdate(3), so that call is not made for an
            // intent without a LocationResult.
            if (!handler.hasLocationResult(intent)) {
                return;
            }
            List<Location> locationList = handler.getLocations(appContext, intent);
            if (!locationList.isEmpty()) {
                if (Utils.isNeedAirPortDetection(context)) {
                    LogUtil.i(TAG, "start to detect nearby airport.......");
                    //schedule airport detect service to check nearby airport
                    Intent detectAirPortIntent = new Intent(context, AirportDetectService.class);
                    detectAirPortIntent.putExtra("Latitude", locationList.get(0).getLatitude());
                    detectAirPortIntent.putExtra("Longitude", locationList.get(0).getLongitude());
                    detectAirPortIntent.putExtra("startFromLocationsUpdate", true);
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // Request code 0 with FLAG_UPDATE_CURRENT means a pending intent already held
                    // for this service is reused, with its extras replaced by the newest
                    // coordinates.
                    PendingIntent detectAirport = PendingIntent.getService(context, 0, detectAirPortIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // The alarm fires at the current time and, with setAndAllowWhileIdle, may
                    // still run while the device is in Doze.
                    am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), detectAirport);
                }
                // The async collect time is recorded only when the batch had at least one
                // location.
                Utils.updateLocationCollectTime(appContext, "async_location_time");
            }
            SLLocationCollector.getInstance(appContext).stopLocationUpdate(3);
            // getLastLocation takes the last element of the batch and returns null on PRC builds
            // or without Play services, in which case the current result is not updated.
            Location location = handler.getLastLocation(appContext, intent);
            if (location != null) {
                //update location result
                SLLocationCollector.getInstance(appContext).setCurrentLocationResult(new MotoLatLng(location.getLatitude(), location.getLongitude()));
                // The same fix is also stored as a full LocationModel with totalSamples 1 and
                // collect type 3, whose timestamps are the current time rather than the fix time.
                SLLocationCollector.getInstance(appContext).setCurrentLocationResult(handler.getLocationModel(location, 1 , 3, "wgs84"));
            }
        } else if ("com.motorola.mya.semanticlocations.POI_LOCATIONS_COLLECT".equals(intent.getAction())) {
            handler.processLocation(appContext, intent, 4);
            // The POI collect time is updated even when processLocation saved nothing, for example
            // for an intent with no result.
            Utils.updateLocationCollectTime(appContext, "poi_location_time");
        } else if ("com.motorola.mya.semanticlocations.ASYNC_LOCATIONS_COLLECT_POI_INFO".equals(intent.getAction())) {
            if (!handler.hasLocationResult(intent)) {
                return;
            }
            List<Location> locationList = handler.getLocations(appContext, intent);
            if (!locationList.isEmpty()) {
                Intent poiUpdateIntent = new Intent("com.motorola.mya.semanticlocations.CURRENT_POI_LOCATION");
                poiUpdateIntent.putExtra("poi_current_latitude", locationList.get(0).getLatitude());
                poiUpdateIntent.putExtra("poi_current_longitude", locationList.get(0).getLongitude());
                // Goes through LocalBroadcastManager, so only receivers registered in this app
                // process see the coordinates.
                LocalBroadcastManager.getInstance(context).sendBroadcast(poiUpdateIntent);
            }
        } else if ("com.motorola.mya.semanticlocations.ODP_ASYNC_LOCATIONS_COLLECT".equals(intent.getAction())) {
            if (!handler.hasLocationResult(intent)) {
                return;
            }
            List<Location> locationList = handler.getLocations(appContext, intent);
            if (!locationList.isEmpty()) {
                OdpLocationTracker odpTracker = new OdpLocationTracker();
                odpTracker.saveLocationToDB(context, locationList.get(0).getLatitude(), locationList.get(0).getLongitude());
            }
        }
    }
}
