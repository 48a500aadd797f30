/*
 * Builds a BTDevice snapshot for a device id. It reads the device row, then all of that device's
 * closed timeline rows, adding each row's duration and a count of one into the slot of its
 * recorded context. NONE-context rows are also counted separately when neither their entry nor
 * their exit was a context change. The result is null when no device row matches the id.
 */
package com.motorola.mya.memorymodel.associative.btuseractivity.association;

import android.content.Context;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTDevice;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTTimeline;
import com.motorola.mya.memorymodel.provider.tables.BtDeviceTuple;
import com.motorola.mya.memorymodel.provider.tables.BtTimelineTuple;

/**
 * Class that can, when given a device number, return a class point in time representing
 * the statistics of a device.
 */
public class BTDeviceFactory {

    private static final String TAG = "CE-BtCxt-BTDeviceFactory";

    private PersistBTTimeline mPersistTimeline;
    private PersistBTDevice mPersistDevice;

    public BTDeviceFactory(Context context) {
        mPersistTimeline = new PersistBTTimeline(context);
        mPersistDevice = new PersistBTDevice(context);
    }

    /**
     * Looks the device row up by id; a missing row yields null rather than an exception.
     */
    public BTDevice getDevice(int did){
        return getDevice(mPersistDevice.getDevice(did));
    }

    private BTDevice getDevice(BtDeviceTuple btDevice) {
        if (btDevice == null) {
            CEUtils.logD(TAG, "null device provided.");
            return null;
        }

        long[] times = new long[ModalityContext.getNumStates()];
        int[] instances = new int[ModalityContext.getNumStates()];
        int noneWithoutChangeCount = 0;
        // Only closed timelines (stop != -1) are read, so a period that is still open contributes
        // nothing until it is closed.
        for (BtTimelineTuple t : mPersistTimeline.getPastTimelines(btDevice.getId())) {
            // The stored context code is used directly as an array index, so it must be 0–4.
            // Example: a row from 100 to 400 in context 0 adds 300 to times[0] and 1 to
            // instances[0].
            times[t.getCeContext()] += (t.getStop() - t.getStart());
            instances[t.getCeContext()]++;

            // For this device, check if there was a context change indicator between
            // None periods.
            if (t.getCeContext() == ModalityContext.STATE_NONE.toInt()) {
                // Adds 1 only when neither the enter nor the exit type equals CONTEXT_CHANGE. For
                // example, NEW_CONNECT in and DISCONNECT out counts, but CONTEXT_CHANGE in does
                // not.
                noneWithoutChangeCount += (t.getEnter() == PersistBTTimeline.Type.CONTEXT_CHANGE.getType() ||
                        t.getExit() == PersistBTTimeline.Type.CONTEXT_CHANGE.getType() ? 0 : 1);
            }
        }

        return new BTDevice(btDevice.getId(), instances, times, noneWithoutChangeCount);
    }
}
