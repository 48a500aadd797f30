/*
 * Describes the cell_info SQLite table: the statement that creates it, its column names and an
 * ordered projection array. CellInfoDAOImpl uses that array when reading rows and uses TABLE_NAME
 * for writes.
 */
package com.motorola.mya.semantic.datacollection.cell.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

public class CellInfoTable extends TableBase implements BaseColumns {
    public CellInfoTable(Context context, SQLiteDatabase db) {
        super(context, db, TABLE_NAME);
    }

    /**
     * IF NOT EXISTS leaves an existing table untouched, so edits here do not alter one already on
     * disk. time_stamp is the primary key, which is why CellInfoDAOImpl's replace overwrites a row
     * with the same time. mcc, mnc, neighborids, latitude and longitude are stored as TEXT.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS cell_info("
                        + " time_stamp INTEGER PRIMARY KEY,"
                        + " cellid INTEGER,"
                        + " lac INTEGER,"
                        + " mcc TEXT,"
                        + " mnc TEXT,"
                        + " neighborids TEXT,"
                        + " latitude TEXT,"
                        + " longitude TEXT"
                        + ");");
    }

    public static final String TABLE_NAME = "cell_info";

    public static final String COLUMN_TIME_STAMP = "time_stamp";

    public static final String COLUMN_CELLID = "cellid";

    public static final String COLUMN_LAC = "lac";

    public static final String COLUMN_MCC = "mcc";

    public static final String COLUMN_MNC = "mnc";

    public static final String COLUMN_NEIGHBOR_IDS = "neighborids";

    public static final String COLUMN_LATITUDE = "latitude";

    public static final String COLUMN_LONGITUDE = "longitude";

    /**
     * Used as the projection in CellInfoDAOImpl.getCellInfo, so cursor column positions follow
     * this order, which matches the CREATE statement.
     */
    public static String[] CELL_INFO_TABLE_COLUMNS = {
        COLUMN_TIME_STAMP,
        COLUMN_CELLID,
        COLUMN_LAC,
        COLUMN_MCC,
        COLUMN_MNC,
        COLUMN_NEIGHBOR_IDS,
        COLUMN_LATITUDE,
        COLUMN_LONGITUDE
    };
}
