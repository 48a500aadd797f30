/*
 * Keeps one shared data-access object for the app category table, which maps a package name to its
 * category. Inserts and raw queries use the SQLite connection fetched in the constructor, while
 * lookups and deletes go through the ContentResolver on SLContentProvider.URI_APPCATEGROY. Callers
 * get the object from getInstance, and it holds the context, resolver and connection until cleanup
 * drops the static reference. The next getInstance after cleanup builds a fresh object.
 */
package com.motorola.mya.semantic.datacollection.appusage.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.appusage.provider.db.AppCategoryTable;
import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppCategoryModel;
import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * AppCategoryDAOImpl contains implementations of app category related database operations
 */
public class AppCategoryDAOImpl implements AppCategoryDAO {
    private static boolean DEBUG = true;
    /**
     * Shared instance, created lazily by getInstance and cleared by cleanup.
     */
    private static AppCategoryDAO mAppCategoryDAO;
    private Context mContext;
    private SQLiteDatabase mDBConnection;
    private ContentResolver mContentResolver;
    private String TAG = "AppUsageDaoImpl";

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(String sql) {
        // Runs sql with no bound arguments, so the statement must be complete as given; the caller
        // owns the returned cursor and must close it.
        return mDBConnection.rawQuery(sql, null);
    }

    private AppCategoryDAOImpl(Context context) {
        mContext = context;
        mContentResolver = context.getContentResolver();
        // The connection is fetched once here and reused by every insert and raw query of this
        // object.
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    private ContentValues getContentValues(AppCategoryModel entity) {
        // A null model yields null, which addAppCategroy treats as nothing to write.
        if (entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(AppCategoryTable.COLUMN_PACKAGE_NAME, entity.getPackageName());
        values.put(AppCategoryTable.COLUMN_CATEGORY, entity.getAppCategroy());
        return values;
    }

    /**
     * @return instance of AppCategoryDAO
     */
    public static AppCategoryDAO getInstance(Context context) {
        // Only the first context passed is kept; later calls return the same object whatever
        // context they pass, until cleanup resets this field.
        if (mAppCategoryDAO == null) {
            mAppCategoryDAO = new AppCategoryDAOImpl(context);
        }
        return mAppCategoryDAO;
    }

    @Override
    public void addAppCategroy(AppCategoryModel appCategoryModel) {
        ContentValues values = getContentValues(appCategoryModel);
        // Package name is the table's primary key, so replace keeps one category per package:
        // adding ("com.a", "Games") then ("com.a", "Social") leaves a single row holding "Social".
        if (values != null) {
            // blind insert, replacing any existing row
            mDBConnection.replace(AppCategoryTable.TABLE_NAME, null, values);
        }
    }

    /**
     * cleanup the singleton instance
     */
    @Override
    public void cleanup() {
        mAppCategoryDAO = null;
    }

    @Override
    public void delete(String selection, String[] selectionArgs) {
        // Rows are removed through the provider URI, with the caller's selection and arguments
        // passed on unchanged.
        mContentResolver
                .delete(SLContentProvider.URI_APPCATEGROY, selection, selectionArgs);
    }

    @Override
    public String getAppCategroy(String pName) {
        // Returned as is when the cursor is null or no row matches the package.
        String categroy = "Unknown";
        String whereClause = AppCategoryTable.COLUMN_PACKAGE_NAME + " = ?";
        String[] whereClauseArgs = {pName};
        String[] appCategroyTable_ALL_COLUMNS = {AppCategoryTable.COLUMN_CATEGORY};
        Cursor mCursor = mContentResolver.query(SLContentProvider.URI_APPCATEGROY, appCategroyTable_ALL_COLUMNS, whereClause, whereClauseArgs, null);
        try {
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    // Reads every matching row, so if several match, the category from the last
                    // row read is returned.
                    do {
                        int cIndex = mCursor.getColumnIndex(AppCategoryTable.COLUMN_CATEGORY);
                        if (cIndex >= 0) {
                            categroy = mCursor.getString(cIndex);
                        } else {
                            // When the category column is absent from the cursor, the result
                            // becomes "UNKNOWN" and an error is logged.
                            categroy = "UNKNOWN";
                            LogUtil.e(TAG, "Column '" + AppCategoryTable.COLUMN_CATEGORY + "' not found");
                        }
                    } while (mCursor.moveToNext());
                }
            }
        } finally {
            // Closes the cursor even when reading throws.
            if (mCursor != null) mCursor.close();
        }

        return categroy;
    }

    @Override
    public boolean hasAppCategroy(String pName) {
        boolean result = false;
        String whereClause = AppCategoryTable.COLUMN_PACKAGE_NAME + " = ?";
        String[] whereClauseArgs = {pName};
        String[] appCategroyTable_ALL_COLUMNS = {AppCategoryTable.COLUMN_CATEGORY};
        Cursor mCursor = mContentResolver.query(SLContentProvider.URI_APPCATEGROY, appCategroyTable_ALL_COLUMNS, whereClause, whereClauseArgs, null);
        try {
            if (mCursor != null) {
                // moveToFirst is true only when at least one row matches pName, which is the whole
                // answer; the category value is never read.
                result = mCursor.moveToFirst();
            }
        } finally {
            if (mCursor != null) mCursor.close();
        }

        return result;
    }
}
