/*
 * Reads and writes rows of the confirmed_pois table through one process-wide instance. Inserts and
 * updates go through the ContentResolver at SLContentProvider.URI_CONFIRMED_POIS. The three lookup
 * methods each build an escaped SQL string and run it directly on the SQLite connection through
 * the raw query(String). Each lookup matches on poi_label, closes its cursor in a finally block,
 * and reduces the matching rows to one value.
 */
package com.motorola.mya.semantic.learning.labelvalidation.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.learning.labelvalidation.provider.db.ConfirmedPOISTable;
import com.motorola.mya.semantic.learning.labelvalidation.provider.models.ConfirmedPOISModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Utils;

public class ConfirmedPOISDAOImpl implements ConfirmedPOISDAO {

    /**
     * Set lazily by getInstance and then shared; the Context passed on the first call supplies the
     * resolver and the connection used by every later caller.
     */
    private static ConfirmedPOISDAO mConfirmedPOISDAO;

    private ContentResolver mContentResolver;

    private SQLiteDatabase mDBConnection;

    private final String TAG = Utils.getTagName(this.getClass());

    private ConfirmedPOISDAOImpl(final Context context) {
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances; a later call with a
     * different Context still gets the first instance.
     */
    public static synchronized ConfirmedPOISDAO getInstance(final Context context) {
        if (mConfirmedPOISDAO == null) {
            mConfirmedPOISDAO = new ConfirmedPOISDAOImpl(context);
        }
        return mConfirmedPOISDAO;
    }

    @Override
    public void addConfirmedPOI(final ConfirmedPOISModel confirmedPOISModel) {
        ContentValues toInsert = confirmedPOISModel.toContentValues();
        mContentResolver.insert(SLContentProvider.URI_CONFIRMED_POIS, toInsert);
    }

    @Override
    public void updateConfirmedPOI(final ConfirmedPOISModel confirmedPOISModel) {
        ContentValues updateValues = confirmedPOISModel.toContentValues();
        // Matches on the label only, so every row sharing that label has all eight model columns
        // overwritten; sqlEscapeString wraps the label in quotes and doubles any single quote, so
        // a label such as it's still forms a valid clause.
        String selectionClause = ConfirmedPOISTable.COLUMN_POI_LABEL
                + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(confirmedPOISModel.getPOI_Label()));
        mContentResolver.update(SLContentProvider.URI_CONFIRMED_POIS, updateValues, selectionClause, null);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection,
                                     String whereClause,
                                     String[] whereArgs, String sortOrder) {
        return mContentResolver.query(uri, projection, whereClause,
                whereArgs, sortOrder);
    }

    /**
     * Runs SQL on the shared connection, bypassing the provider; it is synchronized on the
     * instance together with the other query method, so the two never run at the same time.
     */
    @Override
    public synchronized Cursor query(final String theQuery) {
        return mDBConnection.rawQuery(theQuery, null);
    }

    @Override
    public MotoLatLng getConfirmedPOILatLng(String poiLabelOrPlaceType) {
        final String pois = "select poi_latitude,poi_longitude from confirmed_pois where poi_label=";
        final String theQuery = pois + DatabaseUtils.sqlEscapeString(String.valueOf(poiLabelOrPlaceType));

        Cursor cur = query(theQuery);
        // The loop keeps the values of the last row read, so when several rows share one label the
        // last one returned wins; no row, or a null column, makes the method return null.
        String latitude = null, longitude = null;
        try {
            if (cur != null && cur.moveToFirst()) {
                do {
                    latitude = cur.getString(0);
                    longitude = cur.getString(1);
                } while (cur.moveToNext());
            }
            if (latitude == null || longitude == null) {
                return null;
            }
            // Both columns are TEXT, so they are parsed here; a stored value like 41.88 parses,
            // but a non-numeric one makes Double.valueOf throw NumberFormatException.
            return new MotoLatLng(Double.valueOf(latitude), Double.valueOf(longitude));

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    @Override
    public boolean isConfirmedPOI(String POILabelAndPlaceType) {
        final String pois = "select count(poi_label) from confirmed_pois where poi_label=";
        final String theQuery = pois + DatabaseUtils.sqlEscapeString(String.valueOf(POILabelAndPlaceType));
        boolean confirmedPOI = false;
        Cursor cur = query(theQuery);
        try {
            if (cur != null && cur.moveToFirst()) {
                Log.d(TAG, "POI Label/Type " + POILabelAndPlaceType + " was found to have " + cur.getInt(0) + " records");
                // A count of zero, or a null or empty cursor, leaves the result false.
                if (cur.getInt(0) > 0) {
                    confirmedPOI = true;
                }
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return confirmedPOI;
    }

    /**
     * get connected WiFi SSID.
     *
     * @return String connected WiFi SSID
     */
    @Override
    public String getConnectedWiFiSSID(String poiLabelOrPlaceType) {
        final String THE_QUERY =
                "select poi_wifi_info from confirmed_pois where poi_label= "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(poiLabelOrPlaceType));
        Cursor cursor = query(THE_QUERY);

        // sample connected WiFi data:
        // "SSID:FXSSID-AP,SSID:FXSSID-AP1,SSID:FXSSID-AP2"
        String connectedSSID = null;

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String connectedSSIDData = cursor.getString(0);
                    // With the sample above, the first comma-separated part is SSID:FXSSID-AP,
                    // which splits on the colon into two pieces and yields FXSSID-AP; a part with
                    // no colon or more than one colon is skipped, and a later matching row
                    // replaces an earlier result.
                    if (connectedSSIDData != null &&
                            connectedSSIDData.split(",")[0] != null &&
                            connectedSSIDData.split(",")[0].split(":").length == 2) {
                        connectedSSID = connectedSSIDData.split(",")[0].split(":")[1];
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return connectedSSID;
    }

}
