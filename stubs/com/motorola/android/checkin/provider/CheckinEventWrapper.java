package com.motorola.android.checkin.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform check-in library's event wrapper (com.motorola.android.checkin.provider,
 * not on a registry). It collects the named values of one event (tag, name, version) and publishes
 * them as one row to the check-in provider, played here by CheckinProvider, which stores what it is
 * given.
 */
public class CheckinEventWrapper {
    public static final Uri CONTENT_URI = Uri.parse("content://" + CheckinProvider.AUTHORITY + "/events");

    private final String tag;
    private final String eventName;
    private final String version;
    private final JSONObject values = new JSONObject();

    public CheckinEventWrapper(String tag, String eventName, String version) {
        this.tag = tag;
        this.eventName = eventName;
        this.version = version;
    }

    public void setValue(String name, int value) { put(name, value); }

    public void setValue(String name, long value) { put(name, value); }

    public void setValue(String name, double value) { put(name, value); }

    public void setValue(String name, boolean value) { put(name, value); }

    public void setValue(String name, String value) { put(name, value); }

    private void put(String name, Object value) {
        try {
            values.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void publish(ContentResolver resolver) {
        ContentValues row = new ContentValues();
        row.put(CheckinProvider.COLUMN_TAG, tag);
        row.put(CheckinProvider.COLUMN_EVENT, eventName);
        row.put(CheckinProvider.COLUMN_VERSION, version);
        row.put(CheckinProvider.COLUMN_VALUES, values.toString());
        resolver.insert(CONTENT_URI, row);
    }
}
