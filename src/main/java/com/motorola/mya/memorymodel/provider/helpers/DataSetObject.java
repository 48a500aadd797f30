/*
 * Maps dataset table rows, each a named context with a class and a start and end time, into
 * read-only objects. It loads the rows of one class whose start falls within a given range. Rows
 * named indoor or outdoor are filtered out by the query itself.
 */
package com.motorola.mya.memorymodel.provider.helpers;

import android.content.Context;
import android.database.Cursor;

import com.motorola.mya.memorymodel.provider.tables.DataSetTable;

import java.util.ArrayList;
import java.util.List;

public class DataSetObject {

    private int ID;
    private String contextName;
    private int contextClass;
    private long startTs;
    private long endTs;

    /**
     * All five columns are required; a missing one throws IllegalArgumentException out of the
     * loader.
     */
    public DataSetObject(Cursor cursor) {
        ID = cursor.getInt(cursor.getColumnIndexOrThrow("_ID"));
        contextName = cursor.getString(cursor.getColumnIndexOrThrow("context_name"));
        contextClass = cursor.getInt(cursor.getColumnIndexOrThrow("context_class"));
        startTs = cursor.getLong(cursor.getColumnIndexOrThrow("start_ts"));
        endTs = cursor.getLong(cursor.getColumnIndexOrThrow("end_ts"));
    }
    /**
     * BETWEEN includes both ends, so a row that starts exactly at startTS or endTS is returned.
     * end_ts is not checked, so a row may run past endTS. If startTS is greater than endTS, no row
     * matches.
     */
    public static List<DataSetObject> getAllDataSet(Context c, int contextClass, long startTS, long endTS) {
        Cursor cursor;
        List<DataSetObject> DataSetObjectList = new ArrayList<>();

        // Construct the query
        String query = "context_class=? AND " +
                "start_ts BETWEEN ? AND ? AND " +
                "context_name NOT IN ('" + "indoor" + "','" + "outdoor" + "')";

        // The class and both bounds are passed as bound arguments, while the two excluded names
        // are fixed in the clause text.
        String[] selectionArgs = {
                String.valueOf(contextClass),
                String.valueOf(startTS),
                String.valueOf(endTS)
        };
        cursor = c.getContentResolver().query(DataSetTable.CONTENT_URI, null, query, selectionArgs, null);
        if (cursor != null) {
            // Builds one object per row in the provider's order, since no sort order is given.
            while (cursor.moveToNext()) {
                DataSetObject DataSetObject = new DataSetObject(cursor);
                DataSetObjectList.add(DataSetObject);
            }
            cursor.close();
        }
        return DataSetObjectList;
    }

    public int getContextClass() {
        return contextClass;
    }

    public String getContextName() {
        return contextName;
    }

    public long getEndTs() {
        return endTs;
    }

    public int getID() {
        return ID;
    }

    public long getStartTs() {
        return startTs;
    }
}
