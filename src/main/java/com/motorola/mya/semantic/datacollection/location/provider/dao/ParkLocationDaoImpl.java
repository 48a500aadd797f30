/*
 * Reads and writes parked-location rows through the app's content provider, and mirrors inserts
 * and field updates to a remote store through BmobUtil. A single lazily created instance holds the
 * context, its content resolver and a direct SQLite connection. Most reads go through the
 * resolver, while the raw-SQL query and the vehicle filter use the direct connection. Each list
 * reader queries, builds one ParkLocationModel per cursor row, swallows any exception, closes the
 * cursor in finally and returns what it collected. updateVerifiedVehicle marks park rows that have
 * no nearby vehicle transition by setting location_name to 'filtered', and
 * getConfirmedLocationsByDay then leaves those rows out.
 */
package com.motorola.mya.semantic.datacollection.location.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.location.provider.db.ParkLocationTable;
import com.motorola.mya.semantic.datacollection.location.provider.models.ParkLocationModel;
import com.motorola.mya.semantic.utils.BmobUtil;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ParkLocationDaoImpl implements ParkLocationDAO {
    /**
     * Built from the runtime class name and used only by the LogUtil calls in the update methods.
     */
    private String TAG = "SemanticLocations:" + getClass().getName();
    private Context mContext = null;
    private ContentResolver mContentResolver = null;
    private SQLiteDatabase mDBConnection;
    private static ParkLocationDAO mParkLocationDAO = null;
    /**
     * Equals 24 * 60 * 60 * 1000 ms and sets the width of the one-day window in
     * getConfirmedLocationsByDay.
     */
    private static final long ONE_DAY_MS=86400000;

    /**
     * Private so that getInstance is the only way to create an instance; the resolver and database
     * connection are fetched once here and reused for the instance's lifetime.
     */
    private ParkLocationDaoImpl(Context context) {
        mContext = context;
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    /**
     * Lazy and unsynchronized: only the context from the first call is kept, and contexts passed
     * on later calls are ignored.
     */
    public static ParkLocationDAO getInstance(Context context) {
        if (mParkLocationDAO == null) {
            mParkLocationDAO = new ParkLocationDaoImpl(context);
        }
        return mParkLocationDAO;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Passes the query straight to the resolver; the result may be null, which is why every
        // caller checks the cursor before use.
        Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        return cursor;
    }

    @Override
    public Cursor query(String sql){
        // Runs the SQL on the direct connection without arguments, bypassing the content provider;
        // the caller must close the returned cursor.
        return mDBConnection.rawQuery(sql, null);
    }

    /**
     * Returns the object_id of the row whose _ID equals id, or null when no row matches, the
     * cursor is null or reading fails.
     */
    private String queryObjectId(int id) {
        String objectId = null;
        // The int id is concatenated into the selection rather than bound as an argument.
        String selection = BaseColumns._ID + "=" + id;
        String[] projection  = new String[] { "object_id" };

        Cursor cursor = query(SLContentProvider.URI_PARK_LOCATIONS, projection, selection, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    objectId = cursor.getString(0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return objectId;
    }

    @Override
    public void addParkLocation(ParkLocationModel parkLocationModel) {
        ContentValues values = parkLocationModel.toContentValues();
        // The values are inserted locally first, and then both the values and the URI returned by
        // the insert are handed to BmobUtil.
        Uri uri = mContentResolver.insert(SLContentProvider.URI_PARK_LOCATIONS, values);
        BmobUtil.addParkLocationBmob(mContext, values, uri);
    }

    @Override
    public List<ParkLocationModel> getConfirmedLocations() {
        // Only rows labelled "confirmed" are returned, newest park time first; the result is an
        // empty list when none match.
        String selection = "label=? ";
        String[] selectionArgs = {"confirmed"};
        String sortOrder = "park_time_in_millis DESC";
        List<ParkLocationModel> parkLocations = new ArrayList<ParkLocationModel>();
        Cursor cursor = query(SLContentProvider.URI_PARK_LOCATIONS, ParkLocationTable.PARKLOCATION_TABLE_COLUMNS, selection, selectionArgs, sortOrder);
        try {
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        ParkLocationModel model = new ParkLocationModel(cursor);
                        parkLocations.add(model);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return parkLocations;
    }

    @Override
    public List<ParkLocationModel> getConfirmedLocationsByDay(int pastDay) {
        // A positive start-of-day value limits results to the half-open window [today, today +
        // ONE_DAY_MS). For example, a start of T keeps park times from T through T + 86,399,999. A
        // value of 0 or less drops the time window entirely.
        long today = TimeUtil.getBeginTimeMillsOfXDay(pastDay);
        String selection;
        String[] selectionArgs;
        if(today > 0){
            // In SQLite, "IS NOT" treats NULL as a value, so rows with a null location_name are
            // kept and only rows marked 'filtered' are excluded.
            selection = "label=? AND park_time_in_millis >=? AND park_time_in_millis<? AND location_name IS NOT ?";
            selectionArgs = new String[]{"confirmed" , String.valueOf(today) ,String.valueOf(today+ONE_DAY_MS), "filtered"};
        } else {
            selection = "label=? AND location_name IS NOT ?";
            selectionArgs = new String[]{"confirmed", "filtered"};
        }
        // Ascending order lists the visits of the day oldest first.
        String sortOrder = "park_time_in_millis ASC";
        List<ParkLocationModel> parkLocations = new ArrayList<ParkLocationModel>();
        Cursor cursor = query(SLContentProvider.URI_PARK_LOCATIONS, ParkLocationTable.PARKLOCATION_TABLE_COLUMNS, selection, selectionArgs, sortOrder);
        try {
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        ParkLocationModel model = new ParkLocationModel(cursor);
                        parkLocations.add(model);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return parkLocations;
    }

    @Override
    public List<ParkLocationModel> getConfirmedLocationsByDayAccumulate(int pastDay) {
        // Unlike the per-day query, this one has no upper bound, so everything from the start of
        // that day onward accumulates, and 'filtered' rows are not excluded.
        long today = TimeUtil.getBeginTimeMillsOfXDay(pastDay);
        String selection;
        String[] selectionArgs;
        if(today > 0){
            // Only the lower bound is applied here, which is what makes the result accumulate.
            selection = "label=? AND park_time_in_millis >=?";
            selectionArgs = new String[]{"confirmed" , String.valueOf(today)};
        } else {
            selection = "label=? ";
            selectionArgs = new String[]{"confirmed"};
        }
        String sortOrder = "park_time_in_millis ASC";
        List<ParkLocationModel> parkLocations = new ArrayList<ParkLocationModel>();
        Cursor cursor = query(SLContentProvider.URI_PARK_LOCATIONS, ParkLocationTable.PARKLOCATION_TABLE_COLUMNS, selection, selectionArgs, sortOrder);
        try {
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        ParkLocationModel model = new ParkLocationModel(cursor);
                        parkLocations.add(model);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return parkLocations;
    }

    @Override
    public ParkLocationModel getLatestLocation() {
        String sortOrder = "park_time_in_millis DESC";
        ParkLocationModel model = null;
        Cursor cursor = query(SLContentProvider.URI_PARK_LOCATIONS, ParkLocationTable.PARKLOCATION_TABLE_COLUMNS, null, null, sortOrder);
        try {
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    model = new ParkLocationModel(cursor);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return model;
    }

    @Override
    public List<ParkLocationModel> getLocationsWithNullObjId() {
        // Catches both empty-string and null object ids, which are the rows not yet linked to a
        // remote record.
        String selection = "object_id = \"\" or object_id is null" ;
        String sortOrder = "park_time_in_millis DESC";
        List<ParkLocationModel> parkLocations = new ArrayList<ParkLocationModel>();
        Cursor cursor = query(SLContentProvider.URI_PARK_LOCATIONS, ParkLocationTable.PARKLOCATION_TABLE_COLUMNS, selection, null, sortOrder);
        try {
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    do {
                        ParkLocationModel model = new ParkLocationModel(cursor);
                        parkLocations.add(model);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return parkLocations;
    }

    @Override
    public boolean updateLabel(int id, String label, String objectId) {
        boolean result = false;
        // The id is bound as an argument here, unlike in queryObjectId.
        String selection = BaseColumns._ID + "=?";
        String[] selectionArgs = { String.valueOf(id) };
        // Only the label column is written; every other column of the row is left unchanged.
        ContentValues values = new ContentValues(1);
        ContentResolver contentResolver = mContext.getContentResolver();
        values.put("label", label);
        int count = contentResolver.update(SLContentProvider.URI_PARK_LOCATIONS, values, selection , selectionArgs);
        LogUtil.d(TAG, "updateLabel objectId = " + objectId);
        // The remote update runs only when the local update changed at least one row and objectId
        // is non-empty, so rows without a remote record stay local.
        if (count > 0) {
            result = true;
            if (!TextUtils.isEmpty(objectId)) {
                BmobUtil.updateLaberBmob(objectId, label);
            }
        }
        return result;
    }

    @Override
    public boolean updateLocationAddr(int id, String locName, String objectId) {
        boolean result = false;
        String selection = BaseColumns._ID + "=?";
        String[] selectionArgs = { String.valueOf(id) };
        ContentValues values = new ContentValues(1);
        ContentResolver contentResolver = mContext.getContentResolver();
        // Writes only location_address. The return value and the remote-update rule follow
        // updateLabel: true when a row changed, with the remote call made only for a non-empty
        // objectId.
        values.put("location_address", locName);
        int count = contentResolver.update(SLContentProvider.URI_PARK_LOCATIONS, values, selection , selectionArgs);
        LogUtil.d(TAG, "updateLocationAddr id = " + id + ", address = " + locName +", result = " + count);
        if (count > 0) {
            result = true;
            if (!TextUtils.isEmpty(objectId)) {
                BmobUtil.updateLocationAddrBmob(objectId, locName);
            }
        }
        return result;
    }

    @Override
    public boolean updateUserConfirmValue(int id, int userConfirm, String objectId) {
        boolean result = false;
        String selection = BaseColumns._ID + "=?";
        String[] selectionArgs = { String.valueOf(id) };
        ContentValues values = new ContentValues(1);
        ContentResolver contentResolver = mContext.getContentResolver();
        // Writes only user_confirm; the success and remote-update rules are the same as in
        // updateLabel.
        values.put("user_confirm", userConfirm);
        int count = contentResolver.update(SLContentProvider.URI_PARK_LOCATIONS, values, selection , selectionArgs);
        LogUtil.d(TAG, "updateUserConfirmValue objectId = " + objectId);
        LogUtil.d(TAG, "updateUserConfirmValue id = " + id + ", userConfirm = " + userConfirm +", result = " + count);
        if (count > 0) {
            result = true;
            if (!TextUtils.isEmpty(objectId)) {
                BmobUtil.updateUserConfirmValueBmob(objectId, userConfirm);
            }
        }
        return result;
    }

    @Override
    public void updateVerifiedVehicle() {
        String projection[] = { "transition_time_in_millis" };
        Cursor crt = query(SLContentProvider.URI_VERIFIED_ACTIVITY, projection,
                "transition_type=1", null,
                null);
        int size = crt.getCount();
        Log.i("VehicleFilter", "size is " + size);
        // The array is sized from the cursor count, so the fill loop below writes exactly one slot
        // per row.
        long arr[] = new long[size];
        try {
            if(crt.moveToFirst()) {
                int i = 0;
                do {
                    arr[i] = crt.getLong(0);
                    i++;
                } while (crt.moveToNext());
            }
        }finally {
            // Closing in finally releases the cursor even if reading a row throws.
            crt.close();
        }

        String projection2[] = { "park_time_in_millis" };
        Cursor cursor = query(SLContentProvider.URI_PARK_LOCATIONS, projection2,
                null, null,
                null);
        int size2 = cursor.getCount();
        Log.i("VehicleFilter", "size2 is " + size2);
        // Holds the park time of every park row, whatever its label.
        long arr2[] = new long[size2];
        try {
            if(cursor.moveToFirst()) {
                int i = 0;
                do {
                    arr2[i] = cursor.getLong(0);
                    i++;
                } while (cursor.moveToNext());
            }
        }finally {
            cursor.close();
        }

        List<Long> toBeDeleted = new ArrayList<>();
        // Collects the unmatched park times as a comma-separated list for the IN clause below.
        String toBeDeletedStr = "";
        // Park times with no verified vehicle transition within one minute are marked as filtered
        Label:for (int i=0; i<size2; i++){
            long parkTime = arr2[i];
            for (int j=0; j<size; j++){
                long verifiedTime = arr[j];
                long diff = parkTime - verifiedTime;
                // Uses an open interval of ±60,000 ms. For example, a park time of 100,000 and a
                // transition at 150,000 give a diff of −50,000, so the row is kept. A transition
                // at 170,000 gives −70,000, which is outside the interval.
                if(diff>-60*1000 && diff < 60*1000){
                    // A single matching transition is enough to keep the park time, so the rest of
                    // the inner loop is skipped.
                    continue Label;
                }
            }
            toBeDeletedStr += (parkTime+",");
        }
        // Strips the trailing comma, for example turning "100,200," into "100,200".
        if (toBeDeletedStr.endsWith(",")){
            toBeDeletedStr = toBeDeletedStr.substring(0, toBeDeletedStr.lastIndexOf(","));
        }
        Log.i("VehicleFilter","toBeDeletedStr is "+toBeDeletedStr);
        // Every row whose park time appears in the list has its location_name overwritten, so
        // duplicate park times are all marked together.
        String updateToFilteredSQL = "update park_locations set location_name = 'filtered' "
                + "where park_time_in_millis in (" + toBeDeletedStr+ ")";
        try {
        mDBConnection.execSQL(updateToFilteredSQL);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("VehicleFilter", "getTransitionContext Exception: " + e.toString());
        }
    }
}
