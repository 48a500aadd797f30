/*
 * Base for components that register and unregister geofences. It holds the context and the
 * location-permission check, and reduces single-id removal to the batch form. Concrete subclasses
 * supply adding, batch removal, cleanup and the PendingIntent that receives transitions.
 */
package com.motorola.mya.semantic.geofence.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGeoFenceExecutor {

    /**
     * RequestCode is static, so every receiver subclass shares one value. It stays 0 until
     * something assigns it, and GeoFenceExecutor passes it as the broadcast PendingIntent's
     * request code.
     */
    public static abstract class GeoFenceReceiver extends BroadcastReceiver {
        protected final String TAG = Utils.getTagName(getClass());
        public static int RequestCode;
    }

    Context mContext;
    final String TAG = Utils.getTagName(getClass());

    private void initialize() {

    }

    public BaseGeoFenceExecutor(Context context) {
        mContext = context;
        initialize();
    }

    public abstract void addGeofence(GeoFenceWrapper geoFenceWrapper);

    public abstract void removeGeofences(List<String> geoFenceIds);

    /**
     * Wraps the id in a one-element list so that subclasses only have to implement batch removal.
     */
    public void removeGeofence(String geoFenceId) {
        List<String> geoFenceIds = new ArrayList<>();
        geoFenceIds.add(geoFenceId);
        removeGeofences(geoFenceIds);
    }

    public abstract void addGeofences(List<GeoFenceWrapper> geoFenceWrapperList);

    public abstract void cleanup();

    public abstract PendingIntent getGeoFencePendingIntent();

    public abstract PendingIntent getGeoFencePendingIntent(String brAction);

    /**
     * validate the permission
     */
    public boolean checkPermissions() {
        // The result depends on the permission state when the call is made, so callers run it
        // before every registration rather than once.
        return Utils.isLocationPermissionGranted(mContext);
    }

}
