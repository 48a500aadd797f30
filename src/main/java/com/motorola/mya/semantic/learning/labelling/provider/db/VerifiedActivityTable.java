/*
 * Defines the verified_activity table, keyed by the transition time in milliseconds, so it holds
 * at most one row per millisecond. The DAO's replace calls overwrite any row with the same time.
 */
package com.motorola.mya.semantic.learning.labelling.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

/**
 * This class holds the schema for verified_activity table
 */
public final class VerifiedActivityTable extends TableBase implements BaseColumns {

  public static final String TABLE_NAME = "verified_activity";
  /**
   * Declared INTEGER PRIMARY KEY, so SQLite uses this value as the rowid.
   */
  public static final String COLUMN_TRANSITION_TIME_IN_MILLIS = "transition_time_in_millis";
  public static final String COLUMN_ACTIVITY_TYPE_NAME = "activity_type_name";
  public static final String COLUMN_ACTIVITY_TYPE = "activity_type";
  public static final String COLUMN_TRANSITION_TYPE = "transition_type";
  /**
   * The text form of the transition time, stored alongside the INTEGER key.
   */
  public static final String COLUMN_TRANSITION_TIME_STAMP = "transition_time_stamp";
  public static final String COLUMN_CREATE_TIME = "created_time";
  public static final String COLUMN_LAST_TRANSITION_TYPE = "last_transition_type";
  public static final String COLUMN_OBJECT_ID = "object_id";

  /**
   * Lists the same eight columns that createTable makes but in a different order: the key is fifth
   * here and first in the table.
   */
  public static String[] ACTIVITY_TRANSITION_TABLE_COLUMNS = {COLUMN_ACTIVITY_TYPE_NAME,
      COLUMN_ACTIVITY_TYPE, COLUMN_TRANSITION_TYPE, COLUMN_TRANSITION_TIME_STAMP,
      COLUMN_TRANSITION_TIME_IN_MILLIS, COLUMN_CREATE_TIME, COLUMN_LAST_TRANSITION_TYPE,
      COLUMN_OBJECT_ID};

  /**
   * Constructor.
   *
   * @param context
   * @param database
   */
  public VerifiedActivityTable(Context context, SQLiteDatabase database) {
    super(context, database, TABLE_NAME);
  }

  /**
   * Create table.
   *
   * @param db database object
   */
  public static void createTable(SQLiteDatabase db) {
    // IF NOT EXISTS leaves an existing table as it is.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
            + COLUMN_TRANSITION_TIME_IN_MILLIS + " INTEGER PRIMARY KEY, "
            + COLUMN_ACTIVITY_TYPE_NAME + " TEXT, "
            + COLUMN_ACTIVITY_TYPE + " INTEGER, "
            + COLUMN_TRANSITION_TYPE + " INTEGER, "
            + COLUMN_TRANSITION_TIME_STAMP + " TEXT, "
            + COLUMN_CREATE_TIME + " INTEGER, "
            + COLUMN_LAST_TRANSITION_TYPE + " INTEGER, "
            + COLUMN_OBJECT_ID + " TEXT"
            + ");");
  }
}
