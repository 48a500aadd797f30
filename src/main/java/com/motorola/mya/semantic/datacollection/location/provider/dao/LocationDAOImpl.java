/*
 * Stores and reads rows of the "location" table through one lazily created instance. Writes and
 * reads take two routes. One goes through the ContentResolver on SLContentProvider.URI_LOCATION,
 * the other through a direct SQLiteDatabase connection used for replace and raw SQL. Each reader
 * walks its cursor into LocationModel objects, often keeping only rows under an accuracy limit,
 * and closes the cursor in a finally block. Time windows come either from TimeUtil day boundaries
 * widened by ONE_DAY_MS or from an offset back from the current time.
 */
package com.motorola.mya.semantic.datacollection.location.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.location.provider.db.LocationTable;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.datacollection.location.provider.models.ParkLocationModel;
import com.motorola.mya.semantic.utils.BmobUtil;
import com.motorola.mya.semantic.utils.CoordinateTransformUtil;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * @file Name: LocationDAOImpl.java Description: implementation of LocationDAO
 *
 */
public class LocationDAOImpl implements LocationDAO {
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, added to a day's start time to get the exclusive or
     * inclusive end of that day.
     */
    private static final long ONE_DAY_MS = 24 * 3600 * 1000L;
    /**
     * Set once by getInstance, so the Context given on the first call is the one every later
     * caller shares.
     */
    private static LocationDAO mLocationDAO = null;
    private String TAG = "SemanticLocations:" + getClass().getName();
    /**
     * Used for provider-routed insert, update, delete and URI queries.
     */
    private ContentResolver mContentResolver;
    private Context mContext;
    /**
     * Direct connection used by addLocation(LocationModel) and query(String), so those calls do
     * not pass through the content provider.
     */
    private SQLiteDatabase mDBConnection;

