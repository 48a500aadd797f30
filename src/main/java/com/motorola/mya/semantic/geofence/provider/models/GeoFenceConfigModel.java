/*
 * Holds one geofence configuration and converts it between three forms: a GeoFenceWrapper, the
 * current row of a geofence_config Cursor, and ContentValues for writing that row. Both
 * constructors fill the same fields, and toContentValues writes them back under
 * GeoFenceConfigTable's column names, storing expiration and loitering delay as decimal text that
 * the Cursor constructor parses with Long.valueOf. Setters and getters let callers adjust or read
 * most fields between these conversions. The broadcast-actions Hashtable lives only in this object
 * and is never written to or read from the table.
 */
package com.motorola.mya.semantic.geofence.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.geofence.core.GeoFenceWrapper;
import com.motorola.mya.semantic.geofence.provider.db.GeoFenceConfigTable;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.Hashtable;

public class GeoFenceConfigModel {

    /**
     * Log tag for the Cursor constructor's error messages.
     */
    private final String TAG = Utils.getTagName(this.getClass());

    /**
     * The initial values below matter only when a constructor leaves a field unset: a null wrapper
     * keeps all of them, and the Cursor constructor keeps them for a missing or NULL loitering
     * delay and for missing active-status, responsiveness and location-id columns.
     */
    private int mGeoFenceUID ;
    private double mGeofenceLatitude;
    private double mGeofenceLongitude;
    private float mGeoFenceRadius = 100; // Default radius is set to 100 mts.
    private int mTransitionTypes;
    /**
     * -1 is also what the Cursor constructor assigns when the stored expiration is NULL, its
     * column is missing, or it holds the text "-1L".
     */
    private long mGeoFenceExpiration = -1;
    /**
     * 1000*60*5 = 300,000 ms; the Cursor constructor keeps this when the loitering column is
     * missing or NULL.
     */
    private long mLoiteringDelay = 1000*60*5; // 5 mins
    private boolean isGeoFenceActive = true;
    private int notificationResponsivenessMs = 0;
    /**
     * Written by toContentValues, but the Cursor constructor does not read this column, so a model
     * built from a row holds null here until setGeoFenceListenerBroadcastActions is called.
     */
    private String mGeoFenceListenersBroadcastActions;
    /**
     * Set and read only through its own setter and getter; toContentValues does not include it.
     */
    private Hashtable<String,String> mGeoFenceListenersBroadcastActionsHashTable;
    private int mLocationId;

    /**
     * A null wrapper returns at once, leaving every field at its initial value (UID 0, radius 100,
     * expiration -1, loitering 300,000 ms, active true). Otherwise every field except the two
     * broadcast-action fields is copied from the wrapper, and the geofence is marked active
     * whatever the wrapper holds.
     */
    public GeoFenceConfigModel (GeoFenceWrapper geoFenceWrapper) {
        if (geoFenceWrapper == null) {
            return;
        }
        mGeoFenceUID = geoFenceWrapper.geofenceId;
        mGeofenceLatitude = geoFenceWrapper.latitude;
        mGeofenceLongitude = geoFenceWrapper.longitude;
        // The radius is a float, so a radius of 150.7 stays 150.7.
        mGeoFenceRadius = geoFenceWrapper.radius;
        mTransitionTypes = geoFenceWrapper.transitionTypes;
        mGeoFenceExpiration = geoFenceWrapper.durationMillis;
        mLoiteringDelay = geoFenceWrapper.loiteringDelayMs;
        isGeoFenceActive = true;
        notificationResponsivenessMs = geoFenceWrapper.notificationResponsivenessMs;
        mLocationId = geoFenceWrapper.locationId;
    }

