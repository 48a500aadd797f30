/*
 * Stores and reads geofence enter and exit pattern rows. Inserts, deletes and updates go through
 * the ContentResolver at URI_GEOFENCE_PATTERN, while the four getters run raw SQL directly on the
 * SQLiteDatabase taken at construction, not through the provider. Each getter picks rows for one
 * geofence_uid whose enter or exit time is not null, optionally also matching a weekday, and maps
 * each row to a GeoFencePatternModel. One shared instance is handed out by getInstance.
 */
package com.motorola.mya.semantic.geofence.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.geofence.provider.models.GeoFencePatternModel;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GeoFencePatternDAOImpl implements GeoFencePatternDAO {

    /**
     * Shared instance made on the first getInstance call; later calls return it and ignore their
     * Context.
     */
    private static GeoFencePatternDAO mGeofencePatternDAO;
    private ContentResolver mContentResolver;
    private String TAG;
    private SQLiteDatabase mDBConnection;

    private GeoFencePatternDAOImpl(Context context) {
        TAG = Utils.getTagName(getClass());
        mContentResolver = context.getContentResolver();
        // Direct database handle used by query(String), so the raw SQL getters read the table
        // without going through the provider.
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    public static GeoFencePatternDAO getInstance(Context context) {
        if (mGeofencePatternDAO == null) {
            mGeofencePatternDAO = new GeoFencePatternDAOImpl(context);
        }
        return mGeofencePatternDAO;
    }

    /**
     * Inserts the model's own column values as one new pattern row through the provider.
     */
    public void addGeofencePattern(GeoFencePatternModel geofenceModel) {
        ContentValues cv = geofenceModel.toContentValues();
        mContentResolver.insert(SLContentProvider.URI_GEOFENCE_PATTERN, cv);
    }

    /**
     * Passes no where clause, so every pattern row for every geofence is deleted.
     */
    public void clearGeofencePatternData() {
        mContentResolver.delete(SLContentProvider.URI_GEOFENCE_PATTERN, null, null);
    }

    /**
     * For geofence 7 the SQL is: select * from geofence_pattern where geofence_uid='7' AND
     * geofence_enter_time is NOT NULL, so rows holding only an exit time are left out.
     */
    public List<GeoFencePatternModel> getEnterPatterns(int geofenceID) {
        Cursor cursor =
            query((new StringBuilder())
                    .append("select * from geofence_pattern where geofence_uid='")
                    .append(geofenceID)
                    .append("' AND geofence_enter_time is NOT NULL")
                    .toString());
        // Created before reading, so a null or empty cursor gives an empty list rather than null.
        List<GeoFencePatternModel> patternList = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        patternList.add(new GeoFencePatternModel(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return patternList;
    }

    /**
     * Adds an unquoted "weekday=N" to the enter query, so only rows stored with exactly that
     * weekday value are returned.
     */
    public List<GeoFencePatternModel> getEnterPatternsOnWeekday(int geofenceID, int weekday) {
        Cursor cursor =
                query((new StringBuilder())
                        .append("select * from geofence_pattern where geofence_uid='")
                        .append(geofenceID)
                        .append("' AND geofence_enter_time is NOT NULL AND weekday=")
                        .append(weekday)
                        .toString());
        List<GeoFencePatternModel> patternList = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        patternList.add(new GeoFencePatternModel(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return patternList;
    }

    /**
     * Mirrors getEnterPatterns but tests geofence_exit_time, returning only rows that have an exit
     * time.
     */
    public List<GeoFencePatternModel> getExitPatterns(int geofenceID) {
        Cursor cursor =
                query((new StringBuilder())
                        .append("select * from geofence_pattern where geofence_uid='")
                        .append(geofenceID)
                        .append("' AND geofence_exit_time is NOT NULL")
                        .toString());
        List<GeoFencePatternModel> list = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(new GeoFencePatternModel(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public List<GeoFencePatternModel> getExitPatternsOnWeekday(int geofenceID, int weekday) {
        Cursor cursor =
                query((new StringBuilder())
                        .append("select * from geofence_pattern where geofence_uid='")
                        .append(geofenceID)
                        .append("' AND geofence_exit_time is NOT NULL AND weekday=")
                        .append(weekday)
                        .toString());
        List<GeoFencePatternModel> list = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(new GeoFencePatternModel(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Runs the given SQL as it stands with no bind arguments, so callers build the whole
     * statement, literal values included.
     */
    public Cursor query(String query) {
        return mDBConnection.rawQuery(query, null);
    }

    /**
     * Overwrites the comments column on every pattern row of this geofence, not on one row; the id
     * is unquoted in the clause, as in "geofence_uid = 7".
     */
    public void updateGeofencePattern(int geofenceId, String comments) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("comments", comments);
        mContentResolver.update(SLContentProvider.URI_GEOFENCE_PATTERN, contentValues,
                (new StringBuilder())
                        .append("geofence_uid = ")
                        .append(geofenceId)
                        .toString(), null);
    }
}
