/*
 * Reads a bundled SQLite airport table through AssetsDatabaseManager and turns rows into
 * AirportModel objects, either by IATA code (getAirport) or by scanning every row for those within
 * a radius of a location (getNearestAirports). The scan passes each in-radius row to insertList,
 * which keeps a list sorted by distance and capped at a count. getNearestAirports then stores the
 * query location and a movement threshold in the shared StorageManager store, and the detect
 * service reads them back to decide when to rescan. The three model classes fill their fields from
 * a cursor by column name and substitute placeholders when a column is absent. The two enums map
 * stored text to a type or size, falling back to none.
 */
package com.motorola.mya.semantic.geofence.airport;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.motorola.mya.semantic.common.core.CurrentStateApiProvider;
import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.learning.labelling.core.DistanceCalculator;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.AssetsDatabaseManager;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;

public class AirportDatabase {
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_CONTINENT = "continent";
    public static final String COLUMN_COUNTRY = "country";
    public static final String COLUMN_ELEVATION = "elevation";
    public static final String COLUMN_IATA = "iata";
    public static final String COLUMN_ICAO = "icao";
    public static final String COLUMN_ISO = "iso";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LON = "lon";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SIZE = "size";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_TZ = "tz";
    /**
     * Projection used by both queries on the airports table. AirportModel reads these columns by
     * name, so a column dropped from here reaches it as missing and gets its placeholder value.
     */
    public static String[] AIRPORTS_TABLE_COLUMNS = {
            COLUMN_IATA, COLUMN_ICAO, COLUMN_NAME, COLUMN_CITY,
            COLUMN_STATE, COLUMN_COUNTRY,
            COLUMN_ELEVATION, COLUMN_LAT, COLUMN_LON,
            COLUMN_TZ, COLUMN_SIZE
    };
    /**
     * Column set matching the fields NewAirportModel reads; unlike the airports projection it has
     * no size column.
     */
    public static String[] NEWAIRPORTS_TABLE_COLUMNS = {
            COLUMN_IATA, COLUMN_ICAO, COLUMN_NAME, COLUMN_CITY,
            COLUMN_STATE, COLUMN_COUNTRY,
            COLUMN_ELEVATION, COLUMN_LAT, COLUMN_LON,
            COLUMN_TZ
    };
    /**
     * Column set matching OldAirportModel, whose rows carry status, iso code, continent and type
     * instead of icao, city, state, elevation and time zone.
     */
    public static String[] OLDAIRPORTS_TABLE_COLUMNS = {
            COLUMN_IATA, COLUMN_NAME, COLUMN_STATUS, COLUMN_ISO, COLUMN_CONTINENT,
            COLUMN_TYPE, COLUMN_LAT, COLUMN_LON,
            COLUMN_SIZE
    };
    /**
     * Both query methods below use only this table name.
     */
    final String Airport_TABLE_NAME = "airports";
    final String NewAirport_TABLE_NAME = "newAirports";
    final String OldAirport_TABLE_NAME = "oldAirports";
    /**
     * Context handed to AssetsDatabaseManager and StorageManager; the database handle is fetched
     * again on each call rather than kept in a field.
     */
    private Context mContext;

    public AirportDatabase(Context context) {
        mContext = context;
    }

