/*
 * Exposes one SQLite database of location, activity, geofence, app-usage and related tables
 * through a content provider whose URIs are built from the Path enum under a single authority.
 * Each request is matched by a UriMatcher to a Path, getTable wraps the shared static database
 * connection in the matching TableBase subclass, and the call is delegated to it. The
 * points_of_interest URI is a read-only view over the location cluster table: query narrows it
 * with fixed filters, the write methods reject it, and writes to location_cluster notify its
 * observers. DatabaseHelper opens the connection once per process, takes over a database file kept
 * under an older name, and creates or upgrades the schema step by step to DATABASE_VERSION.
 */
package com.motorola.mya.semantic.common.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.motorola.mya.common.provider.TableBase;
import com.motorola.mya.semantic.datacollection.appusage.provider.db.AppCategoryTable;
import com.motorola.mya.semantic.datacollection.appusage.provider.db.AppUsageTable;
import com.motorola.mya.semantic.datacollection.bluetooth.provider.db.BlueToothTable;
import com.motorola.mya.semantic.datacollection.event.provider.db.EventTable;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.db.InOutDoorTable;
import com.motorola.mya.semantic.datacollection.location.provider.db.LocationTable;
import com.motorola.mya.semantic.datacollection.location.provider.db.ParkLocationTable;
import com.motorola.mya.semantic.datacollection.places.db.PlacesTable;
import com.motorola.mya.semantic.datacollection.sensors.provider.db.SensorsTable;
import com.motorola.mya.semantic.datacollection.wifi.provider.db.WiFiInfoTable;
import com.motorola.mya.semantic.geofence.airport.provider.db.AirportGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.cluster.db.ClusterGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.currentplace.db.CurrentplaceGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.poi.db.POIGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.provider.db.GeoFenceConfigTable;
import com.motorola.mya.semantic.geofence.provider.db.GeoFencePatternTable;
import com.motorola.mya.semantic.learning.labelling.provider.db.LocationClusterTable;
import com.motorola.mya.semantic.learning.labelling.provider.db.LocationTimedTable;
import com.motorola.mya.semantic.learning.labelling.provider.db.SemanticLocationTable;
import com.motorola.mya.semantic.learning.labelling.provider.db.VerifiedActivityTable;
import com.motorola.mya.semantic.learning.labelvalidation.provider.db.ConfirmedPOISTable;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.provider.db.ActivitiesTable;
import com.motorola.mya.user.datacollection.provider.db.ActivityTransitionTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Routes each URI to a TableBase built around mDatabase. onCreate must have set mDatabase before
 * any query, insert, update or delete runs, because getTable passes the static field as it
 * currently is.
 */
public class SLContentProvider extends ContentProvider {

    public static final String AUTHORITY =
            "com.motorola.mya.aiservices.semantic.common.provider";
    private final String TAG = Utils.getTagName(getClass());
    private static final String CONTENT = "content://";
    /**
     * Static fields are initialized in declaration order, ahead of the static block below;
     * getParsedUri only reads the compile-time constants CONTENT and AUTHORITY, so these calls
     * work here. Example: Path.LOCATION gives CONTENT + AUTHORITY + "/location".
     */
    public static final Uri URI_LOCATION =
            getParsedUri(Path.LOCATION);
    public static final Uri URI_ACTIVITY =
            getParsedUri(Path.ACTIVITY);
    public static final Uri URI_SEMANTIC_LOCATION =
            getParsedUri(Path.SEMANTIC_LOCATION);
    public static final Uri URI_WIFI_INFO =
            getParsedUri(Path.WIFI_INFO);
    public static final Uri URI_CONFIRMED_POIS =
            getParsedUri(Path.CONFIRMED_POIS);
    public static final Uri URI_SENSORS_DATA =
            getParsedUri(Path.SENSORS_DATA);
    public static final Uri URI_GEOFENCE_PATTERN =
            getParsedUri(Path.GEOFENCE_PATTERN);
    public static final Uri URI_PLACES =
            getParsedUri(Path.PLACES);
    public static final Uri URI_GEOFENCE_CONFIG =
            getParsedUri(Path.GEOFENCE_CONFIG);
    public static final Uri URI_GEOFENCE_AIRPORT_MAPPING =
            getParsedUri(Path.GEOFENCE_AIRPORT_MAPPING);
    public static final Uri URI_GEOFENCE_POI_MAPPING =
            getParsedUri(Path.GEOFENCE_POI_MAPPING);
    public static final Uri URI_GEOFENCE_CLUSTER_MAPPING =
            getParsedUri(Path.GEOFENCE_CLUSTER_MAPPING);
    public static final Uri URI_GEOFENCE_CURRENTPLACE_MAPPING =
            getParsedUri(Path.GEOFENCE_CURRENTPLACE_MAPPING);
    public static final Uri URI_LOCATION_CLUSTER =
            getParsedUri(Path.LOCATION_CLUSTER);
    public static final Uri URI_LOCATION_TIMED =
            getParsedUri(Path.LOCATION_TIMED);
    public static final Uri URI_VERIFIED_ACTIVITY =
            getParsedUri(Path.VERIFIED_ACTIVITY);
    public static final Uri URI_ACTIVITY_TRANSITION =
            getParsedUri(Path.ACTIVITY_TRANSITION);
    public static final Uri URI_PARK_LOCATIONS =
            getParsedUri(Path.PARK_LOCATIONS);
    public static final Uri URI_APPUSAGE =
            getParsedUri(Path.APPUSAGE);
    public static final Uri URI_APPCATEGROY =
            getParsedUri(Path.APPCATEGROY);
    public static final Uri URI_BLUETOOTH =
            getParsedUri(Path.BLUETOOTH);
    public static final Uri URI_EVENT =
            getParsedUri(Path.EVENT);
    public static final Uri URI_INOUTDOOR =
            getParsedUri(Path.INOUTDOOR);
    public static final Uri URI_POINTS_OF_INTEREST =
            getParsedUri(Path.POINTS_OF_INTEREST);

