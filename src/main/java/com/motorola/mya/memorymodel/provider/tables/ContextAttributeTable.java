/*
 * Defines the schema and content URI for text key-value attributes grouped by a text context id.
 * Only table creation and removal live here. Unlike ContextExtraTable, rows are tied by the
 * context_id string rather than by the Context table's row id, and no trigger removes them when a
 * Context row is deleted.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class ContextAttributeTable {

    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, ContextAttributeTable.TABLE_NAME);

    public static final String TABLE_NAME = "ContextAttribute";

    public static final String ID = "_ID";
    public static final String CONTEXT_ID = "context_id";
    public static final String CONTEXT_ATTRIBUTE_KEY = "attribute_key";
    public static final String CONTEXT_ATTRIBUTE_VALUE = "attribute_value";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + ID + " INTEGER PRIMARY KEY," +
                CONTEXT_ID + " TEXT, " +
                CONTEXT_ATTRIBUTE_KEY + " TEXT," +
                CONTEXT_ATTRIBUTE_VALUE + " TEXT)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

}
