/*
 * Defines the table of key-value extras attached to Context rows through context_table_id, which
 * holds that table's integer _ID. ContextTable's delete trigger removes matching extras when a
 * Context row is deleted. clearData empties this table through the content resolver at
 * CONTENT_URI.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class ContextExtraTable {

    //constants
    private static final String TAG = "ContextExtraTable";

    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, ContextExtraTable.TABLE_NAME);

    public static final String TABLE_NAME = "ContextExtra";

    public static final String ID = "_ID";
    /**
     * Holds a Context row's _ID. ContextExtraTuple returns no values when this id is 0 or less.
     */
    public static final String CONTEXT_TABLE_ID = "context_table_id";
    public static final String CONTEXT_EXTRA_KEY = "extra_key";
    public static final String CONTEXT_EXTRA_VALUE = "extra_value";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + ID + " INTEGER PRIMARY KEY, " +
                CONTEXT_TABLE_ID + " INTEGER, " +
                CONTEXT_EXTRA_KEY + " TEXT," +
                CONTEXT_EXTRA_VALUE + " TEXT)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

    }

    public static void clearData(Context context) {
        Log.i(TAG, " clearData ");
        context.getContentResolver().delete(CONTENT_URI, null, null);
    }
}
