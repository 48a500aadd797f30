/*
 * Stores and reads geofence-to-model mapping rows through the ContentResolver at mUri, and turns
 * each result row into a MAPPING object by reflection. A subclass binds MAPPING to a concrete
 * class and sets the URI and column-name fields, and every query, insert and delete then uses
 * those fields. Lookups by geofence id build the selection by string concatenation. Lookups by
 * model id pass the value as a bound argument through String.valueOf. Each query method closes its
 * cursor before returning.
 */
package com.motorola.mya.semantic.geofence.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.utils.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GeofenceMappingDAOImplGeneric<MAPPING extends GeofenceMappingModelGeneric> implements
        GeofenceMappingDAOGeneric<MAPPING> {
    /**
     * Resolved from the first type argument of the runtime class's immediate superclass, so it is
     * a class only when a subclass extends this one with a concrete mapping model type; a plain
     * instance of this class gets null.
     */
    Class<MAPPING> MappingClass = getMappingClass();
    /**
     * Nothing in this class assigns the URI or the column names, so a subclass must set all four
     * before any query, insert or delete runs.
     */
    protected Uri mUri;
    protected String mModelIdColumnName;
    protected String mGeofenceIdColumnName;
    protected String[] mAllColumnNames;
    private SQLiteDatabase mDBConnection;
    private ContentResolver mContentResolver;
    private Context mContext;
    private String TAG = Utils.getTagName(getClass());

    public GeofenceMappingDAOImplGeneric(Context context) {
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
        mContext = context;
    }

    private Class<MAPPING> getMappingClass() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? (Class<MAPPING>) ((ParameterizedType) type).getActualTypeArguments()[0] : null;
    }

    /**
     * Builds one mapping object from the cursor's current row by calling the mapping class's
     * public constructor that takes a Cursor; any reflective failure is printed and yields null,
     * so callers can receive null entries.
     */
    private MAPPING getMappingInstance(Cursor cursor) {
        try {
            Constructor c = MappingClass.getConstructor(Cursor.class);
            MAPPING instance = (MAPPING) c.newInstance(cursor);
            return instance;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void addGeofenceMapping(MAPPING geofenceMappingModel) {
        // The model itself decides which columns go into the inserted row.
        ContentValues values = geofenceMappingModel.toContentValues();
        mContentResolver.insert(mUri, values);
    }

    @Override
    public List<MAPPING> getAllGeofenceMapping() {
        List<MAPPING> geofenceMappingModelList = new ArrayList<>();
        // A null cursor or an empty result leaves the list empty rather than null.
        Cursor cursor = mContentResolver.query(mUri, mAllColumnNames, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    geofenceMappingModelList.add(getMappingInstance(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return geofenceMappingModelList;
    }

    @Override
    public List<Integer> getAllGeofenceMappingModeId() {
        List<Integer> clusterIdlist = new ArrayList<Integer>();
        // Only the model-id column is projected, so index 0 in the loop below is that column, read
        // as an int.
        Cursor cursor = mContentResolver.query(mUri, new String[]{mModelIdColumnName},
                null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    clusterIdlist.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return clusterIdlist;

    }

    @Override
    public MAPPING getGeofenceMappingByGeofenceId(int uid) {
        // If several rows share the geofence id, the loop keeps overwriting the result, so the
        // last row wins; no match returns null.
        Cursor cursor = mContentResolver.query(mUri, mAllColumnNames,
                mGeofenceIdColumnName + "='" + uid + "'", null, null);
        MAPPING geofenceMappingModel = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    geofenceMappingModel = getMappingInstance(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return geofenceMappingModel;
    }

    @Override
    public <T> List<MAPPING> getGeofenceMappingByModelId(T modelId) {
        // The model id is turned into text, so an Integer 7 becomes the argument "7" matched
        // against the model-id column.
        Cursor cursor = mContentResolver.query(mUri, mAllColumnNames,
                mModelIdColumnName + "=?", new String[]{String.valueOf(modelId)}, null);
        // Stays null when nothing matches, unlike getAllGeofenceMapping, which returns an empty
        // list, so callers must check for null.
        List<MAPPING> geofenceMappingModelList = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                geofenceMappingModelList = new ArrayList<>();
                do {
                    geofenceMappingModelList.add(getMappingInstance(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return geofenceMappingModelList;
    }

    @Override
    public int getGeofenceNUmber() {
        int number = 0;
        // Counts all mapping rows by fetching every column; a null cursor counts as zero.
        Cursor cursor = mContentResolver.query(mUri, mAllColumnNames, null, null, null);
        if (cursor != null) {
            number = cursor.getCount();
            cursor.close();
        }
        return number;
    }

    @Override
    public boolean isExistByGeofenceId(int uid) {
        // Returns true only when at least one row carries this geofence id; a null cursor is
        // treated as no match.
        Cursor cursor = mContentResolver.query(mUri, mAllColumnNames,
                mGeofenceIdColumnName + "='" + uid + "'", null, null);
        if (cursor != null) {
            int size = cursor.getCount();
            cursor.close();
            if (size > 0) return true;
        }
        return false;
    }

    @Override
    public <T> boolean isExistByModelId(T modelId) {
        Cursor cursor = mContentResolver.query(mUri, mAllColumnNames,
                mModelIdColumnName + "=?", new String[]{String.valueOf(modelId)}, null);
        if (cursor != null) {
            int size = cursor.getCount();
            cursor.close();
            if (size > 0) return true;
        }
        return false;
    }

    @Override
    public void removeAllGeofenceMapping() {
        // A null selection deletes every row under mUri.
        mContentResolver.delete(mUri, null, null);
    }

    @Override
    public void removeGeofenceMappingByGeofenceId(int uid) {
        mContentResolver.delete(mUri,
                mGeofenceIdColumnName + "='" + uid + "'", null);
    }

    @Override
    public <T> void removeGeofenceMappingByModelId(T modelId) {
        mContentResolver.delete(mUri,
                mModelIdColumnName + "=?", new String[]{String.valueOf(modelId)});
    }
}
