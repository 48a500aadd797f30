package com.motorola.mya.semantic.datacollection.appusage.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppUsageModel;

import java.util.List;

/**
 * AppUsageDAO interface for SemanticEngine DB App Usage table database operations
 */
public interface AppUsageDAO {

    /**
     * query through the content resolver
     *
     * @param uri for the target table
     * @return cursor of the matching rows
     */
    Cursor query(Uri uri, String[] projection, String selection,
                 String[] selectionArgs, String sortOrder);

    /**
     * raw query on the database
     *
     * @param sql for the custom rawquery for the particular SQL statement.
     * @return cursor of the matching rows
     */
    Cursor query(String sql);

    /**
     * add App usage
     */
    void addAppUsage(AppUsageModel appUsageModel);

    /**
     * add App usage list
     */
    void addAppUsageList(List<AppUsageModel> appUsageModelList);


    /**
     * @return true if App deleted successfully
     */
    boolean deleteAppByPname(String pname);

}
