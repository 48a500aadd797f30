/*
 * Reads and writes Wi-Fi records in the wifi_info table through two paths. A direct SQLite
 * connection handles inserts and raw SQL, and the content resolver with the provider's Wi-Fi URI
 * handles deletes and the clause-filtered lists. getInstance creates one instance lazily and keeps
 * it in a static field, so the context from the first call supplies both handles. Methods that
 * read cursors turn rows into WiFiInfoModel objects by column position and close each cursor in a
 * finally block.
 */
package com.motorola.mya.semantic.datacollection.wifi.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.wifi.provider.db.WiFiInfoTable;
import com.motorola.mya.semantic.datacollection.wifi.provider.models.WiFiInfoModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WiFiInfoDAOImpl implements WiFiInfoDAO {

    private final String TAG = Utils.getTagName(getClass());

    /**
     * Used for calls routed through the provider: clearing data and the two list queries.
     */
    private ContentResolver mContentResolver;
    /**
     * Direct database handle from the provider's helper, used by addWiFiSSIDSInfo and by
     * query(String).
     */
    private SQLiteDatabase mDBConnection;
    /**
     * The last argument becomes the resolver's sort order; the list methods pass the date column
     * so rows come back ordered by date.
     */
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return mContentResolver.query(uri,
                strings,
                s,
                strings1,
                s1);
    }
    /**
     * Runs with no bind arguments, so every value must already be embedded and escaped in the SQL
     * text.
     */
    public Cursor query(String sql){
        return mDBConnection.rawQuery(sql, null);
    }

    /**
     * Shared instance; it stays null until the first getInstance call.
     */
    private static WiFiInfoDAO mWiFiInfoDAO = null;

    private WiFiInfoDAOImpl(Context context) {
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    /**
     * Later calls ignore their context and return the instance built from the first one.
     */
    public static WiFiInfoDAO getInstance(Context context) {
        if (mWiFiInfoDAO == null) {
            mWiFiInfoDAO = new WiFiInfoDAOImpl(context);
        }
        return mWiFiInfoDAO;
    }

    @Override
    public void addWiFiSSIDSInfo(WiFiInfoModel wifiInfo) {
        ContentValues contentValues = wifiInfo.toContentValues();
        // replace inserts a row or overwrites one that has the same time_stamp primary key, so
        // re-adding a record with an equal timestamp leaves a single row.
        mDBConnection.replace(WiFiInfoTable.TABLE_NAME, null, contentValues);
    }

    @Override
    public void clearWifiData() {
        // A null selection and null arguments target all rows the provider maps to this URI.
        mContentResolver.delete(SLContentProvider.URI_WIFI_INFO,
                null, null);
    }

    @Override
    public MotoLatLng getConnectedSSIDLatLng(String connectedSSID) {
        MotoLatLng latLng = null;
        return latLng;
    }

    @Override
    public WiFiInfoModel getLastKnownWiFiInfo(String date) {
        // Matches rows whose date text equals the argument, puts the highest _ID first and keeps
        // one row. Single quotes are doubled so the value stays one literal, e.g. a'b becomes
        // 'a''b'. A null date becomes the text "null". If nothing matches, the method returns
        // null.
        WiFiInfoModel wiFiInfoModel = null;
        // get last entry
        String clause = WiFiInfoTable.COLUMN_DATE
                + "=" + "'" + String.valueOf(date).replace("'", "''") + "'" + " order by "
                + WiFiInfoTable._ID + " desc" + " limit 1";
        // select * relies on the table's creation order matching the positions WiFiInfoModel
        // reads.
        String sql = "select * from " + WiFiInfoTable.TABLE_NAME + " where " + clause;
        Log.i(TAG, "getLastKnownWiFiInfo(): " + sql);
        Cursor cursor = query(sql);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    wiFiInfoModel = new WiFiInfoModel(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return wiFiInfoModel;
    }

    @Override
    public String getWiFiSSIDInfo(MotoLatLng motoLatLng) {
        String wifiSSIDSInfo = null;
        // Returns null when the coordinate is null or no stored row matches.
        if (motoLatLng != null) {
            String latitude = String.valueOf(motoLatLng.getLatitude());
            String longitude = String.valueOf(motoLatLng.getLongitude());
            if (latitude != null && longitude != null) {

                // match up to 4 digits after decimal point.
                latitude = latitude.substring(0, Math.min(latitude.length(), latitude.indexOf(".") + 5));
                // Cuts each coordinate to at most four decimal digits: "12.3456789" has its dot at
                // index 2, so the end is min(10, 7) = 7, giving "12.3456". "12.5" stays whole
                // because its length is the smaller bound.
                longitude = longitude.substring(0, Math.min(longitude.length(), longitude.indexOf(".") + 5));

                // LIKE with % on both sides matches the truncated text anywhere in the stored
                // column, so "12.3456" matches both "12.34561" and "112.34567". Only one row is
                // kept.
                String sql = "select "+ WiFiInfoTable.COLUMN_WIFI_SSIDS_INFO +" from " +
                        WiFiInfoTable.TABLE_NAME + " where " + WiFiInfoTable.COLUMN_LATITUDE +
                        " like " + "'%" + latitude + "%'" +
                        " AND " + WiFiInfoTable.COLUMN_LONGITUDE +
                        " like " + "'%" + longitude + "%'" +
                        " limit 1";
                Cursor cursor = query(sql);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // Because of limit 1 this loop runs at most once and takes the first
                            // selected column, the SSID info text.
                            do {
                                wifiSSIDSInfo = cursor.getString(0);
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        Log.i(TAG, "getWiFiSSIDInfo(): " + wifiSSIDSInfo);
        return wifiSSIDSInfo;
    }

    @Override
    public List<WiFiInfoModel> getWiFiSSIDSInfo() {

        // The filter comes from Utils.getClause(118) with no selection arguments, and rows are
        // sorted by date.
        Cursor cursor = query(SLContentProvider.URI_WIFI_INFO,
                WiFiInfoTable.WIFI_INFO_TABLE_COLUMNS,
                Utils.getClause(118),
                null, WiFiInfoTable.COLUMN_DATE);

        // Comes back empty, never null, when the cursor is null or has no rows.
        List<WiFiInfoModel> wiFiInfoModels = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // The projection lists time_stamp, SSID info, latitude, longitude, time,
                        // date and weekday in the positions 0 to 6 that the model reads.
                        WiFiInfoModel wiFiInfoModel = new WiFiInfoModel(cursor);
                        wiFiInfoModels.add(wiFiInfoModel);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return wiFiInfoModels;
    }

    /**
     * Fetches the wifi info recorded for the previous day.
     *
     * @return the wifi info rows, ordered by date
     */
    @Override
    public List<WiFiInfoModel> getYesterdayWiFiSSIDSInfo() {

        // Works like getWiFiSSIDSInfo, except that the filter comes from Utils.getClause(119).
        Cursor cursor = query(SLContentProvider.URI_WIFI_INFO,
                WiFiInfoTable.WIFI_INFO_TABLE_COLUMNS,
                Utils.getClause(119),
                null, WiFiInfoTable.COLUMN_DATE);

        List<WiFiInfoModel> wiFiInfoModels = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        WiFiInfoModel wiFiInfoModel = new WiFiInfoModel(cursor);
                        wiFiInfoModels.add(wiFiInfoModel);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return wiFiInfoModels;
    }

}
