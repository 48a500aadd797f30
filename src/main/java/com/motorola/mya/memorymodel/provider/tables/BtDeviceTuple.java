/*
 * Models one row of the BtDevice table, built from explicit values or from a cursor positioned on
 * a row, and turned back into ContentValues for writing. ON and OFF are the two state strings
 * declared here, but the setters do not restrict state to them.
 */
package com.motorola.mya.memorymodel.provider.tables;

import static com.motorola.mya.memorymodel.provider.tables.BtDeviceTable.COLUMN_INDEX_ID;
import static com.motorola.mya.memorymodel.provider.tables.BtDeviceTable.COLUMN_INDEX_MAC;
import static com.motorola.mya.memorymodel.provider.tables.BtDeviceTable.COLUMN_INDEX_NAME;
import static com.motorola.mya.memorymodel.provider.tables.BtDeviceTable.COLUMN_INDEX_STATE;
import static com.motorola.mya.memorymodel.provider.tables.BtDeviceTable.COLUMN_INDEX_USAGE_CONTEXT;
import static com.motorola.mya.memorymodel.provider.tables.BtDeviceTable.MAC;
import static com.motorola.mya.memorymodel.provider.tables.BtDeviceTable.NAME;
import static com.motorola.mya.memorymodel.provider.tables.BtDeviceTable.STATE;
import static com.motorola.mya.memorymodel.provider.tables.BtDeviceTable.USAGE_CONTEXT;

import android.content.ContentValues;
import android.database.Cursor;

public class BtDeviceTuple {

    public static final String ON = "on";
    public static final String OFF = "off";

    /**
     * Holds the row's _ID. It stays 0 for tuples built with the no-argument constructor and has no
     * setter.
     */
    private int id;

    private int usageContext;
    private String mac;
    private String state;
    private String name;

    public BtDeviceTuple() {
    }

    public BtDeviceTuple(int id, String mac, String name, int usageContext, String state) {
        this.id = id;
        this.mac = mac;
        this.name = name;
        this.usageContext = usageContext;
        this.state = state;
    }

    /**
     * Reads by the fixed positions in BtDeviceTable. The cursor must already be on a row and must
     * expose all five columns in table order, as a null-projection query returns them.
     */
    public BtDeviceTuple(Cursor cursor) {
        id = cursor.getInt(COLUMN_INDEX_ID);
        mac = cursor.getString(COLUMN_INDEX_MAC);
        name = cursor.getString(COLUMN_INDEX_NAME);
        usageContext = cursor.getInt(COLUMN_INDEX_USAGE_CONTEXT);
        state = cursor.getString(COLUMN_INDEX_STATE);
    }

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public int getUsageContext() {
        return usageContext;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUsageContext(int usageContext) {
        this.usageContext = usageContext;
    }

    /**
     * Leaves out id, so an insert lets SQLite assign _ID and an update using these values does not
     * change it.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(MAC, mac);
        values.put(NAME, name);
        values.put(USAGE_CONTEXT, usageContext);
        values.put(STATE, state);
        return values;
    }

    @Override
    public String toString() {
        return "BtDeviceTuple{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", usageContext=" + usageContext +
                ", state='" + state + '\'' +
                '}';
    }
}
