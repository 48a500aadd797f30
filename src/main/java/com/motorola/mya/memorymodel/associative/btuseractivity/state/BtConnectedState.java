package com.motorola.mya.memorymodel.associative.btuseractivity.state;

import android.content.Context;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ContextAssociator;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ContextLevelPair;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTTimeline;
import com.motorola.mya.memorymodel.provider.tables.BtDeviceTuple;

import java.util.List;

/**
 * BT_CONNECTED state
 * <ul>
 * <li>CE not subscribed
 * <li>BT Device connected
 * </ul>
 */
public class BtConnectedState extends BtState {
    private static final String TAG = "CE-BtCxt-BtConnectedState";

    /**
     * Constructor for BtConnectedState
     *
     * @param context of caller
     */
    public BtConnectedState(Context context) {
        super(context);
    }

    @Override
    public int getId() {
        // This value, not the class name, is what gets persisted and compared in equals.
        return BtStateManager.BT_CONNECTED_CE_OFF;
    }

    /**
     * In BT_CONNECTED state, when BT is connected
     * we do not need to add an entry to the timeline
     */
    @Override
    public BtState connect(String mac, String name) {
        CEUtils.logD(TAG, mac + "/ " + name + " is connected.");

        // No timeline segment is written because CE is not subscribed; only the device table
        // changes.
        mPersistDevices.connectDevice(mac, name);

        BtStateManager.notifyChange(mContext);

        return this;
    }

    /**
     * For each connected device,
     * <ul>
     * <li>add timeline entry with timestamp equal to time of subscription
     * <li>Continue in BT_CONNECTED_CE_SUBSCRIBED state
     * </ul>
     */
    @Override
    public BtState subscribe() {
        CEUtils.logD(TAG, "Subscribing in BTConnectedState. Entering BTConnectedCESubscribedState.");
        ModalityContext modalityContext = getNonBTContext();

        ContextAssociator strategy = new ContextAssociator(mContext);
        List<BtDeviceTuple> devices = mPersistDevices.getActiveDevices();

        // Every active device's segment starts at one shared subscription timestamp, typed
        // SUBSCRIBE.
        long time = PersistBTTimeline.getTime();

        for (BtDeviceTuple deviceTuple : devices) {
            ContextLevelPair clp =
                    strategy.getBTContextAndConfidence(deviceTuple.getId());
            mPersistTimeline.insertActiveDevice(deviceTuple.getId(), time,
                    modalityContext.toInt(), clp.getContext().toInt(), clp.getLevel(),
                    PersistBTTimeline.Type.SUBSCRIBE);
        }

        return new BtConnectedCeSubscribedState(mContext);
    }

    /**
     * In this state for the unsubscribe command, we do nothing
     * <p>
     * Stay in BT_CONNECTED state
     */
    @Override
    public BtState unsubscribe() {

        return this;

    }

    /**
     * Device is disconnected. Move to InActiveState once
     * no devices remain active.
     */
    @Override
    public BtState disconnect(String mac) {
        // Subscribers are notified whether or not the mac matched a connected device.
        mPersistDevices.disconnectDevice(mac);

        BtStateManager.notifyChange(mContext);

        List<BtDeviceTuple> devices = mPersistDevices.getActiveDevices();
        // Leaves for InActiveState only once the last active device is gone.
        if (devices.isEmpty()) {
            return new InActiveState(mContext);
        } else {
            return this;
        }
    }
}
