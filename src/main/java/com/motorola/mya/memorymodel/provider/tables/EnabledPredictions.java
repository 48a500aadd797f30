/*
 * Defines the EnabledPredictions table and a trigger that ties it to PredictionSubscribers.
 * createTable must run before createDeletionTrigger, because SQLite rejects a trigger on a table
 * that does not exist. Once both exist, deleting an enabled prediction also removes its subscriber
 * rows.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class EnabledPredictions {

    public static Uri CONTENT_URI;
    public static final String ID = "_ID";
    public static final String PREDICTION_ID = "prediction_id";
    public static final String TABLE_NAME = "EnabledPredictions";
    public static final String DELETE_SUBSCRIBER_TRIGGER = "delete_prediction_subscriber";

    static {
        CONTENT_URI = Uri.withAppendedPath(
                MayaMemoryModelProvider.BASE_CONTENT_URI,
                "EnabledPredictions");
    }

    public static void createDeletionTrigger(final SQLiteDatabase db) {
        // removes the subscribers of a prediction when the prediction is deleted
        String string = "CREATE TRIGGER IF NOT EXISTS " + DELETE_SUBSCRIBER_TRIGGER +
                " AFTER DELETE  ON[" + EnabledPredictions.TABLE_NAME + "] " +
                " FOR EACH ROW " +
                " BEGIN " +
                " DELETE FROM " + PredictionSubscribers.TABLE_NAME +
                " WHERE " + PredictionSubscribers.PREDICTION_ID + " = old." + EnabledPredictions.PREDICTION_ID + ";" +
                " END; ";
        db.execSQL(string);
    }

    public static void createTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + "(" + ID + " INTEGER PRIMARY KEY, "
                + PREDICTION_ID + " TEXT)");
    }

    public static void dropDeletionTrigger(final SQLiteDatabase db) {
        // SQLite also drops a table's triggers when the table is dropped, so this call matters
        // when replacing the trigger, because IF NOT EXISTS would otherwise keep the old body.
        String sqlstring = "DROP TRIGGER if exists " + DELETE_SUBSCRIBER_TRIGGER;
        db.execSQL(sqlstring);
    }

    public static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

}
