/*
 * Defines storage for recorded Bluetooth device events: adding a device model, reading all models
 * or the latest interactive one, and running queries through a content URI or as raw SQL.
 */
package com.motorola.mya.semantic.datacollection.bluetooth.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.bluetooth.provider.models.BluetoothDeviceModel;

import java.util.List;

public interface BluetoothDeviceDAO {

    void addDevice(BluetoothDeviceModel bluetoothDeviceModel);

    List<BluetoothDeviceModel> getAll();

    BluetoothDeviceModel getLatestInteractiveDevice();
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    Cursor query(String sqlQuery);
}
