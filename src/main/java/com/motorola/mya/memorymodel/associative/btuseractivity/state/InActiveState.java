package com.motorola.mya.memorymodel.associative.btuseractivity.state;

import android.content.Context;

import com.motorola.mya.engine.common.CEUtils;

/**
 * IN_ACTIVE state
 * <ul>
 * <li>CE is not subscribed.
 * <li>No BT device is connected
 * </ul>
 * <ul>
 * <li>Leave the state for CE_SUBSCRIBED on subscribe
 * <li>Leave the state for BT_CONNECTED_CE_OFF when a BT device is connected
 * </ul>
 */
public class InActiveState extends BtState {
    private static final String TAG = "CE-BtCxt-InActiveState";

    /**
     * Instantiate InActiveState object
     */
    public InActiveState(Context context) {
        super(context);
    }

    @Override
    public int getId() {
        return BtStateManager.INACTIVE;
    }

    /**
     * Transition to CE_SUBSCRIBED by subscribing
     */
    @Override
    public BtState subscribe() {
        // Subscribing writes no timeline row, since no device is connected.
        return new CeSubscribedState(mContext);
    }

    /**
     * Transition to BT_CONNECTED_CE_OFF by connecting to a device.
     */
    @Override
    public BtState connect(String mac, String name) {
        CEUtils.logD(TAG, mac + "/ " + name + " is connected. Not subscribed to CE.");

        // The device is recorded but no timeline segment is written, as CE is not subscribed.
        mPersistDevices.connectDevice(mac, name);

        BtStateManager.notifyChange(mContext);

        // transition to BT_CONNECTED_CE_OFF
        return new BtConnectedState(mContext);
    }

    /**
     * Disconnect only notifies subscribers.
     */
    @Override
    public BtState disconnect(String mac) {
        // The device table is left unchanged; the broadcast can still report a disconnected device
        // associated with driving.
        BtStateManager.notifyChange(mContext);

        // stay in this state
        return this;
    }

    /**
     * Unsubscribe has no effect in this state
     */
    @Override
    public BtState unsubscribe() {
        // stay in this state
        return this;
    }
}
