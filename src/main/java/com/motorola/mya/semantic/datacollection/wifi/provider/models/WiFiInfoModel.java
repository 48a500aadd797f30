/*
 * Holds one wifi_info row in memory and converts it in both directions. The cursor constructor
 * reads a row by column position, and toContentValues writes the fields back keyed by column name
 * for insert or replace. The empty constructor plus setters build a record to store, and the
 * getters expose rows read back through the DAO.
 */
package com.motorola.mya.semantic.datacollection.wifi.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.datacollection.wifi.provider.db.WiFiInfoTable;

public class WiFiInfoModel {

    private String mWiFiSSIDSInfo;
    private String mLatitude;
    private String mLongitude;
    /**
     * The table's primary key, so two records with the same value collide when replaced and only
     * the later one remains.
     */
    private long mTimeStamp;
    private String mTime;
    private String mDate;
    private int mWeekday;

    public WiFiInfoModel() {
    }

    /**
     * Expects a cursor already on a row whose columns follow the projection order; a cursor with
     * another order fills the wrong fields.
     */
    public WiFiInfoModel(Cursor cursor){
        mTimeStamp = cursor.getLong(0);
        mWiFiSSIDSInfo = cursor.getString(1);
        mLatitude = cursor.getString(2);
        mLongitude = cursor.getString(3);
        mTime = cursor.getString(4);
        mDate = cursor.getString(5);
        mWeekday = cursor.getInt(6);
    }

    public String getDate() {
        return mDate;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getTime() {
        return mTime;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public int getWeekday() {
        return mWeekday;
    }

    public String getWiFiSSIDSInfo() {
        return mWiFiSSIDSInfo;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public void setLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public void setTimeStamp(long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    public void setWeekday(int mWeekday) {
        this.mWeekday = mWeekday;
    }

    public void setWiFiSSIDSInfo(String mWiFiSSIDSInfo) {
        this.mWiFiSSIDSInfo = mWiFiSSIDSInfo;
    }

    public ContentValues toContentValues() {
        // The capacity of 7 matches the seven columns put below. A model that was never set stores
        // its strings as SQL NULL and its timestamp and weekday as zero.
        ContentValues values = new ContentValues(7);
        values.put(WiFiInfoTable.COLUMN_TIME_STAMP, mTimeStamp);
        values.put(WiFiInfoTable.COLUMN_WIFI_SSIDS_INFO, mWiFiSSIDSInfo);
        values.put(WiFiInfoTable.COLUMN_LATITUDE, mLatitude);
        values.put(WiFiInfoTable.COLUMN_LONGITUDE, mLongitude);
        values.put(WiFiInfoTable.COLUMN_TIME, mTime);
        values.put(WiFiInfoTable.COLUMN_DATE, mDate);
        values.put(WiFiInfoTable.COLUMN_WEEKDAY, mWeekday);
        return values;
    }
}
