/*
 * Creates and holds the SQLite file behind the sleep pattern repository, with one data-access
 * object per table. Each DAO is an inner class that opens the helper's readable or writable
 * database on every call. Movements are appended and read by time range. The result and preview
 * tables keep at most one row per type, overwritten on each insert. The helper is a process-wide
 * singleton, so all DAOs share one underlying connection.
 */
package com.motorola.mya.sleeppattern.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.motorola.mya.sleeppattern.repository.entities.AccelEntity;
import com.motorola.mya.sleeppattern.repository.entities.PreprocessingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sleep pattern's own database, sleep_pattern.db: accel_events (movements),
 * preprocessing_results (learnt times of past nights per type, see PreprocessingEntity) and
 * preview_results (learnt time per type).
 */
public class SleepPatternDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sleep_pattern.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Created lazily in getInstance; the synchronized method keeps two threads from building two
     * helpers on the same file.
     */
    private static SleepPatternDatabase sInstance;

    private final AccelDao mAccelDao = new AccelDao();
    private final PreprocessingDao mPreprocessingDao = new PreprocessingDao();
    private final PreviewDao mPreviewDao = new PreviewDao();

    private SleepPatternDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized SleepPatternDatabase getInstance(Context context) {
        if (sInstance == null) {
            // The application context lets the singleton outlive any component that first asked
            // for it.
            sInstance = new SleepPatternDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // timestamp is wall-clock milliseconds and magnitude the float AccelEntity carries.
        db.execSQL("CREATE TABLE accel_events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " timestamp INTEGER NOT NULL, magnitude REAL NOT NULL)");
        // type is the primary key, so there is one row per preview type. results holds the text
        // form PreprocessingEntity encodes and may be null.
        db.execSQL("CREATE TABLE preprocessing_results (type INTEGER PRIMARY KEY NOT NULL,"
                + " results TEXT)");
        db.execSQL("CREATE TABLE preview_results (type INTEGER PRIMARY KEY NOT NULL,"
                + " time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables, losing stored movements and learnt nights,
        // then recreates them empty.
        db.execSQL("DROP TABLE IF EXISTS accel_events");
        db.execSQL("DROP TABLE IF EXISTS preprocessing_results");
        db.execSQL("DROP TABLE IF EXISTS preview_results");
        onCreate(db);
    }

    public AccelDao accelDao() {
        return mAccelDao;
    }

    public PreprocessingDao preprocessingDao() {
        return mPreprocessingDao;
    }

    public PreviewDao previewDao() {
        return mPreviewDao;
    }

    public class AccelDao {
        public void insert(AccelEntity entity) {
            ContentValues values = new ContentValues();
            values.put("timestamp", entity.getTimestamp());
            values.put("magnitude", entity.getMagnitude());
            getWritableDatabase().insert("accel_events", null, values);
        }

        public List<AccelEntity> getEvents(long from, long to) {
            List<AccelEntity> events = new ArrayList<>();
            // The range is half-open: an event exactly at to belongs to the next range. Ascending
            // order is what findSleepWindow expects, and try-with-resources closes the cursor even
            // if reading throws.
            try (Cursor c = getReadableDatabase().query("accel_events",
                    new String[]{"timestamp", "magnitude"}, "timestamp >= ? AND timestamp < ?",
                    new String[]{String.valueOf(from), String.valueOf(to)}, null, null,
                    "timestamp ASC")) {
                while (c.moveToNext()) {
                    // Column indexes follow the projection above: 0 is timestamp, 1 is magnitude.
                    events.add(new AccelEntity(c.getLong(0), c.getFloat(1)));
                }
            }
            return events;
        }

        public void deleteBefore(long time) {
            // Strictly before time: an event exactly at time is kept, matching the exclusive end
            // of getEvents.
            getWritableDatabase().delete("accel_events", "timestamp < ?",
                    new String[]{String.valueOf(time)});
        }

        public void cleanDatabase() {
            // Removes every movement, with no time bound, unlike deleteBefore.
            getWritableDatabase().delete("accel_events", null, null);
        }
    }

    public class PreprocessingDao {
        public PreprocessingEntity get(int type) {
            try (Cursor c = getReadableDatabase().query("preprocessing_results",
                    new String[]{"results"}, "type = ?", new String[]{String.valueOf(type)},
                    null, null, null)) {
                // Null when the type has no row; a present row may still carry a null results
                // string.
                return c.moveToFirst() ? new PreprocessingEntity(type, c.getString(0)) : null;
            }
        }

        public void insert(PreprocessingEntity entity) {
            ContentValues values = new ContentValues();
            values.put("type", entity.getType());
            values.put("results", entity.getResults());
            // CONFLICT_REPLACE on the type primary key turns this into an upsert: any existing row
            // for the type is removed and the new one written.
            getWritableDatabase().insertWithOnConflict("preprocessing_results", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void cleanDatabase() {
            getWritableDatabase().delete("preprocessing_results", null, null);
        }
    }

    public class PreviewDao {
        public Long get(int type) {
            try (Cursor c = getReadableDatabase().query("preview_results", new String[]{"time"},
                    "type = ?", new String[]{String.valueOf(type)}, null, null, null)) {
                // Boxed Long, so that a missing row can be reported as null.
                return c.moveToFirst() ? c.getLong(0) : null;
            }
        }

        public void insert(int type, long time) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("time", time);
            // Same upsert rule as the preprocessing table: one preview time per type, with the
            // latest write winning.
            getWritableDatabase().insertWithOnConflict("preview_results", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void cleanDatabase() {
            getWritableDatabase().delete("preview_results", null, null);
        }
    }
}
