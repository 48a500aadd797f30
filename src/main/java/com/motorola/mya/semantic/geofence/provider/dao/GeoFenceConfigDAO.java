/*
 * Declares the operations on stored geofence configurations: insert and delete by id, switching
 * the active flag on or off, reading one, all or only active configurations, existence and active
 * checks, registering broadcast actions, and URI or raw SQL queries.
 */
package com.motorola.mya.semantic.geofence.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;

import java.util.Hashtable;
import java.util.List;

public interface GeoFenceConfigDAO {

    public abstract void addGeofenceConfig(GeoFenceConfigModel model);

    public abstract void cleanup();

    public abstract void disableGeofenceConfig(int id);

    public abstract void enableGeofenceConfig(int id);

    public abstract List<GeoFenceConfigModel> getActiveGeofenceConfigs();

    public abstract List<GeoFenceConfigModel> getAllGeofenceConfigs();

    public abstract GeoFenceConfigModel getGeofenceConfig(int id);

    public abstract Hashtable<String, String> getGeofenceConfigListenersBroadcastActions(int id);

    public abstract boolean isActiveGeofenceConfig(int id);

    /**
     * In the implementation, true means no stored row has this geofence_uid.
     */
    public abstract boolean isNewUID(int id);

    public abstract Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    public abstract Cursor query(String s);

    public abstract void registerGeofenceBroadCastAction(int id, String broadcastAction);

    public abstract void removeGeofenceConfig(int id);
}
