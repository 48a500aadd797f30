/*
 * Stores each device's connection periods as timeline rows with start and stop times in seconds,
 * where stop = -1 marks the single open period a device may have. A new period is refused while
 * one is already open, and each insert also deletes rows that started more than 60 days ago.
 * Closing a period writes a stop time capped at three hours after its start, along with the exit
 * event type. If the clock has moved before the start, the row is deleted instead. Closed
 * timelines are what BTDeviceFactory reads to build device statistics.
 */
package com.motorola.mya.memorymodel.associative.btuseractivity.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.provider.tables.BtTimelineTable;
import com.motorola.mya.memorymodel.provider.tables.BtTimelineTuple;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for reading and writing BT timeline data to the persistent memory
 * model (database).
 */
public class PersistBTTimeline {

    private static final String TAG = "CE-BtCxt-PersistBTTimeline";

    /**
     * All times in this class are whole seconds, matching the three-hour and 60-day constants.
     */
    private static final int TIME_DIVIDER = 1000; // converts milliseconds to seconds.
    /**
     * 60 days in seconds is 5,184,000.
     */
    private static final int TIME_TO_LOOK_BACK = (60 * 60 * 24 * 60); // 60 days.
    /**
     * 10,800 seconds; any stop time later than start plus this value is clamped down to it.
     */
    private static final int MAX_TIMELINE_LENGTH = (3 * 60 * 60); // 3 hours.

    /**
     * Event codes written to timeline rows; updateStopTimeOfTuple stores one of them in the exit
     * column.
     */
    public enum Type {
        NEW_CONNECT(0),
        SUBSCRIBE(1),
        CONTEXT_CHANGE(2),
        DISCONNECT(3),
        UNSUBSCRIBE(4),
        SHUTDOWN(5);

        private final int mType;
        Type(int type) {
            this.mType = type;
        }
        public int getType() {
            return mType;
        }
    }

    private Context mContext;

    public PersistBTTimeline(Context context) {
        this.mContext = context;
    }

    public static long getTime() {
        return System.currentTimeMillis() / TIME_DIVIDER;
    }

    /**
     * A device counts as active if it has any row still open (stop = -1).
     */
    private boolean isActive(int did) {
        return !getTimelines("stop=-1 AND DID=" + did).isEmpty();
    }

    private List<BtTimelineTuple> getTimelines(String selection) {
        List<BtTimelineTuple> btList = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().query(BtTimelineTable.CONTENT_URI, null, selection, null, null);
        if(cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    btList.add(new BtTimelineTuple(cursor));
                }
            } finally {
                cursor.close();
            }
        }

        return btList;
    }

    public List<BtTimelineTuple> getPastTimelines(int did) {
        return getTimelines("DID=" + did + " AND stop!=-1");
    }

    private void purgeHistory() {
        // Example: at time 10,000,000 the cutoff is 4,816,000, so every row that started before it
        // is deleted.
        String selection = "start<" + (getTime() - TIME_TO_LOOK_BACK);
        int rowsDeleted = mContext.getContentResolver().delete(BtTimelineTable.CONTENT_URI, selection, null);
        if(rowsDeleted > 0) {
            CEUtils.logD(TAG, "Deleted " + rowsDeleted + " rows from timelines where " + selection);
        }
    }

    /**
     * Example: with start 1000, a time of 20000 exceeds 1000 + 10800, so stop becomes 11800. A
     * time of 5000 gives stop 5000, and a time of 900 deletes the row.
     */
    private void updateStopTimeOfTuple(BtTimelineTuple tuple, long time, PersistBTTimeline.Type enter) {
        ContentResolver cr = mContext.getContentResolver();
        long stop, start;
        start = tuple.getStart();

        if(start > time) {
            // time changed backwards - delete the timeline
            CEUtils.logD(TAG, "Stop time should not before start time. Time changed backwards... deleting timeline");
            cr.delete(BtTimelineTable.CONTENT_URI, "_ID=" + tuple.getId(), null);
        } else {
            if (start + MAX_TIMELINE_LENGTH < time) {
                // timeline is too long - updated stop to Max possible value
                CEUtils.logD(TAG, "Timeline too long - rounding down to 3 hours");
                stop = start + MAX_TIMELINE_LENGTH;
            } else {
                stop = time;
            }

            // store stop time and exit type
            ContentValues values = new ContentValues();
            values.put("stop", stop);
            values.put("exit", enter.getType());
            cr.update(BtTimelineTable.CONTENT_URI, values, "_ID=" + tuple.getId(), null);
        }
    }

    /**
     * Returns the new row id, or -1 if the device already has an open timeline. The enter
     * confidence is stored as a fraction, so 80 becomes 0.8.
     */
    public long insertActiveDevice(int did, long start, int ceContext, int enter, int enterConfidence,
                                   PersistBTTimeline.Type eventType) {
        if(!isActive(did)) {
            ContentResolver cr = mContext.getContentResolver();
            BtTimelineTuple t = new BtTimelineTuple(did, start, -1, ceContext, enter,
                    (double)enterConfidence / 100.0, eventType.getType(), -1);

            Uri uri = cr.insert(BtTimelineTable.CONTENT_URI, t.toContentValues());
            purgeHistory();
            return ContentUris.parseId(uri);
        } else {
            Log.w(TAG, "Tried to insert a new active timeline for an already active device");
            return -1;
        }
    }

    public void updateDisconnect(int did) {
        updateDisconnect(did, getTime());
    }

    /**
     * More than one open row for the device throws, and with no open row nothing is written.
     */
    private void updateDisconnect(int did, long time) {
        String selection = "DID=" + did + " AND stop=-1";
        Cursor cursor = mContext.getContentResolver().query(BtTimelineTable.CONTENT_URI, null, selection, null, null);
        if(cursor != null) {
            int count = cursor.getCount();
            if(count > 1) {
                throw  new IllegalStateException("Should never have more than one active timeline for a single device!");
            } else if(count == 1) {
                cursor.moveToNext();
                BtTimelineTuple t = new BtTimelineTuple(cursor);
                updateStopTimeOfTuple(t, time, Type.DISCONNECT);
            }

            cursor.close();
        }
    }


    /**
     * Deletes every open timeline rather than closing it, so those periods are never counted in
     * device statistics.
     */
    public void removedUnfinishedTimelines() {
        mContext.getContentResolver().delete(BtTimelineTable.CONTENT_URI,
                "stop=-1", null);
    }

    /**
     * Closes every open timeline, across all devices, with the same end time and exit type,
     * applying the same three-hour cap and backwards-clock deletion.
     */
    public void updateEndTime(long endTime, Type type) {
        List<BtTimelineTuple> activeTimelines = getTimelines("stop=-1");
        for(BtTimelineTuple t : activeTimelines) {
            updateStopTimeOfTuple(t, endTime, type);
        }
    }
}
