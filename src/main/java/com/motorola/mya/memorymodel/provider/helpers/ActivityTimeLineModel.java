/*
 * Holds one row of the activity timeline table and wraps the content-resolver reads, inserts,
 * updates and deletes on that table's URI. A model is built either from a cursor already
 * positioned on a row or from explicit values. The helper methods are instance methods but read no
 * instance fields; they work only through the Context passed in. The lookups return -1 when no row
 * matches or the cursor is null, and each lookup closes its cursor in a finally block. Insert,
 * update and delete return nothing to the caller.
 */
package com.motorola.mya.memorymodel.provider.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.motorola.mya.memorymodel.provider.tables.ActivityTimeLineTable;

public class ActivityTimeLineModel {

    private int ID;
    private String contextId;
    private long startTs;
    private long endTs;
    private long durationMins;

    /**
     * Reads the current row by column name. getColumnIndexOrThrow turns a missing column into an
     * IllegalArgumentException instead of a silent default, so the cursor must already sit on a
     * row that has all five columns.
     */
    public ActivityTimeLineModel(Cursor cursor) {
        ID = cursor.getInt(cursor.getColumnIndexOrThrow("_ID"));
        contextId = cursor.getString(cursor.getColumnIndexOrThrow("context_id"));
        startTs = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
        endTs = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
        durationMins = cursor.getLong(cursor.getColumnIndexOrThrow("duration_mins"));
    }

    /**
     * End time comes before start time in this signature. ID keeps its default of 0 because this
     * row has not been stored.
     */
    public ActivityTimeLineModel(String contextId, long endTs, long startTs, long durationMins) {
        this.durationMins = durationMins;
        this.endTs = endTs;
        this.startTs = startTs;
        this.contextId = contextId;
    }

    /**
     * Looks up a single row by primary key and returns its end_time. It returns -1 when the cursor
     * is null or empty, when the column is absent, or when the read throws.
     */
    public long getActivityEndTimeById(Context c, int activityId) {
        long result = -1;
        Cursor cursor ;
        String whereClause = "_ID = ?";
        String[] selectionArgs = {String.valueOf(activityId)};

        cursor = c.getContentResolver().query(ActivityTimeLineTable.CONTENT_URI, null, whereClause, selectionArgs, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 instead of throwing, so a result without end_time
                // leaves the result at -1.
                int endTimeIndex = cursor.getColumnIndex("end_time");
                if (endTimeIndex != -1) {
                    result = cursor.getLong(endTimeIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
    /**
     * Works the same way as the end-time lookup but reads start_time, with -1 for no row, no
     * column or a failed read.
     */
    public long getActivityStartTimeById(Context c, int activityId) {
        long result = -1;
        Cursor cursor ;
        String whereClause = "_ID = ?";
        String[] selectionArgs = {String.valueOf(activityId)};
        cursor = c.getContentResolver().query(ActivityTimeLineTable.CONTENT_URI, null, whereClause, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int startTimeIndex = cursor.getColumnIndex("start_time");
                if (startTimeIndex != -1) {
                    result = cursor.getLong(startTimeIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public String getContextId() {
        return contextId;
    }

    public long getDurationMins() {
        return durationMins;
    }

    public long getEndTs() {
        return endTs;
    }

    public int getID() {
        return ID;
    }

    /**
     * Returns the _ID of this context's row with the latest start_time, or -1 when the context has
     * no rows or the read fails.
     */
    public int getLatestIdForContext(Context c, String context) {
        int latestId = -1;

        String whereClause = "context_id = ?";
        String[] selectionArgs = {context};
        // Newest start_time comes first and LIMIT 1 is appended to the order text, so moveToFirst
        // lands on the latest row.
        String sortOrder = "start_time DESC LIMIT 1";

        Cursor cursor = c.getContentResolver().query(ActivityTimeLineTable.CONTENT_URI, null, whereClause, selectionArgs, sortOrder);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                // A full model is built only to read its ID. If any of the five columns is
                // missing, the constructor throws and the catch leaves -1.
                ActivityTimeLineModel lastActivity = new ActivityTimeLineModel(cursor);
                latestId = lastActivity.getID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return latestId;
    }

    /**
     * Returns ID of the activity before the most recent one, if its context ID matches the given one.
     *
     * @param contextType context ID to match, or null to match any
     * @return activity ID, or -1 if there is none
     */
    public int getPreviousIDForContextType(Context c, String contextType) {
        int id = -1;
        int result = -1;
        Cursor cursor = null;

        // Takes the two newest rows across all contexts. Only the second, older row is checked
        // against contextType.
        String sortOrder = "start_time DESC LIMIT 2";
        try {
            cursor = c.getContentResolver().query(ActivityTimeLineTable.CONTENT_URI, null, null, null, sortOrder);

            // With fewer than two rows there is no earlier activity, so the result stays -1.
            if (cursor != null && cursor.getCount() == 2) {
                cursor.moveToLast(); // Move to the second row

                ActivityTimeLineModel lastActivity = new ActivityTimeLineModel(cursor);
                id = lastActivity.getID();
                String lastContextId = lastActivity.getContextId();

                // For example, with rows started at 200 (context walk) and 100 (context drive),
                // passing drive returns the ID of the 100 row and passing walk returns -1.
                if (contextType == null || contextType.equals(lastContextId)) {
                    result = id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the failure comes after the ID was read, that ID is returned without the context
            // check. A failure before that point returns -1.
            result = id;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public long getStartTs() {
        return startTs;
    }

    // Insert a new time line event
    public void insertTimeLine(Context c, String contextId, long endTime, long startTime, long duration) {
        // The row is built from the arguments, not from this instance's fields. endTime comes
        // before startTime in the parameter list, so callers must keep that order.
        ContentValues cv = new ContentValues();
        cv.put("context_id", contextId);
        cv.put("start_time", startTime);
        cv.put("end_time", endTime);
        cv.put("duration_mins", duration);
        c.getContentResolver().insert(ActivityTimeLineTable.CONTENT_URI, cv);
    }

    /**
     * Deletes the row with this primary key. The int is written straight into the where clause,
     * and the provider's count of deleted rows is discarded.
     */
    public void removeFromActivitiesTimeline(Context c, int activityId) {
        String whereClause = "_ID=" + activityId;
        c.getContentResolver().delete(ActivityTimeLineTable.CONTENT_URI, whereClause, null);
    }

    // Update an existing time line event by ID
    public void updateTimeLine(Context c, long endTime, int lastActivityId, long duration) {
        // Only end_time and duration_mins change. The row's context_id and start_time keep their
        // stored values.
        ContentValues cv = new ContentValues();
        cv.put("end_time", endTime);
        cv.put("duration_mins", duration);
        String whereClause = "_ID=" + lastActivityId;
        c.getContentResolver().update(ActivityTimeLineTable.CONTENT_URI, cv, whereClause, null);
    }
}
