/*
 * Stores events in the "event" table and reads them back through two paths. Inserts and raw
 * queries go straight to an SQLiteDatabase obtained from SLContentProvider's helper, while
 * clearing and URI queries go through the ContentResolver. A single instance is kept in a static
 * field, so the context passed to the first getInstance call is the one used afterwards.
 * getLatestLockEvent uses the raw path to decide whether the last lock-related event was a lock.
 */
package com.motorola.mya.semantic.datacollection.event.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.event.core.EventRecorder;
import com.motorola.mya.semantic.datacollection.event.provider.models.EventModel;

public class EventDaoImpl implements EventDAO {
    private String TAG = "SemanticLocations:" + getClass().getName();

    private ContentResolver mContentResolver;
    private Context mContext;
    private SQLiteDatabase mDBConnection;
    private static EventDAO mEventDAO;

    private EventDaoImpl(Context context) {
        this.mContext = context;
        this.mContentResolver = mContext.getContentResolver();
        this.mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(mContext);
    }

    /**
     * Maps the model to the columns event, tag and timeinmillis. A null model yields null, which
     * addEvent treats as nothing to insert.
     */
    private ContentValues getContentValues(EventModel eventModel) {
        if (eventModel == null) {
            return null;
        }
        ContentValues eventMap = new ContentValues();
        eventMap.put("event",
                eventModel.getEvent());
        eventMap.put("tag",
                eventModel.getTag());
        eventMap.put("timeinmillis",
                eventModel.getTimestamp());
        return eventMap;
    }

    /**
     * A lazy singleton: later calls return the first instance, whatever context they pass.
     */
    public static EventDAO getInstance(Context context) {
        if(mEventDAO == null){
            mEventDAO = new EventDaoImpl(context);
        }
        return mEventDAO;
    }

    @Override
    public void addEvent(EventModel eventModel) {
        ContentValues eventMap = getContentValues(eventModel);
        if (eventMap != null) {
            // Uses replace rather than insert, so a row that conflicts on a unique constraint of
            // the table is replaced instead of the write failing.
            mDBConnection.replace("event", null, eventMap);
        }
    }

    @Override
    public void clearEventData() {
        mContentResolver
                .delete(SLContentProvider.URI_EVENT, null, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(String queryStatement) {
        // Runs the statement as given, with no bind arguments; the caller must close the returned
        // cursor.
        return mDBConnection.rawQuery(queryStatement, null);
    }

    @Override
    public boolean getLatestLockEvent() {
        // Takes the single newest row among lock and unlock events, ordered by timestamp. The
        // result is true only if that row is a lock, and false if it is an unlock or if no such
        // row exists. For example, a lock at 100 followed by an unlock at 200 gives false.
        String query = "select * from event where (event='" + EventRecorder.EVENT_PHONE_LOCKED
                + "' OR event='" + EventRecorder.EVENT_PHONE_UNLOCKED
                + "') order by timeinmillis desc limit 1";
        Cursor cursor = query(query);
        boolean result = false;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String event = cursor
                            .getString(cursor.getColumnIndexOrThrow("event"));
                    result = EventRecorder.EVENT_PHONE_LOCKED.equals(event);
                }
            } finally {
                // Closed in finally, so the cursor is released even if getColumnIndexOrThrow
                // throws.
                cursor.close();
            }
        }
        return result;
    }
}
