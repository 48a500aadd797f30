/*
 * Singleton data-access object for timed location rows. Writes go through the content resolver at
 * URI_LOCATION_TIMED, one insert per model. Reads go either through the resolver or as raw SQL on
 * the database connection from SLContentProvider.DatabaseHelper. Both handles are taken once, when
 * the single instance is built.
 */
package com.motorola.mya.semantic.learning.labelling.provider.dao;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationTimedModel;

import java.util.List;

public class LocationTimedDAOImpl implements LocationTimedDAO {

    @SuppressLint("StaticFieldLeak")
    private static LocationTimedDAOImpl mLocationDao;
    private SQLiteDatabase mDBConnection;
    private Context mContext;
    private ContentResolver mContentResolver;

    private LocationTimedDAOImpl(Context context) {
        mContext = context;
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    /**
     * Lazily creates the instance on the first call. Later calls ignore their context and return
     * the same object.
     */
    public static LocationTimedDAOImpl getInstance(Context context) {
        if (mLocationDao == null) {
            mLocationDao = new LocationTimedDAOImpl(context.getApplicationContext());
        }
        return mLocationDao;
    }

    /**
     * Add LocationTimedModel to DB
     *
     * @param locationTimed LocationTimedModel
     */
    @Override
    public void addTimedCluster(LocationTimedModel locationTimed) {
        ContentValues cv = locationTimed.toContentValues();
        mContentResolver.insert(SLContentProvider.URI_LOCATION_TIMED, cv);
    }

    @Override
    public void addTimedClusterList(List<LocationTimedModel> locationTimedList) {
        // Each element gets its own provider insert, not a batch, so an empty list writes nothing.
        for (LocationTimedModel locationTimedModel : locationTimedList) {
            ContentValues cv = locationTimedModel.toContentValues();
            mContentResolver.insert(SLContentProvider.URI_LOCATION_TIMED, cv);
        }
    }

    @Override
    public void deleteTimedLocations(String selection, String[] selectionArgs) {
        mContentResolver.delete(SLContentProvider.URI_LOCATION_TIMED, selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(String queryString) {
        // Bypasses the content provider and passes no selection arguments, so any values must
        // already be written into the SQL string.
        return mDBConnection.rawQuery(queryString, null);
    }
}
