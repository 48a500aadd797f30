/*
 * Maps rows of the context table, each a context ID with a transition timestamp, type and class,
 * into read-only objects. Two static loaders return these objects in ascending timestamp order.
 * Each loader builds one object per cursor row and returns an empty list when the provider gives
 * back no cursor.
 */
package com.motorola.mya.memorymodel.provider.helpers;

import android.content.Context;
import android.database.Cursor;

import com.motorola.mya.memorymodel.provider.tables.ContextTable;

import java.util.ArrayList;
import java.util.List;

public class ContextObject {

    private int ID;
    private String mContextId;
    private long mTransitionTime;
    private int mTransitionType;
    private int mContextClass;

    /**
     * The timestamp column becomes the transition time. If any of the five columns is missing, the
     * constructor throws IllegalArgumentException, which the loaders let propagate.
     */
    public ContextObject(Cursor cursor) {
        ID = cursor.getInt(cursor.getColumnIndexOrThrow("_ID"));
        mContextId = cursor.getString(cursor.getColumnIndexOrThrow("context_id"));
        mTransitionTime = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        mTransitionType = cursor.getInt(cursor.getColumnIndexOrThrow("transition_type"));
        mContextClass = cursor.getInt(cursor.getColumnIndexOrThrow("context_class"));
    }

    /**
     * Loads the whole table oldest first into one list, so the list grows with the table.
     */
    public static List<ContextObject> getAllContext(Context c) {
        List<ContextObject> contextObjectList = new ArrayList<>();
        Cursor cursor;
        String sortOrder = "timestamp ASC";

        cursor = c.getContentResolver().query(ContextTable.CONTENT_URI, null, null, null, sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContextObject contextObject = new ContextObject(cursor);
                contextObjectList.add(contextObject);
            }
            cursor.close();
        }
        return contextObjectList;
    }

    public static List<ContextObject> getAllContextFromTs(Context c, long fromTS) {
        List<ContextObject> contextObjectList = new ArrayList<>();
        Cursor cursor;
        // The comparison is strictly greater than, so a row stamped exactly fromTS is excluded.
        // Passing the last timestamp already seen therefore returns only newer rows.
        String whereClause = "timestamp > " + fromTS;
        String sortOrder = "timestamp ASC";

        cursor = c.getContentResolver().query(ContextTable.CONTENT_URI, null, whereClause, null, sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContextObject contextObject = new ContextObject(cursor);
                contextObjectList.add(contextObject);
            }
            cursor.close();
        }
        return contextObjectList;
    }


    public int getContextClass() {
        return mContextClass;
    }

    public String getContextId() {
        return mContextId;
    }

    public int getID() {
        return ID;
    }

    public long getTransitionTime() {
        return mTransitionTime;
    }

    public int getTransitionType() {
        return mTransitionType;
    }

    @Override
    public String toString() {
        // The output leaves out the ID and the context class.
        return "Context_rule-> " + mContextId +
                " time -> " + mTransitionTime +
                "  type ->" + mTransitionType;
    }
}