    private LocationDAOImpl(Context context) {
        mContext = context;
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    @Override
    public void addLocation(LocationModel location) {
        // SQLite replace deletes any row that conflicts on a unique key before inserting, so a
        // duplicate overwrites instead of failing. This path sets no collect_type and does not
        // call BmobUtil.
        ContentValues values = location.toContentValues();
        mDBConnection.replace("location", null, values);
    }

    @Override
    public void addLocation(LocationModel location, int collectType) {
        // Values are built before the coordinate check, but getContentValues returns null only for
        // a null location. A null location therefore exits here, before getLatitude is called on
        // it.
        ContentValues values = getContentValues(location, collectType);
        if (values == null) {
            return;
        }

        // Rows whose coordinates fail the check are logged and dropped, with nothing inserted.
        if (!CoordinateTransformUtil.isValidLatLng(location.getLatitude(), location.getLongitude())) {
            LogUtil.e(TAG, "invalidLatLng lat = " + location.getLatitude() + " lng = " + location.getLongitude());
            return;
        }
        Uri newUri = mContentResolver.insert(SLContentProvider.URI_LOCATION, values);

        // The inserted values and the provider's returned URI are handed on together after the
        // insert.
        BmobUtil.addLocationBmob(mContext, values, newUri);
    }

    @Override
    public List<LocationModel> getLocationByTypeAndTime(int days, int type, boolean isAllBefore) {
        StringBuilder sb = new StringBuilder("SELECT * FROM " + "location" + " WHERE collect_type=");
        sb.append(type);

        // When startTime is not positive, no time condition is added, and every row of this
        // collect_type is returned.
        long startTime = TimeUtil.getBeginTimeMillsOfXDay(days);
        if (startTime > 0) {
            // isAllBefore true keeps everything from the day's start onward. False keeps one day
            // only: with start T, the rows satisfy T <= time_stamp < T + 86,400,000.
            if (isAllBefore) {
                sb.append(" AND time_stamp >= ").append(startTime);
            } else {
                sb.append(" AND time_stamp >= ").append(startTime);
                sb.append(" AND time_stamp < ").append(startTime + ONE_DAY_MS);
            }
        }
        sb.append(" order by time_stamp asc");
        String sql = sb.toString();
        Cursor cursor = query(sql);
        List<LocationModel> locationList = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Strictly below 100, so a row with accuracy 100.0 is dropped.
                    if (cursor.getFloat(cursor.getColumnIndexOrThrow("accuracy")) < 100.0)
                        locationList.add(new LocationModel(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locationList;
    }

    @Override
    public List<LocationModel> getLocationByTypeAndTime(int startTimeDay, String type, boolean isAllBefore) {
        StringBuilder sb = new StringBuilder("SELECT * FROM " + "location" + " WHERE collect_type in ");
        // The type string is appended as is after "in", so the caller must pass a parenthesised
        // SQL list such as "(0,2)".
        sb.append(type);

        long startTime = TimeUtil.getBeginTimeMillsOfXDay(startTimeDay);
        if (startTime > 0) {
            if (isAllBefore) {
                sb.append(" AND time_stamp >= ").append(startTime);
            } else {
                sb.append(" AND time_stamp >= ").append(startTime);
                sb.append(" AND time_stamp < ").append(startTime + ONE_DAY_MS);
            }
        }
        sb.append(" order by time_stamp asc");
        String sql = sb.toString();
        Cursor cursor = query(sql);
        List<LocationModel> locationList = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor.getFloat(cursor.getColumnIndexOrThrow("accuracy")) < 100.0)
                        locationList.add(new LocationModel(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locationList;
    }

    private ContentValues getContentValues(LocationModel location, int collectType) {
        // A null return tells addLocation to skip the insert.
        if (location == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        values.put("radius", location.getRadius());
        values.put("accuracy", location.getAccuracy());
        // For a 19-character stamp, substring(11) keeps only its last 8 characters. Any other
        // length is stored whole.
        if (location.getLocation_Time_Stamp().length() == 19) {
            values.put("location_time", location.getLocation_Time_Stamp().substring(11));
        } else {
            values.put("location_time", location.getLocation_Time_Stamp());
        }
        values.put("time_stamp", location.getTime_Stamp());
        values.put("coorType", location.getCoortype());
        values.put("street", location.getStreet());
        values.put("address", location.getAddress());
        values.put("collect_type", collectType);
        // location_date comes from Utils.getDate() at insert time, not from the location itself.
        values.put("location_date", Utils.getDate());
        return values;
    }

    /**
     * Lazily creates the shared instance on first use and returns the same object afterwards.
     */
    public static LocationDAO getInstance(Context context) {
        if (mLocationDAO == null) {
            mLocationDAO = new LocationDAOImpl(context);
        }
        return mLocationDAO;
    }

    /**
     * Returns object_id of the first row whose time_stamp equals the argument. It returns null
     * when there is no match or the query throws, since the exception is only printed.
     */
    private String queryObjectId(long timeStamp) {
        String selection = "time_stamp" + "=" + timeStamp;
        String[] projection = new String[]{"object_id"};
        Cursor cursor = query(SLContentProvider.URI_LOCATION, projection, selection, null, null);
        String objectId = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                objectId = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return objectId;
    }

    @Override
    public void clearLocationData() {
        // A null selection removes every row the provider exposes at this URI.
        mContentResolver.delete(SLContentProvider.URI_LOCATION, null, null);
    }

    @Override
    public List<LocationModel> getAllLocations() {
        String coorType = "wgs84";
        // Excludes collect_type 1 and binds coorType to "wgs84" as an argument. No sort order is
        // given, so row order is whatever the provider returns.
        String sqlWhere = "collect_type" + "!=" + 1
                + " AND " + "coorType" + " =? ";
        String[] sqlWhereValues = new String[]{coorType};
        Cursor cursor = query(SLContentProvider.URI_LOCATION, LocationTable.LOCATION_TABLE_COLUMNS, sqlWhere, sqlWhereValues, null);
        List<LocationModel> locationList = new ArrayList<>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor.getFloat(cursor.getColumnIndexOrThrow("accuracy")) < 100.0)
                        locationList.add(new LocationModel(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locationList;
    }

    @Override
    public List<LocationModel> getAllLocationsByTime(long startDays) {
        // A rolling window back from now, not aligned to midnight. For example, startDays 2 covers
        // the last 172,800,000 ms (48 hours).
        long startTime = System.currentTimeMillis() - startDays * 24 * 3600 * 1000L;
        String sql = "select * from " + "location" + " where " + "time_stamp" + ">=" + startTime;
        LogUtil.i(TAG, "getAllLocationsByTime startDays is " + TimeUtil.formatLocalFullTime(startTime));
        Cursor cursor = query(sql);
        List<LocationModel> locationList = new ArrayList<>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // In PRC mode every row is kept. Otherwise accuracy must be at most 100, so
                    // 100.0 is kept here, unlike the strict < 100 used elsewhere.
                    if (Utils.isPrc()) {
                        locationList.add(new LocationModel(cursor));
                    } else {
                        if (cursor.getFloat(cursor.getColumnIndexOrThrow("accuracy")) <= 100.0) {
                            locationList.add(new LocationModel(cursor));
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locationList;
    }

    @Override
    public long getFirstLocationTimeInMillis() {
        long startTime = -1;
        // The sort "time_stamp " has no direction, so it is ascending and the first row holds the
        // oldest stamp.
        Cursor cursor = query(SLContentProvider.URI_LOCATION,
                new String[]{"time_stamp"}, null, null, "time_stamp ");

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    startTime = cursor.getLong(0);
                    // Only the first row is read. With no rows, or if the query throws, the result
                    // stays -1.
                    break;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return startTime;
    }

    @Override
    public LocationModel getLastKnownLocation(String day) {
        // day is inlined as a quoted literal and must match location_date exactly. The limit of 1
        // with descending order yields the newest row of that day, or null when none exists.
        String sqlStr = "select * from " + "location" + " where " + "location_date" + "='" + day + "' order by time_stamp desc limit 1";
        LogUtil.i(TAG, "getLastKnownLocation:" + sqlStr);
        Cursor cursor = query(sqlStr);
        LocationModel locationModel = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    locationModel = new LocationModel(cursor);
                    break;
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locationModel;
    }

    @Override
    public ParkLocationModel getNearestLocationFromTime(long timeStamp) {

        ParkLocationModel parkLocationModel = null;

        // With timeStamp 1,000,000, the range is BETWEEN 1000000-30000 AND 1000000+30000, so
        // 970,000..1,030,000. In SQLite, bare columns beside a lone min() come from the row
        // holding the minimum, so the single result row is the one closest in time. An aggregate
        // without GROUP BY always returns exactly one row, even when no row falls in the range.
        StringBuffer sbSql = new StringBuffer().append("SELECT ").append("*").append(" ,min(abs(")
                .append("location").append(".").append("time_stamp")
                .append("-").append(timeStamp).append(")) FROM ").append("location")
                .append(" WHERE ").append("location").append(".")
                .append("time_stamp").append(" BETWEEN ").append(timeStamp)
                .append("-30000 AND ").append(timeStamp).append("+30000 ")
                .append(" order by time_stamp asc");
        String sql = sbSql.toString();
        LogUtil.i(TAG, "getNearestBDLocationFromTime sql: " + sql);
        Cursor cursor = query(sql);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LocationModel locationModel = new LocationModel(cursor);
                    // Only the first row is checked. A zero time stamp, latitude or longitude
                    // makes the method return null, and the cursor is still closed by the finally
                    // block.
                    if (locationModel.getTime_Stamp() != 0 && locationModel.getLatitude() != 0 && locationModel.getLongitude() != 0) {
                        // The ParkLocationModel is built with the fixed value 1 in its fifth
                        // argument.
                        parkLocationModel = new ParkLocationModel(locationModel.getLatitude(), locationModel.getLongitude(), locationModel.getLocation_Time_Stamp(),
                                locationModel.getTime_Stamp(), 1, locationModel.getCoortype(), locationModel.getAddress());
                        break;
                    } else {
                        return null;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return parkLocationModel;
    }

    @Override
    public List<LocationModel> getSpecificLocations(String day, String begin, String end) {
        // The window runs from the start of the day TimeUtil returns for 2 up to 86,400,000 ms
        // later, and both ends are inclusive here.
        long startDays = TimeUtil.getBeginTimeMillsOfXDay(2);
        // begin and end are compared as strings against location_time, so they need the same
        // layout as the stored time text. Only collect_type 0 is considered.
        String sql = "select * from " + "location" + " where " + "collect_type" + "=0"
                + " AND " + "time_stamp" + ">=" + startDays + "  AND " + "time_stamp"
                + "<=" + (startDays + ONE_DAY_MS) + " AND " + "location_time"
                + " between '" + begin + "' AND '" + end + "'";
        LogUtil.i(TAG, "getSpecificLocations:" + sql);
        List<LocationModel> locationList = null;
        Cursor cursor = query(sql);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The list is created only when the cursor has a row, so an empty result is null,
                // not an empty list.
                locationList = new ArrayList<>();
                do {
                    // This accuracy limit is tighter than elsewhere: strictly below 55.
                    if (cursor.getFloat(cursor.getColumnIndexOrThrow("accuracy")) < 55)
                        locationList.add(new LocationModel(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locationList;
    }

    @Override
    public List<LocationModel> getTodayLocations() {
        // Utils.getClause(102) supplies the date condition, and collect_type 1 is excluded. Rows
        // are sorted by location_date with no accuracy filter.
        Cursor cursor = query(SLContentProvider.URI_LOCATION, LocationTable.LOCATION_TABLE_COLUMNS,
                Utils.getClause(102)
                        + " AND " + "collect_type" + "!=" + 1,
                null, "location_date");
        List<LocationModel> locationList = new ArrayList<>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    locationList.add(new LocationModel(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locationList;
    }

    @Override
    public List<LocationModel> getYesterdayLocations() {
        Cursor cursor = query(SLContentProvider.URI_LOCATION, LocationTable.LOCATION_TABLE_COLUMNS,
                "collect_type" + "=" + 0
                        + " AND " + Utils.getClause(113),
                null, "location_date");
        List<LocationModel> locationList = new ArrayList<>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LocationModel model = new LocationModel(cursor);
                    if (Utils.isPrc()) {
                        locationList.add(model);
                        LogUtil.i(TAG, "Latitude: " + model.getLatitude() + ", Longitude: " + model.getLongitude());
                    } else {
                        // Outside PRC mode a row is kept only when accuracy is at most 100.0,
                        // while PRC mode keeps every row.
                        if (cursor.getFloat(cursor.getColumnIndexOrThrow("accuracy")) <= 100.0F) {
                            locationList.add(model);
                            LogUtil.i(TAG, "Latitude: " + model.getLatitude() + ", Longitude: " + model.getLongitude() + ", Accuracy: " + model.getAccuracy());
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locationList;
    }

    @Override
    public int updateLastKnownLocation(double latitude, double longitude, float accuracy, String locationTime) {
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("accuracy", accuracy);
        // The row is picked by time_stamp, bound from the string locationTime. Only latitude,
        // longitude and accuracy change, and the returned count is 0 when no row matches.
        String where = "time_stamp" + "=?";
        String[] selectionArgs = new String[]{locationTime};
        int count = mContentResolver.update(SLContentProvider.URI_LOCATION, values, where, selectionArgs);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(String rawQueryString) {
        // No selection arguments are passed, so every value must already be inlined in the SQL
        // string the callers above build.
        return mDBConnection.rawQuery(rawQueryString, null);
    }
}
