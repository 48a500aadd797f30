/*
 * Declares the app_usage schema for app usage sessions and creates the table, keying each row by
 * its timestamp in milliseconds. AppUsageDaoImpl fills these columns from AppUsageModel fields.
 */
package com.motorola.mya.semantic.datacollection.appusage.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

/**
 * App usage table, holding the usage sessions of apps.
 */
public final class AppUsageTable extends TableBase implements BaseColumns {

    public static final String TABLE_NAME = "app_usage";

    public static final String COLUMN_PACKAGE_NAME = "packagename";
    public static final String COLUMN_STARTTIME = "starttime";
    public static final String COLUMN_ENDTIME = "endtime";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_TIMESTAMP_INMILLS = "timestampinmills";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CATEGORY = "category";


    /**
     * Lists all eight data columns, including weight and status, which the DAO never writes.
     */
    public static String[] APP_USAGE_TABLE_COLUMNS = {
            COLUMN_PACKAGE_NAME,
            COLUMN_STARTTIME,
            COLUMN_ENDTIME,
            COLUMN_DURATION,
            COLUMN_WEIGHT,
            COLUMN_TIMESTAMP_INMILLS,
            COLUMN_STATUS,
            COLUMN_CATEGORY,
    };


    public AppUsageTable(Context context, SQLiteDatabase db) {
        super(context, db, TABLE_NAME);
    }

    /**
     * builds and executes the create_table SQL command
     */
    public static void createTable(final SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // IF NOT EXISTS lets createTable run again without touching an existing table or its rows.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("( ");
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so the session timestamp is the
        // row identity and two sessions can't share one.
        sb.append(COLUMN_TIMESTAMP_INMILLS).append(" INTEGER PRIMARY KEY, ");
        sb.append(COLUMN_PACKAGE_NAME).append(" TEXT, ");
        sb.append(COLUMN_STARTTIME).append(" TEXT, ");
        sb.append(COLUMN_ENDTIME).append(" TEXT, ");
        // Holds endtime minus timeInMills as computed by AppUsageModel.updateEndtime: start 1000
        // and end 4000 store 3000, which the model's toString shows as 3s.
        sb.append(COLUMN_DURATION).append(" INTEGER, ");
        sb.append(COLUMN_WEIGHT).append(" INTEGER, ");
        sb.append(COLUMN_CATEGORY).append(" TEXT, ");
        sb.append(COLUMN_STATUS).append(" INTEGER);");
        db.execSQL(sb.toString());
    }


}