    /**
     * Reads the row the cursor is currently positioned on, so the caller must move it onto a row
     * first. getColumnIndex returns -1 for an absent column: UID, latitude, longitude, radius and
     * transition types then become 0 with an error logged, so radius drops to 0 rather than the
     * 100 default; expiration falls to -1, and the later fields log and keep their initial values.
     */
    public GeoFenceConfigModel(Cursor cursor) {
        int columnIndex = -1;

        columnIndex = cursor.getColumnIndex(GeoFenceConfigTable.COLUMN_GEOFENCE_UID);
        if (columnIndex >= 0) {
            mGeoFenceUID = cursor.getInt(columnIndex);
        } else {
            mGeoFenceUID = 0;
            LogUtil.e(TAG, "GeoFence UID column not found in cursor!");
        }

        columnIndex = cursor.getColumnIndex(GeoFenceConfigTable.COLUMN_GEOFENCE_LATITUDE);
        if (columnIndex >= 0) {
            mGeofenceLatitude = cursor.getDouble(columnIndex);
        } else {
            mGeofenceLatitude = 0;
            LogUtil.e(TAG, "GeoFence Latitude column not found in cursor!");
        }

        columnIndex = cursor.getColumnIndex(GeoFenceConfigTable.COLUMN_GEOFENCE_LONGITUDE);
        if (columnIndex >= 0) {
            mGeofenceLongitude = cursor.getDouble(columnIndex);
        } else {
            mGeofenceLongitude = 0;
            LogUtil.e(TAG, "GeoFence Longitude column not found in cursor!");
        }

        columnIndex = cursor.getColumnIndex(GeoFenceConfigTable.COLUMN_GEOFENCE_RADIUS);
        if (columnIndex >= 0) {
            mGeoFenceRadius = cursor.getFloat(columnIndex);
        } else {
            mGeoFenceRadius = 0;
            LogUtil.e(TAG, "GeoFence Radius column not found in cursor!");
        }

        columnIndex = cursor.getColumnIndex(GeoFenceConfigTable.COLUMN_GEOFENCE_TRANSITION_TYPES);
        if (columnIndex >= 0) {
            mTransitionTypes = cursor.getInt(columnIndex);
        } else {
            mTransitionTypes = 0;
            LogUtil.e(TAG, "GeoFence Transition Types column not found in cursor!");
        }

        String expirationString = null;
        String loiteringDelayString = null;
        columnIndex = cursor.getColumnIndex(GeoFenceConfigTable.COLUMN_GEOFENCE_EXPIRATION);
        if (columnIndex >= 0) {
            expirationString = cursor.getString(columnIndex);
        } else {
            LogUtil.e(TAG, "GeoFence expirationString Types column not found in cursor!");
        }
        // Expiration mapping: NULL or a missing column gives -1, "-1L" in either letter case gives
        // -1 because Long.valueOf would reject the suffix, and "3600000" gives 3,600,000. Any
        // other non-numeric text throws NumberFormatException out of the constructor.
        if (expirationString != null) {
            if (expirationString.equalsIgnoreCase("-1L")) {
                mGeoFenceExpiration = -1;
            } else {
                mGeoFenceExpiration = Long.valueOf(expirationString);
            }
        } else {
            mGeoFenceExpiration = -1;
        }

        columnIndex = cursor.getColumnIndex(GeoFenceConfigTable.COLUMN_GEOFENCE_LOITERING_DELAY);
        if (columnIndex >= 0) {
            loiteringDelayString = cursor.getString(columnIndex);
        } else {
            LogUtil.e(TAG, "GeoFence loiteringDelayString Types column not found in cursor!");
        }

        // A NULL value keeps the 300,000 ms default; text that is not a plain integer is logged
        // and the NumberFormatException is rethrown, so no model is constructed.
        if (loiteringDelayString != null) {
            try {
                mLoiteringDelay = Long.valueOf(loiteringDelayString);
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "Invalid loitering delay value: "+loiteringDelayString);
                throw e;
            }
        }

        columnIndex = cursor.getColumnIndex(GeoFenceConfigTable.COLUMN_GEOFENCE_ACTIVE_STATUS);
        if (columnIndex >= 0) {
            // Any stored value above zero reads as active; zero or a negative value reads as
            // inactive.
            isGeoFenceActive = cursor.getInt(columnIndex) > 0;
        } else {
            LogUtil.e(TAG, "GeoFence active status column not found in cursor!");
        }

        columnIndex = cursor
                .getColumnIndex(GeoFenceConfigTable.COLUMN_GEOFENCE_NOTIFICATION_RESPONSIVENESS);
        if (columnIndex >= 0) {
            notificationResponsivenessMs = cursor.getInt(columnIndex);
        } else {
            LogUtil.e(TAG, "GeoFence notification responsiveness column not found in cursor!");
        }

