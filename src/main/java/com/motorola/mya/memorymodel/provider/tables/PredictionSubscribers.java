/*
 * Defines the PredictionSubscribers table, with one row per subscriber of a prediction plus a
 * max_predictions value. Its rows are also removed by the EnabledPredictions deletion trigger when
 * the matching prediction is deleted.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class PredictionSubscribers {

    public static Uri CONTENT_URI;
    public static final String ID = "_ID";
    public static final String MAX_PREDICTIONS = "max_predictions";
    public static final String PREDICTION_ID = "prediction_id";
    public static final String SUBSCRIBER = "subscriber";
    public static final String TABLE_NAME = "PredictionSubscribers";

    static {
        CONTENT_URI = Uri.withAppendedPath(
                MayaMemoryModelProvider.BASE_CONTENT_URI,
                TABLE_NAME);
    }

    public static void createTable(final SQLiteDatabase db) {
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the rowid of a
        // deleted last row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + "(" + ID + " INTEGER PRIMARY KEY, "
                + PREDICTION_ID + " INTEGER, " + SUBSCRIBER + " TEXT, "
                + MAX_PREDICTIONS + " INTEGER)");
    }

    public static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
