/*
 * Holds one cell observation: a timestamp, cell id, lac, the mcc and mnc strings, neighbouring
 * cell ids, and a latitude/longitude pair kept as text. It is filled either through its setters or
 * from one row of a database cursor. The cursor constructor reads columns by position, so any
 * query feeding it must select them in the order it expects.
 */
package com.motorola.mya.semantic.datacollection.cell.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

public class CellInfoModel {

    private long mTimeStamp;
    private int mLac;
    private int mCellId;
    private String mcc;
    private String mnc;
    /**
     * All neighbouring cell ids are packed into a single string, and no format is checked or
     * enforced here.
     */
    private String mNeighboringCellIds;
    /**
     * Latitude and longitude are held as strings rather than numbers, which matches the getString
     * reads in the cursor constructor.
     */
    private String mLatitude;
    private String mLongitude;

    public CellInfoModel() {

    }

    /**
     * Reads columns by index, not by name: 0 is the timestamp, 1 the cell id, 2 the lac, 3 mcc, 4
     * mnc, 5 the neighbouring ids, 6 latitude and 7 longitude. Cell id comes before lac here
     * although the fields are declared the other way round, so a projection that swaps them would
     * silently swap the values. The cursor must already be positioned on a row and must have at
     * least eight columns.
     */
    public CellInfoModel(Cursor cursor) {
        this.mTimeStamp = cursor.getLong(0);
        this.mCellId = cursor.getInt(1);
        this.mLac = cursor.getInt(2);
        this.mcc = cursor.getString(3);
        this.mnc = cursor.getString(4);
        this.mNeighboringCellIds = cursor.getString(5);
        this.mLatitude = cursor.getString(6);
        this.mLongitude = cursor.getString(7);
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public int getmCellId() {
        return mCellId;
    }

    public int getmLac() {
        return mLac;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public String getmNeighboringCellIds() {
        return mNeighboringCellIds;
    }

    public long getmTimeStamp() {
        return mTimeStamp;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setmCellId(int mCellId) {
        this.mCellId = mCellId;
    }

    public void setmLac(int mLac) {
        this.mLac = mLac;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setmNeighboringCellIds(String mNeighboringCellIds) {
        this.mNeighboringCellIds = mNeighboringCellIds;
    }

    public void setmTimeStamp(long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    /**
     * @return an empty ContentValues sized for seven columns; no cell data is put into it.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues(7);
        return contentValues;
    }

}
