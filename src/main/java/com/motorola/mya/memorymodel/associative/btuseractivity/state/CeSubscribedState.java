package com.motorola.mya.memorymodel.associative.btuseractivity.state;

import android.content.Context;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ContextAssociator;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ContextLevelPair;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTTimeline;

/**
 * CE_SUBSCRIBED state
 * <ul>
 * <li>CE is subscribed
 * <li>No BT device is connected
 * </ul>
 * From this state, we can
 * <ul>
 * <li>Get a connect event and move to BT_CONNECTED_CE_SUBSCRIBED
 * <li>Unsubscribe from CE and move to InActiveState
 * </ul>
 */
public class CeSubscribedState extends BtState {
    private static final String TAG = "CE-BtCxt-CeSubscribedState";
    /**
     * Built once per state object and used to look up each newly connected device's context and
     * level.
     */
    private ContextAssociator mStrategy;

    /**
     * CeSubscribedState constructor
     *
     * @param context to be used
     */
    public CeSubscribedState(Context context) {
        super(context);
        mStrategy = new ContextAssociator(context);
    }

    @Override
    public int getId() {
        return BtStateManager.CE_SUBSCRIBED;
    }

    /**
     * A device connects so we
     * <ul>
     * <li>Add a timeline entry for this device
     * <li>Move to BT_CONNECTED_CE_SUBSCRIBED
     * </ul>
     */
    @Override
    public BtState connect(String mac, String name) {
        CEUtils.logD(TAG, mac + "/ " + name + " is connected and CE is subscribed. Starting new " +
                "timeline.");
        // The device is recorded first so its id can key the timeline row.
        int id = mPersistDevices.connectDevice(mac, name);

        // create new timeline entry
        long time = PersistBTTimeline.getTime();
        // contextChange is not overridden here, so earlier context changes only updated this
        // stored value.
        ModalityContext nonBTContext = getNonBTContext();
        ContextLevelPair clp = mStrategy.getBTContextAndConfidence(id);
        mPersistTimeline.insertActiveDevice(id, time,
                nonBTContext.toInt(), clp.getContext().toInt(), clp.getLevel(),
                PersistBTTimeline.Type.NEW_CONNECT);

        BtStateManager.notifyChange(mContext);

        // Always moves to BT_CONNECTED_CE_SUBSCRIBED, since at least this device is now connected.
        return new BtConnectedCeSubscribedState(mContext);
    }

    /**
     * Unsubscribe from CE.
     * <p>
     * <ul>
     * <li>Move to InActiveState.
     * </ul>
     *
     * @return InActiveState
     */
    @Override
    public BtState unsubscribe() {
        // No timeline row is written on leaving. Disconnect is not overridden, so one arriving in
        // this state only logs a warning.
        return new InActiveState(mContext);
    }
}
