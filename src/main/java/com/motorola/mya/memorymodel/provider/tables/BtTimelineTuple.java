/*
 * Holds one Bluetooth timeline row and moves it between Java fields, a cursor and ContentValues.
 * The full constructor and the setters fill every column except the row id. The cursor constructor
 * reads all nine columns by BtTimelineTable's fixed positions, and toContentValues writes the
 * eight non-id columns back under the table's column names.
 */
package com.motorola.mya.memorymodel.provider.tables;

import static com.motorola.mya.memorymodel.provider.tables.BtTimelineTable.BTCONTEXT;
import static com.motorola.mya.memorymodel.provider.tables.BtTimelineTable.CECONTEXT;
import static com.motorola.mya.memorymodel.provider.tables.BtTimelineTable.CONFIDENCE;
import static com.motorola.mya.memorymodel.provider.tables.BtTimelineTable.DID;
import static com.motorola.mya.memorymodel.provider.tables.BtTimelineTable.ENTER;
import static com.motorola.mya.memorymodel.provider.tables.BtTimelineTable.EXIT;
import static com.motorola.mya.memorymodel.provider.tables.BtTimelineTable.START;
import static com.motorola.mya.memorymodel.provider.tables.BtTimelineTable.STOP;

import android.content.ContentValues;
import android.database.Cursor;

public class BtTimelineTuple {
    /**
     * Holds the row's _ID, which only the cursor constructor sets; it has no setter and
     * toContentValues does not write it.
     */
    private int id;
    private int did;
    private long start;
    private long stop;
    private int ceContext;
    private int btContext;
    private double confidence;
    private int enter;
    private int exit;

    public BtTimelineTuple() {
    }

    /**
     * Takes no id, so getId() returns 0 for a tuple built here. Only a tuple read through the
     * cursor constructor carries the stored _ID.
     */
    public BtTimelineTuple(int did, long start, long stop, int ceContext, int btContext, double confidence, int enter, int exit) {
        this.did = did;
        this.start = start;
        this.stop = stop;
        this.ceContext = ceContext;
        this.btContext = btContext;
        this.confidence = confidence;
        this.enter = enter;
        this.exit = exit;
    }

    /**
     * Reads by position. The cursor must be on a row and must expose all nine columns in table
     * order, as a null-projection query of the Timeline table does.
     */
    public BtTimelineTuple(Cursor cursor) {
        id = cursor.getInt(BtTimelineTable.COLUMN_INDEX_ID);
        did = cursor.getInt(BtTimelineTable.COLUMN_INDEX_DID);
        start = cursor.getLong(BtTimelineTable.COLUMN_INDEX_START);
        stop = cursor.getLong(BtTimelineTable.COLUMN_INDEX_STOP);
        ceContext = cursor.getInt(BtTimelineTable.COLUMN_INDEX_CECONTEXT);
        btContext = cursor.getInt(BtTimelineTable.COLUMN_INDEX_BTCONTEXT);
        confidence = cursor.getDouble(BtTimelineTable.COLUMN_INDEX_CONFIDENCE);
        enter = cursor.getInt(BtTimelineTable.COLUMN_INDEX_ENTER);
        exit = cursor.getInt(BtTimelineTable.COLUMN_INDEX_EXIT);

    }

    public int getId() {
        return id;
    }


    /**
     * Returns the DID column, which the table's foreign key ties to a device _ID.
     */
    public int getDeviceId() {
        return did;
    }

    public long getStart() {
        return start;
    }

    public long getStop() {
        return stop;
    }

    public int getCeContext() {
        return ceContext;
    }

    public int getBtContext() {
        return btContext;
    }

    public double getConfidence() {
        return confidence;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public void setDeviceId(int did) {
        this.did = did;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStop(long stop) {
        this.stop = stop;
    }

    public void setCeContext(int ceContext) {
        this.ceContext = ceContext;
    }

    public void setBtContext(int btContext) {
        this.btContext = btContext;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public void setExit(int exit) {
        this.exit = exit;
    }

    /**
     * Omits id so that an insert lets SQLite assign _ID. The capacity argument only sizes the map
     * and does not limit its entries.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(9);
        values.put(DID, did);
        values.put(START, start);
        values.put(STOP, stop);
        values.put(CECONTEXT, ceContext);
        values.put(BTCONTEXT, btContext);
        values.put(CONFIDENCE, confidence);
        values.put(ENTER, enter);
        values.put(EXIT, exit);

        return values;
    }
}
