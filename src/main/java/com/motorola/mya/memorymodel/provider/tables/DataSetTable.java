/*
 * Holds the column names, content URI and create and drop statements for the Dataset table, whose
 * rows pair a context name and class with a start and end timestamp.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class DataSetTable {

    public static final String CONTEXT_CLASS = "context_class";

    public static final String CONTEXT_NAME = "context_name";

    /**
     * Set once in the static block to the provider's base URI plus Dataset, the same text as
     * TABLE_NAME.
     */
    public static Uri CONTENT_URI;

    public static final String END_TIMESTAMP = "end_ts";

    public static final String ID = "_ID";

    public static final String START_TIMESTAMP = "start_ts";

    public static final String TABLE_NAME = "Dataset";

    static {
        CONTENT_URI = Uri.withAppendedPath(
                MayaMemoryModelProvider.BASE_CONTENT_URI,
                "Dataset");
    }

    public static void createTable(final SQLiteDatabase db) {
        // IF NOT EXISTS makes repeated calls harmless but leaves an existing table with its old
        // schema, so a column change needs dropTable first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + CONTEXT_NAME + " TEXT, "
                + CONTEXT_CLASS + " INTEGER, " + START_TIMESTAMP + " INTEGER, "
                + END_TIMESTAMP
                + " INTEGER)");
    }

    public static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

}
