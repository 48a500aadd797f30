package com.motorola.android.checkin.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's check-in provider (a system host this machine lacks): it keeps every
 * event row it is given (tag, event, version, values as JSON) in memory, in order, and returns them
 * on query. Declared in the manifest so the app's check-in has somewhere to publish.
 */
public class CheckinProvider extends ContentProvider {
    public static final String AUTHORITY = "com.motorola.android.checkin";
    public static final String COLUMN_TAG = "tag";
    public static final String COLUMN_EVENT = "event";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_VALUES = "event_values";

    private static final String[] COLUMNS = {COLUMN_TAG, COLUMN_EVENT, COLUMN_VERSION, COLUMN_VALUES};

    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (ContentValues row : rows) {
            cursor.addRow(new Object[]{row.get(COLUMN_TAG), row.get(COLUMN_EVENT), row.get(COLUMN_VERSION), row.get(COLUMN_VALUES)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
