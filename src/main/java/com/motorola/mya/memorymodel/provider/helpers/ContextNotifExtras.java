/*
 * Rebuilds the details of one notification from key/value extra rows stored against context
 * records, starting from the record of its removal. collectNotifDetails reads the removal's
 * extras, uses their post_time to find the record of the matching post, reads the screen_lock
 * state logged just before that post, and then reads the post's extras. These steps share state
 * through the instance fields, so postTime must be loaded before the later lookups run. Each query
 * passes a complete SELECT statement as the selection argument to the provider's base URI. Fields
 * that no row supplies keep their constructor defaults.
 */
package com.motorola.mya.memorymodel.provider.helpers;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class ContextNotifExtras {

    private final String TAG = Utils.getTagName(this.getClass());
    /**
     * Every query runs through this Context, so the object is tied to the Context it was built
     * with.
     */
    private Context mContext;

    private int activeCount;
    private String category;
    private long duration;
    private int importance;
    private String pkgName;
    private long postTime;
    /**
     * Not set in the constructor, so it stays 0 unless the removal extras supply remove_reason.
     */
    private int removeReason;
    private int screenOnOff;
    private int userSentiments;

    public ContextNotifExtras(Context c) {
        this.mContext = c;
        this.pkgName = "";
        this.category = "";
        this.activeCount = 0;
        this.importance = 0;
        this.duration = 0;
        this.postTime = 0;
        this.userSentiments = 0;
        // Starts at 1 and keeps that value when no earlier screen_lock record is found.
        this.screenOnOff = 1;
    }

    /**
     * Returns true when the removal record has at least one extra row, and copies the recognised
     * keys into fields. Unrecognised keys are ignored.
     */
    private boolean getNotificationRemovedExtras(int id) {
        String query = "SELECT * FROM ContextExtra WHERE context_table_id = " + id;
        Cursor c = mContext.getContentResolver().query(MayaMemoryModelProvider.BASE_CONTENT_URI, null, query, null, null);
        boolean result = false;

        if (c != null && c.getCount() > 0) {
            result = true;

            // Read the extra key/value pairs of the removed notification
            while (c.moveToNext()) {
                // If extra_key is missing from the result, this placeholder matches no case in the
                // switch, so that row changes nothing.
                String key = "UNKNOWN";
                int keyIndex = c.getColumnIndex("extra_key");
                if (keyIndex >= 0) {
                    key = c.getString(keyIndex);
                } else {
                    LogUtil.e(TAG, "Column 'extra_key' not found");
                }

                String value = "UNKNOWN";
                int valueIndex = c.getColumnIndex("extra_value");
                if (valueIndex >= 0) {
                    value = c.getString(valueIndex);
                } else {
                    LogUtil.e(TAG, "Column 'extra_value' not found");
                }

                // duration and post_time are parsed as long and remove_reason as int. A
                // non-numeric value throws NumberFormatException out of this method.
                switch (key) {
                    case "duration":
                        this.duration = Long.valueOf(value);
                        break;
                    case "remove_reason":
                        this.removeReason = Integer.parseInt(value);
                        break;
                    case "package_name":
                        this.pkgName = value;
                        break;
                    case "app_category":
                        this.category = value;
                        break;
                    case "post_time":
                        this.postTime = Long.parseLong(value);
                        break;
                }
            }
        }
        if (c != null) {
            c.close();
        }

        return result;
    }

    /**
     * Finds the newest screen_lock record whose _ID is lower than the post record's and stores its
     * transition_type. An ID of 0 means no post record was found, so the default is kept.
     */
    private void getScreenOnOffForAddNotif(int id) {
        if (id == 0) {
            return;
        }
        String query = "SELECT transition_type FROM Context WHERE _ID < " + id + " AND context_id = 'screen_lock' ORDER BY _ID DESC LIMIT 1";
        Cursor c = mContext.getContentResolver().query(MayaMemoryModelProvider.BASE_CONTENT_URI, null, query, null, null);
        if (c != null && c.moveToFirst()) {
            int columnIndex = c.getColumnIndex("transition_type");
            if (columnIndex >= 0) {
                screenOnOff = c.getInt(columnIndex);
            } else {
                // A result without the column sets 0 rather than keeping the default of 1.
                screenOnOff = 0;
                LogUtil.e(TAG, "Column 'transition_type' not found");
            }
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * The order matters: the removal extras supply postTime, which locates the post record, and
     * that record's ID drives both the screen-state lookup and the post-extras lookup. Returns
     * false if the removal has no extras or no post record is found. screenOnOff may already be
     * updated when the last step returns false.
     */
    public boolean collectNotifDetails(int notifRemovedId) {
        boolean result = getNotificationRemovedExtras(notifRemovedId);
        if (result) {
            int notifAddedId = getNotificationAddedId(this.postTime);
            getScreenOnOffForAddNotif(notifAddedId);
            result = getNotificationAddedExtras(notifAddedId);
        }
        return result;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public String getCategory() {
        return category;
    }

    public long getDuration() {
        return duration;
    }

    public int getImportance() {
        return importance;
    }

    /**
     * Reads importance, active_count and user_sentiments from the post record's extras as ints.
     * Returns false for ID 0 or when that record has no extra rows.
     */
    public boolean getNotificationAddedExtras(int id) {
        if (id == 0) {
            return false;
        }
        String query = "SELECT * FROM ContextExtra" + " WHERE context_table_id = " + id;
        boolean result = false;
        Cursor cursor = mContext.getContentResolver().query(MayaMemoryModelProvider.BASE_CONTENT_URI, null, query, null, null);

        // If cursor has results, loop through them to extract values
        if (cursor != null && cursor.getCount() > 0) {
            result = true;
            while (cursor.moveToNext()) {
                String key = "UNKNOWN";
                int keyIndex = cursor.getColumnIndex("extra_key");
                if (keyIndex >= 0) {
                    key = cursor.getString(keyIndex);
                } else {
                    LogUtil.e(TAG, "Column 'extra_key' not found");
                }

                String value = "UNKNOWN";
                int valueIndex = cursor.getColumnIndex("extra_value");
                if (valueIndex >= 0) {
                    value = cursor.getString(valueIndex);
                } else {
                    LogUtil.e(TAG, "Column 'extra_value' not found");
                }

                switch (key) {
                    case "importance":
                        this.importance = Integer.parseInt(value);
                        break;
                    case "active_count":
                        this.activeCount = Integer.parseInt(value);
                        break;
                    case "user_sentiments":
                        this.userSentiments = Integer.parseInt(value);
                        break;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }


    /**
     * Looks for exactly two post_time extra rows that equal the given value and returns the
     * context_table_id of the one with the lower extra _ID. Any other row count, or a postTime
     * that is not positive, gives 0.
     */
    public int getNotificationAddedId(long postTime) {
        int addNotifId = 0;

        if (postTime > 0) {
            String query = "SELECT * FROM ContextExtra WHERE extra_key = 'post_time' AND extra_value = " + postTime + " ORDER BY _ID ASC";
            Cursor cursor = mContext.getContentResolver().query(MayaMemoryModelProvider.BASE_CONTENT_URI, null, query, null, null);

            // For example, extra rows 10 and 12 with post_time 1700, belonging to records 40 and
            // 55, give 40. A third matching row makes the count 3 and the result 0.
            if (cursor != null && cursor.getCount() == 2) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("context_table_id");
                    if (columnIndex >= 0) {
                        addNotifId = cursor.getInt(columnIndex);
                    } else {
                        Log.w("ContextNotifExtras", "Column context_table_id not found in cursor.");
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return addNotifId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getPostTime() {
        return postTime;
    }

    public int getRemoveReason() {
        return removeReason;
    }

    public int getScreenOnOff() {
        return screenOnOff;
    }

    public int getUserSentiments() {
        return userSentiments;
    }

    @Override
    public String toString() {
        // Produces a one-line summary of all nine collected values for logging.
        return "RemoveReason:" + getRemoveReason() +
                ", PkgName:" + getPkgName() +
                ", Category:" + getCategory() +
                ", ActiveCount:" + getActiveCount() +
                ", Importance:" + getImportance() +
                ", PostTime:" + getPostTime() +
                ", UserSentiments:" + getUserSentiments() +
                ", ScreenOnOff:" + getScreenOnOff() +
                ", Duration:" + getDuration();
    }
}
