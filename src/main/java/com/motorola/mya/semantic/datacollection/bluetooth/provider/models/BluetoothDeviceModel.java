/*
 * Holds one bluetooth_device row in memory. It is built either from a live BluetoothDevice with
 * its connect state, time and class, or from a cursor row read back from the table.
 * toContentValues turns it into a row for writing, and toString gives a one-line log summary.
 */
package com.motorola.mya.semantic.datacollection.bluetooth.provider.models;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.motorola.mya.semantic.datacollection.bluetooth.provider.db.BlueToothTable;
import com.motorola.mya.semantic.utils.TimeUtil;

public class BluetoothDeviceModel {

    public long mCreatedTime;
    public String mMac;
    public String mName;
    public String mState;
    public int mBondState;
    public int mUsageContext;
    public int mFeedbackContext;
    public int mUserSetContext;
    public String mFormattedTime;
    public int mConnectState;
    public int mDeviceClass;
    private static final String TAG = "SemanticLocationsBluetoothDeviceModel";

    /**
     * Columns with no live source (state and the usage, feedback and user-set contexts) start at
     * fixed defaults. Only address, name and bond state come from the device.
     */
    public BluetoothDeviceModel(BluetoothDevice device, int connectState, long timeInMilli,
            int deviceClass, Context context) {
        mCreatedTime = timeInMilli;
        // Address, name and bond state are read only when BLUETOOTH_CONNECT is granted. Without
        // it, placeholder values are stored so a row can still be written.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED) {
            mMac = device.getAddress();
            mName = device.getName();
            mBondState = device.getBondState();
        } else {
            Log.w(TAG, "Bluetooth permission not granted, skipping device details");
            mMac = "00:00:00:00:00:00";
            mName = "UNKNOWN";
            mBondState = BluetoothDevice.BOND_NONE;
        }
        mState = "UNKNOWN";
        mUsageContext = 0;
        mFeedbackContext = 0;
        mUserSetContext = 0;
        // Keeps a formatted text copy of the same instant for the timestamp TEXT column, next to
        // the millisecond key.
        mFormattedTime = TimeUtil.formatSqlTime(mCreatedTime);
        mConnectState = connectState;
        mDeviceClass = deviceClass;
    }

    /**
     * Reads by fixed position, so the cursor must project columns in BLUETOOTH_TABLE_COLUMNS
     * order. For example, column 9 must be connect_state; any other projection puts values in the
     * wrong fields.
     */
    public BluetoothDeviceModel(Cursor cursor) {
        mCreatedTime = cursor.getLong(0);
        mMac = cursor.getString(1);
        mName = cursor.getString(2);
        mState = cursor.getString(3);
        mBondState = cursor.getInt(4);
        mUsageContext = cursor.getInt(5);
        mFeedbackContext = cursor.getInt(6);
        mUserSetContext = cursor.getInt(7);
        mFormattedTime = cursor.getString(8);
        mConnectState = cursor.getInt(9);
        mDeviceClass = cursor.getInt(10);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(10);
        // mCreatedTime fills the primary-key column, so rows with equal creation times collide on
        // insert.
        values.put(BlueToothTable.COLUMN_TIMESTAMP_IN_MILLIS, mCreatedTime);
        values.put(BlueToothTable.COLUMN_MAC, mMac);
        values.put(BlueToothTable.COLUMN_NAME, mName);
        values.put(BlueToothTable.COLUMN_STATE, mState);
        values.put(BlueToothTable.COLUMN_BOND_STATE, mBondState);
        values.put(BlueToothTable.COLUMN_USAGE_CONTEXT, mUsageContext);
        values.put(BlueToothTable.COLUMN_FEEDBACK_CONTEXT, mFeedbackContext);
        values.put(BlueToothTable.COLUMN_USER_SET_CONTEXT, mUserSetContext);
        values.put(BlueToothTable.COLUMN_TIMESTAMP, mFormattedTime);
        values.put(BlueToothTable.COLUMN_CONNECT_STATE, mConnectState);
        values.put(BlueToothTable.COLUMN_DEVICECLASS, mDeviceClass);

        return values;
    }

    @Override
    public String toString() {
        // A creation time of 0 prints "--" rather than formatting the epoch instant.
        return "      "
                + (mCreatedTime == 0 ? "--" : TimeUtil.formatLocalFullTime(mCreatedTime))
                + "      "
                + mMac
                + "          Bond State:"
                + mBondState
                + "          Connect State:"
                + mConnectState;
    }
}
