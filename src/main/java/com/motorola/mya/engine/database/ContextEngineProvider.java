/*
 * Read-only content provider. query routes the PackageStore path to
 * DatabaseApi.getSubscribedContexts and returns one context_id row for each context the given
 * package is subscribed to. It routes the Settings path to a one-row cursor of the requested
 * values. insert, update, delete and getType do nothing and return 0 or null.
 */
package com.motorola.mya.engine.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.mya.engine.common.CEUtils;

import java.util.ArrayList;

public class ContextEngineProvider extends ContentProvider {
    private static final String TAG = "com.motorola.mya.aiservices-CE-ContextEngineProvider";
    public static final String KEY_MAYA_VERSION = "mya_core_version";
    public static final String AUTHORITY = "com.motorola.mya.aiservices";
    /**
     * Maps AUTHORITY/PackageStore to ID_SUBSCRIBED_CONTEXTS and AUTHORITY/Settings to ID_SETTINGS;
     * any other URI matches NO_MATCH.
     */
    private static final UriMatcher uriMatcher;
    public static final int ID_SUBSCRIBED_CONTEXTS = 101;
    public static final String CONTEXT_ID = "context_id";
    public static final int ID_SETTINGS = 102;
    public static final String SETTINGS = "Settings";

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "PackageStore", ID_SUBSCRIBED_CONTEXTS);
        uriMatcher.addURI(AUTHORITY, SETTINGS, ID_SETTINGS);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case ID_SUBSCRIBED_CONTEXTS: {
                // selectionArgs[0] must be the package name. Without it the caller gets an empty
                // cursor that has only the context_id column, rather than null.
                if (selectionArgs == null || selectionArgs.length < 1)
                    return new MatrixCursor(new String[]{CONTEXT_ID});
                final ArrayList<String> list =
                        DatabaseApi.getSubscribedContexts(getContext(), selectionArgs[0]);
                MatrixCursor subscribersCursor = new MatrixCursor(new String[]{CONTEXT_ID});
                for (String contextId : list) {
                    subscribersCursor.addRow(new String[]{contextId});
                }
                return subscribersCursor;
            }
            case ID_SETTINGS:
                return getSettings(projection);
            default:
                // Unmatched URIs are only logged and fall through to return null.
                CEUtils.logD(TAG, "Unknown URI " + uriMatcher.match(uri));
        }
        return null;
    }

    private Cursor getSettings(String[] columns) {
        // A null or empty projection yields a null cursor.
        if (columns == null || columns.length < 1)
            return null;

        // Builds one row with a cell for each requested column, in the same order. Only
        // KEY_MAYA_VERSION is filled, so projection {"mya_core_version", "other"} gives the row
        // {version, null}.
        Object[] row = new Object[columns.length];
        int index = 0;
        for (String column : columns) {
            switch (column) {
                case KEY_MAYA_VERSION: {
                    row[index] = CEUtils.getCEVersion(getContext());
                }
            }
            index++;
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        try {
            cursor.addRow(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
