/*
 * Keeps one shared data-access object for the app usage table, which records app usage sessions.
 * Models are flattened into ContentValues and written with replace on the SQLite connection taken
 * in the constructor. Deletes by package go through the ContentResolver on
 * SLContentProvider.URI_APPUSAGE. getInstance builds the object on its first call and returns that
 * same object afterwards.
 */
package com.motorola.mya.semantic.datacollection.appusage.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.appusage.provider.db.AppUsageTable;
import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppUsageModel;

import java.util.List;

/**
 * AppUsageDaoImpl contains implementations of app usage related database operations
 */
public class AppUsageDaoImpl implements AppUsageDAO {
    private static boolean DEBUG = true;
    /**
     * Shared instance, built lazily by getInstance; nothing in this class resets it.
     */
    private static AppUsageDAO mAppUsageDAO;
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
        // Runs sql with no bound arguments; the caller closes the returned cursor.
        return mDBConnection.rawQuery(sql, null);
    }

    private AppUsageDaoImpl(Context context) {
        mContext = context;
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    private ContentValues getContentValues(AppUsageModel entity) {
        // A null model yields null, so addAppUsage and addAppUsageList skip it.
        if (entity == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(AppUsageTable.COLUMN_PACKAGE_NAME, entity.getPackageName());
        values.put(AppUsageTable.COLUMN_DURATION, entity.getDuration());
        values.put(AppUsageTable.COLUMN_STARTTIME, entity.getStarttime());
        values.put(AppUsageTable.COLUMN_ENDTIME, entity.getEndtime());
        // timestampinmills is the table's primary key; the three-argument AppUsageModel
        // constructor sets it equal to starttime.
        values.put(AppUsageTable.COLUMN_TIMESTAMP_INMILLS, entity.getTimeInMills());
        // Weight and status are not put here, so new rows hold NULL there, since their columns
        // declare no default.
        values.put(AppUsageTable.COLUMN_CATEGORY, entity.getCategory());
        return values;
    }

    /**
     * @return instance of AppUsageDAO
     */
    public static AppUsageDAO getInstance(Context context) {
        if (mAppUsageDAO == null) {
            // Only the first context passed is kept for the life of the process.
            mAppUsageDAO = new AppUsageDaoImpl(context);
        }
        return mAppUsageDAO;
    }

    private String queryObjectId(int id) {
        String objectId = null;
        String whereClause = AppUsageTable._ID + "=" + id;
        String[] appUsagesTable_ALL_COLUMNS = {"object_id"};

        Cursor mCursor = query(SLContentProvider.URI_APPUSAGE, appUsagesTable_ALL_COLUMNS, whereClause, null, null);
        try {
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    objectId = mCursor.getString(0);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) mCursor.close();
        }
        return objectId;
    }

    @Override
    public void addAppUsage(AppUsageModel appUsageModel) {
        ContentValues values = getContentValues(appUsageModel);
        // Because the rows are keyed on timestampinmills, a later session with the same timestamp
        // overwrites the earlier one even for another package: writing timeInMills 1000 for
        // "com.a" and then for "com.b" leaves only the "com.b" row.
        if (values != null) {
            // blind insert, replacing any existing row
            mDBConnection.replace(AppUsageTable.TABLE_NAME, null, values);
        }
    }

    @Override
    public void addAppUsageList(List<AppUsageModel> appUsageModelList) {
        // A null or empty list writes nothing.
        if (appUsageModelList == null || appUsageModelList.size() < 1) {
            return;
        }
        // Each entry is written with its own replace call, so entries stored before one that
        // throws stay in the table.
        for (AppUsageModel entry : appUsageModelList) {
            addAppUsage(entry);
        }
    }

    @Override
    public boolean deleteAppByPname(String pName) {
        boolean result = false;
        // A null pName returns false without touching the provider.
        if (pName != null) {
            // delete from Content provider Resolver
            String whereClause = AppUsageTable.COLUMN_PACKAGE_NAME + " = ?";
            String[] whereClauseArgs = {pName};
            int count = mContentResolver.delete(SLContentProvider.URI_APPUSAGE, whereClause, whereClauseArgs);
            // True when at least one row for the package was removed; zero removed rows gives
            // false.
            if (count > 0) {
                return true;
            }
        }

        return result;
    }

}
