package com.motorola.mya.memorymodel.associative.btuseractivity.state;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTDevice;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTTimeline;
import com.motorola.mya.memorymodel.provider.tables.BtDeviceTuple;

import java.util.List;

/**
 * Persists the state of the association code and forwards subscribe,
 * unsubscribe, connect, disconnect, context change and boot events to it.
 * <p>
 * The state is written to shared preferences on every transition.
 * <p>
 * States:
 * <ul>
 * <li>INACTIVE: CE not subscribed, no BT device connected
 * <li>BT_CONNECTED_CE_OFF: BT device(s) connected, CE not subscribed
 * <li>CE_SUBSCRIBED: CE subscribed, no BT device connected
 * <li>BT_CONNECTED_CE_SUBSCRIBED: BT device(s) connected and CE subscribed
 * </ul>
 */
public class BtStateManager {
    private static final String TAG = "CE-BtCxt-BtStateManager";
    /**
     * Holds the live state; every event is delegated to it, and its return value becomes the next
     * state.
     */
    private BtState mState;

    // States as Integers
    public static final int INACTIVE = 0;
    /**
     * These values are persisted under STATE_KEY; renumbering them would misread state stored
     * earlier.
     */
    public static final int BT_CONNECTED_CE_OFF = 1;
    public static final int CE_SUBSCRIBED = 2;
    public static final int BT_CONNECTED_CE_SUBSCRIBED = 3;

    public static final String BT_CONTEXT_PREFS = "BT_CONTEXT";
    private final String STATE_KEY = "state";

    private Context mContext;

    /**
     * Constructor. Restores the persisted state.
     *
     * @param context to be used
     */
    public BtStateManager(Context context) {
        mContext = context;
        // mState is still null here, so getState reads the persisted id.
        mState = getState();
    }