    /**
     * Returns the first airports row whose iata column equals the given code, or null when the
     * asset database can't be opened or no row matches. A null code becomes the text "null"
     * through String.valueOf. The cursor is closed in finally even if building the model throws.
     */
    public AirportModel getAirport(String iata) {
        SQLiteDatabase sqliteDb = AssetsDatabaseManager.getManager(mContext).getDatabase(
                "Airports_v20240807.db");
        if (sqliteDb == null) return null;
        AirportModel model = null;
        Cursor cursor = sqliteDb.query(Airport_TABLE_NAME, AIRPORTS_TABLE_COLUMNS,
                COLUMN_IATA + "=?", new String[]{String.valueOf(iata)}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    model = new AirportModel(cursor);
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Scans every airport row and keeps up to count airports strictly within radius, sorted
     * nearest first. When save is true it also records the location and a movement threshold for
     * the next call. The result is never null: an unopenable database gives an empty list without
     * touching storage. Distances come from DistanceCalculator.distance in whatever unit it
     * returns, so radius must be in that same unit.
     */
    public ArrayList<AirportModel> getNearestAirports(MotoLatLng location,
                                                      double radius, int count, boolean save) {
        ArrayList<AirportModel> nearestPois = new ArrayList<AirportModel>();
        SQLiteDatabase sqliteDb = AssetsDatabaseManager.getManager(mContext).getDatabase(
                "Airports_v20240807.db");
        if (sqliteDb == null) return nearestPois;

        // No selection is given, so every row is read and filtered in Java, and the cost grows
        // with the size of the table.
        Cursor cursor = sqliteDb.query(Airport_TABLE_NAME, AIRPORTS_TABLE_COLUMNS, null,
                null, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AirportModel model = new AirportModel(cursor);

                        double modelLatitude = model.getLatitude();
                        double modelLongitude = model.getLongitude();
                        MotoLatLng model_lat_lon = new MotoLatLng(modelLatitude, modelLongitude);
                        double distance = DistanceCalculator.distance(location,
                                model_lat_lon);
                        // The comparison is strict, so an airport exactly on the boundary is left
                        // out; insertList handles ordering and the count cap.
                        if (distance < radius) {
                            insertList(nearestPois, location, model, count);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        StorageManager mgr = StorageManager.getInstance(mContext, "Maya-Preferences");
        // The location is stored only when save is set and the location is non-null.
        // AirportDetectService later reads these keys back as the last scan position.
        if (location != null && save) {
            mgr.setValue("last.location.latitude", location.getLatitude());
            mgr.setValue("last.location.longitude",
                    location.getLongitude());
        }
        // The threshold written below is how far the device may move before a rescan. With three
        // or more hits it is half the gap between the second and third distances. Moving less than
        // that cannot let the third airport overtake the second if each distance shifts by at most
        // the distance moved. For example, a second at 40 and a third at 100 gives 30.
        if (nearestPois.size() >= 3) {
            double distance2;
            double distance3;
            double latitude = nearestPois.get(1).getLatitude();
            double longitude = nearestPois.get(1).getLongitude();
            distance2 = DistanceCalculator.distance(location,
                    new MotoLatLng(latitude, longitude));
            latitude = nearestPois.get(2).getLatitude();
            longitude = nearestPois.get(2).getLongitude();
            distance3 = DistanceCalculator.distance(location,
                    new MotoLatLng(latitude, longitude));
            if (save) {
                mgr.setValue("distance_to_update",
                        (distance3 - distance2) / 2.0);
            }
            // The last entry is dropped after it has been measured, so with count 3 the caller
            // gets the two nearest and the third only sets the threshold.
            nearestPois.remove(nearestPois.get(nearestPois.size() - 1));
        } else if (nearestPois.size() == 2) {
            AirportModel p2 = nearestPois.get(nearestPois.size() - 1);
            double distance2 = DistanceCalculator.distance(location,
                    new MotoLatLng(p2.getLatitude(), p2.getLongitude()));
            if (save) {
                mgr.setValue("distance_to_update", (500.0 - distance2) / 2.0);
            }
        } else {
            // With zero or one hit the threshold is a fixed 250, half of that 500.
            if (save) {
                mgr.setValue("distance_to_update", 250.0);
            }
        }
        return nearestPois;

    }

    /**
     * Inserts model into modelList, which must already be sorted by ascending distance from
     * location, keeping it sorted and no longer than count. Distances of listed entries are
     * recomputed on every call rather than cached. A model that ties an existing entry goes after
     * it, because the comparison is strict.
     */
    public void insertList(ArrayList<AirportModel> modelList, MotoLatLng location,
                           AirportModel model, int count) {
        int size = modelList.size();
        MotoLatLng model_lat_lon = new MotoLatLng(model.getLatitude(),
                model.getLongitude());
        double distance = DistanceCalculator.distance(location, model_lat_lon);
        // An empty list simply takes the model, provided count allows at least one entry.
        if (size == 0 && count > 0) {
            modelList.add(model);
        } else {
            int i = 0;
            // Walks at most count positions and inserts before the first entry that is farther
            // away. For example, with distances [10, 30] and count 3, a model at 20 goes to index
            // 1, giving [10, 20, 30].
            for (; i < size; i++) {
                if (i < count) {
                    MotoLatLng list_model_lat_lon = new MotoLatLng(modelList.get(i)
                            .getLatitude(), modelList.get(i).getLongitude());
                    double list_distance = DistanceCalculator
                            .distance(location, list_model_lat_lon);
                    if (distance < list_distance) {
                        modelList.add(i, model);
                        break;
                    }
                } else {
                    break;
                }
            }
            // Reaching the end without inserting means the model is the farthest, so it is
            // appended only while there is room. With [10, 20, 30] and count 3, a model at 40 is
            // dropped.
            if (i == size && size < count) {
                modelList.add(model);
            }
        }
        // An insert into a full list leaves count + 1 entries, so the farthest one is removed; a
        // model at 5 inserted into [10, 20, 30] ends as [5, 10, 20].
        if (modelList.size() > count) {
            modelList.remove(modelList.size() - 1);
        }
    }

    /**
     * Stored text must match a constant name exactly, including lower case, because getType uses
     * Enum.valueOf.
     */
    public enum AirportType {
        airport, heliport, seaplanes, closed, none;

        /**
         * Any name that isn't an exact constant name, including null (which makes Enum.valueOf
         * throw), falls back to none instead of propagating the exception.
         */
        public static AirportType getType(String name) {
            AirportType location;
            try {
                location = Enum.valueOf(AirportType.class, name);
            } catch (Exception e) {
                location = AirportType.none;
            }
            return location;
        }
    }

    /**
     * Size labels stored as text; as with AirportType, the match is exact and case-sensitive.
     */
    public enum AirportSize {
        small, medium, large, none;

        /**
         * Unknown or null text yields none rather than an exception.
         */
        public static AirportSize getType(String name) {
            AirportSize location;
            try {
                location = Enum.valueOf(AirportSize.class, name);
            } catch (Exception e) {
                location = AirportSize.none;
            }
            return location;
        }

    }

    /**
     * Row holder for the old table layout. As a non-static inner class it can only be created with
     * an enclosing AirportDatabase instance.
     */
    public class OldAirportModel {
        private final String TAG = Utils.getTagName(getClass());
        String iata;
        String name;
        int status;
        String iso;
        String continent;
        AirportType type;
        double latitude;
        double longitude;
        AirportSize size;

        /**
         * Each column is looked up by name, and getColumnIndex returns -1 when the cursor lacks
         * it. In that case a placeholder ("UNKNOWN", 0 or none) is stored and an error is logged,
         * so a partial projection still yields an object. The cursor must already be positioned on
         * a row.
         */
        public OldAirportModel(Cursor cursor) {

            int index = cursor.getColumnIndex(COLUMN_IATA);
            if (index >= 0) {
                iata = cursor.getString(index);
            } else {
                iata = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_IATA + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_NAME);
            if (index >= 0) {
                name = cursor.getString(index);
            } else {
                name = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_NAME + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_STATUS);
            if (index >= 0) {
                status = cursor.getInt(index);
            } else {
                status = 0;
                Log.e(TAG, "Column " + COLUMN_STATUS + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_ISO);
            if (index >= 0) {
                iso = cursor.getString(index);
            } else {
                iso = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_ISO + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_CONTINENT);
            if (index >= 0) {
                continent = cursor.getString(index);
            } else {
                continent = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_CONTINENT + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_TYPE);
            if (index >= 0) {
                // Type and size text go through the enum getType helpers, so unexpected values
                // become none rather than failing.
                type = AirportType.getType(cursor.getString(index));
            } else {
                type = AirportType.none;
                Log.e(TAG, "Column " + COLUMN_TYPE + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_SIZE);
            if (index >= 0) {
                size = AirportSize.getType(cursor.getString(index));
            } else {
                size = AirportSize.none;
                Log.e(TAG, "Column " + COLUMN_SIZE + " not found in cursor");
            }

            // Missing coordinates default to 0, which places the airport at latitude 0, longitude
            // 0 for any distance check.
            index = cursor.getColumnIndex(COLUMN_LAT);
            if (index >= 0) {
                latitude = cursor.getDouble(index);
            } else {
                latitude = 0;
                Log.e(TAG, "Column " + COLUMN_LAT + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_LON);
            if (index >= 0) {
                longitude = cursor.getDouble(index);
            } else {
                longitude = 0;
                Log.e(TAG, "Column " + COLUMN_LON + " not found in cursor");
            }
        }
    }

    /**
     * Airport row from the current table, and the element type the airport geofences are built
     * from; it exposes its coordinates through LatLngInterface. AirportDetectService and
     * AirportGeoFenceManager read its package-private iata field directly as the geofence model
     * id.
     */
    public class AirportModel implements
            CurrentStateApiProvider.LatLngInterface {

        String iata;
        String icao;
        String name;
        String city;
        String state;
        String country;
        double elevation;
        double latitude;
        double longitude;
        String timezone;
        AirportSize size;
        private final String TAG = Utils.getTagName(getClass());

        public AirportModel(NewAirportModel model) {
        }

        /**
         * Copies only the code, name and coordinates. The icao, city, state, country, timezone and
         * size fields stay null, and elevation stays 0.
         */
        public AirportModel(OldAirportModel model) {
            iata = model.iata;
            name = model.name;
            latitude = model.latitude;
            longitude = model.longitude;
        }

        /**
         * Reads columns by name with the same placeholders as OldAirportModel. getNearestAirports
         * calls this for every row, so a missing column is logged once per row.
         */
        public AirportModel(Cursor cursor) {

            int index = cursor.getColumnIndex(COLUMN_IATA);
            if (index >= 0) {
                iata = cursor.getString(index);
            } else {
                iata = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_IATA + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_ICAO);
            if (index >= 0) {
                icao = cursor.getString(index);
            } else {
                icao = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_ICAO + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_NAME);
            if (index >= 0) {
                name = cursor.getString(index);
            } else {
                name = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_NAME + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_CITY);
            if (index >= 0) {
                city = cursor.getString(index);
            } else {
                city = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_CITY + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_STATE);
            if (index >= 0) {
                state = cursor.getString(index);
            } else {
                state = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_STATE + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_COUNTRY);
            if (index >= 0) {
                country = cursor.getString(index);
            } else {
                country = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_COUNTRY + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_ELEVATION);
            if (index >= 0) {
                elevation = cursor.getDouble(index);
            } else {
                elevation = 0;
                Log.e(TAG, "Column " + COLUMN_ELEVATION + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_LAT);
            if (index >= 0) {
                latitude = cursor.getDouble(index);
            } else {
                latitude = 0;
                Log.e(TAG, "Column " + COLUMN_LAT + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_LON);
            if (index >= 0) {
                longitude = cursor.getDouble(index);
            } else {
                longitude = 0;
                Log.e(TAG, "Column " + COLUMN_LON + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_TZ);
            if (index >= 0) {
                timezone = cursor.getString(index);
            } else {
                timezone = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_TZ + " not found in cursor");
            }

            // Size arrives as text and is mapped through AirportSize.getType, so an unknown value
            // becomes none.
            index = cursor.getColumnIndex(COLUMN_SIZE);
            if (index >= 0) {
                size = AirportSize.getType(cursor.getString(index));
            } else {
                size = AirportSize.none;
                Log.e(TAG, "Column " + COLUMN_SIZE + " not found in cursor");
            }

        }


        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        /**
         * Coordinates are always reported as WGS84 to LatLngInterface consumers.
         */
        @Override
        public String getCoortype() {
            return "wgs84";
        }
    }

    /**
     * Row holder with the same fields as AirportModel except size, filled the same way by column
     * name with the same placeholders.
     */
    public class NewAirportModel {
        String iata;
        String icao;
        String name;
        String city;
        String state;
        String country;
        double elevation;
        double latitude;
        double longitude;
        String timezone;
        private final String TAG = Utils.getTagName(getClass());

        public NewAirportModel(Cursor cursor) {
            int index = cursor.getColumnIndex(COLUMN_IATA);
            if (index >= 0) {
                iata = cursor.getString(index);
            } else {
                iata = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_IATA + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_ICAO);
            if (index >= 0) {
                icao = cursor.getString(index);
            } else {
                icao = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_ICAO + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_NAME);
            if (index >= 0) {
                name = cursor.getString(index);
            } else {
                name = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_NAME + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_CITY);
            if (index >= 0) {
                city = cursor.getString(index);
            } else {
                city = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_CITY + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_STATE);
            if (index >= 0) {
                state = cursor.getString(index);
            } else {
                state = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_STATE + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_COUNTRY);
            if (index >= 0) {
                country = cursor.getString(index);
            } else {
                country = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_COUNTRY + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_ELEVATION);
            if (index >= 0) {
                elevation = cursor.getDouble(index);
            } else {
                elevation = 0;
                Log.e(TAG, "Column " + COLUMN_ELEVATION + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_LAT);
            if (index >= 0) {
                latitude = cursor.getDouble(index);
            } else {
                latitude = 0;
                Log.e(TAG, "Column " + COLUMN_LAT + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_LON);
            if (index >= 0) {
                longitude = cursor.getDouble(index);
            } else {
                longitude = 0;
                Log.e(TAG, "Column " + COLUMN_LON + " not found in cursor");
            }

            index = cursor.getColumnIndex(COLUMN_TZ);
            if (index >= 0) {
                timezone = cursor.getString(index);
            } else {
                timezone = "UNKNOWN";
                Log.e(TAG, "Column " + COLUMN_TZ + " not found in cursor");
            }

        }

    }
}