    /**
     * Each constant holds the URI path segment of one table. Its ordinal plus one is its
     * UriMatcher code, so adding or reordering constants changes the codes, but addURI and
     * getTable both derive them from the ordinal and stay in step. POINTS_OF_INTEREST has no table
     * of its own and is served by LocationClusterTable.
     */
    public enum Path {
        LOCATION("location"),
        ACTIVITY("activity"),
        SEMANTIC_LOCATION("semanticlocation"),
        WIFI_INFO("wifi_info"),
        SENSORS_DATA("sensors_data"),
        CONFIRMED_POIS("confirmed_pois"),
        GEOFENCE_PATTERN("geofence_pattern"),
        PLACES("places"),
        GEOFENCE_CONFIG("geofence_config"),
        GEOFENCE_AIRPORT_MAPPING("geofence_airport_mapping"),
        GEOFENCE_POI_MAPPING("geofence_poi_mapping"),
        GEOFENCE_CLUSTER_MAPPING("geofence_cluster_mapping"),
        GEOFENCE_CURRENTPLACE_MAPPING("geofence_currentplace_mapping"),
        LOCATION_CLUSTER("location_cluster"),
        LOCATION_TIMED("location_timed"),
        VERIFIED_ACTIVITY("verified_activity"),
        ACTIVITY_TRANSITION("activitiy_transition"),
        PARK_LOCATIONS("park_locations"),
        APPUSAGE("app_usage"),
        APPCATEGROY("app_categroy"),
        BLUETOOTH("bluetooth_device"),
        EVENT("event"),
        INOUTDOOR("in_out_door"),
        POINTS_OF_INTEREST("points_of_interest");

        String path;

        Path(String path) {
            this.path = path;
        }

