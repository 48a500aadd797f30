/*
 * Describes the bluetooth_device SQLite table: its column names, an ordered projection array and
 * the statement that creates it. The array order matches the order of the columns in the CREATE
 * statement. A cursor built with that array as its projection gives columns at the positions
 * BluetoothDeviceModel's cursor constructor reads (0 to 10).
 */
package com.motorola.mya.semantic.datacollection.bluetooth.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

/**
 * Bluetooth Table
 */
public final class BlueToothTable extends TableBase implements BaseColumns {
    public static final String TABLE_NAME = "bluetooth_device";
    public static final String COLUMN_TIMESTAMP_IN_MILLIS = "timestampinmills";
    public static final String COLUMN_MAC = "mac";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_BOND_STATE = "bond_state";
    public static final String COLUMN_USAGE_CONTEXT = "usage_context";
    public static final String COLUMN_FEEDBACK_CONTEXT = "feedback_context";
    public static final String COLUMN_USER_SET_CONTEXT = "user_set_context";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_CONNECT_STATE = "connect_state";
    public static final String COLUMN_DEVICECLASS = "deviceclass";

    /**
     * Keep this order in step with the index reads in BluetoothDeviceModel(Cursor). Moving one
     * name shifts every field after it into the wrong member.
     */
    public static String[] BLUETOOTH_TABLE_COLUMNS = {
        COLUMN_TIMESTAMP_IN_MILLIS,
        COLUMN_MAC,
        COLUMN_NAME,
        COLUMN_STATE,
        COLUMN_BOND_STATE,
        COLUMN_USAGE_CONTEXT,
        COLUMN_FEEDBACK_CONTEXT,
        COLUMN_USER_SET_CONTEXT,
        COLUMN_TIMESTAMP,
        COLUMN_CONNECT_STATE,
        COLUMN_DEVICECLASS,
    };

    public BlueToothTable(Context context, SQLiteDatabase db) {
        super(context, db, BlueToothTable.TABLE_NAME);
    }

    /**
     * IF NOT EXISTS makes this a no-op once the table exists, so editing columns here does not
     * change a table already on disk. timestampinmills is the INTEGER PRIMARY KEY, so two rows
     * with the same millisecond share one key.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS bluetooth_device("
                        + " timestampinmills INTEGER PRIMARY KEY,"
                        + " mac TEXT,"
                        + " name TEXT,"
                        + " state TEXT,"
                        + " bond_state INTEGER,"
                        + " usage_context INTEGER,"
                        + " feedback_context INTEGER,"
                        + " user_set_context INTEGER,"
                        + " timestamp TEXT,"
                        + " connect_state INTEGER,"
                        + " deviceclass INTEGER);");
    }
}
