package com.motorola.mya.memorymodel.associative.btuseractivity.state;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ContextAssociator;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ContextLevelPair;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTTimeline;
import com.motorola.mya.memorymodel.provider.tables.BtDeviceTuple;

import java.util.List;

/**
 * BT_CONNECTED_CE_SUBSCRIBED state
 * <ul>
 * <li>CE is subscribed
 * <li>1 or more BT device is connected
 * </ul>
 */
public class BtConnectedCeSubscribedState extends BtState {
    private static final String TAG = "CE-BtCxt-BtConnectedCeSubscribedState";
    /**
     * Built once per state object and reused for every connect, context change and disconnect.
     */
    private ContextAssociator mStrategy;

    /**
     * Constructor for BtConnectedCeSubscribedState
     *
     * @param context of caller
     */
    public BtConnectedCeSubscribedState(Context context) {
        super(context);
        mStrategy = new ContextAssociator(context);
    }

    @Override
    public int getId() {
        return BtStateManager.BT_CONNECTED_CE_SUBSCRIBED;
    }

    /**
     * Called when an additional BT device connects to the phone. We
     * <ul>
     * <li>add the new device to the list
     * <li>add a new timeline segment for this device
     * <li>Continue in BT_CONNECTED_CE_SUBSCRIBED state
     * </ul>
     */
    @Override
    public BtState connect(String mac, String name) {
        CEUtils.logD(TAG, mac + "/ " + name + " is connected. Starting new timeline.");

        // The id returned for this mac keys both the timeline row and the association lookup.
        int id = mPersistDevices.connectDevice(mac, name);
        // create new timeline entry
        long time = PersistBTTimeline.getTime();
        // The segment is tagged with the last stored non-BT context, not with a value passed in.
        ModalityContext nonBTContext = getNonBTContext();
        ContextLevelPair clp = mStrategy.getBTContextAndConfidence(id);
        mPersistTimeline.insertActiveDevice(id, time,
                nonBTContext.toInt(), clp.getContext().toInt(), clp.getLevel(),
                PersistBTTimeline.Type.NEW_CONNECT);

        BtStateManager.notifyChange(mContext);

        return this;
    }

    /**
     * Handle context change when BT is connected and CE is subscribed.
     * A new timeline segment is created for each active device.
     * <p>
     * No state transition is made.
     */
    @Override
    public BtState contextChange(ModalityContext modalityContext) {
        // The comparison must run before super.contextChange, which overwrites the stored context;
        // after it the two would always match and no segment would be created.
        BtState state = this;
        // only act when the non-BT context actually changed
        if (getNonBTContext() != modalityContext) {
            // update superclass non BT Context values
            super.contextChange(modalityContext);

            boolean notifyChange = false;

            // end the timeline segments of the previous context
            long time = PersistBTTimeline.getTime();
            List<BtDeviceTuple> devices = mPersistDevices.getActiveDevices();
            // All open segments end at the same time the new ones start, so consecutive segments
            // abut with no gap.
            mPersistTimeline.updateEndTime(time, PersistBTTimeline.Type.CONTEXT_CHANGE);

            for (BtDeviceTuple deviceTuple : devices) {
                ContextLevelPair clp =
                        mStrategy.getBTContextAndConfidence(deviceTuple.getId());
                // Subscribers hear of the change only if at least one device's stored usage
                // context differs.
                if (mPersistDevices.updateUsageContext(deviceTuple.getId(), clp)) {
                    notifyChange = true;
                }
                mPersistTimeline.insertActiveDevice(deviceTuple.getId(), time,
                        modalityContext.toInt(), clp.getContext().toInt(), clp.getLevel(),
                        PersistBTTimeline.Type.CONTEXT_CHANGE);

                CEUtils.logD(TAG, "Creating new timeline for Device ID " + deviceTuple.getId());
            }

            if (notifyChange) {
                BtStateManager.notifyChange(mContext);
            }
        }
        return state;
    }

    /**
     * When a known device is disconnected we
     * <ul>
     * <li>update the timeline end
     * <li>update the devices table in order to have the correct context
     * <li>notify subscribers
     * <li>Transition to CE_SUBSCRIBED when no devices remain active,
     * otherwise continue in BT_CONNECTED_CE_SUBSCRIBED state
     * </ul>
     */
    @Override
    public BtState disconnect(String mac) {
        BtState state = this;
        int deviceId = mPersistDevices.disconnectDevice(mac);
        // -1 means the mac is not a known connected device; then nothing is written and the state
        // is kept.
        if (deviceId != -1) {
            // update timeline end
            mPersistTimeline.updateDisconnect(deviceId);

            // update confidence and context for this device
            ContextLevelPair clp = mStrategy.getBTContextAndConfidence(deviceId);
            // Unlike contextChange, subscribers are notified here whether or not the usage context
            // changed.
            mPersistDevices.updateUsageContext(deviceId, clp);

            // notify subscribers of the change
            BtStateManager.notifyChange(mContext);

            List<BtDeviceTuple> devices = mPersistDevices.getActiveDevices();
            // The check runs after disconnectDevice, so the device just removed is not counted.
            if (devices.isEmpty()) {
                state = new CeSubscribedState(mContext);
            }
        } else {
            Log.e(TAG, "device not found: " + mac);
        }
        return state;
    }

    /**
     * CE unsubscribe -- transition to BT_CONNECTED_CE_OFF
     * and end the timeline with an unsubscribe segment
     */
    @Override
    public BtState unsubscribe() {
        //end the timeline with UNSUBSCRIBE
        long time = PersistBTTimeline.getTime();
        // Devices stay connected, so the state falls back to BT_CONNECTED_CE_OFF rather than
        // INACTIVE.
        mPersistTimeline.updateEndTime(time, PersistBTTimeline.Type.UNSUBSCRIBE);

        return new BtConnectedState(mContext);
    }
}
