/*
 * The contract for event storage: add one event, clear all events, query by URI or raw SQL, and
 * report whether the newest lock/unlock event is a lock.
 */
package com.motorola.mya.semantic.datacollection.event.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.event.provider.models.EventModel;

public interface EventDAO {
    void addEvent(EventModel eventModel);
    void clearEventData();
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor query(String queryStatement);
    boolean getLatestLockEvent();
}