        columnIndex = cursor.getColumnIndex(GeoFenceConfigTable.COLUMN_LOCATION_ID);
        if (columnIndex >= 0) {
            mLocationId = cursor.getInt(columnIndex);
        } else {
            LogUtil.e(TAG, "GeoFence locationIdIndex column not found in cursor!");
        }
    }


    /**
     * _ID is left out, so an insert lets the AUTOINCREMENT key assign it. Expiration and loitering
     * delay go in as decimal strings, e.g. -1 becomes "-1" and 300,000 becomes "300000", which the
     * Cursor constructor parses back to the same longs. The active flag is put as a Boolean and
     * read back through the greater-than-zero test.
     */
    public ContentValues toContentValues() {
        ContentValues contentValue = new ContentValues();
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_UID, mGeoFenceUID);
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_LATITUDE, mGeofenceLatitude);
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_LONGITUDE, mGeofenceLongitude);
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_RADIUS, mGeoFenceRadius);
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_TRANSITION_TYPES,
                mTransitionTypes);
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_EXPIRATION,
                String.valueOf(mGeoFenceExpiration));
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_LOITERING_DELAY,
                String.valueOf(mLoiteringDelay));
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_ACTIVE_STATUS, isGeoFenceActive);
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_NOTIFICATION_RESPONSIVENESS,
                notificationResponsivenessMs);
        contentValue.put(GeoFenceConfigTable.COLUMN_GEOFENCE_TRANSITION_LISTENERS_BROADCAST_ACTIONS,
                mGeoFenceListenersBroadcastActions);
        contentValue.put(GeoFenceConfigTable.COLUMN_LOCATION_ID, mLocationId);
        return contentValue;
    }

    public void setGeoFenceUID(int mGeoFenceUID) {
        this.mGeoFenceUID = mGeoFenceUID;
    }

    public void setGeofenceLatitude(double mGeofenceLatitude) {
        this.mGeofenceLatitude = mGeofenceLatitude;
    }

    public void setGeofenceLongitude(double mGeofenceLongitude) {
        this.mGeofenceLongitude = mGeofenceLongitude;
    }

    public void setGeoFenceRadius(float mGeoFenceRadius) {
        this.mGeoFenceRadius = mGeoFenceRadius;
    }

    public void setTransitionTypes(int mTransitionTypes) {
        this.mTransitionTypes = mTransitionTypes;
    }

    public void setGeoFenceExpiration(long mGeoFenceExpiration) {
        this.mGeoFenceExpiration = mGeoFenceExpiration;
    }

    public void setLoiteringDelay(long mLoiteringDelay) {
        this.mLoiteringDelay = mLoiteringDelay;
    }

    public void setGeoFenceActive(boolean isGeoFenceActive) {
        this.isGeoFenceActive = isGeoFenceActive;
    }

    public void setNotificationResponsivenessMs (int notificationResponsivenessMs) {
        this.notificationResponsivenessMs = notificationResponsivenessMs;
    }



    /**
     * Returns the int UID as decimal text, e.g. 42 becomes "42", although setGeoFenceUID takes an
     * int.
     */
    public String getGeoFenceUID() {
        return String.valueOf(mGeoFenceUID);
    }

    public double getGeofenceLatitude() {
        return mGeofenceLatitude;
    }

    public double getGeofenceLongitude() {
        return mGeofenceLongitude;
    }

    public float getGeoFenceRadius() {
        return mGeoFenceRadius;
    }

    public int getTransitionTypes() {
        return mTransitionTypes;
    }

    public long getGeoFenceExpiration() {
        return mGeoFenceExpiration;
    }

    /**
     * Narrows the stored long to int: delays up to 2,147,483,647 ms (about 24.8 days) come back
     * unchanged, while larger values keep only their low 32 bits.
     */
    public int getLoiteringDelay() {
        return (int)mLoiteringDelay;
    }

    public boolean isGeoFenceActive() {
        return isGeoFenceActive;
    }

    public int getNotificationResponsivenessMs() {
        return notificationResponsivenessMs;
    }

    public void setGeoFenceListenerBroadcastActions(String actions) {
        this.mGeoFenceListenersBroadcastActions = actions;
    }

    public String getGeoFenceListenerBroadcastActions() {
        return this.mGeoFenceListenersBroadcastActions;
    }

    public void setGeoFenceListenersBroadcastActionsHashTable(Hashtable<String, String> intentActionTable) {
        mGeoFenceListenersBroadcastActionsHashTable = intentActionTable;
    }

    public Hashtable<String, String> getGeoFenceListenersBroadcastActionsHashTable() {
        return mGeoFenceListenersBroadcastActionsHashTable;
    }


    /**
     * There is no setter; only the two constructors assign this value.
     */
    public int getLocationId() {
        return mLocationId;
    }


}
