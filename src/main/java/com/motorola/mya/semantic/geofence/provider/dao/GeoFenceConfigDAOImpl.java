/*
 * Reads and writes geofence configuration rows through a ContentResolver at
 * SLContentProvider.URI_GEOFENCE_CONFIG, with one shared instance held in a static field until
 * cleanup clears it. Writes build ContentValues, either from the model or for a single column, and
 * pick rows with a clause on geofence_uid. List reads run the URI query, turn each cursor row into
 * a GeoFenceConfigModel and close the cursor on both normal and exceptional exit. Lookups written
 * as raw SQL strings go through query(String) and treat a null or empty cursor as no row.
 */
package com.motorola.mya.semantic.geofence.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.geofence.provider.db.GeoFenceConfigTable;
import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GeoFenceConfigDAOImpl
    implements GeoFenceConfigDAO {

    /**
     * Shared instance returned by getInstance; cleanup sets it back to null, so the next
     * getInstance call builds a new one from the Context it is given.
     */
    private static GeoFenceConfigDAO mGeofenceConfigDAO;
    private String TAG;
    private ContentResolver mContentResolver;
    private SQLiteDatabase mDBConnection;

    /**
     * Private, so instances come only through getInstance; the ContentResolver taken from the
     * Context carries all writes and URI queries below.
     */
    private GeoFenceConfigDAOImpl(Context context) {
        TAG = Utils.getTagName(getClass());
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    /**
     * Creates the instance on the first call; later calls ignore their Context and return the same
     * object until cleanup runs.
     */
    public static GeoFenceConfigDAO getInstance(Context context) {
        if (mGeofenceConfigDAO == null) {
            mGeofenceConfigDAO = new GeoFenceConfigDAOImpl(context);
        }
        return mGeofenceConfigDAO;
    }

    /**
     * Sets one text column on every row whose geofence_uid equals id; for id 12 the where clause
     * is "geofence_uid = 12", with no selection arguments.
     */
    private void update(String column, String value, int id) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(column, value);
        mContentResolver.update(SLContentProvider.URI_GEOFENCE_CONFIG, contentvalues,
                (new StringBuilder())
                        .append("geofence_uid = ")
                        .append(id)
                        .toString(), null);
    }

    /**
     * Inserts one row whose columns come from the model's own toContentValues, without checking
     * whether that geofence_uid is already stored.
     */
    public void addGeofenceConfig(GeoFenceConfigModel model) {
        ContentValues cv = model.toContentValues();
        mContentResolver.insert(SLContentProvider.URI_GEOFENCE_CONFIG, cv);
    }

    /**
     * Drops only the static reference; this object's fields stay as they are.
     */
    public void cleanup() {
        mGeofenceConfigDAO = null;
    }

    /**
     * Writes 0 to geofence_active_status for the matching rows; enableGeofenceConfig writes 1 with
     * the same clause, and isActiveGeofenceConfig counts any value above 0 as active.
     */
    public void disableGeofenceConfig(int id) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("geofence_active_status", Integer.valueOf(0));
        mContentResolver.update(SLContentProvider.URI_GEOFENCE_CONFIG, contentvalues,
                (new StringBuilder())
                        .append("geofence_uid = ")
                        .append(id)
                        .toString(), null);
    }

    public void enableGeofenceConfig(int id) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("geofence_active_status", Integer.valueOf(1));
        mContentResolver.update(SLContentProvider.URI_GEOFENCE_CONFIG, contentvalues,
            (new StringBuilder())
                .append("geofence_uid = ")
                .append(id)
                .toString(), null);
    }

    /**
     * Filters with the clause Utils.getClause builds for 206 and the value 1, and returns an empty
     * list, not null, when the cursor is null or has no rows.
     */
    public List<GeoFenceConfigModel> getActiveGeofenceConfigs() {
        List<GeoFenceConfigModel> geofenceList = null;
        Cursor cursor = query(SLContentProvider.URI_GEOFENCE_CONFIG,
            GeoFenceConfigTable.GEOFENCE_CONFIG_TABLE_COLUMNS,
            Utils.getClause(206, Integer.valueOf(1), null),
            null,
            null);
        geofenceList = new ArrayList();
        if (cursor != null) {
            try {
                // moveToFirst returns false on an empty cursor, so the do-while runs only when
                // there is a first row to read.
                if (cursor.moveToFirst()) {
                    do {
                        geofenceList.add(new GeoFenceConfigModel(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        if (cursor != null)
            cursor.close();
        return geofenceList;
    }

    /**
     * Same steps as getActiveGeofenceConfigs but with no selection, so every stored configuration
     * row is returned.
     */
    public List<GeoFenceConfigModel> getAllGeofenceConfigs() {
        List<GeoFenceConfigModel> geofenceList = null;
        Cursor cursor = query(SLContentProvider.URI_GEOFENCE_CONFIG,
                GeoFenceConfigTable.GEOFENCE_CONFIG_TABLE_COLUMNS,
                null, null, null);
        geofenceList = new ArrayList();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        geofenceList.add(new GeoFenceConfigModel(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        if (cursor != null)
            cursor.close();
        return geofenceList;
    }

    /**
     * Selects with the clause built for 205 and the id; if several rows match, each is built in
     * turn and the last one is returned, and null comes back when none match.
     */
    public GeoFenceConfigModel getGeofenceConfig(int id) {
        GeoFenceConfigModel geofenceconfigmodel = null;
        Cursor cursor =
            query(SLContentProvider.URI_GEOFENCE_CONFIG, GeoFenceConfigTable.GEOFENCE_CONFIG_TABLE_COLUMNS,
                Utils.getClause(205, Integer.valueOf(id), null),
                null,
                null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        geofenceconfigmodel = new GeoFenceConfigModel(cursor);
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        if (cursor != null)
            cursor.close();
        return geofenceconfigmodel;
    }

    public Hashtable<String, String> getGeofenceConfigListenersBroadcastActions(int id) {
        Hashtable<String, String> listenerBroadcastActions = null;
        return listenerBroadcastActions;
    }

    /**
     * Returns true only if a row is found and its first column, geofence_active_status, is above
     * 0; a null cursor, an empty result or a stored 0 all give false.
     */
    public boolean isActiveGeofenceConfig(int id) {
        boolean result = false;
        Cursor cursor =
            query((new StringBuilder())
                        .append("select geofence_active_status from geofence_config ")
                        .append("where geofence_uid='")
                        .append(id)
                        .append("'")
                        .toString());
        if (cursor != null) {
            int activeStatus = 0;
            try {
                if (cursor.moveToFirst())
                    activeStatus = cursor.getInt(0);
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
            if (activeStatus > 0) {
                result = true;
            }
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    /**
     * Counts rows with this geofence_uid: a count of 0, an empty result or a null cursor leave the
     * answer true, and any count above 0 makes it false.
     */
    public boolean isNewUID(int id) {
        boolean newUID = true;
        Cursor cursor = query((new StringBuilder())
                .append("select count(geofence_uid) from geofence_config ")
                .append("where geofence_uid='")
                .append(id)
                .append("'")
                .toString());
        if (cursor != null) {
            int count = 0;
            try {
                if (cursor.moveToFirst())
                    count = cursor.getInt(0);
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
            if (count > 0) {
                newUID = false;
            }
        }
        if (cursor != null)
            cursor.close();
        return newUID;
    }

    public Cursor query(String s) {
        return null;
    }

    /**
     * Passes straight to the ContentResolver, so the list getters see whatever the provider at
     * that URI returns, including a null cursor.
     */
    public Cursor query(Uri uri, String projection[], String selection, String selectionArgs[], String sortOrder) {
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Adds broadcastAction to the row's stored list only if it is not already there: a null column
     * is replaced by the action alone, otherwise the action is appended after a '/'.
     */
    public void registerGeofenceBroadCastAction(int id, String broadcastAction) {
        Cursor cursor = query((new StringBuilder())
                .append("select geofence_transition_listeners_broadcast_actions ")
                .append("from geofence_config where geofence_uid='")
                .append(id)
                .append("'")
                .toString());
        if (cursor !=  null) {
            try {
                if (cursor.moveToFirst()) {
                    String availableActions;
                    if (cursor.getString(0) == null) {
                        availableActions = broadcastAction;
                        update("geofence_transition_listeners_broadcast_actions", availableActions, id);
                    } else {
                        availableActions = cursor.getString(0);
                        // Actions are kept as a '/'-separated list
                        if (!("/" + availableActions + "/").contains("/" + broadcastAction + "/")) {
                            availableActions = (new StringBuilder())
                                    .append(availableActions)
                                    .append("/")
                                    .append(broadcastAction)
                                    .toString();
                            update("geofence_transition_listeners_broadcast_actions", availableActions, id);
                        }
                    }
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Deletes the rows for this id; here the id is quoted, as geofence_uid='12', while the update
     * methods use it unquoted.
     */
    public void removeGeofenceConfig(int id) {
        mContentResolver.delete(SLContentProvider.URI_GEOFENCE_CONFIG,
            (new StringBuilder())
                .append("geofence_uid=")
                .append("'").append(id).append("'").toString(), null);
    }

}
