package com.motorola.mya.memorymodel.associative.btuseractivity.association;

import android.content.Context;

import com.motorola.mya.engine.common.CEUtils;

/**
 * Return a single value representing the correlation percentage for one BT device,
 * and the most frequent context along with its correlation. The major difference
 * with BT and other sensors is that BT devices must be the same device and be in
 * near proximity.
 *
 * Possibility #1: src BT device == dst BT device == Context B
 * Possibility #2: src BT device in proximity with dst BT device == Context B
 *
 * In both situations, the context of the user is by definition BT device dependent
 * and devices should be within proximity of the phone. Once properly paired,
 * checking the presence once every 10 seconds is probably sufficient.
 */
public class ContextAssociator {

    private static final String TAG = "CE-BtCxt-ContextAssociator";

    // Amount of time that our BT device should be around.
    private static final long MIN_NUM_CORREL_TIME = (3 * 60 * 60); // 10800.

    // A minimum number of instances.
    private static final int MIN_NUM_INSTANCES = 10;

    // Minimum threshold on correlation percentages.
    public static final int MIN_CORREL_PERCENTAGE = 73;

    private BTDeviceFactory mDeviceManager;

    public ContextAssociator(Context context) {
        mDeviceManager = new BTDeviceFactory(context);
    }

    /**
     * Correlates the device with its most-timed context. The level is kept only when both the time
     * and instance thresholds pass.
     */
    private ContextLevelPair correlateForOneDevice(BTDevice bt) {
        ModalityContext correl;
        ContextLevelPair mostFrequentContext = bt.getMostFrequentContextAndFrequency();
        correl = mostFrequentContext.getContext();
        int actualConfidence = mostFrequentContext.getLevel();
        long mostFrequentTime = bt.getTimeIn(correl);
        int mostFrequentInstances = bt.getInstancesOf(correl);

        // Time is in seconds (10800 = 3 hours in that context), and at least 10 timelines are
        // needed in it.
        boolean timeCheck = mostFrequentTime >= MIN_NUM_CORREL_TIME;
        boolean instanceCheck = mostFrequentInstances >= MIN_NUM_INSTANCES;
        int noneOnlyInstanceCount = bt.getNoneWithoutChangeCount();
        // ContextLevelPair already limits levels to 0..100, so this only clamps the value
        // defensively.
        if (actualConfidence < 0) {
            actualConfidence = 0;
        }

        CEUtils.logD(TAG, "Context " + correl.toString()
                + "; Actual confidence is " + actualConfidence
                + " noneOnlyInstanceCount = " + (noneOnlyInstanceCount)
                + " and time and instance check "
                + ((instanceCheck && timeCheck) ? "pass" : "fail") + "instances: " +
                mostFrequentInstances);

        // Scale the confidence down below the correlation threshold if the min time
        // or min instance threshold is not met for this device.
        int percent = (!timeCheck || !instanceCheck) ?
                (actualConfidence * 72 / 100) : actualConfidence;
        // On a failed check the level is scaled by 72/100, so it can never reach
        // MIN_CORREL_PERCENTAGE (73). Example: 100 gives 72, and 90 gives 64 after integer
        // division.
        return new ContextLevelPair(correl, percent);
    }

    public ContextLevelPair getBTContextAndConfidence(int did) {
        BTDevice btDevice = mDeviceManager.getDevice(did);
        // An unknown device id yields None at level 0 instead of null.
        return (btDevice == null) ? new ContextLevelPair(ModalityContext.STATE_NONE, 0)
                : correlateForOneDevice(btDevice);
    }
}
