/*
 * Gives sequence tables one shared schema: a subclass supplies only the table name, and
 * createTable builds the matching CREATE TABLE statement. The ID_ constants are the zero-based
 * positions of the columns in PREDICTION_TABLE_COLUMNS, with _id at index 0.
 */
package com.motorola.mya.common.provider.tables;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public abstract class ISequenceTable implements BaseColumns {
    public static final int ID_BEFORE_PREVIOUS = 5;
    public static final int ID_COUNT = 1;
    public static final int ID_CURRENT = 3;
    public static final int ID_IS_LATEST = 6;
    public static final int ID_PREDICT = 2;
    public static final int ID_PREVIOUS = 4;
    public static final int ID_PREVIOUS_STATE = 7;
    public static final String COLUMN_BEFORE_PREVIOUS = "before_previous";
    public static final String COLUMN_COUNT = "count";
    public static final String COLUMN_CURRENT = "current";
    public static final String COLUMN_IS_LATEST = "isLatest";
    public static final String COLUMN_PREDICT = "predict";
    public static final String COLUMN_PREVIOUS = "previous";
    public static final String COLUMN_PREVIOUS_STATE = "previousState";
    /**
     * The order here must stay in step with the ID_ constants, e.g. index 3 is "current" because
     * ID_CURRENT is 3.
     */
    public static String[] PREDICTION_TABLE_COLUMNS = {
            "_id", "count", "predict", "current", "previous", "before_previous", "isLatest", "previousState"
    };

    /**
     * IF NOT EXISTS makes repeated calls harmless, but a table that already exists keeps its old
     * columns. New rows get count 1, isLatest 0 and previousState 0 unless the insert sets them.
     */
    public void createTable(SQLiteDatabase database) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(getTableName());
        sql.append("( _id INTEGER PRIMARY KEY AUTOINCREMENT, count INTEGER DEFAULT 1, predict TEXT, current TEXT, previous TEXT, ");
        sql.append("before_previous TEXT, isLatest TINYINT(1) DEFAULT 0, previousState INTEGER DEFAULT 0); ");
        database.execSQL(sql.toString());
    }

    public abstract String getTableName();
}
