/*
 * Stores BluetoothDeviceModel rows in the "bluetooth_device" table and reads them back. One lazily
 * created instance holds the application context, a ContentResolver and a direct SQLiteDatabase
 * connection from SLContentProvider. Writes go straight to the database. getAll and
 * getLatestInteractiveDevice read through the provider URI, newest first by timestampinmills, and
 * turn each cursor row into a model.
 */
package com.motorola.mya.semantic.datacollection.bluetooth.provider.dao;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.bluetooth.provider.db.BlueToothTable;
import com.motorola.mya.semantic.datacollection.bluetooth.provider.models.BluetoothDeviceModel;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceDaoImpl implements BluetoothDeviceDAO {

    private ContentResolver mContentResolver;
    private SQLiteDatabase mDBConnection;
    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static BluetoothDeviceDaoImpl mBluetoothDeviceDAO = null;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(String sqlQuery) {
        // The SQL runs exactly as given, with no bound arguments, on the same connection that
        // addDevice writes to. The caller must close the returned cursor.
        return mDBConnection.rawQuery(sqlQuery, null);
    }

    private BluetoothDeviceDaoImpl(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(mContext);
    }

    /**
     * The first call fixes the instance; context arguments on later calls are ignored.
     */
    public static BluetoothDeviceDaoImpl getInstance(Context context) {
        if (mBluetoothDeviceDAO == null) {
            mBluetoothDeviceDAO = new BluetoothDeviceDaoImpl(context.getApplicationContext());
        }
        return mBluetoothDeviceDAO;
    }

    @Override
    public void addDevice(BluetoothDeviceModel bluetoothDeviceModel) {
        ContentValues cv = bluetoothDeviceModel.toContentValues();
        // SQLite REPLACE inserts a row, or deletes and re-inserts it when a uniqueness constraint
        // of the table would be broken.
        mDBConnection.replace("bluetooth_device", null, cv);
    }

    @Override
    public List<BluetoothDeviceModel> getAll() {
        // Rows come newest first. If building a model throws, the error is logged and the list
        // built so far is returned. A null cursor gives an empty list, and the cursor is always
        // closed.
        Cursor cursor = query(SLContentProvider.URI_BLUETOOTH, BlueToothTable.BLUETOOTH_TABLE_COLUMNS, null, null,
                "timestampinmills DESC");
        List<BluetoothDeviceModel> addressLabelModels = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        BluetoothDeviceModel deviceDetailModel = new BluetoothDeviceModel(cursor);
                        addressLabelModels.add(deviceDetailModel);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return addressLabelModels;
    }



    @Override
    public BluetoothDeviceModel getLatestInteractiveDevice() {
        // The selection skips rows whose connect_state is 0. The collector writes 1 or -1, so both
        // connects and disconnects count. Only the newest row is read; the method returns null
        // when there is no row, the cursor is null, or reading fails.
        Cursor cursor = query(SLContentProvider.URI_BLUETOOTH, BlueToothTable.BLUETOOTH_TABLE_COLUMNS,
                "(connect_state != 0)", null,
                "timestampinmills DESC");
        BluetoothDeviceModel bluetoothDeviceModel = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    bluetoothDeviceModel = new BluetoothDeviceModel(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bluetoothDeviceModel;
    }
}
