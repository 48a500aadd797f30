/*
 * Holds one event record (timestamp, tag, event text), built either from plain values or from a
 * Cursor row of the event table. Equality and hashing use only tag and event and ignore the
 * timestamp, so the same tag and event recorded at different times compare equal and share a hash
 * code. Duration and accuracy are fixed values that do not depend on the stored data.
 */
package com.motorola.mya.semantic.datacollection.event.provider.models;

import android.database.Cursor;

import java.util.Objects;

import androidx.annotation.NonNull;

public class EventModel {
    public static final String TABLE_NAME = "event";

    private String event;

    private String tag;

    private long timestamp;

    public EventModel(long timestamp, String tag, String event) {
        this.timestamp = timestamp;
        this.tag = tag;
        this.event = event;
    }

    /**
     * Columns are looked up by name, so a cursor whose projection lacks timeinmillis, event or tag
     * throws IllegalArgumentException; the cursor must already be positioned on a row.
     */
    public EventModel(Cursor cursor) {
        this.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timeinmillis"));
        this.event = cursor.getString(cursor.getColumnIndexOrThrow("event"));
        this.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
    }

    public boolean equals(Object object) {
        boolean isEqual = false;
        if (object == null || !(object instanceof EventModel)) {
            return false;
        }
        EventModel eventModel = (EventModel) object;
        // The timestamp is not compared, which keeps equals consistent with hashCode; a null tag
        // or event on this object throws NullPointerException here.
        if (this.tag.equals(eventModel.getTag()) && this.event.equals(eventModel.getEvent())) {
            isEqual = true;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.tag, this.event);
    }

    public long getDuration() {
        // Always 60000 ms (one minute), whatever the timestamp or content.
        return 60000L;
    }

    @NonNull
    public String getEvent() {
        return this.event;
    }

    @NonNull
    public String getTag() {
        return this.tag;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setEvent(@NonNull String event) {
        this.event = event;
    }

    public void setTag(@NonNull String tag) {
        this.tag = tag;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getContentColor() {
        // Plain sum of the two hash codes: it may wrap on int overflow, and swapping tag and event
        // text yields the same value.
        return this.tag.hashCode() + this.event.hashCode();
    }

    public float getContentAccuracy() {
        return 1.0f;
    }

    public String toString() {
        // super.toString() is Object's class name plus identity hash, so only the event text of
        // the fields appears.
        return super.toString() + ", " + this.event;
    }
}