        public String getParsedPath() {
            return "/" + path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * File name handed to SQLiteOpenHelper; getDBConnection also uses it to decide whether the
     * older file should be renamed.
     */
    private static final String DATABASE_NAME = "semantic_locations.db";
    /**
     * Schema version given to SQLiteOpenHelper. The switch in onUpgrade carries a database from
     * any version above 7 up to this one, its last case (16) being the step to 17, so raising this
     * number needs a matching new case.
     */
    private static final int DATABASE_VERSION = 17;
    /**
     * Earlier database file name that getDBConnection renames to DATABASE_NAME when only the old
     * file exists.
     */
    private static final String OLD_DATABASE_NAME = "aware.db";
    /**
     * Single connection shared by every provider instance and by DatabaseHelper; volatile so the
     * double-checked lock in getDBConnection publishes a fully opened database to other threads.
     */
    private static volatile SQLiteDatabase mDatabase;
    public static SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * Overwrites the shared connection; getDBConnection only calls it while holding the
     * DatabaseHelper class lock and only when the field is still null.
     */
    public static void setDatabase(SQLiteDatabase dbConnection) {
        mDatabase = dbConnection;
    }

    /**
     * Must be declared before the static block, because static initializers run in textual order
     * and the block adds into it. URIs that match nothing return NO_MATCH (-1), which getTable
     * rejects.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static void addURI(final Path path) {
        // Codes start at 1 (ordinal + 1), so every registered path has a code above zero; getTable
        // relies on this when it rejects match < 1 and maps back through Path.values()[match - 1].
        MATCHER.addURI(AUTHORITY, path.getPath(), path.ordinal() + 1);
    }

    static {
        // Every Path constant is registered; a constant left out here would be rejected by
        // getTable as unsupported even though its URI field exists.
        addURI(Path.ACTIVITY);
        addURI(Path.LOCATION);
        addURI(Path.SEMANTIC_LOCATION);
        addURI(Path.WIFI_INFO);
        addURI(Path.CONFIRMED_POIS);
        addURI(Path.SENSORS_DATA);
        addURI(Path.GEOFENCE_PATTERN);
        addURI(Path.PLACES);
        addURI(Path.GEOFENCE_CONFIG);
        addURI(Path.GEOFENCE_AIRPORT_MAPPING);
        addURI(Path.GEOFENCE_POI_MAPPING);
        addURI(Path.GEOFENCE_CLUSTER_MAPPING);
        addURI(Path.GEOFENCE_CURRENTPLACE_MAPPING);
        addURI(Path.LOCATION_CLUSTER);
        addURI(Path.LOCATION_TIMED);
        addURI(Path.VERIFIED_ACTIVITY);
        addURI(Path.ACTIVITY_TRANSITION);
        addURI(Path.PARK_LOCATIONS);
        addURI(Path.APPUSAGE);
        addURI(Path.APPCATEGROY);
        addURI(Path.BLUETOOTH);
        addURI(Path.EVENT);
        addURI(Path.INOUTDOOR);
        addURI(Path.POINTS_OF_INTEREST);
    }
    /**
     * Joins the scheme, authority and slash-prefixed path; only CONTENT and AUTHORITY are read,
     * which is what lets the static URI fields call it during class initialization.
     */
    private static Uri getParsedUri(final Path path) {
        return Uri.parse(CONTENT + AUTHORITY + path.getParsedPath());
    }

    /**
     * Returns true only when the caller's selection can be wrapped in parentheses and followed by
     * more conditions without changing how they parse. Quoted strings and identifiers (', ", `,
     * [...]) and comments are skipped whole, and the remaining parentheses must balance without
     * ever going below zero. Example: "name = 'a)'" skips the quoted ')' and ends at depth 0, so
     * true; "a = 1) OR (1 = 1" drops to depth -1 at the first ')' and returns false. An empty
     * string never enters the loop and returns true.
     */
    private static boolean isSelfContainedSelection(final String selection) {
        int depth = 0;
        final int length = selection.length();
        for (int i = 0; i < length; i++) {
            final char c = selection.charAt(i);
            if (c == '\'' || c == '"' || c == '`' || c == '[') {
                final int end = selection.indexOf(c == '[' ? ']' : c, i + 1);
                // An unterminated quote would swallow the conditions query appends after it, so it
                // is rejected.
                if (end < 0) {
                    return false;
                }
                // Jumps to the closing delimiter; the loop's i++ then resumes just after it. A
                // doubled quote inside a string is read as the end of one quoted run and the start
                // of the next, which gives the same result.
                i = end;
            } else if (c == '-' && i + 1 < length && selection.charAt(i + 1) == '-') {
                // A line comment runs to the newline; without one it would comment out the
                // appended AND clauses, hence false.
                final int end = selection.indexOf('\n', i + 2);
                if (end < 0) {
                    return false;
                }
                i = end;
            } else if (c == '/' && i + 1 < length && selection.charAt(i + 1) == '*') {
                final int end = selection.indexOf("*/", i + 2);
                if (end < 0) {
                    return false;
                }
                i = end + 1;
            } else if (c == '(') {
                depth++;
            } else if (c == ')' && --depth < 0) {
                return false;
            }
        }
        // An unclosed '(' leaves depth above zero, which is rejected as well.
        return depth == 0;
    }

    /**
     * Builds a new table wrapper on each call around the shared mDatabase and this provider's
     * Context. Unknown URIs, including ones with extra path segments not registered in MATCHER,
     * throw UnsupportedOperationException. The trailing throw is only reached if a Path constant
     * has no case in the switch.
     */
    private TableBase getTable(final Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 1) {
            throw new UnsupportedOperationException("Unsupported uri: " + uri);
        }
        // Path.values() builds a fresh array on each call; the index match - 1 undoes the + 1 from
        // addURI.
        switch (Path.values()[match - 1]) {
            case ACTIVITY:
                return new ActivitiesTable(getContext(), mDatabase);
            case LOCATION:
                return new LocationTable(getContext(), mDatabase);
            case SEMANTIC_LOCATION:
                return new SemanticLocationTable(getContext(), mDatabase);
            case WIFI_INFO:
                return new WiFiInfoTable(getContext(), mDatabase);
            case CONFIRMED_POIS:
                return new ConfirmedPOISTable(getContext(), mDatabase);
            case SENSORS_DATA:
                return new SensorsTable(getContext(), mDatabase);
            case GEOFENCE_PATTERN:
                return new GeoFencePatternTable(getContext(), mDatabase);
            case PLACES:
                return new PlacesTable(getContext(), mDatabase);
            case GEOFENCE_CONFIG:
                return new GeoFenceConfigTable(getContext(), mDatabase);
            case GEOFENCE_AIRPORT_MAPPING:
                return new AirportGeoFenceMappingTable(getContext(), mDatabase);
            case GEOFENCE_POI_MAPPING:
                return new POIGeoFenceMappingTable(getContext(), mDatabase);
            case GEOFENCE_CLUSTER_MAPPING:
                return new ClusterGeoFenceMappingTable(getContext(), mDatabase);
            case GEOFENCE_CURRENTPLACE_MAPPING:
                return new CurrentplaceGeoFenceMappingTable(getContext(), mDatabase);
            case LOCATION_CLUSTER:
                return new LocationClusterTable(getContext(), mDatabase);
            case LOCATION_TIMED:
                return new LocationTimedTable(getContext(), mDatabase);
            case VERIFIED_ACTIVITY:
                return new VerifiedActivityTable(getContext(), mDatabase);
            case ACTIVITY_TRANSITION:
                return new ActivityTransitionTable(getContext(), mDatabase);
            case PARK_LOCATIONS:
                return new ParkLocationTable(getContext(), mDatabase);
            case APPUSAGE:
                return new AppUsageTable(getContext(), mDatabase);
            case APPCATEGROY:
                return new AppCategoryTable(getContext(), mDatabase);
            case BLUETOOTH:
                return new BlueToothTable(getContext(), mDatabase);
            case EVENT:
                return new EventTable(getContext(), mDatabase);
            case INOUTDOOR:
                return new InOutDoorTable(getContext(), mDatabase);
            case POINTS_OF_INTEREST:
                // The points_of_interest view reads the location cluster table; query adds its own
                // projection and selection limits for this URI.
                return new LocationClusterTable(getContext(), mDatabase);
        }
        throw new UnsupportedOperationException("Unsupported uri: " + uri);
    }

