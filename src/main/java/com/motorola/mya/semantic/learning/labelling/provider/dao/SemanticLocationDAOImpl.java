/*
 * Singleton data-access object over the semantic_locations table. Writes go through the content
 * resolver at URI_SEMANTIC_LOCATION; reads use either the resolver or rawQuery on the shared
 * SQLite connection. addMostProbabilitySemanticLocation loads recent rows with the same label,
 * then either updates the rows of a nearby POI or inserts a new row built by
 * getNewSemanticLocationModel with a freshly generated unused uid. getPOILatLng reads a label's
 * latest coordinates and groups them with poiFilter and getMatchingSubListIndex to pick a
 * representative point. Most readers share one loop that turns every cursor row into a model and
 * closes the cursor in a finally block.
 */
package com.motorola.mya.semantic.learning.labelling.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.learning.labelling.core.DistanceCalculator;
import com.motorola.mya.semantic.learning.labelling.provider.db.SemanticLocationTable;
import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SemanticLocationDAOImpl implements SemanticLocationDAO {

    private final String TAG = Utils.getTagName(getClass());
    /**
     * Sentinel returned by getMatchingSubListIndex when no group is close enough; poiFilter tests
     * for it.
     */
    private final int NOT_FOUND = -1;
    /**
     * Keeps the first caller's resolver and connection; later calls to getInstance ignore their
     * context.
     */
    private static SemanticLocationDAO mSLocationDAO;
    private SQLiteDatabase mDBConnection;
    private ContentResolver mContentResolver;

    private SemanticLocationDAOImpl(Context context) {
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    public static SemanticLocationDAO getInstance(Context context) {
        if (mSLocationDAO == null) {
            mSLocationDAO = new SemanticLocationDAOImpl(context);
        }
        return mSLocationDAO;
    }

    /**
     * Compares slm with the last member of each group, in list order, and returns the first group
     * index whose distance is at most 0.1 in DistanceCalculator's unit. Example: for groups [A]
     * and [B, C], with slm 0.05 from C and 0.4 from A, it returns 1. Every group must be
     * non-empty; poiFilter guarantees this.
     */
    private int getMatchingSubListIndex(SemanticLocationModel slm, List<ArrayList<SemanticLocationModel>> poiList) {
        for (int index = 0; index < poiList.size(); index++) {
            MotoLatLng poiListLatlng = slm.getLatLng();
            MotoLatLng subListLatLng = poiList.get(index).get(poiList.get(index).size() - 1).getLatLng();
            double distance = DistanceCalculator.distance(poiListLatlng, subListLatLng);
            if (distance <= 0.1) {
                return index;
            }

        }
        return NOT_FOUND;
    }

    /**
     * Builds the row to insert for a point that matched no existing POI. Coordinates, coordinate
     * type, sample size and timestamp are copied. The previous/next location fields, time of
     * previous location and wifi name are set to empty strings, and the weekday is yesterday's.
     */
    private SemanticLocationModel getNewSemanticLocationModel(SemanticLocationModel slm, String label) {
        SemanticLocationModel newSLM = new SemanticLocationModel();
        MotoLatLng latLng = slm.getLatLng();
        // Each call queries the table until it finds an unused id, so this costs at least one
        // database round trip.
        newSLM.setPOI_UID(getPoi_Uid());
        newSLM.setLabel(label);
        newSLM.setSLLatitude(String.valueOf(slm.getSLLatitude()));
        newSLM.setSLLongitude(String.valueOf(slm.getSLLongitude()));
        newSLM.setPreviousLocationName("");
        newSLM.setPLLatitude("");
        newSLM.setPLLongitude("");
        newSLM.setNextLocationName("");
        newSLM.setNLLatitude("");
        newSLM.setNLLongitude("");
        newSLM.setSTimeOfPL("");
        newSLM.setWeekDay(Utils.getWeekdayForYesterday());
        newSLM.setWifi_Access_Point_Name("");
        newSLM.setLatLng(latLng);
        newSLM.setPOI_Coortype(slm.getPOI_Coortype());
        // Inherits the confirmation state of existing rows with the same label, so a new point for
        // an already confirmed label is stored as confirmed.
        boolean isLabelConfirmedByUser = isLabelConfirmedByUser(label);
        newSLM.setLabelConfirmedByUser(isLabelConfirmedByUser);
        newSLM.setSampleSize(slm.getSampleSize());
        newSLM.setTimestamp(slm.getTimestamp());
        return newSLM;
    }

    /**
     * Normalises any casing of "home" or "work" to the upper-case labels so they match stored
     * HOME/WORK rows; other labels are matched as given. The label must be non-null. Only this
     * query sees the normalised value; the caller still stores its own label.
     */
    private List<SemanticLocationModel> getYesterdaysSemanticLocation(String label) {
        if (label.equalsIgnoreCase("HOME")) {
            label = "HOME";
        } else if (label.equalsIgnoreCase("WORK")) {
            label = "WORK";
        }
        String clause[] = new String[2];
        // Both values are bound as selection arguments. The timestamp must exceed the value
        // TimeUtil.getBeginTimeMillsOfXDay(1) returns.
        clause[0] = String.valueOf(TimeUtil.getBeginTimeMillsOfXDay(1));
        clause[1] = label;
        String queryString = "timestamp>" + "?" + " AND " + "label=" + "?";
        Cursor cursor = query(SLContentProvider.URI_SEMANTIC_LOCATION,
                SemanticLocationTable.SEMANTIC_LOCATION_TABLE_COLUMNS, queryString,
                clause, null);
        List<SemanticLocationModel> slms = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        slms.add(new SemanticLocationModel(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return slms;
    }

    // Groups locations lying within 0.1 of a group's last entry and returns the largest group
    private List<SemanticLocationModel> poiFilter(List<SemanticLocationModel> slmList) {
        List<ArrayList<SemanticLocationModel>> poiList = new ArrayList<ArrayList<SemanticLocationModel>>() {
        };

        for (SemanticLocationModel slm : slmList) {
            // The first point opens a group. Each later point joins the first group whose latest
            // member lies within 0.1, or else opens a new one. Example: P1, then P2 0.05 from P1,
            // then P3 1.0 from both gives [P1, P2] and [P3]. A group is compared only with its
            // newest member, so it can stretch beyond 0.1 from its first point.
            if (poiList.size() == 0) {
                ArrayList<SemanticLocationModel> subList = new ArrayList<>();
                subList.add(slm);
                poiList.add(subList);
            } else {
                int index = getMatchingSubListIndex(slm, poiList);
                if (index == NOT_FOUND) {
                    ArrayList<SemanticLocationModel> subList = new ArrayList<>();
                    subList.add(slm);
                    poiList.add(subList);
                } else {
                    List<SemanticLocationModel> subList = poiList.get(index);
                    subList.add(slm);
                }
            }
        }
        int size = 0;
        int index = 0;
        if (poiList.size() > 0) {
            for (int i = 0; i < poiList.size(); i++) {
                // Strict greater-than keeps the earliest group on ties; with sizes 2 and 2 the
                // first group is returned.
                if (poiList.get(i).size() > size) {
                    size = poiList.get(i).size();
                    index = i;
                }
            }
            return poiList.get(index);

        } else {
            // Null only for an empty input list; a null list throws when iterated above.
            return null;
        }


    }

    /**
     * If several recent rows lie strictly closer than 0.1, the last one in cursor order supplies
     * POI_ID. Example: A at 0.05 with uid 7 and B at 0.3 update every row with poi_uid 7 and
     * return 7. With no close row, a new row with a fresh uid is inserted and -1 is returned, not
     * the new uid.
     */
    @Override
    public int addMostProbabilitySemanticLocation(SemanticLocationModel slm,
                                                  String label) {
        LogUtil.d(TAG, "addMostProbabilitySemanticLocation: Label - " + label);
        List<SemanticLocationModel> slmList = getYesterdaysSemanticLocation(label);
        int POI_ID = -1;
        boolean isToUpdate = false;
        for (SemanticLocationModel tempSLM : slmList) {
            if (tempSLM != null) {
                MotoLatLng retrivedLatLng = new MotoLatLng(tempSLM.getLatitude(), tempSLM.getLongitude());
                double dist = DistanceCalculator.distance(slm.getLatLng(), retrivedLatLng);
                if (dist < 0.1f) {
                    POI_ID = tempSLM.getPOI_UID();
                    isToUpdate = true;
                }
            }
        }
        // This map is used only on the update path. It overwrites coordinates, coordinate type,
        // wifi name, label, timestamp and weekday on all rows sharing POI_ID.
        ContentValues cv = new ContentValues();
        cv.put("poi_uid", POI_ID);
        cv.put("sllatitude", String.valueOf(slm.getSLLatitude()));
        cv.put("sllongitude", String.valueOf(slm.getSLLongitude()));
        cv.put("coortype", slm.getPOI_Coortype());
        cv.put("wifi_access_point_name", slm.getWifi_Access_Point_Name());
        cv.put("label", label);
        cv.put("timestamp", slm.getTimestamp());
        cv.put("weekday", Utils.getWeekdayForYesterday());
        if (isToUpdate) {
            Log.i(TAG, "update cv - " + cv);
            String whereClause = "poi_uid=?";
            String[] whereArgs = new String[]{String.valueOf(POI_ID)};
            mContentResolver.update(SLContentProvider.URI_SEMANTIC_LOCATION,
                    cv, whereClause, whereArgs);
        } else {
            // The insert path writes the row built by getNewSemanticLocationModel, not cv, so
            // slm's wifi name is not stored there.
            SemanticLocationModel newSLM = getNewSemanticLocationModel(slm,
                    label);
            ContentValues newCV = newSLM.toContentValues();
            Log.i(TAG, "insert cv - " + newCV);
            mContentResolver.insert(SLContentProvider.URI_SEMANTIC_LOCATION, newCV);
        }
        return POI_ID;
    }

    /**
     * Add SemanticLocationModel to DB
     *
     * @param sLocation SemanticLocationModel
     */
    @Override
    public void addSemanticLocation(SemanticLocationModel sLocation) {
        LogUtil.d(TAG, "addSemanticLocation: " + sLocation.toString());

        ContentValues cv = sLocation.toContentValues();
        mContentResolver.insert(SLContentProvider.URI_SEMANTIC_LOCATION, cv);
    }

    /**
     * delete all semantic locations data in DB
     */
    @Override
    public void clearSemanticData() {
        // Null selection and arguments delete every row.
        mContentResolver.delete(SLContentProvider.URI_SEMANTIC_LOCATION, null, null);
    }

    @Override
    public List<SemanticLocationModel> getAllSemanticLocations() {
        // The selection comes from Utils.getClause(103). The limit rides in the sort-order string,
        // giving at most the 100 rows with the highest _id, newest first.
        String queryString = Utils.getClause(103);
        String limit = "100";
        String sortOrder = "_id" + " desc" + " limit " + limit;
        Cursor cursor = query(SLContentProvider.URI_SEMANTIC_LOCATION,
                SemanticLocationTable.SEMANTIC_LOCATION_TABLE_COLUMNS, queryString,
                null, sortOrder);
        List<SemanticLocationModel> slms = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        slms.add(new SemanticLocationModel(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return slms;
    }

    @Override
    public List<SemanticLocationModel> getHomeAndWorkCluster() {
        // HOME rows come first, then WORK rows, each newest _id first. Both getters return a list
        // rather than null.
        List<SemanticLocationModel> slms = new ArrayList<>();
        List<SemanticLocationModel> homeCluster = getHomeClusters();
        List<SemanticLocationModel> workCluster = getWorkClusters();
        if (homeCluster != null) {
            slms.addAll(homeCluster);
        }
        if (workCluster != null) {
            slms.addAll(workCluster);
        }
        return slms;
    }

    @Override
    public List<SemanticLocationModel> getHomeClusters() {
        // Matches the label exactly, with the value bound as an argument; getWorkClusters does the
        // same for WORK.
        String queryString = "label=?";
        Cursor cursor = mContentResolver.query(SLContentProvider.URI_SEMANTIC_LOCATION,
                SemanticLocationTable.SEMANTIC_LOCATION_TABLE_COLUMNS, queryString,
                new String[]{"HOME"}, "_id desc");
        List<SemanticLocationModel> slms = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        slms.add(new SemanticLocationModel(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return slms;
    }

    @Override
    public MotoLatLng getPOILatLng(String label) {
        Log.i(TAG, "getPOILatLng:");
        List<SemanticLocationModel> slmList = null;
        MotoLatLng pLatLng = null;
        // Reads at most the 9 newest rows for the label. Columns 0 and 1 are read back as doubles,
        // though the writers store them as strings.
        Cursor cursor = mDBConnection.rawQuery("select sllatitude,sllongitude from semantic_locations"
                + " where label=? order by _id desc limit 9", new String[]{String.valueOf(label)});
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    slmList = new ArrayList<>();
                    do {
                        SemanticLocationModel slm = new SemanticLocationModel();
                        slm.setLatLng(new MotoLatLng(cursor.getDouble(0), cursor.getDouble(1)));
                        slmList.add(slm);
                    } while (cursor.moveToNext());
                }
            }

            // If no rows matched, slmList is still null. Iterating it in poiFilter then throws,
            // and the catch below makes the method return null.
            List<SemanticLocationModel> poiList = poiFilter(slmList);
            if (poiList != null && poiList.size() > 0) {
                // Rows arrive newest first, so element 0 of the largest group is that group's most
                // recent point. Example: 6 of the 9 rows cluster together and 3 elsewhere, giving
                // the newest of the 6.
                SemanticLocationModel slm = poiList.get(0);
                if (slm != null && slm.getLatLng() != null) {
                    pLatLng = poiList.get(0).getLatLng();
                }

            }
        } catch (Exception e) {
            // no usable location; null is returned
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pLatLng;
    }

    @Override
    public String getPOIWiFIInfo(String label) {
        // Returns the first non-empty wifi name in visiting-date order, or an empty string when no
        // row has one.
        String wifi = "";
        List<SemanticLocationModel> slmList = getSpecificSemanticLocations(label);
        for (SemanticLocationModel semanticLocationModel : slmList) {
            if (semanticLocationModel.getWifi_Access_Point_Name() != null && !semanticLocationModel.getWifi_Access_Point_Name().isEmpty()) {
                wifi = semanticLocationModel.getWifi_Access_Point_Name();
                break;
            }
        }
        return wifi;
    }

    @Override
    public int getPoi_Uid() {
        int uid;
        do {
            uid = Utils.generateUID();
        } while (isUIDExist(uid));
        return uid;
    }

    @Override
    public SemanticLocationModel getSemanticLocation(int POI_UID) {
        // The int is concatenated into the selection, so the text is only digits and an optional
        // minus sign. The loop keeps the last row; with no sort order, which matching row comes
        // last is left to the database. Returns null when nothing matches.
        String queryString = "poi_uid='" + POI_UID + "'";
        Cursor cursor = query(SLContentProvider.URI_SEMANTIC_LOCATION,
                SemanticLocationTable.SEMANTIC_LOCATION_TABLE_COLUMNS, queryString,
                null, null);
        SemanticLocationModel slm = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        slm = new SemanticLocationModel(cursor);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return slm;
    }

    @Override
    public List<SemanticLocationModel> getSpecificSemanticLocations(String locationLabel) {
        // The selection comes from Utils.getClause with code 111 and the label; rows come back in
        // ascending slocation_visiting_date order.
        String queryString = Utils.getClause(111, locationLabel, null);
        String sortOrder = "slocation_visiting_date";
        Cursor cursor = query(SLContentProvider.URI_SEMANTIC_LOCATION,
                SemanticLocationTable.SEMANTIC_LOCATION_TABLE_COLUMNS, queryString,
                null, sortOrder);
        List<SemanticLocationModel> slms = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        slms.add(new SemanticLocationModel(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        LogUtil.d(TAG, "getSpecificSemanticLocations size - " + slms.size());
        return slms;
    }

    @Override
    public List<SemanticLocationModel> getTodaySemanticLocations() {
        // Same as getSpecificSemanticLocations, but the selection comes from Utils.getClause(109)
        // with no label.
        String queryString = Utils.getClause(109);
        String sortOrder = "slocation_visiting_date";
        Cursor cursor = query(SLContentProvider.URI_SEMANTIC_LOCATION,
                SemanticLocationTable.SEMANTIC_LOCATION_TABLE_COLUMNS, queryString,
                null, sortOrder);
        List<SemanticLocationModel> slms = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        slms.add(new SemanticLocationModel(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return slms;
    }

    @Override
    public List<Integer> getUID(String label) {
        // Returns one entry per row, so the uid repeats when several rows share it, as the update
        // path can leave them. An unknown label gives an empty list.
        Cursor cursor = mDBConnection.rawQuery("select poi_uid from semantic_locations where label=?",
                new String[]{String.valueOf(label)});
        int uid = 0;
        List<Integer> uids = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        uid = cursor.getInt(0);
                        uids.add(uid);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return uids;
    }

    @Override
    public int getUniqueSemanticLocationsCount() {
        // count(distinct) ignores NULL labels and yields exactly one row, so the loop runs once.
        // The result is 0 only when the cursor is null or the table has no labels.
        Cursor cursor = query("select count(distinct label) from semantic_locations");
        int count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        count = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public List<SemanticLocationModel> getWorkClusters() {
        String queryString = "label=?";
        Cursor cursor = mContentResolver.query(SLContentProvider.URI_SEMANTIC_LOCATION,
                SemanticLocationTable.SEMANTIC_LOCATION_TABLE_COLUMNS, queryString,
                new String[]{"WORK"}, "_id desc");
        List<SemanticLocationModel> slms = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        slms.add(new SemanticLocationModel(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return slms;
    }

    @Override
    public List<SemanticLocationModel> getYesterdaySemanticLocations() {
        // Selection comes from Utils.getClause(110); otherwise it mirrors
        // getTodaySemanticLocations.
        String queryString = Utils.getClause(110);
        String sortOrder = "slocation_visiting_date";
        Cursor cursor = query(SLContentProvider.URI_SEMANTIC_LOCATION,
                SemanticLocationTable.SEMANTIC_LOCATION_TABLE_COLUMNS, queryString,
                null, sortOrder);
        List<SemanticLocationModel> slms = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {

                        slms.add(new SemanticLocationModel(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return slms;
    }

    @Override
    public boolean isLabelConfirmedByUser(String label) {
        boolean isConfirmedFromUser = false;
        // True as soon as any row with the label has label_confirmed_by_user equal to 1, the value
        // setLabelConfirmedByUser stores for true.
        String queryString = "select count(label_confirmed_by_user) from semantic_locations"
                + " where label=? AND label_confirmed_by_user=1";
        Cursor cursor = mDBConnection.rawQuery(queryString, new String[]{String.valueOf(label)});
        int count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        count = cursor.getInt(0);
                        if (count > 0) {
                            isConfirmedFromUser = true;
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return isConfirmedFromUser;
    }

    @Override
    public boolean isPOILabeled(String label) {
        boolean isLabled = false;

        // True when at least one row carries the label. The count query always returns one row.
        String queryString = "select count(label) from semantic_locations where label=?";
        Cursor cursor = mDBConnection.rawQuery(queryString, new String[]{String.valueOf(label)});
        int count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        count = cursor.getInt(0);
                        if (count > 0) {
                            isLabled = true;
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return isLabled;
    }

    @Override
    public boolean isUIDExist(int POI_UID) {
        // The uid is an int concatenated into the SQL. getCount forces the full result to be
        // counted, and any count above zero means the uid is taken.
        String queryString = "select *" + " from semantic_locations"
                + " where poi_uid" + "=" + POI_UID;
        Cursor cursor = query(queryString);
        boolean isUIDExists = false;
        if (cursor != null) {
            try {
                int count = cursor.getCount();
                if (count > 0) {
                    isUIDExists = true;
                }
            } finally {
                cursor.close();
            }
        }
        return isUIDExists;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(String queryString) {
        // Raw SQL with no arguments, so callers must embed all values in the string themselves.
        return mDBConnection.rawQuery(queryString, null);
    }

    /**
     * Set whether the semantic location label was confirmed by the user
     *
     * @param _label  POI location
     * @param _isConfirmedByUser confirmation status provided by user
     */
    @Override
    public void setLabelConfirmedByUser(boolean _isConfirmedByUser, String _label) {
        //create set field
        ContentValues cv = new ContentValues();
        // Stored as 1 or 0 on every row with the label, matching the =1 test in
        // isLabelConfirmedByUser.
        cv.put("label_confirmed_by_user", _isConfirmedByUser ? 1 : 0);
        mContentResolver.update(SLContentProvider.URI_SEMANTIC_LOCATION, cv,
                "label=?", new String[]{String.valueOf(_label)});

    }

    /**
     * Set POI latitude and longitude
     *
     * @param _plat POI latitude
     * @param _plng POI longitude
     */
    @Override
    public void setPOILatLng(Double _plat, Double _plng, String label) {
        ContentValues cv = new ContentValues();
        // Stored as strings, like the other writers. A null Double becomes the text "null". Every
        // row with the label gets the same point.
        cv.put("sllatitude", String.valueOf(_plat));
        cv.put("sllongitude", String.valueOf(_plng));
        mContentResolver.update(SLContentProvider.URI_SEMANTIC_LOCATION, cv,
                "label=?", new String[]{String.valueOf(label)});
    }

    /**
     * update semantic location label
     *
     * @param oldLabel old label
     * @param newLabel new label
     */
    @Override
    public void updateLabel(String oldLabel, String newLabel) {
        ContentValues cv = new ContentValues();
        // Renames every row with oldLabel; their uids, coordinates and confirmation flag are
        // untouched.
        cv.put("label", newLabel);
        mContentResolver.update(SLContentProvider.URI_SEMANTIC_LOCATION, cv,
                "label=?", new String[]{String.valueOf(oldLabel)});
    }
}