    /**
     * Sets the current state and persists its id in shared preferences.
     *
     * @param state the object to be persisted
     */
    private void setState(BtState state) {
        // The live state is replaced before its id is written to prefs.
        mState = state;

        CEUtils.logD(TAG, "Setting state " + state.getId());
        SharedPreferences prefs = mContext.getSharedPreferences(BT_CONTEXT_PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(STATE_KEY, state.getId());
        editor.apply();
    }

    /**
     * Returns the current state, or the state built from the value of STATE_KEY
     * within the shared preferences file if none is set yet
     *
     * @return Returns the current state of this object
     */
    private BtState getState() {
        if (mState != null) {
            return mState;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(BT_CONTEXT_PREFS,
                Context.MODE_PRIVATE);
        // With nothing stored, the manager starts in INACTIVE.
        int stateVal = prefs.getInt(STATE_KEY, INACTIVE);

        CEUtils.logD(TAG, "Getting state " + stateVal);

        return getStateFromInt(stateVal);
    }

    /**
     * Convert state int to object
     */
    private BtState getStateFromInt(int stateVal) {
        BtState state;

        switch (stateVal) {
            case INACTIVE:
                state = new InActiveState(mContext);
                break;
            case BT_CONNECTED_CE_OFF:
                state = new BtConnectedState(mContext);
                break;
            case CE_SUBSCRIBED:
                state = new CeSubscribedState(mContext);
                break;
            case BT_CONNECTED_CE_SUBSCRIBED:
                state = new BtConnectedCeSubscribedState(mContext);
                break;
            default:
                // A stored value outside 0..3 makes construction of the manager throw instead of
                // picking a default.
                throw new IllegalArgumentException("stateVal is not a valid state");
        }

        return state;
    }

    /**
     * Broadcasts, in-process only, the device associated with STATE_DRIVING. A connected device
     * wins with confidence 1.0; otherwise the first disconnected one is sent with 0.0. If neither
     * exists, nothing is sent.
     */
    public static void notifyChange(Context context) {

        //Send a local broadcast announcing a change in the BT context.
        PersistBTDevice persistBTDevice = new PersistBTDevice(context);
        ModalityContext modalityContext = ModalityContext.STATE_DRIVING;
        List<BtDeviceTuple> devices = persistBTDevice.getActiveDevices(modalityContext);
        List<BtDeviceTuple> disconnectedDevices = persistBTDevice.getDisconnectedDevices(modalityContext);

        BtDeviceTuple btDeviceTuple = null;
        double confidence = 0.0;
        if (devices == null || devices.isEmpty()) {
            // check in disconnected list
            if (disconnectedDevices != null && !disconnectedDevices.isEmpty()) {
                CEUtils.logD(TAG, "Found disconnected device associated to " + modalityContext);
                btDeviceTuple = disconnectedDevices.get(0);
            }
        } else {
            CEUtils.logD(TAG, "Found connected device associated to " + modalityContext);
            // Only the first matching device is reported, in whatever order the list comes.
            btDeviceTuple = devices.get(0);
            confidence = 1.0;
        }

        if (btDeviceTuple != null) {
            Intent intent = new Intent("com.motorola.mya.action_bt_activity_context");
            Bundle bundle = new Bundle();
            bundle.putString("bluetooth_name", btDeviceTuple.getName());
            bundle.putString("bluetooth_address", btDeviceTuple.getMac());
            bundle.putInt("activity", btDeviceTuple.getUsageContext());
            bundle.putDouble("context_confidence", confidence);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            CEUtils.logD(TAG, "Notifying change in BTContext: " + btDeviceTuple);
        }
    }

    /**
     * Handle subscribe event
     */
    public void subscribe() {
        CEUtils.logD(TAG, "Subscribing to BT from " + mState.toString());
        BtState state = mState.subscribe();
        // equals compares ids, so a returned object of the same kind is dropped and nothing is
        // written.
        if (!state.equals(mState)) {
            setState(state);
        }
    }

    /**
     * Handle unsubscribe event
     */
    public void unsubscribe() {
        CEUtils.logD(TAG, "Unsubscribing to BT from " + mState.toString());
        BtState state = mState.unsubscribe();
        if (!state.equals(mState)) {
            setState(state);
        }
    }

    /**
     * Handle boot event.  Reset the stored data and state to inactive,
     * then restore the subscription and connection that were active before
     */
    public void boot() {
        CEUtils.logD(TAG, "Device boot complete received");

        // get app state, if bt connected, get mac/name of device for reconnect
        int appState = mState.getId();
        BtDeviceTuple device = null;
        // The device must be read before turnOffAll below marks every device off, which would
        // leave the active list empty.
        if (appState == BT_CONNECTED_CE_OFF || appState == BT_CONNECTED_CE_SUBSCRIBED) {

            List<BtDeviceTuple> devices = mState.mPersistDevices.getActiveDevices();
            if (devices != null && !devices.isEmpty()) {
                // Only the first active device is reconnected after boot.
                device = devices.get(0);
            }
        }

        // reset to the inactive state
        CEUtils.logD(TAG, "Set state to InActiveState");
        BtState state = new InActiveState(mContext);
        setState(state);
        // The non-BT context is reset so segments opened after boot don't carry a context from
        // before it.
        state.setNonBTContext(ModalityContext.STATE_NONE);

        // delete unfinished timelines
        new PersistBTTimeline(mContext).removedUnfinishedTimelines();

        // mark all bluetooth devices as off
        new PersistBTDevice(mContext).turnOffAll();

        //resubscribe if we were subscribed
        if (appState == CE_SUBSCRIBED || appState == BT_CONNECTED_CE_SUBSCRIBED) {
            // Subscribing before reconnecting makes the connect below run in CeSubscribedState,
            // which opens a NEW_CONNECT timeline segment.
            subscribe();
        }

        // reconnect bluetooth if not null
        if (device != null) {
            connect(device.getMac(), device.getName());
        }
    }

    /**
     * Handle connect event -- a BT device is connected
     */
    public void connect(String mac, String name) {
        // Both values are stored with the device, so nulls are rejected before reaching the state.
        if (mac == null || name == null) {
            throw new IllegalArgumentException("mac and name cannot be null!");
        }
        CEUtils.logD(TAG, "connected " + mac + " name: " + name + " from " + mState.toString());
        BtState state = mState.connect(mac, name);
        if (!state.equals(mState)) {
            setState(state);
        }
    }

    /**
     * Handle disconnect event -- a BT device is disconnected
     */
    public void disconnect(String mac) {
        // The mac is rejected when null, before reaching the state.
        if (mac == null) {
            throw new IllegalArgumentException("mac cannot be null!");
        }
        CEUtils.logD(TAG, "disconnected " + mac + " from " + mState.toString());
        BtState state = mState.disconnect(mac);
        if (!state.equals(mState)) {
            setState(state);
        }
    }

    /**
     * Handle context change from CE
     */
    public void contextChange(ModalityContext context) {
        CEUtils.logD(TAG, "Context changed from " + mState.toString());
        BtState state = mState.contextChange(context);
        if (!state.equals(mState)) {
            setState(state);
        }
    }
}
