/*
 * Declares the SQLite schema for Bluetooth timeline entries; each row links a device id to start
 * and stop times, two integer context codes, a real confidence and integer enter and exit values.
 * The COLUMN_INDEX constants follow the column order of createTable. BtTimelineTuple reads cursors
 * by those positions, so the two must change together.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class BtTimelineTable {
    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, BtTimelineTable.TABLE_NAME);

    public static final String TABLE_NAME = "Timeline";

    public static final String ID = "_ID";
    public static final String DID = "DID";
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String CECONTEXT = "cecontext";
    public static final String BTCONTEXT = "btcontext";
    public static final String CONFIDENCE = "confidence";
    public static final String ENTER = "enter";
    public static final String EXIT = "exit";

    //columns index
    public static final int COLUMN_INDEX_ID=0;
    public static final int COLUMN_INDEX_DID=1;
    public static final int COLUMN_INDEX_START=2;
    public static final int COLUMN_INDEX_STOP=3;
    public static final int COLUMN_INDEX_CECONTEXT=4;
    public static final int COLUMN_INDEX_BTCONTEXT=5;
    public static final int COLUMN_INDEX_CONFIDENCE=6;
    public static final int COLUMN_INDEX_ENTER=7;
    public static final int COLUMN_INDEX_EXIT=8;
    /**
     * CONFIDENCE is the only REAL column, and every other value column is INTEGER. SQLite checks
     * the FOREIGN KEY on DID only when foreign key enforcement is enabled on the connection.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + ID + " INTEGER PRIMARY KEY," +
                DID  + " INTEGER," +
                START + " INTEGER," +
                STOP + " INTEGER," +
                CECONTEXT + " INTEGER," +
                BTCONTEXT + " INTEGER," +
                CONFIDENCE + " REAL," +
                ENTER + " INTEGER," +
                EXIT + " INTEGER," +
                " FOREIGN KEY("+ DID + ") REFERENCES Device("+BtDeviceTable.ID +")"+
                ")");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
