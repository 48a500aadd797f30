/*
 * Defines the app_usage table schema: column-name constants shared with the row model, a
 * constructor that binds the table name to a TableBase over a given database, and a static
 * createTable that issues the CREATE statement.
 */
package com.motorola.mya.semantic.misc.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class AppUsageTable extends TableBase implements BaseColumns {

    public static final String TABLE_NAME       = "app_usage";
    public static final String COLUMN_PKG_NAME  = "pkg_name";
    public static final String COLUMN_START_TIME= "start_time";
    public static final String COLUMN_STOP_TIME = "stop_time";
    public static final String COLUMN_STATUS    = "status";
    public static final String COLUMN_FOREGROUND_TIME   = "foreground_time";
    /**
     * The commuting flag is stored in the column named scene.
     */
    public static final String COLUMN_COMMUTING   = "scene";

    public AppUsageTable(Context context, SQLiteDatabase db) {
        super(context, db, TABLE_NAME);
    }

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on every open; times are TEXT columns, so callers turn
        // timestamps into strings, and stop_time and scene are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PKG_NAME + " TEXT NOT NULL, "
                + COLUMN_START_TIME + " TEXT NOT NULL, "
                + COLUMN_STOP_TIME + " TEXT, "
                + COLUMN_STATUS + " INTEGER NOT NULL, "
                + COLUMN_FOREGROUND_TIME + " INTEGER NOT NULL, "
                + COLUMN_COMMUTING + " TEXT);");
    }

}
