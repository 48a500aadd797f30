/*
 * Holds one confirmed_pois row in memory and converts it to and from database form. Rows come in
 * through the Cursor constructor and go out through toContentValues, which the DAO passes to the
 * provider's insert and update. The setters fill a model built with the empty constructor.
 */
package com.motorola.mya.semantic.learning.labelvalidation.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.learning.labelvalidation.provider.db.ConfirmedPOISTable;

public class ConfirmedPOISModel {

    private String mPOI_Label;
    private String mPOI_Place_Name;
    private String mPOI_Place_Type;
    private String mPOI_Latitude;
    private String mPOI_Longitude;
    private String mPOI_WiFiInfo;
    private String mPOI_Visited_Time_Stamp;
    /**
     * Stays 0 on a model built with the empty constructor when it is never set, and
     * toContentValues then writes that 0.
     */
    private int mPOI_Visited_Weekday;

    public ConfirmedPOISModel() {
    }

    /**
     * Reads by column position, not by name, so the cursor must be projected in
     * CONFIRMED_POI_TABLE_COLUMNS order; a select * cursor starts with _id and would shift every
     * field by one. The cursor must already be positioned on a row.
     */
    public ConfirmedPOISModel(Cursor cursor) {
        mPOI_Label = cursor.getString(0);
        mPOI_Place_Name = cursor.getString(1);
        mPOI_Place_Type = cursor.getString(2);
        mPOI_Latitude = cursor.getString(3);
        mPOI_Longitude = cursor.getString(4);
        mPOI_WiFiInfo = cursor.getString(5);
        mPOI_Visited_Time_Stamp = cursor.getString(6);
        mPOI_Visited_Weekday = cursor.getInt(7);
    }

    public String getPOI_Label() {
        return mPOI_Label;
    }

    public String getPOI_Latitude() {
        return mPOI_Latitude;
    }

    public String getPOI_Longitude() {
        return mPOI_Longitude;
    }

    public String getPOI_Place_Name() {
        return mPOI_Place_Name;
    }

    public String getPOI_Place_Type() {
        return mPOI_Place_Type;
    }

    public String getPOI_Visited_Time_Stamp() {
        return mPOI_Visited_Time_Stamp;
    }

    public int getPOI_Visited_Weekday() {
        return mPOI_Visited_Weekday;
    }

    public String getPOI_WiFiInfo() {
        return mPOI_WiFiInfo;
    }

    public void setPOI_Label(String POI_Label) {
        mPOI_Label = POI_Label;
    }

    public void setPOI_Latitude(String POI_Latitude) {
        mPOI_Latitude = POI_Latitude;
    }

    public void setPOI_Longitude(String POI_Longitude) {
        mPOI_Longitude = POI_Longitude;
    }

    public void setPOI_Place_Name(String POI_Place_Name) {
        mPOI_Place_Name = POI_Place_Name;
    }

    public void setPOI_Place_Type(String POI_Place_Type) {
        mPOI_Place_Type = POI_Place_Type;
    }

    public void setPOI_Visited_Time_Stamp(String POI_Visited_Time_Stamp) {
        mPOI_Visited_Time_Stamp = POI_Visited_Time_Stamp;
    }

    public void setPOI_Visited_Weekday(int POI_Visited_Weekday) {
        mPOI_Visited_Weekday = POI_Visited_Weekday;
    }

    public void setPOI_WiFiInfo(String POI_WiFiInfo) {
        mPOI_WiFiInfo = POI_WiFiInfo;
    }

    public ContentValues toContentValues() {
        // Puts eight keys, one for each column other than _id, so an insert gets a new
        // autoincrement id; null fields are put as SQL NULL, so an update clears any column whose
        // field was never set.
        ContentValues cv = new ContentValues(8);

        cv.put(ConfirmedPOISTable.COLUMN_POI_LABEL, mPOI_Label);
        cv.put(ConfirmedPOISTable.COLUMN_POI_PLACE_NAME, mPOI_Place_Name);
        cv.put(ConfirmedPOISTable.COLUMN_POI_PLACE_TYPE, mPOI_Place_Type);
        cv.put(ConfirmedPOISTable.COLUMN_POI_LATITUDE, mPOI_Latitude);
        cv.put(ConfirmedPOISTable.COLUMN_POI_LONGITUDE, mPOI_Longitude);
        cv.put(ConfirmedPOISTable.COLUMN_POI_WIFI_INFO, mPOI_WiFiInfo);
        cv.put(ConfirmedPOISTable.COLUMN_POI_VISITED_TIME_STAMP, mPOI_Visited_Time_Stamp);
        cv.put(ConfirmedPOISTable.COLUMN_POI_VISITED_WEEKDAY, mPOI_Visited_Weekday);

        return cv;
    }
}
