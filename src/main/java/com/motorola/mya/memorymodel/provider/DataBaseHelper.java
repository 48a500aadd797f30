/*
 * Creates and versions the SQLite file behind the memory model provider. A new file goes through
 * onCreate, which builds all its tables and triggers in one transaction. A file at an older or
 * newer version goes through onUpgrade or onDowngrade, whose cumulative version checks add or
 * remove what each schema version introduced. The Context overload of getWritableDatabase adds a
 * recovery path for user builds.
 */
package com.motorola.mya.memorymodel.provider;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.provider.tables.ActivityTimeLineTable;
import com.motorola.mya.memorymodel.provider.tables.AppUsageAccuracy;
import com.motorola.mya.memorymodel.provider.tables.AppUsageTable;
import com.motorola.mya.memorymodel.provider.tables.BtDeviceTable;
import com.motorola.mya.memorymodel.provider.tables.BtTimelineTable;
import com.motorola.mya.memorymodel.provider.tables.ContextAttributeTable;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTable;
import com.motorola.mya.memorymodel.provider.tables.ContextTable;
import com.motorola.mya.memorymodel.provider.tables.EnabledPredictions;
import com.motorola.mya.memorymodel.provider.tables.LocationSequenceTable;
import com.motorola.mya.memorymodel.provider.tables.LocationTransitionTable;
import com.motorola.mya.memorymodel.provider.tables.PredictionSubscribers;
import com.motorola.mya.memorymodel.provider.tables.SequenceEventTable;
import com.motorola.mya.memorymodel.provider.tables.TimeLineTable;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes the next open call onUpgrade with the stored version as oldVersion, so
     * each bump needs an oldVersion block in onUpgrade and a newVersion block in onDowngrade.
     */
    private static final int DATABASE_VERSION = 12;

    private static final String DATABASE_NAME = "memorypredict.db";
    static final String TAG = "DataBaseHelper";

    static final boolean DEBUG = true;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * If any create call throws, setTransactionSuccessful is skipped and endTransaction rolls
     * everything back, so no half-built schema is kept. The trigger calls come after the
     * ContextTable and AppUsageTable creates because triggers need their tables.
     * EnabledPredictions and PredictionSubscribers are not created here, which matches onUpgrade
     * dropping them for any file older than version 9.
     */
    private void createTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();
        try {
            new SequenceEventTable().createTable(sqLiteDatabase);
            new LocationSequenceTable().createTable(sqLiteDatabase);
            new LocationTransitionTable().createTable(sqLiteDatabase);
            BtDeviceTable.createTable(sqLiteDatabase);
            BtTimelineTable.createTable(sqLiteDatabase);
            ContextTable.createTable(sqLiteDatabase);
            TimeLineTable.createTable(sqLiteDatabase);
            AppUsageTable.createTable(sqLiteDatabase);
            ContextAttributeTable.createTable(sqLiteDatabase);
            ContextExtraTable.createTable(sqLiteDatabase);
            AppUsageAccuracy.createTable(sqLiteDatabase);
            ContextTable.createTableTriggers(sqLiteDatabase);
            AppUsageTable.createTableTriggers(sqLiteDatabase);
            ActivityTimeLineTable.createTable(sqLiteDatabase);
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * On user builds a file that cannot be opened is deleted and null is returned, so callers must
     * handle null; the next open finds no file and runs onCreate. On other builds the exception
     * propagates. The provider calls the no-argument getWritableDatabase, which skips this path.
     */
    public SQLiteDatabase getWritableDatabase(Context context) {
        SQLiteDatabase sqLiteDatabase = null;
        if ("user".equals(Build.TYPE)) {
            try {
                sqLiteDatabase = super.getWritableDatabase();
            } catch (SQLiteCantOpenDatabaseException e) {
                e.printStackTrace();
                Log.e(TAG, "Cant Open db. Deleting the db & subsequent call should recreate it");
                context.deleteDatabase(DATABASE_NAME);
            }
        }
        else {
            sqLiteDatabase = super.getWritableDatabase();
        }
        return sqLiteDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CEUtils.logD(TAG, "onCreate");
        createTables(db);
    }


    /**
     * The checks work on the target version, and a lower target runs more blocks. For example,
     * going from 12 to 9 runs only the < 10 and < 11 blocks, dropping the two trigger sets and
     * ActivityTimeLineTable.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CEUtils.logD(TAG, "Downgrading memory model DB from version " + oldVersion + " to " + newVersion);
        if (newVersion < 2) {
            BtDeviceTable.dropTable(db);
            BtTimelineTable.dropTable(db);
        }
        if (newVersion < 3) {
            ContextTable.dropTable(db);
        }
        if (newVersion < 4) {
            TimeLineTable.dropTable(db);
        }
        if (newVersion < 5) {
            AppUsageTable.dropTable(db);
        }
        if (newVersion < 6) {
            ContextAttributeTable.dropTable(db);
            ContextExtraTable.dropTable(db);
        }
        if (newVersion < 7) {
            EnabledPredictions.dropDeletionTrigger(db);
            EnabledPredictions.dropTable(db);

            PredictionSubscribers.dropTable(db);
        }
        if (newVersion < 8) {
            AppUsageAccuracy.dropTable(db);
        }
        if (newVersion < 10) {
            ContextTable.dropTableTriggers(db);
            AppUsageTable.dropTableTriggers(db);
        }
        if(newVersion < 11) {
            ActivityTimeLineTable.dropTable(db);
        }

    }

    /**
     * Each block runs when the stored version is older than the version that added it, so an old
     * file replays every later step in order. For example, oldVersion 11 only adds
     * ActivityTimeLineTable, while oldVersion 6 runs every block from < 7 onward, creating and
     * then dropping the prediction tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CEUtils.logD(TAG, "Upgrading memory model DB from version "
                + oldVersion + " to " + newVersion);
        if (oldVersion < 2) {
            BtDeviceTable.createTable(db);
            BtTimelineTable.createTable(db);
        }
        if (oldVersion < 3) {
            ContextTable.createTable(db);
        }
        if (oldVersion < 4) {
            TimeLineTable.createTable(db);
        }
        if (oldVersion < 5) {
            AppUsageTable.createTable(db);
        }
        if (oldVersion < 6) {
            ContextAttributeTable.createTable(db);
            ContextExtraTable.createTable(db);
        }
        if (oldVersion < 7) {
            PredictionSubscribers.createTable(db);
            EnabledPredictions.createTable(db);
            EnabledPredictions.createDeletionTrigger(db);
        }
        if (oldVersion < 8) {
            AppUsageAccuracy.createTable(db);
        }
        // The deletion trigger is dropped before its table, as in onDowngrade.
        if (oldVersion < 9) {
            EnabledPredictions.dropDeletionTrigger(db);
            EnabledPredictions.dropTable(db);

            PredictionSubscribers.dropTable(db);
        }
        if (oldVersion < 10) {
            ContextTable.createTableTriggers(db);
            AppUsageTable.createTableTriggers(db);
        }
        if(oldVersion < 11) {
            ContextTable.dropTriggerOnContextTable(db);
            AppUsageTable.dropTableTriggers(db);
        }
        if(oldVersion<12){
            ActivityTimeLineTable.createTable(db);
        }
    }
}
