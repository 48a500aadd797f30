/*
 * Declares the schema and content URI for a table that logs, per row, the app that was launched,
 * the apps that were predicted, the prediction provider and an integer timestamp. It offers only
 * table creation and removal, with no helpers for writing, purging or clearing rows.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class AppUsageAccuracy {

    /**
     * TABLE_NAME is a compile-time constant, so referring to it here before its declaration still
     * yields the table name.
     */
    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, AppUsageAccuracy.TABLE_NAME);

    public static final String TABLE_NAME = "AppUsageAccuracy";

    public static final String ID = "_ID";
    public static final String LAUNCHED_APP = "launched_app";
    public static final String PREDICTED_APPS = "predicted_apps";
    public static final String PREDICTION_PROVIDER = "prediction_provider";
    public static final String TIMESTAMP = "timestamp";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                ID + " INTEGER PRIMARY KEY, " +
                LAUNCHED_APP + " TEXT, " +
                PREDICTED_APPS + " TEXT, " +
                PREDICTION_PROVIDER + " TEXT, " +
                TIMESTAMP + " INTEGER)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
