/*
 * Declares the Context table, whose rows record a context id, a transition type, a context class
 * and a millisecond timestamp, along with two triggers and helpers to purge or clear rows.
 * createTableTriggers installs one trigger that removes rows older than 90 days on each insert.
 * The other trigger deletes a context's ContextExtra rows when that context is deleted, so any
 * deletion of Context rows also removes their extras.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class ContextTable {
    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, ContextTable.TABLE_NAME);

    public static final String TABLE_NAME = "Context";

    public static final String ID = "_ID";
    public static final String CONTEXT_ID = "context_id";
    public static final String TRANSITION_TYPE = "transition_type";
    public static final String CONTEXT_CLASS = "context_class";
    public static final String TIMESTAMP = "timestamp";

    /**
     * These positions match the column order in createTable and apply to cursors that return all
     * columns in table order.
     */
    public static final int COLUMN_INDEX_ID = 0;
    public static final int COLUMN_INDEX_CONTEXT_ID = 1;
    public static final int COLUMN_INDEX_TRANSITION_TYPE = 2;
    public static final int COLUMN_INDEX_CONTEXT_CLASS = 3;
    public static final int COLUMN_INDEX_TIMESTAMP = 4;

    public static final String CLEANUP_TRIGGER = "CONTEXT_CLEANUP_TRIGGER";
    public static final String EXTRAS_DELETE_TRIGGER = "CONTEXT_EXTRA_DELETE_TRIGGER";


    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + ID + " INTEGER PRIMARY KEY," +
                CONTEXT_ID + " TEXT," +
                TRANSITION_TYPE + " INTEGER," +
                CONTEXT_CLASS + " INTEGER," +
                TIMESTAMP + " INTEGER)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * The cleanup trigger has no FOR EACH ROW, but SQLite runs every trigger once per row. Each
     * inserted row therefore deletes rows whose timestamp is more than 90 × 86,400,000 =
     * 7,776,000,000 ms before now. The extras trigger uses OLD._ID, the id of each deleted Context
     * row, to find that row's ContextExtra entries.
     */
    public static void createTableTriggers(SQLiteDatabase db) {
// Delete older data when new data is inserted
        db.execSQL("CREATE TRIGGER IF NOT EXISTS " + CLEANUP_TRIGGER +
                " AFTER INSERT ON " + TABLE_NAME +
                " BEGIN " +
                "DELETE FROM " + TABLE_NAME +
                " WHERE " + TIMESTAMP + " < (STRFTIME('%s','now', '-90 days')*1000); " +
                "END;");

        //  Delete context extras on deleting context
        db.execSQL("CREATE TRIGGER IF NOT EXISTS " + EXTRAS_DELETE_TRIGGER +
                " AFTER DELETE ON " + TABLE_NAME +
                " FOR EACH ROW " +
                " BEGIN " +
                "DELETE FROM " + ContextExtraTable.TABLE_NAME +
                " WHERE " + ContextExtraTable.CONTEXT_TABLE_ID + " = OLD." + ID + "; " +
                "END;");
    }

    public static void dropTableTriggers(SQLiteDatabase db) {
        db.execSQL("DROP TRIGGER IF EXISTS " + CLEANUP_TRIGGER);
        db.execSQL("DROP TRIGGER IF EXISTS " + EXTRAS_DELETE_TRIGGER);
    }

    /**
     * Drops only the 90-day cleanup trigger and leaves the extras delete trigger in place, unlike
     * dropTableTriggers, which removes both.
     */
    public static void dropTriggerOnContextTable(SQLiteDatabase db) {
        db.execSQL("DROP TRIGGER IF EXISTS " + CLEANUP_TRIGGER);
    }

    public static void deleteOldData(Context context){
        context.getContentResolver().delete(CONTENT_URI, TIMESTAMP + " < (STRFTIME('%s','now', '-90 days')*1000)", null);
    }

    public static void clearData(Context context) {
        context.getContentResolver().delete(CONTENT_URI, null, null);
    }
}
