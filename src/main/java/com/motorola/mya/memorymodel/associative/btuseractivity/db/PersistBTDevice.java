/*
 * Reads and writes Bluetooth device rows through the content resolver at
 * BtDeviceTable.CONTENT_URI. Connection events look a device up by MAC and either flip its state
 * column between "on" and "off" or, on first connect, insert a new row, returning the row id.
 * updateUsageContext applies hysteresis to a device's correlated context: a level of at least 73
 * is needed to enter a context, and a level of at most 53 drops it back to NONE. Query helpers
 * wrap cursor rows in BtDeviceTuple objects and close the cursor afterwards.
 */
package com.motorola.mya.memorymodel.associative.btuseractivity.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ContextLevelPair;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;
import com.motorola.mya.memorymodel.provider.tables.BtDeviceTable;
import com.motorola.mya.memorymodel.provider.tables.BtDeviceTuple;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to manage persisting BT devices.
 */
public class PersistBTDevice {
    private static final String TAG = "CE-BtCxt-PersistBTDevice";

    private Context mContext;

    /**
     * These are the entry and exit thresholds for updateUsageContext. Between them, an
     * already-correlated device keeps its context as long as the reported context is the same one.
     */
    private static final int ENTER_CONTEXT = 73;
    private static final int EXIT_CONTEXT = 53;

    public PersistBTDevice(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        this.mContext = context;
    }

    /**
     * Restricts the update to the row whose _ID equals id.
     */
    private void update(ContentValues values, int id) {
        String selection = "_ID=" + id;
        mContext.getContentResolver().update(BtDeviceTable.CONTENT_URI, values, selection, null);
    }

    /**
     * turnOffAll passes a null selection here in order to target all rows.
     */
    private void update(ContentValues values, String selection) {
        mContext.getContentResolver().update(BtDeviceTable.CONTENT_URI, values, selection, null);
    }

    public BtDeviceTuple getDevice(int did) {
        return getDevice("_ID=" + did);
    }

    /**
     * If several rows match the selection, the first one returned by the query is used.
     */
    private BtDeviceTuple getDevice(String id) {
        List<BtDeviceTuple> list = getDevices(id);
        if(list.isEmpty()) {
            return null;
        } else {
            // assume there's only one
            return list.get(0);
        }
    }

    /**
     * A null cursor yields an empty list. Otherwise the cursor is closed in the finally block,
     * even if building a tuple throws.
     */
    private List<BtDeviceTuple> getDevices(String selection) {
        List<BtDeviceTuple> btDeviceList = new ArrayList<>();

        Cursor cursor = mContext.getContentResolver().
                query(BtDeviceTable.CONTENT_URI, null, selection, null, null, null);
        if (cursor == null) {
            return btDeviceList;
        }
        try {
            while (cursor.moveToNext()) {
                BtDeviceTuple btDeviceTuple = new BtDeviceTuple(cursor);
                btDeviceList.add(btDeviceTuple);
            }
        } finally {
            cursor.close();
        }

        return btDeviceList;
    }

    public int connectDevice(String mac, String name) {
        return deviceConnectionChange(mac, name, true);
    }

    public int disconnectDevice(String mac) {
        return deviceConnectionChange(mac, null, false);
    }

    /**
     * Returns the device id, or -1 in three cases: the MAC is null, a connect arrives without a
     * name, or a disconnect names a MAC that has no row.
     */
    private int deviceConnectionChange(String mac, String name, boolean isConnecting) {
        int did = -1;

        if(mac == null || (isConnecting && name == null)) {
            Log.e(TAG, "mac can't be null and name can't be null if on");
            return did;
        }

        ContentValues values;

        // The MAC is quoted and escaped with sqlEscapeString because it is placed directly into
        // the selection string.
        String selection = "mac=" + DatabaseUtils.sqlEscapeString(mac);

        CEUtils.logD(TAG, "Connecting: " + (isConnecting ? "yes" : "no") + " with " + selection);

        BtDeviceTuple btDevice = getDevice(selection);
        // For an existing row only the state column is written; a name passed on reconnect is not
        // stored.
        if(btDevice != null) {
            did = btDevice.getId();
            values = new ContentValues(1);
            values.put("state", isConnecting ? "on" : "off");
            update(values, did);
        } else if(isConnecting) {
            CEUtils.logD(TAG, "Creating device");
            btDevice = new BtDeviceTuple();
            btDevice.setMac(mac);
            btDevice.setName(name);
            btDevice.setUsageContext(ModalityContext.STATE_NONE.toInt());
            btDevice.setState("on");
            Uri uri = mContext.getContentResolver().insert(BtDeviceTable.CONTENT_URI,
                    btDevice.toContentValues());
            did = (int)ContentUris.parseId(uri);
        }

        return did;
    }

    public List<BtDeviceTuple> getActiveDevices() {
        return getDevices("state = 'on'");
    }

    public List<BtDeviceTuple> getActiveDevices(ModalityContext context) {
        return getDevices("state = 'on' AND usage_context = " + context.toInt());
    }

    public List<BtDeviceTuple> getDisconnectedDevices(ModalityContext context) {
        return getDevices("state = 'off' AND usage_context = " + context.toInt());
    }

    public void turnOffAll() {
        ContentValues values = new ContentValues();
        values.put("state", "off");

        update(values, (String)null);
    }

    /**
     * Returns true whenever a row is written. Device at NONE with (Driving, 80): the first branch
     * stores Driving. Device at Driving with (Walking, 80): the second branch switches it to
     * Walking. Device at Driving with (Driving, 50): the context drops to NONE. Device at Driving
     * with (Driving, 60): nothing is written.
     */
    public boolean updateUsageContext(int did, ContextLevelPair clp) {
        if(clp == null)
            throw new IllegalArgumentException("clp can't be null!");

        BtDeviceTuple device = getDevice(did);
        // True when the device is currently correlated with any context other than NONE.
        boolean correlationDiet = ModalityContext.STATE_NONE.toInt() != device.getUsageContext();
        ContentValues values = new ContentValues();
        if(!correlationDiet && clp.getContext() != ModalityContext.STATE_NONE &&
                clp.getLevel() >= ENTER_CONTEXT) {
            values.put("usage_context", clp.getContext().toInt());
            update(values, did);
            CEUtils.logD(TAG, "New correlation to context " + clp.getContext().toString());
            return true;
        } else if((correlationDiet && clp.getContext().toInt() != device.getUsageContext())
                || clp.getLevel() <= EXIT_CONTEXT) {
            if(clp.getLevel() >= ENTER_CONTEXT) {
                // Delta between contexts so we add the BT device to a new correlated context!
                values.put("usage_context", clp.getContext().toInt());
                CEUtils.logD(TAG, "Changing correlated context to " +
                        clp.getContext().toString());
            } else {
                // No correlation - set to 'None'
                values.put("usage_context", ModalityContext.STATE_NONE.toInt());
                CEUtils.logD(TAG, "Correlation confidence dropped below threshold - " +
                        "dropping correlation, returning to 'None' context ");
            }

            update(values, did);
            return true;
        }

        return false;
    }
}
