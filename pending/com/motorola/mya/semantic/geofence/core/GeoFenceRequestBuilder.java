/*
 * Turns stored geofence configuration models into geofencing requests for one fence or a list of
 * fences, and supplies the broadcast PendingIntent that carries transitions to
 * GeoFenceTransitionReceiver. Both request methods go through getGeoFence, which copies the UID,
 * centre, radius, expiration and loitering delay from the model into a GeofenceBuilder and sets a
 * fixed transition mask and a 200 ms responsiveness. The list path first maps each model through
 * getGeoFenceList, then drops null fences before checking that something is left. The context held
 * from construction is used only to build the PendingIntent.
 */
package com.motorola.mya.semantic.geofence.core;

import internal.GmsGeofence;

import app.compat.Preconditions2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import geofencing.GeofenceBuilder;
import geofencing.Geofence;
import geofencing.GeofencingRequest;

import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.geofence.receiver.GeoFenceTransitionReceiver;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceRequestBuilder {

    /**
     * Notification responsiveness in milliseconds, applied to each fence built by getGeoFence.
     */
    private static final int DEFAULT_NOTIFICATION_RESP = 200;
    private final String TAG = Utils.getTagName(getClass());
    private Context mContext;

    public GeoFenceRequestBuilder(Context context) {
        mContext = context;
    }

    /**
     * Returns null only when getGeoFence yields null; otherwise the request holds exactly that one
     * fence.
     */
    public GeofencingRequest getGeoFencingRequest(GeoFenceConfigModel geofenceModel) {
        GeofencingRequest geofencingRequest = null;

        Geofence fence = getGeoFence(geofenceModel);
        if (fence != null) {
            List<GmsGeofence> geofenceList = new ArrayList<>();
            // The cast on the next line needs the builder's product to be a GmsGeofence; if it is
            // not, the check fails with this message.
            Preconditions2.checkArgument(fence instanceof GmsGeofence, "Geofence must be created using Geofence.Builder.");
            geofenceList.add((GmsGeofence) fence);
            Preconditions2.checkArgument(!geofenceList.isEmpty(), "No geofence has been added to this request.");
            geofencingRequest =
                    new GeofencingRequest(geofenceList, 5, "", null);
        }
        return geofencingRequest;
    }

    /**
     * A null model list gives a null request; an empty list, or one whose fences are all null,
     * reaches the emptiness check below with nothing added and fails there.
     */
    public GeofencingRequest getGeoFencingRequest(List<GeoFenceConfigModel> geofenceList) {
        GeofencingRequest geofencingRequest = null;

        List<Geofence> fences = getGeoFenceList(geofenceList);
        if (fences != null) {
            List<GmsGeofence> geofenceList1 = new ArrayList<>();
            if (!fences.isEmpty()){
                for (Geofence geofence : fences) {
                    if (geofence != null) {
                        Preconditions2.checkArgument(geofence instanceof GmsGeofence, "Geofence must be created using Geofence.Builder.");
                        geofenceList1.add((GmsGeofence) geofence);
                    }
                }
            }
            Preconditions2.checkArgument(!geofenceList1.isEmpty(), "No geofence has been added to this request.");
            geofencingRequest =
                    new GeofencingRequest(geofenceList1, 1, "", null);
        }
        return geofencingRequest;
    }

    private Geofence getGeoFence (GeoFenceConfigModel geofenceConfigModel) {

        GeofenceBuilder builder = new GeofenceBuilder();

        String geofenceUID = geofenceConfigModel.getGeoFenceUID();
        Preconditions2.checkNotNull(geofenceUID, "Request ID can't be set to null");
        builder.requestId = geofenceUID;

        double latitude = geofenceConfigModel.getGeofenceLatitude();
        double longitude = geofenceConfigModel.getGeofenceLongitude();
        float radius = geofenceConfigModel.getGeoFenceRadius();
        builder.setCircularRegion(latitude, longitude, radius);
        long geofenceExpiration = geofenceConfigModel.getGeoFenceExpiration();
        // A negative expiration is stored as -1; any other value is an offset turned into an
        // absolute deadline on the elapsed-realtime clock, e.g. 3,600,000 ms with elapsedRealtime
        // at 10,000 gives 3,610,000.
        if (geofenceExpiration < 0L) {
            builder.expirationTime = -1;
        } else {
            builder.expirationTime = SystemClock.elapsedRealtime() + geofenceExpiration;
        }
        // enter | exit | dwell
        builder.transitionTypes = 7;
        // The loitering delay comes from the model, while the responsiveness is the same for every
        // fence.
        builder.loiteringDelayMs = geofenceConfigModel.getLoiteringDelay();
        builder.notificationResponsivenessMs = DEFAULT_NOTIFICATION_RESP;
        return builder.build();
    }

    /**
     * Keeps the model order with one entry per model; a null input returns null, not an empty
     * list.
     */
    private List<Geofence> getGeoFenceList (List<GeoFenceConfigModel> geofenceConfigModels) {
        List<Geofence> geofenceList = null;
        if (geofenceConfigModels != null) {
            geofenceList = new ArrayList<>();
            for (GeoFenceConfigModel geoFenceConfig : geofenceConfigModels) {
                Geofence geofence = getGeoFence(geoFenceConfig);
                geofenceList.add(geofence);
            }
        }
        return geofenceList;
    }


    /**
     * The intent targets the receiver explicitly; FLAG_UPDATE_CURRENT reuses a PendingIntent with
     * the same requestCode and replaces its extras, and FLAG_MUTABLE lets the location service add
     * the transition data to the intent it delivers.
     */
    public PendingIntent getGeoFencePendingIntent(int requestCode) {

        Intent intent = new Intent(mContext, GeoFenceTransitionReceiver.class);
        return PendingIntent.getBroadcast(mContext.getApplicationContext(), requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
