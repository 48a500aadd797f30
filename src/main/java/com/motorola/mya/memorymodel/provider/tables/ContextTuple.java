/*
 * Builds a read-only snapshot of one cursor row, copying five columns into fields that the getters
 * then return without touching the cursor again.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.database.Cursor;

public class ContextTuple {

    private String contextId;
    private int id;
    private int transitionType;
    private int contextClass;
    private long timestamp;

    /**
     * Reads the row the cursor currently points at, so the caller must position it first. If a
     * column is missing, getColumnIndexOrThrow throws and the stack trace is printed. The field
     * being read and every field after it then keep their defaults of 0 or null.
     */
    public ContextTuple(final Cursor cursor) {
        try {
            id = cursor.getInt(cursor.getColumnIndexOrThrow("_ID"));
            contextId = cursor
                    .getString(cursor.getColumnIndexOrThrow("context_id"));
            transitionType = cursor.getInt(
                    cursor.getColumnIndexOrThrow("transition_type"));
            contextClass = cursor.getInt(
                    cursor.getColumnIndexOrThrow("context_class"));
            timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public int getContextClass() {
        return contextClass;
    }

    public String getContextId() {
        return contextId;
    }

    public int getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTransitionType() {
        return transitionType;
    }
}
