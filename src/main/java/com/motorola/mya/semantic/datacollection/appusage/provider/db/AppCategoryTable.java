/*
 * Declares the app_category schema, one category keyed by package name, and creates the table.
 * AppCategoryDAOImpl reads and writes rows through these column names.
 */
package com.motorola.mya.semantic.datacollection.appusage.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.motorola.mya.common.provider.TableBase;

/**
 * App category table, mapping a package name to its category.
 */
public class AppCategoryTable extends TableBase implements BaseColumns {

    public static final String TABLE_NAME = "app_category";

    public static final String COLUMN_PACKAGE_NAME = "packagename";
    public static final String COLUMN_CATEGORY = "app_category";


    /**
     * Projection holding both stored columns.
     */
    public static String[] APP_CATEGORY_TABLE_COLUMNS = {
            COLUMN_PACKAGE_NAME,
            COLUMN_CATEGORY,
    };


    public AppCategoryTable(Context context, SQLiteDatabase db) {
        super(context, db, TABLE_NAME);
    }

    /**
     * builds and executes the create_table SQL command
     */
    public static void createTable(final SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // IF NOT EXISTS lets createTable run again without touching an existing table or its rows.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("( ");
        // With package name as primary key, a second insert for the same package conflicts, which
        // is why the DAO writes with replace.
        sb.append(COLUMN_PACKAGE_NAME).append(" TEXT PRIMARY KEY, ");
        sb.append(COLUMN_CATEGORY).append(" TEXT);");
        db.execSQL(sb.toString());
    }
}