    /**
     * The points_of_interest URI is read-only, so it is rejected before any table lookup. A delete
     * that removed at least one location_cluster row also notifies observers of
     * points_of_interest, since that view reads the same table; a delete of zero rows sends
     * nothing.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        if (uri.equals(URI_POINTS_OF_INTEREST)) {
            throw new UnsupportedOperationException("Unsupported uri for delete: " + uri);
        }
        int ret = getTable(uri).delete(selection, selectionArgs);
        if (ret > 0 && uri.equals(URI_LOCATION_CLUSTER)) {
            getContext().getContentResolver().notifyChange(URI_POINTS_OF_INTEREST, null);
        }
        return ret;
    }

    @Override
    public String getType(final Uri uri) {
        return getTable(uri).getType();
    }

    /**
     * Unlike update and delete, the points_of_interest notification after a location_cluster
     * insert is sent whatever the table's insert returned.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        if (uri.equals(URI_POINTS_OF_INTEREST)) {
            throw new UnsupportedOperationException("Unsupported uri for insert: " + uri);
        }
        Uri path = getTable(uri).insert(uri, values);
        if (uri.equals(URI_LOCATION_CLUSTER)) {
            getContext().getContentResolver().notifyChange(URI_POINTS_OF_INTEREST, null);
        }
        return path;
    }

    /**
     * Opens or reuses the process-wide connection through DatabaseHelper, which also creates or
     * upgrades the schema, so mDatabase is set before any other provider call reaches getTable. An
     * exception while opening propagates out of this method.
     */
    @Override
    public boolean onCreate() {
        LogUtil.d(TAG,"onCreate");
        mDatabase = DatabaseHelper.getDBConnection(getContext());
        LogUtil.i(TAG, "Semantic Locations DB Version from oncreate: " +
                mDatabase.getVersion() + " , ReadOnly: " + mDatabase.isReadOnly());
        return true;
    }

