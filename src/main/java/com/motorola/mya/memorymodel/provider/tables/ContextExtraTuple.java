/*
 * Carries one context extra, a key and a text value tied to a Context row id, built from explicit
 * arguments or from a cursor row. toContentValues turns it into ContentValues for
 * ContextExtraTable.
 */
package com.motorola.mya.memorymodel.provider.tables;

import static com.motorola.mya.memorymodel.provider.tables.ContextExtraTable.CONTEXT_EXTRA_KEY;
import static com.motorola.mya.memorymodel.provider.tables.ContextExtraTable.CONTEXT_EXTRA_VALUE;
import static com.motorola.mya.memorymodel.provider.tables.ContextExtraTable.CONTEXT_TABLE_ID;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

public class ContextExtraTuple {

    private long mContextTableId;
    private String mKey;
    private String mValue;

    public ContextExtraTuple(long contextTableId, String key, String value) {
        mContextTableId = contextTableId;
        mKey = key;
        mValue = value;
    }

    /**
     * Looks columns up by name, so any projection with the three columns works. If one is missing,
     * the exception is caught: fields read before it keep their values and the rest stay 0 or
     * null.
     */
    public ContextExtraTuple(Cursor cursor) {
        try {
            mContextTableId = cursor.getLong(cursor.getColumnIndexOrThrow(ContextExtraTable.CONTEXT_TABLE_ID));
            mKey = cursor.getString(cursor.getColumnIndexOrThrow(ContextExtraTable.CONTEXT_EXTRA_KEY));
            mValue = cursor.getString(cursor.getColumnIndexOrThrow(ContextExtraTable.CONTEXT_EXTRA_VALUE));
        } catch (IllegalArgumentException exp) {
            exp.printStackTrace();
        }
    }

    public long getContextTableId() {
        return mContextTableId;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    public ContentValues toContentValues() {
        // Returns null for a context id of 0 or less, or for an empty key, so callers must check
        // before inserting. A null or empty value is stored as an empty string.
        if (mContextTableId <= 0 || TextUtils.isEmpty(mKey)) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(CONTEXT_TABLE_ID, mContextTableId);
        values.put(CONTEXT_EXTRA_KEY, mKey);
        values.put(CONTEXT_EXTRA_VALUE, TextUtils.isEmpty(mValue)? "" : mValue);

        return values;
    }
}
