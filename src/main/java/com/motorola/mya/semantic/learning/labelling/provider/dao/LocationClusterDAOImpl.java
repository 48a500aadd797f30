/*
 * Reads and writes location cluster rows, mostly through the content resolver at the cluster URI.
 * Raw SQL and the batch update in updateLocationClusterList go straight to a database connection
 * taken from the provider's helper. One instance, built lazily from the application context, holds
 * the resolver and the connection for every later call. Inserts report new positive row ids to the
 * location API, and clearing learned types also removes geofences keyed by cluster id. The
 * current-place and nearby-search updates write their own columns, reload the row, merge both type
 * lists and store the result through updateLocationClusterForTypes.
 */
package com.motorola.mya.semantic.learning.labelling.provider.dao;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.semantic.api.GeocodeAsyncTask;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.provider.db.LocationClusterTable;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationClusterDAOImpl implements LocationClusterDAO {

    /**
     * Set only by getInstance, which passes the application context, so an Activity given to
     * getInstance is not held by this field.
     */
    @SuppressLint("StaticFieldLeak")
    private static LocationClusterDAOImpl mLocationClusterDao;
    private Context mContext;
    private ContentResolver mContentResolver;
    /**
     * Used only by query(String) and the transaction in updateLocationClusterList; every other
     * read and write goes through mContentResolver.
     */
    private SQLiteDatabase mDBConnection;
    private final String TAG = Utils.getTagName(this.getClass());

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mContentResolver.query(uri,
                projection, selection, selectionArgs, sortOrder);
        return cursor;
    }

    @Override
    public Cursor query(String sql) {
        Cursor cursor = mDBConnection.rawQuery(sql, null);
        return cursor;
    }

    private LocationClusterDAOImpl(Context context) {
        mContext = context;
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    /**
     * Builds the instance on the first call only; later calls return it and ignore their context
     * argument, so the first caller's application context is used throughout.
     */
    public static LocationClusterDAOImpl getInstance(Context context) {
        if (mLocationClusterDao == null) {
            mLocationClusterDao = new LocationClusterDAOImpl(context.getApplicationContext());
        }
        return mLocationClusterDao;
    }

    @Override
    public Uri addLocationCluster(LocationClusterModel locationCluster) {
        int geofenceId;
        ContentValues contentValues = locationCluster.toContentValues(false);
        Uri rowuri = mContentResolver.insert(SLContentProvider.URI_LOCATION_CLUSTER, contentValues);
        geofenceId = Integer.parseInt(rowuri.getLastPathSegment());
        LogUtil.d(TAG, "addLocationCluster id is " + geofenceId);
        // Only a positive id is reported, wrapped in a one-element list, which is the same list
        // shape updateLocationClusterList passes for a batch of inserts.
        if (geofenceId > 0) {
            ArrayList<Integer> geofenceIdList = new ArrayList<>();
            geofenceIdList.add(geofenceId);
            SemanticApi.getLocationApi(mContext).onLocationClusterAdded(geofenceIdList);
        }
        return rowuri;
    }

    @Override
    public LocationClusterModel addMostProbabilityHomeAndWork(LocationClusterModel locationModel) {
        LogUtil.d(TAG, "addMostProbabilityHomeAndWork locationModel = " + locationModel.toString());
        ContentValues contentValues = locationModel.toContentValues(false);
        Uri rowuri = mContentResolver.insert(SLContentProvider.URI_LOCATION_CLUSTER, contentValues);
        int geofenceId = Integer.parseInt(rowuri.getLastPathSegment());
        // The id is stored on the model before the positive check, so the model carries whatever
        // value the URI held.
        locationModel.setClusterId(geofenceId);
        if (geofenceId > 0) {
            ArrayList<Integer> geofenceIdList = new ArrayList<>();
            geofenceIdList.add(geofenceId);
            SemanticApi.getLocationApi(mContext).onLocationClusterAdded(geofenceIdList);
        }
        return locationModel;
    }

    @Override
    public void clearLocationGeofenceAndClusterData(int learnedLocationType, boolean fromDb) {
        // Only type values 3 and 4 are accepted, the values read by getLearnedHomeClusters and
        // getLearnedWorkClusters; any other value is logged and the method returns without
        // touching rows or geofences.
        if (learnedLocationType != 3 && learnedLocationType != 4) {
            LogUtil.e(TAG, "Delete learned locations called for invalid type "
                    + learnedLocationType);
            return;
        }

        // Ids are collected first and the cursor is closed in the finally block before any delete
        // or geofence removal runs.
        ArrayList<Integer> clusterIdList = new ArrayList<>();
        Cursor result = null;
        String[] columns = new String[]{"cluster_id",};
        try {
            // Rows whose confirmed_by_user is 1 are not selected, so they keep both their table
            // row and their geofence.
            String userGroundTruthSelection = "location_type = ? AND confirmed_by_user != ?";
            String[] userGroundTruthArgs = new String[]{String.valueOf(learnedLocationType),
                    String.valueOf(1)};
            result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                    columns, userGroundTruthSelection, userGroundTruthArgs, null);
            if (result != null && result.moveToFirst()) {
                do {
                    int idColumn = result.getColumnIndex("cluster_id");
                    if (idColumn >= 0) {
                        int clusterId = result.getInt(idColumn);
                        clusterIdList.add(clusterId);
                    } else {
                        String msg = "Column 'cluster_iddeleteLearnedLocations not found for learnedLocationType "
                                + learnedLocationType;
                        Log.e(TAG, msg);
                    }
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }

        // Geofences are removed for each matched id whatever fromDb is; with fromDb false the rows
        // stay in the table and only their geofences go.
        for (Integer clusterId : clusterIdList) {
            if (fromDb) {
                deleteClusterById(clusterId);
            }

            CurrentplaceGeoFenceManager.getInstance(mContext).removeGeofence(clusterId);
        }
    }

    @Override
    public int deleteClusterById(int clusterId) {
        String selection = "cluster_id = ?";
        String[] selectionArgs = {String.valueOf(clusterId)};
        int rowsDeleted = mContentResolver.delete(SLContentProvider.URI_LOCATION_CLUSTER,
                selection, selectionArgs);

        return rowsDeleted;
    }

    @Override
    public void deleteClusterList(List<LocationClusterModel> locationClusterModelList) {
        for (LocationClusterModel cluster : locationClusterModelList) {
            String selection = "cluster_id = ?";
            String[] selectionArgs = {String.valueOf(cluster.getClusterId())};
            mContentResolver.delete(SLContentProvider.URI_LOCATION_CLUSTER, selection, selectionArgs);
        }

    }

    @Override
    public List<LocationClusterModel> getAllCluster() {
        Cursor result = query(SLContentProvider.URI_LOCATION_CLUSTER,
                LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS, null, null, null);
        List<LocationClusterModel> locationModelList = new ArrayList<LocationClusterModel>();
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    locationModelList.add(new LocationClusterModel(result));
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return locationModelList;
    }

    @Override
    public List<LocationClusterModel> getClusterListByTypes(List<String> types) {
        // Builds one placeholder per type, so three types give "?, ?, ?", and the values are bound
        // as selection arguments rather than written into the SQL.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < types.size(); i++) {
            sb.append("?");
            if (i < types.size() - 1) {
                sb.append(", ");
            }
        }
        // IN compares the whole types column with each value, so a row matches only when its
        // stored types string equals one of the given strings exactly.
        Cursor result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS,
                "types IN (" + sb.toString() + ")", types.toArray(new String[0]), null);
        List<LocationClusterModel> locationModelList = new ArrayList<LocationClusterModel>();
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    locationModelList.add(new LocationClusterModel(result));
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return locationModelList;
    }

    @Override
    public List<LocationClusterModel> getClustersByLocationType(int locationType) {
        String selection = "location_type = ?";
        String[] selectionArgs = {String.valueOf(locationType)};
        Cursor result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS, selection, selectionArgs, null);
        List<LocationClusterModel> clustersForType = null;
        try {
            if (result != null && result.moveToFirst()) {
                clustersForType = new ArrayList<LocationClusterModel>();
                do {
                    clustersForType.add(new LocationClusterModel(result));
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return clustersForType;
    }

    @Override
    public List<LocationClusterModel> getLearnedHomeClusters() {
        String selection = "location_type = ?";
        String[] selectionArgs = {String.valueOf(3)};
        Cursor result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS, selection, selectionArgs, null);
        List<LocationClusterModel> clusterList = new ArrayList<LocationClusterModel>();
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    clusterList.add(new LocationClusterModel(result));
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }

        return clusterList;
    }

    @Override
    public List<LocationClusterModel> getLearnedWorkClusters() {
        String selection = "location_type = ?";
        String[] selectionArgs = {String.valueOf(4)};
        Cursor result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS, selection, selectionArgs, null);
        List<LocationClusterModel> clusterList = new ArrayList<LocationClusterModel>();
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    clusterList.add(new LocationClusterModel(result));
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }

        return clusterList;
    }

    @Override
    public LocationClusterModel getLocationCluster(int clusterId) {
        // The id is written into the clause text, and if several rows matched, each loop pass
        // overwrites location, so the last row read is returned.
        Cursor result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS,
                "cluster_id='" + clusterId + "'", null, null);
        // Stays null when no row has this id; the update methods pass that null on as their own
        // result.
        LocationClusterModel location = null;
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    location = new LocationClusterModel(result);
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return location;
    }

    @Override
    public int getLocationIdForHome() {
        Cursor result = null;
        int locationId = 0;
        String[] columns = new String[]{"cluster_id",};
        try {
            String userGroundTruthSelection = "location_type = ?";
            String[] userGroundTruthArgs = new String[]{String.valueOf(0)};
            result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER, columns,
                    userGroundTruthSelection, userGroundTruthArgs, null);
            if (result != null && result.moveToFirst()) {
                do {
                    int idColumn = result.getColumnIndex("cluster_id");
                    if (idColumn >= 0) {
                        locationId = result.getInt(idColumn);
                    } else {
                        String msg = "Column 'cluster_idgetLocationIdForHome not found";
                        Log.e(TAG, msg);
                    }
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        // The second query reuses the result variable after the first cursor was closed in the
        // finally block above.
        if (locationId == 0) {
            try {
                String userGroundTruthSelection = "location_type = ?";
                String[] userGroundTruthArgs = new String[]{String.valueOf(3)};
                result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER, columns,
                        userGroundTruthSelection, userGroundTruthArgs, null);
                if (result != null && result.moveToFirst()) {
                    do {
                        int idColumn = result.getColumnIndex("cluster_id");
                        if (idColumn >= 0) {
                            locationId = result.getInt(idColumn);
                        } else {
                            String msg = "Column 'cluster_idgetLocationIdForHome not found";
                            Log.e(TAG, msg);
                        }
                    } while (result.moveToNext());
                }
            } finally {
                if (result != null) {
                    result.close();
                }
            }
        }
        return locationId;
    }

    @Override
    public int getLocationIdForWork() {
        Cursor result = null;
        int locationId = 0;
        String[] columns = new String[]{"cluster_id",};
        try {
            String userGroundTruthSelection = "location_type = ?";
            String[] userGroundTruthArgs = new String[]{String.valueOf(1)};
            result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER, columns,
                    userGroundTruthSelection, userGroundTruthArgs, null);
            if (result != null && result.moveToFirst()) {
                do {
                    int idColumn = result.getColumnIndex("cluster_id");
                    if (idColumn >= 0) {
                        locationId = result.getInt(idColumn);
                    } else {
                        String msg = "Column 'cluster_idgetLocationIdForWork not found";
                        Log.e(TAG, msg);
                    }
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        if (locationId == 0) {
            try {
                String userGroundTruthSelection = "location_type = ?";
                String[] userGroundTruthArgs = new String[]{String.valueOf(4)};
                result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER, columns,
                        userGroundTruthSelection, userGroundTruthArgs, null);
                if (result != null && result.moveToFirst()) {
                    do {
                        int idColumn = result.getColumnIndex("cluster_id");
                        if (idColumn >= 0) {
                            locationId = result.getInt(idColumn);
                        } else {
                            String msg = "Column 'cluster_idgetLocationIdForWork not found";
                            Log.e(TAG, msg);
                        }
                    } while (result.moveToNext());
                }
            } finally {
                if (result != null) {
                    result.close();
                }
            }
        }
        return locationId;
    }

    @Override
    public List<Integer> getLocationIdsByTypes(List<String> types) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < types.size(); i++) {
            sb.append("?");
            if (i < types.size() - 1) {
                sb.append(", ");
            }
        }
        Cursor result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                new String[]{"cluster_id"},
                "types IN (" + sb.toString() + ")", types.toArray(new String[0]), null);
        List<Integer> clusterIdList = new ArrayList<Integer>();
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    clusterIdList.add(result.getInt(
                            result.getColumnIndex("cluster_id")));
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return clusterIdList;
    }

    @Override
    public List<LocationClusterModel> getNormalCluster() {
        Cursor result = query(SLContentProvider.URI_LOCATION_CLUSTER,
                LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS,
                "transition_times = 0", null, null);
        List<LocationClusterModel> locationModelList = new ArrayList<LocationClusterModel>();
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    locationModelList.add(new LocationClusterModel(result));
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return locationModelList;
    }

    @Override
    public List<LocationClusterModel> getTTMClusterList() {
        // The first five arguments fill the IN list in order and the sixth binds
        // confirmed_by_user, so rows set to 2 by updateDeleteFlagById are excluded here.
        String userGroundTruthSelection =
                "location_type in (?, ?, ?, ?, ?) AND confirmed_by_user != ?";
        String[] userGroundTruthArgs = new String[]{
                String.valueOf(0),
                String.valueOf(1),
                String.valueOf(3),
                String.valueOf(4),
                String.valueOf(2),
                String.valueOf(2)};
        Cursor result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS, userGroundTruthSelection,
                userGroundTruthArgs, null);
        List<LocationClusterModel> locationModelList = new ArrayList<LocationClusterModel>();
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    locationModelList.add(new LocationClusterModel(result));
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return locationModelList;
    }

    @Override
    public List<LocationClusterModel> getTranstionClusterList() {
        Cursor result = mContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS,
                "transition_times > 0", null, null);
        List<LocationClusterModel> locationModelList = new ArrayList<LocationClusterModel>();
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    locationModelList.add(new LocationClusterModel(result));
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return locationModelList;
    }

    @Override
    public int updateDeleteFlagById(int clusterId) {
        String selection = "cluster_id = ?";
        String[] selectionArgs = {String.valueOf(clusterId)};
        ContentValues value = new ContentValues();
        value.put("confirmed_by_user", Integer.valueOf(2));
        int rowsDeleted = mContentResolver.update(SLContentProvider.URI_LOCATION_CLUSTER,
                value, selection, selectionArgs);

        return rowsDeleted;
    }

    @Override
    public LocationClusterModel updateLocationCluster(int cluster_id, LocationClusterModel locationModel) {
        ContentValues contentValues = locationModel.toContentValues(false);
        LogUtil.d(TAG, "updateLocationCluster cluster_id is " + cluster_id);
        int id = mContentResolver.update(SLContentProvider.URI_LOCATION_CLUSTER,
                contentValues, "cluster_id=" + cluster_id, null);
        if (id != 0) {
            return getLocationCluster(cluster_id);
        } else {
            return null;
        }
    }

    @Override
    public LocationClusterModel updateLocationClusterForCurrentPlace(
            int cluster_id, String placeTypes, String placeName, String placeId, double likelihood) {
        LocationClusterModel locationModel = null;
        ContentValues contentValues = new ContentValues();
        contentValues.put("current_place_types", placeTypes);
        contentValues.put("current_place_name", placeName);
        contentValues.put("current_place_id", placeId);
        contentValues.put("current_place_likelihood", likelihood);
        int id = mContentResolver.update(SLContentProvider.URI_LOCATION_CLUSTER, contentValues,
                "cluster_id=" + cluster_id, null);
        if (id != 0) {
            locationModel = getLocationCluster(cluster_id);
        }
        // Stops before merging when the update touched no row, so a missing id yields null and the
        // types column is left unchanged.
        if (locationModel == null) {
            return null;
        }
        // update types
        String types = LocationType.TravelStop.mergeTypes(
                locationModel.getClusterNearbyPlaceTypes(),
                locationModel.getClusterCurrentPlaceTypes());
        locationModel = updateLocationClusterForTypes(locationModel.getClusterId(), types);
        return locationModel;
    }

    @Override
    public LocationClusterModel updateLocationClusterForNearbySearch(
            int cluster_id, String placeTypes, String placeName, String placeId) {
        LocationClusterModel locationModel = null;
        ContentValues contentValues = new ContentValues();
        contentValues.put("nearby_place_types", placeTypes);
        contentValues.put("nearby_place_name", placeName);
        contentValues.put("nearby_place_id", placeId);
        int id = mContentResolver.update(SLContentProvider.URI_LOCATION_CLUSTER, contentValues,
                "cluster_id=" + cluster_id, null);
        if (id != 0) {
            locationModel = getLocationCluster(cluster_id);
        }
        if (locationModel == null) {
            return null;
        }
        // update types
        String types = LocationType.TravelStop.mergeTypes(
                locationModel.getClusterNearbyPlaceTypes(),
                locationModel.getClusterCurrentPlaceTypes());
        locationModel = updateLocationClusterForTypes(locationModel.getClusterId(), types);
        return locationModel;

    }

    @Override
    public void updateLocationClusterForODP(LocationClusterModel locationModel) {
        // Acts as an upsert keyed by cluster name: -1 from findClusterForODP means no row has the
        // name, which leads to a full insert with the geofence notification in addLocationCluster.
        int clusterId = findClusterForODP(locationModel.getClusterName());

        if (clusterId == -1) {
            addLocationCluster(locationModel);
        } else {
            LogUtil.d(TAG, "update LocationCluster for ODP, cluster name " + locationModel.getClusterName());
            // We have a location for this cluster, update the latitude/longitude
            ContentValues contentValues = new ContentValues();
            contentValues.put("longitude", locationModel.getLongitude());
            contentValues.put("latitude", locationModel.getLatitude());

            mContentResolver.update(SLContentProvider.URI_LOCATION_CLUSTER, contentValues,
                    "cluster_id=" + clusterId, null);
        }
    }

    @Override
    public LocationClusterModel updateLocationClusterForTypes(int cluster_id, String types) {
        LocationClusterModel locationModel = null;
        ContentValues contentValues = new ContentValues();
        contentValues.put("types", types);
        LogUtil.d(TAG, "updateLocationClusterForTypes typesString is " + types);
        int id = mContentResolver.update(SLContentProvider.URI_LOCATION_CLUSTER, contentValues,
                "cluster_id=" + cluster_id, null);
        if (id != 0) {
            locationModel = getLocationCluster(cluster_id);
        }
        return locationModel;
    }

    @Override
    public void updateLocationClusterList(List<LocationClusterModel> locationModelList) {
        try {
            mDBConnection.beginTransaction();
            ArrayList<Integer> addedLocations = new ArrayList<>();
            for (LocationClusterModel locationCluster : locationModelList) {
                if (locationCluster.getClusterId() > 0) {
                    // Existing rows are written with toContentValues(true), while new rows below
                    // use toContentValues(false), as addLocationCluster does.
                    ContentValues contentValues = locationCluster.toContentValues(true);
                    String whereClause = "cluster_id = ?";
                    String[] selectionArgs = {String.valueOf(locationCluster.getClusterId())};
                    mDBConnection.update("location_cluster", contentValues, whereClause, selectionArgs);
                } else {
                    ContentValues contentValues = locationCluster.toContentValues(false);
                    // The new row id is narrowed to int and used both for the notification list
                    // and as the model's cluster id.
                    long rowId = mDBConnection.insert("location_cluster", null, contentValues);
                    addedLocations.add((int) rowId);
                    locationCluster.setClusterId((int) rowId);
                }
            }
            // Marks the transaction for commit before notifying, so endTransaction in the finally
            // block commits the writes even if the notification or geocode task then throws.
            mDBConnection.setTransactionSuccessful();

            // Only inserted ids are reported; updated rows are not, and an all-update batch sends
            // an empty list.
            SemanticApi.getLocationApi(mContext).onLocationClusterAdded(addedLocations);
            // The geocode task receives every model, updated and inserted, with the inserted ones
            // already carrying their new ids.
            new GeocodeAsyncTask(mContext, locationModelList).execute();
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers get no sign of failure; if it
            // came before setTransactionSuccessful, the batch is rolled back.
            e.printStackTrace();
        } finally {
            try {
                if (mDBConnection != null) {
                    mDBConnection.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the id of the row whose cluster_name equals label exactly, the last one read if
     * several share it, or -1 when none does or the column is missing.
     */
    private int findClusterForODP(String label) {
        ContentResolver parserContentResolver = mContentResolver;

        int clusterId = -1;
        String[] projection = new String[]{"cluster_id"};
        String selection = "cluster_name = ?";
        String[] selectionArgs = new String[]{label};
        Cursor result = parserContentResolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                projection, selection, selectionArgs, null);
        try {
            if (result != null && result.moveToFirst()) {
                do {
                    int idColumn =
                            result.getColumnIndex("cluster_id");
                    if (idColumn >= 0) {
                        clusterId = result.getInt(idColumn);
                    } else {
                        String msg = "Column 'cluster_idgetLocationIdForHome not found";
                        Log.e(TAG, msg);
                        clusterId = -1;
                    }
                } while (result.moveToNext());
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return clusterId;
    }
}
