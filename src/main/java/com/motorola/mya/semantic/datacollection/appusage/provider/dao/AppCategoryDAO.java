package com.motorola.mya.semantic.datacollection.appusage.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppCategoryModel;

/**
 * AppCategoryDAO interface for SemanticEngine DB App Category table database operations
 */
public interface AppCategoryDAO {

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
     * add app category
     */
    void addAppCategroy(AppCategoryModel appCategoryModel);

    /**
     * cleanup the singleton instance
     */
    void cleanup();

    /**
     * delete app from category db
     */
    void delete(String selection, String[] selectionArgs);

    /**
     * return string  as category
     */
    String getAppCategroy(String pName);

    /**
     * has pname entry in the table
     */
    boolean hasAppCategroy(String pName);
}
