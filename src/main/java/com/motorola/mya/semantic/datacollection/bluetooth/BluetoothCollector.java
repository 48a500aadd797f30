/*
 * Tracks Bluetooth device connections and reports them as "connected_to_bluetooth" states. The
 * receiver handles adapter on/off broadcasts and connection-state broadcasts. On a connect or
 * disconnect it stores a BluetoothDeviceModel through BluetoothDeviceDaoImpl and pushes a
 * CurrentState to ApiProviderManager, with probability 100 or 0 and a bundle holding the profile,
 * device class, name and address. mLastBluetoothDeviceState keeps the last state pushed. When the
 * adapter turns off, that state lets the collector emit a disconnect that reuses the previous
 * extras, and it is used to drop a disconnect that repeats one already sent. start and stop
 * register and unregister the receiver, guarded by mStartTag.
 */
package com.motorola.mya.semantic.datacollection.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.PersistableBundle;

import androidx.core.content.ContextCompat;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.datacollection.bluetooth.provider.dao.BluetoothDeviceDAO;
import com.motorola.mya.semantic.datacollection.bluetooth.provider.dao.BluetoothDeviceDaoImpl;
import com.motorola.mya.semantic.datacollection.bluetooth.provider.models.BluetoothDeviceModel;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class BluetoothCollector extends Collector {

    private static final String TAG = "SemanticLocationsBluetoothCollector";

    private boolean mStartTag;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The last state pushed by this collector, or null before the first one. Probability 50 or
     * more is read as "connected".
     */
    private CurrentState mLastBluetoothDeviceState;
    private static final long START_SCAN_TIMEOUT = 30000;
    private static final int MSG_TIME_OUT = 3;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogUtil.d(getTag(), "BroadcastReceiver intent is null");
                return;
            }
            if (intent.getAction() == null) {
                LogUtil.d(getTag(), "BroadcastReceiver intent action is null");
                return;
            }

            LogUtil.d(getTag(), "bluetooth onReceive " + intent.getAction());
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    // A missing extra counts as STATE_OFF. A 0-probability state is sent only if
                    // the last report was a connection, for example last probability 100 then
                    // adapter off gives a new state with probability 0 and the same device extras.
                    // If nothing was reported yet, or the last report was already 0, nothing is
                    // sent.
                    if (state == BluetoothAdapter.STATE_OFF && getLastBluetoothDeviceState() != null &&
                            getLastBluetoothDeviceState().getProbability() >= 50) {
                        CurrentState currentState = new CurrentState(
                                "connected_to_bluetooth",
                                0,
                                System.currentTimeMillis(),
                                getLastBluetoothDeviceState().getExtras());
                        setLastBluetoothDeviceState(currentState);
                        ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
                    }
                }
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                    int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE,
                            BluetoothAdapter.STATE_DISCONNECTED);
                    // Only final states are handled; connecting and disconnecting broadcasts are
                    // ignored. A missing extra counts as disconnected.
                    if(btState == BluetoothAdapter.STATE_DISCONNECTED || btState == BluetoothAdapter.STATE_CONNECTED) {
                        BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        boolean probabilityToConnect = (btState == BluetoothAdapter.STATE_CONNECTED);
                        // Drops a disconnect when the last report was already a disconnect, for
                        // example after the adapter-off branch sent 0. A connect is never dropped
                        // here, and a disconnect with no earlier state goes ahead.
                        if (!probabilityToConnect && getLastBluetoothDeviceState() != null && getLastBluetoothDeviceState().getProbability() < 50) {
                            LogUtil.d(getTag(), "BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED returned because it repeats with previous state.");
                            return;
                        }
                        // Without a device nothing is stored or reported, and the last state stays
                        // as it was.
                        if (btDevice != null) {
                            int devClass = 0;
                            // Reading the Bluetooth class needs BLUETOOTH_CONNECT. Without that
                            // permission, or when the class is null, devClass stays 0 in both the
                            // stored row and the bundle.
                            if (ContextCompat.checkSelfPermission(mContext,
                                    Manifest.permission.BLUETOOTH_CONNECT)
                                    == PackageManager.PERMISSION_GRANTED) {
                                devClass = btDevice.getBluetoothClass()
                                        != null ? btDevice.getBluetoothClass().getDeviceClass() : 0;
                            } else {
                                LogUtil.w(TAG, "Bluetooth permission not granted, skipping " +
                                        "devClass retrieval");
                            }

                            BluetoothDeviceDAO bluetoothDeviceDAO =
                                    BluetoothDeviceDaoImpl.getInstance(getContext());
                            // The connect state is stored as 1 for connected and -1 for
                            // disconnected. getLatestInteractiveDevice selects rows where
                            // connect_state is not 0, so both kinds of event qualify.
                            BluetoothDeviceModel bluetoothDeviceModel = new BluetoothDeviceModel(btDevice,
                                    (probabilityToConnect) ? 1 : -1,
                                    System.currentTimeMillis(), devClass, getContext());
                            bluetoothDeviceDAO.addDevice(bluetoothDeviceModel);

                            // These extras travel with the state and are kept in
                            // mLastBluetoothDeviceState, so a later adapter-off report carries the
                            // same device details.
                            PersistableBundle bundle = new PersistableBundle();
                            bundle.putInt("bluetooth_device_profile",
                                    Utils.getBluetoothProfile(mContext));
                            bundle.putInt("bluetooth_device_class", devClass);
                            bundle.putString("bluetooth_device_name", btDevice.getName());
                            bundle.putString("bluetooth_device_address",
                                    btDevice.getAddress());

                            CurrentState currentState = new CurrentState(
                                    "connected_to_bluetooth",
                                    (probabilityToConnect) ? 100 : 0,
                                    System.currentTimeMillis(),
                                    bundle);
                            // The state is saved before it is pushed, so the next broadcast
                            // compares against it even if the push has side effects.
                            setLastBluetoothDeviceState(currentState);
                            ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
                        }
                    }
                }
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    public BluetoothCollector(Context context) {
        super(context);
        // Null on hardware without Bluetooth; isAvailable reports that so the collector need not
        // be started.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mStartTag = false;
    }

    @Override
    public boolean isAvailable() {
        return mBluetoothAdapter != null;
    }

    @Override
    public void start() {
        super.start();
        if (!mStartTag) {
            mStartTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            getContext().registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (mStartTag) {
            mStartTag = false;
            getContext().unregisterReceiver(mReceiver);
        }
    }

    private CurrentState getLastBluetoothDeviceState() {
        return mLastBluetoothDeviceState;
    }

    private void setLastBluetoothDeviceState(CurrentState lastActivityState) {
        mLastBluetoothDeviceState = lastActivityState;
    }
}