    /**
     * The table is looked up first, so an unsupported URI throws before anything else. Other URIs
     * pass projection, selection, arguments and sort order straight to their table. For
     * points_of_interest the request is narrowed: columns must come from
     * LocationClusterTable.LOCATION_API_COLUMNS, and fixed location_type, confirmed_by_user and
     * transition_times conditions are always ANDed onto the selection.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, String selection,
                        String[] selectionArgs, final String sortOrder) {
        TableBase TableBase = getTable(uri);
        if (uri.equals(URI_POINTS_OF_INTEREST)) {
            // we start the location cluster engine when someone requires locations information,
            // only if learning is not needed and home/work is not confirmed by the user
            if (!Utils.isNeedLearning(getContext()) && !Utils.isHomeWorkConfirmedByUser(getContext())) {
                Utils.startLearningService(getContext());
            }
            // five location types followed by the excluded confirmed_by_user value
            String[] originalColums = new String[] {
                String.valueOf(0),
                String.valueOf(1),
                String.valueOf(3),
                String.valueOf(4),
                String.valueOf(2),
                String.valueOf(2)
            };
            String[] locationApiColums = null;
            // A null projection means all API columns. A given projection must be a subset of
            // them, checked with containsAll, so duplicate names are accepted and an empty array
            // also passes.
            if (projection == null) {
                locationApiColums = LocationClusterTable.LOCATION_API_COLUMNS;
            } else {
                List<String> appApiColums = Arrays.asList(LocationClusterTable.LOCATION_API_COLUMNS);
                List<String> appQueryColums = Arrays.asList(projection);
                if(appApiColums.containsAll(appQueryColums)) {
                    locationApiColums = projection;
                } else {
                    throw new UnsupportedOperationException("Unsupported uri for this projection: "
                            + Arrays.toString(projection));
                }
            }
            String locationApiSelection;
            String[] locationApiSelectionArgs = originalColums;
            // Without a caller selection, any selectionArgs the caller passed are ignored and the
            // six fixed arguments fill the six placeholders.
            if (selection == null) {
                locationApiSelection = "location_type in (?, ?, ?, ?, ?) AND confirmed_by_user != ? AND transition_times <= 0";
            } else {
                // The check guards the parenthesized wrapping below: a selection that closed the
                // parenthesis early could place an OR outside it and get around the fixed filters.
                if (!isSelfContainedSelection(selection)) {
                    throw new IllegalArgumentException("Invalid selection: " + selection);
                }
                locationApiSelection = "(".concat(selection).concat(
                        ") AND location_type in (?, ?, ?, ?, ?) AND confirmed_by_user != ? AND transition_times <= 0");
                // Caller arguments go first because the caller's placeholders come before the
                // fixed ones in the combined selection. Example: selection "rank > ?" with args
                // {"0.5"} becomes "(rank > ?) AND location_type in (?, ?, ?, ?, ?) AND
                // confirmed_by_user != ? ..." with args {"0.5", "0", "1", "3", "4", "2", "2"},
                // seven placeholders and seven values. With a selection but null args, only the
                // six fixed values are passed.
                if (selectionArgs != null) {
                    locationApiSelectionArgs = Arrays.copyOf(
                        selectionArgs,
                        selectionArgs.length + originalColums.length);
                    System.arraycopy(originalColums, 0, locationApiSelectionArgs,
                        selectionArgs.length, originalColums.length);
                }
            }
            LogUtil.d(TAG, "query uri = " + uri
                + " projection = " + Arrays.toString(locationApiColums)
                + " selection = " + locationApiSelection
                + " selectionArgs = " + Arrays.toString(locationApiSelectionArgs));
            Cursor cursor = TableBase.query(locationApiColums,
                locationApiSelection, locationApiSelectionArgs, sortOrder);
            if (cursor != null) {
                // Observers are tied to the points_of_interest URI itself, which is the URI that
                // insert, update and delete notify after location_cluster writes.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return cursor;
        }
        return TableBase.query(projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Same rules as delete: points_of_interest is rejected, and only an update that changed at
     * least one location_cluster row notifies the points_of_interest URI.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {
        if (uri.equals(URI_POINTS_OF_INTEREST)) {
            throw new UnsupportedOperationException("Unsupported uri for update: " + uri);
        }
        int ret = getTable(uri).update(uri, values, selection, selectionArgs);
        if (ret > 0 && uri.equals(URI_LOCATION_CLUSTER)) {
            getContext().getContentResolver().notifyChange(URI_POINTS_OF_INTEREST, null);
        }
        return ret;
    }

    /**
     * SQLiteOpenHelper for DATABASE_NAME at DATABASE_VERSION; the framework calls onCreate for a
     * new file and onUpgrade or onDowngrade when the stored version differs, all from the
     * getWritableDatabase call in getDBConnection.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private final String TAG = Utils.getTagName(getClass());

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs every createTable, plus the activity_transition index, in one transaction so the
         * tables are committed together or not at all; when called from onUpgrade it nests inside
         * the upgrade's own transaction. The points_of_interest view needs no createTable because
         * it reuses location_cluster.
         */
        private void createAllTables(SQLiteDatabase db) {
            LogUtil.i(TAG, "createAllTables: ReadOnly: " + db.isReadOnly());
            db.beginTransaction();
            try {
                LocationTable.createTable(db);
                ActivitiesTable.createTable(db);
                SemanticLocationTable.createTable(db);
                WiFiInfoTable.createTable(db);
                ConfirmedPOISTable.createTable(db);
                SensorsTable.createTable(db);
                GeoFencePatternTable.createTable(db);
                GeoFenceConfigTable.createTable(db);
                POIGeoFenceMappingTable.createTable(db);
                ClusterGeoFenceMappingTable.createTable(db);
                AirportGeoFenceMappingTable.createTable(db);
                CurrentplaceGeoFenceMappingTable.createTable(db);
                PlacesTable.createTable(db);
                LocationClusterTable.createTable(db);
                LocationTimedTable.createTable(db);
                VerifiedActivityTable.createTable(db);
                ActivityTransitionTable.createTable(db);
                ActivityTransitionTable.createIndex(db);
                ParkLocationTable.createTable(db);
                AppUsageTable.createTable(db);
                AppCategoryTable.createTable(db);
                BlueToothTable.createTable(db);
                EventTable.createTable(db);
                InOutDoorTable.createTable(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        /**
         * Reads every table name from sqlite_master into a list first and closes the cursor before
         * any DROP runs. It then drops each one except SQLite's own sqlite_ tables and tables
         * starting with android_, such as the framework's android_metadata.
         */
        private void dropAllTables(final SQLiteDatabase db) {
            LogUtil.i(TAG, "dropAllTables: ReadOnly" + db.isReadOnly());
            List<String> tables = new ArrayList<>();
            final String getTablesSql =
                    "SELECT name FROM sqlite_master WHERE type='table'";
            final Cursor cursor = db.rawQuery(getTablesSql, null);
            try {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }

            for (final String table : tables) {
                if (table.startsWith("sqlite_") || table.startsWith("android_")) {
                    continue;
                }
                db.execSQL("DROP TABLE IF EXISTS " + table);
                LogUtil.i(TAG, "Dropped table " + table);
            }
        }

        /**
         * Drops one table if it exists inside its own transaction; when called from onUpgrade that
         * transaction nests inside the upgrade transaction.
         */
        private void dropTable(SQLiteDatabase db,String tableName) {
            LogUtil.d(TAG, "dropTable : Table name: " + tableName);
            db.beginTransaction();
            try {
                db.execSQL("drop table if exists " + tableName);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        /**
         * Double-checked locking: the unsynchronized read skips the lock once a connection exists,
         * and the second read under the class lock stops two threads from both opening the helper.
         * The returned connection is shared by all callers and is not closed here.
         */
        public static SQLiteDatabase getDBConnection(final Context c) {
            if (SLContentProvider.getDatabase() == null) {
                synchronized (DatabaseHelper.class) {
                    if (SLContentProvider.getDatabase() == null) {
                        // A database kept under the old name is taken over, and onUpgrade brings
                        // its schema to the current version.
                        java.io.File oldDb = c.getDatabasePath(OLD_DATABASE_NAME);
                        java.io.File newDb = c.getDatabasePath(DATABASE_NAME);
                        // renameTo runs only when the old file exists and the new one does not, so
                        // an existing database under the new name is never overwritten; if the
                        // rename fails, the helper below creates a fresh database under the new
                        // name.
                        if (oldDb.exists() && !newDb.exists() && oldDb.renameTo(newDb)) {
                            LogUtil.i("SLContentProvider", "migrated " + OLD_DATABASE_NAME);
                        }
                        DatabaseHelper helper = new DatabaseHelper(c);
                        // getWritableDatabase is where onCreate or onUpgrade run, so the schema is
                        // current before the connection is published through setDatabase.
                        SQLiteDatabase db = helper.getWritableDatabase();
                        SLContentProvider.setDatabase(db);
                    }
                }
            }
            return SLContentProvider.getDatabase();
        }
        /**
         * Joins names with ", " for the INSERT ... SELECT statements in onUpgrade; {"a", "b", "c"}
         * gives "a, b, c", and a null or empty array gives an empty string. The two lists passed
         * to one insert must match in order and length, since columns pair up by position.
         */
        private String toColumnString(final String[] columns) {

            StringBuilder sb = new StringBuilder();
            if (columns != null) {
                for (int i = 0; i < columns.length; i++) {
                    if(i == 0) {
                        sb.append(columns[i]);
                    }else {
                        sb.append(", ").append(columns[i]);
                    }
                }
            }
            return sb.toString();
        }

        /**
         * Runs only for a database file with no stored version, building every table at once.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.i(TAG, "Semantic Locations DB Version from oncreate: " + db.getVersion());
            createAllTables(db);
        }

        /**
         * Overriding this replaces SQLiteOpenHelper's default, which throws on a downgrade; here
         * the existing schema is kept and the versions are only logged.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.i(TAG, "onDowngrade: ReadOnly: " + db.isReadOnly()
                    + ", oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.i(TAG, "onUpgrade: ReadOnly " + db.isReadOnly()
                    + ", oldVersion: " + oldVersion + ", newVersion: " + newVersion);

            // Any database at version 7 or lower loses all its rows: every user table is dropped
            // and the current schema created. Exceptions are logged, not rethrown;
            // setTransactionSuccessful is then skipped, so endTransaction rolls the work back.
            if((oldVersion < newVersion) && (oldVersion <= 7)) {
                // databases up to version 7 are dropped and rebuilt from scratch
                try {
                    db.beginTransaction();
                    dropAllTables(db);
                    createAllTables(db);
                    db.setTransactionSuccessful();
                }catch(SQLException e){
                    LogUtil.d(TAG,"upgrade database SQLException: " + e.getMessage());
                }catch(Exception e) {
                    LogUtil.d(TAG,"upgrade database Exception: " + e.getMessage());
                }finally {
                    db.endTransaction();
                }
                return;
            }

            if (oldVersion < newVersion) {
                try {
                    // All steps from oldVersion onward share one transaction, so an exception in
                    // any step skips setTransactionSuccessful and none of the steps are kept; the
                    // exception is only logged. Example: oldVersion 12 runs cases 12 through 16,
                    // adding location_id to both geofence tables (12 > 9), rank to
                    // location_cluster (12 > 11), then sample_size and timestamp to
                    // semantic_locations.
                    db.beginTransaction();
                    // each case falls through so that all later upgrade steps are applied
                    switch(oldVersion) {
                        case 1:
                            LogUtil.d(TAG,"upgrade database to version2 :drop semantic location, and create semantic location");
                            dropTable(db,"semantic_locations");
                            createAllTables(db);
                        case 2:
                            LogUtil.d(TAG,"upgrade database to version3");
                            InOutDoorTable.createTable(db);
                            db.execSQL("drop table if exists bluetooth_device");
                            BlueToothTable.createTable(db);
                        case 3:
                            LogUtil.d(TAG,"upgrade database to version 4 :add new field in table \"geofence_pattern\"");
                            // Columns are added by renaming the old table, creating the new schema
                            // under the original name, copying rows across with paired old and new
                            // column lists, then dropping the temporary table.
                            db.execSQL("alter table geofence_pattern rename to geofence_pattern_temp");
                            GeoFencePatternTable.createTable(db);
                            db.execSQL("insert into geofence_pattern ( " + toColumnString(GeoFencePatternTable.GEOFENCE_PATTERN_TABLE_COLUMNS_version4)
                                    + " )  select " +  toColumnString(GeoFencePatternTable.GEOFENCE_PATTERN_TABLE_COLUMNS_verison3) + " from geofence_pattern_temp");
                            dropTable(db,"geofence_pattern_temp");
                        case 4:
                            LogUtil.d(TAG,"upgrade database to version 5 : add new table \"geofence_currentplace_mapping\"");
                            CurrentplaceGeoFenceMappingTable.createTable(db);
                        case 5:
                            LogUtil.d(TAG,"upgrade database to version 6 : update table \"location_cluster\"");
                            dropTable(db,"location_cluster");
                            LocationClusterTable.createTable(db);
                        case 6:
                            LogUtil.d(TAG,"upgrade database to version 7 :add new field in table \"geofence_pattern\"");
                            db.execSQL("alter table geofence_pattern rename to geofence_pattern_temp");
                            GeoFencePatternTable.createTable(db);
                            db.execSQL("insert into geofence_pattern ( " +  toColumnString(GeoFencePatternTable.GEOFENCE_PATTERN_TABLE_COLUMNS_version7)
                                    + " )  select " + toColumnString(GeoFencePatternTable.GEOFENCE_PATTERN_TABLE_COLUMNS_version6)  +  " from geofence_pattern_temp");
                            dropTable(db,"geofence_pattern_temp");
                        // Version 7 has no case because the rebuild above handles it; existing
                        // activity_transition rows get 0 in the new column from the default.
                        case 8:
                            LogUtil.d(TAG,"upgrade database to version 9 :add new field int table \"activity_transition\"");
                            db.execSQL("alter table activity_transition add filted INTEGER default 0 ");
                        case 9:
                            LogUtil.d(TAG,"upgrade database to version 10 :add new field int table \"geofence_pattern\"");
                            db.execSQL("alter table geofence_pattern rename to geofence_pattern_temp");
                            GeoFencePatternTable.createTable(db);
                            db.execSQL("insert into geofence_pattern ( " + toColumnString(GeoFencePatternTable.GEOFENCE_PATTERN_TABLE_COLUMNS_version10)
                                + " )  select " +  toColumnString(GeoFencePatternTable.GEOFENCE_PATTERN_TABLE_COLUMNS_version9) + " from geofence_pattern_temp");
                            dropTable(db,"geofence_pattern_temp");
                        case 10:
                            LogUtil.d(TAG,"upgrade database to version 11 :add new field int table \"location_cluster\"");
                            db.execSQL("alter table location_cluster rename to location_cluster_temp");
                            LocationClusterTable.createTable(db);
                            db.execSQL("insert into location_cluster ( " +  toColumnString(LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS_version11)       +  " )  select "
                                + toColumnString(LocationClusterTable.LOCATION_CLUSTER_TABLE_COLUMNS_version10)  +  " from location_cluster_temp");
                            dropTable(db, "location_cluster_temp");
                        case 11:
                            // location_cluster is dropped and rebuilt in the current schema,
                            // discarding its rows.
                            dropTable(db,"location_cluster");
                            LocationClusterTable.createTable(db);
                        case 12:
                            // geofence_config has no rebuild step in this switch, so location_id
                            // is added here for every oldVersion from 8 to 12.
                            db.execSQL("ALTER TABLE geofence_config ADD COLUMN location_id INTEGER");
                            // From version 9 or earlier, geofence_pattern was rebuilt above with
                            // the current schema, which already holds location_id.
                            if (oldVersion > 9) {
                                db.execSQL("ALTER TABLE geofence_pattern ADD COLUMN location_id INTEGER");
                            }
                        case 13:
                            LogUtil.d(TAG, "add database to version 14 :and new table " +
                                    "appCategory and add new field int table \"app_usage\"");
                            AppCategoryTable.createTable(db);
                            // app_usage is dropped and recreated rather than altered, so its
                            // existing rows are discarded.
                            dropTable(db, "app_usage");
                            AppUsageTable.createTable(db);
                        case 14:
                            LogUtil.d(TAG, "add database to version 15 :Add new field RANK for Location cluster table.");
                            // Rows already present get rank 1.0 from the default.
                            // From version 11 or earlier, location_cluster was recreated above with
                            // the current schema, which already holds rank.
                            if (oldVersion > 11) {
                                db.execSQL("ALTER TABLE location_cluster ADD COLUMN rank REAL default 1.0 ");
                            }
                        case 15:
                            LogUtil.d(TAG, "add database to version 16 :Add new field SAMPLE_SIZE for Semantic Location cluster table.");
                            // Existing semantic_locations rows get sample_size 0 from the default.
                            db.execSQL("ALTER TABLE semantic_locations ADD COLUMN sample_size INTEGER default 0 ");
                        case 16:
                            // The upgrade time is read once and used both as the new column's
                            // default and in the backfill below, so every row touched by this step
                            // gets the same value. The last update gives rank 2.0 to
                            // location_cluster rows whose rank is NULL, a value distinct from the
                            // 1.0 default that case 14 adds.
                            long currentTime = System.currentTimeMillis();
                            LogUtil.d(TAG, "add database to version 17 :Add new field TIMESTAMP for Semantic Location table.");
                            db.execSQL("ALTER TABLE semantic_locations ADD COLUMN timestamp INTEGER default "
                                + currentTime);
                            // update timestamp 0 items to current time
                            db.execSQL("UPDATE semantic_locations SET timestamp = " + currentTime
                                + " WHERE timestamp IS NULL OR timestamp = 0");
                            // set rank 2.0 on items without a rank
                            db.execSQL("UPDATE location_cluster SET rank = 2.0 WHERE rank IS NULL");
                            break;
                        // An oldVersion with no case applies no step, and the empty transaction is
                        // still marked successful.
                        default:
                            break;
                    }
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    LogUtil.d(TAG,"upgrade database SQLException: " + e.getMessage());
                } catch (Exception e) {
                    LogUtil.d(TAG,"upgrade database Exception: " + e.getMessage());
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

}
