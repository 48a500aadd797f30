/*
 * Reads one row's "extra_key" and "extra_value" columns from a cursor already positioned on a row.
 * getColumnIndexOrThrow makes a missing column throw during construction.
 */
package com.motorola.mya.memorymodel.provider.helpers.feedback;

import android.database.Cursor;

public class ContextExtraEntry {

    private final String extraKey;
    private final String extraValue;

    public ContextExtraEntry(Cursor cursor) {
        extraKey = cursor.getString(cursor.getColumnIndexOrThrow("extra_key"));
        extraValue = cursor.getString(cursor.getColumnIndexOrThrow("extra_value"));
    }

    public String getExtraKey() {
        return extraKey;
    }

    public String getExtraValue() {
        return extraValue;
    }

}
