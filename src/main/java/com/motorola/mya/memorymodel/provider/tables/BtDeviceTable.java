/*
 * Defines the SQLite table of known Bluetooth devices and its content URI; each row holds a unique
 * MAC address, a name, an integer usage context and a text state. The COLUMN_INDEX constants
 * mirror the column order in createTable, and BtDeviceTuple reads cursors by those positions, so
 * reordering columns means changing both.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class BtDeviceTable {

    private static final String TAG = "BtDeviceTable";

    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, BtDeviceTable.TABLE_NAME);

    public static final String TABLE_NAME = "BtDevice";

    public static final String ID = "_ID";
    public static final String MAC = "mac";
    public static final String NAME = "name";
    public static final String USAGE_CONTEXT = "usage_context";
    public static final String STATE = "state";

    /**
     * These positions hold only for a cursor that returns all five columns in table order, as a
     * query with a null projection does.
     */
    public static final int COLUMN_INDEX_ID = 0;
    public static final int COLUMN_INDEX_MAC = 1;
    public static final int COLUMN_INDEX_NAME = 2;
    public static final int COLUMN_INDEX_USAGE_CONTEXT = 3;
    public static final int COLUMN_INDEX_STATE = 4;

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + ID + " INTEGER PRIMARY KEY, " +
                MAC  + " TEXT UNIQUE, " +
                NAME + " TEXT," +
                USAGE_CONTEXT + " INTEGER," +
                STATE + " TEXT)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public static void clearData(Context context) {
        Log.i(TAG, " clearData " );
        context.getContentResolver().delete(CONTENT_URI, null, null);
    }
}
