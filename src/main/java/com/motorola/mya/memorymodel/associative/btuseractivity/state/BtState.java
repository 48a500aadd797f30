package com.motorola.mya.memorymodel.associative.btuseractivity.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTDevice;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTTimeline;

/**
 * BT State object.
 * Superclass for the states of BT context determination.
 * Common actions occur in this class and states are transitioned in subclasses.
 */
public abstract class BtState {
    private static final String TAG = "CE-BtCxt-BtState";
    /**
     * Shares the BT_CONTEXT prefs file with BtStateManager under a different key, so the stored
     * state and the non-BT context don't overwrite each other.
     */
    private final String CE_STATE = "CE_STATE";

    protected PersistBTDevice mPersistDevices;
    protected PersistBTTimeline mPersistTimeline;
    protected Context mContext;

    /**
     * BtState constructor.
     *
     * @param context to be used
     */
    public BtState(Context context) {
        // Each state object gets its own persistence helpers; device and timeline data live in
        // storage, not in the object.
        mPersistTimeline = new PersistBTTimeline(context);
        mPersistDevices = new PersistBTDevice(context);
        mContext = context;
    }

    /**
     * getId
     *
     * @return id which identifies the object as INACTIVE, BT_CONNECTED_CE_OFF, CE_SUBSCRIBED,
     * or BT_CONNECTED_CE_SUBSCRIBED.  This is persisted as a field in shared preferences.
     */
    public abstract int getId();

    /**
     * Connect event
     *
     * Default implementation does nothing
     *
     * @param mac the mac of the connected BT device
     * @param name the name of the connected BT device
     *
     * @return state object to transition to
     */
    public BtState connect(String mac, String name) {
        return this;
    }

    /**
     * Subscribe event
     *
     * Default implementation logs the subscription
     *
     * @return state object to transition to
     */
    public BtState subscribe() {
        CEUtils.logD(TAG,"Subscribed to BT context determination.");
        return this;
    }

    /**
     * Unsubscribe event
     *
     * Default implementation declares unsubscribe not a valid action and logs it.
     *
     * @return state object to transition to
     */
    public BtState unsubscribe() {
        Log.w(TAG, "In " + this.getClass().getSimpleName() +
                " - ce unsubscribe is not a valid transition");
        return this;
    }

    /**
     * Disconnect event
     *
     * Default implementation declares disconnect not a valid action and logs it.
     *
     * @param mac the mac of the disconnected BT device
     *
     * @return state object to transition to
     */
    public BtState disconnect(String mac) {
        Log.w(TAG, "In " + this.getClass().getSimpleName() +
                " - disconnect is not a valid transition");
        return this;
    }

    /**
     * Context change event
     *
     * Default implementation simply saves the nonBT context for use by subclasses
     *
     * @param context the non BT context that subclasses use when inserting timeline entries
     * @return state object to transition to
     */
    public BtState contextChange(ModalityContext context) {
        //all states save their last non BT context
        setNonBTContext(context);
        return this;
    }

    /**
     * hashCode based simply on the id field
     *
     * @return hashCode of this object
     */
    @Override
    public int hashCode() {
        // Kept consistent with equals: states of the same kind hash alike.
        return getId();
    }

    /**
     * equals test which compares simply on the id field
     *
     * @return true if the objects id fields match, false otherwise
     */
    @Override
    public boolean equals(Object o) {
        // Any two objects of the same state kind are equal, so BtStateManager persists only when a
        // transition changes the id.
        return (o instanceof BtState) && (getId() == ((BtState) o).getId());
    }

    /**
     * getNonBTContext -- reads the last non BT context from shared preferences
     * @return non BT context
     */
    public ModalityContext getNonBTContext() {
        SharedPreferences prefs = mContext.getSharedPreferences(BtStateManager.BT_CONTEXT_PREFS, Context.MODE_PRIVATE);
        // With nothing stored yet, the value 0 is passed to getModalityContext.
        int contextInt = prefs.getInt(CE_STATE, 0);
        return ModalityContext.getModalityContext(contextInt);
    }

    /**
     * setNonBTContext -- stores the non BT context in shared preferences
     */
    public void setNonBTContext(ModalityContext context) {
        SharedPreferences prefs = mContext.getSharedPreferences(BtStateManager.BT_CONTEXT_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(CE_STATE, context.toInt());
        // apply() updates the in-memory prefs at once and writes to disk in the background, so a
        // following getNonBTContext already sees the new value.
        editor.apply();
    }
}
