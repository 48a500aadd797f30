/*
 * Holds per-context statistics for one Bluetooth device: for each modality context, the number of
 * recorded periods and their summed duration, both indexed by the context's integer code. The
 * constructor requires both arrays to have exactly getNumStates() entries. The most-frequent query
 * turns the time totals into a whole-number percentage share.
 */
package com.motorola.mya.memorymodel.associative.btuseractivity.association;

/**
 * An object representing a device for which
 * CE is actively recording the presences with,
 * along with fields representing the percentages
 * for each context.
 */
public class BTDevice {

    private int mDid;
    /**
     * Period counts per context, indexed by ModalityContext.toInt(); the array is stored by
     * reference as passed in.
     */
    private int[] mInstances;
    /**
     * Summed period durations (stop minus start) per context, indexed the same way as mInstances.
     */
    private long[] mTimes;
    private int mNoneWithoutChangeCount;

    public BTDevice(int did, int[] instances, long[] times, int noneWithoutChangeCount) {
        if(instances.length != ModalityContext.getNumStates() ||
                times.length != ModalityContext.getNumStates()) {
            throw new IllegalArgumentException("instances and time must contain " +
                    ModalityContext.getNumStates() + " arguments");
        }
        this.mDid = did;
        this.mInstances = instances;
        this.mTimes = times;
        this.mNoneWithoutChangeCount = noneWithoutChangeCount;
    }

    public int getInstancesOf(ModalityContext cec) {
        if(cec == null) {
            throw new IllegalArgumentException("context mustn't be null");
        }

        return mInstances[cec.toInt()];
    }

    /**
     * Picks the context with the largest total time and returns its share of all time as a
     * truncated percentage. Because the search starts at STATE_NONE and uses a strict comparison,
     * ties go to NONE or to whichever context comes first in getValues(). Example: Driving 300,
     * None 100 and the rest 0 give a total of 400, so Driving wins at 300*100/400 = 75.
     */
    public ContextLevelPair getMostFrequentContextAndFrequency() {
        ModalityContext most = ModalityContext.STATE_NONE;
        long totalTime = 0;
        for(ModalityContext c : ModalityContext.getValues()) {
            totalTime += mTimes[c.toInt()];
            if(mTimes[c.toInt()] > mTimes[most.toInt()]) {
                most = c;
            }
        }

        // When no time has been recorded at all, the result is NONE at level 0, which stays within
        // ContextLevelPair's 0–100 range.
        if(totalTime > 0)
            return new ContextLevelPair(most, (int)((mTimes[most.toInt()] * 100) / (totalTime)));
        else
            //There's no information BT recorded on this device.
            return new ContextLevelPair(most, 0);
    }

    public int getNoneWithoutChangeCount() {
        return mNoneWithoutChangeCount;
    }

    public long getTimeIn(ModalityContext ec) {
        if(ec == null) {
            throw new IllegalArgumentException("cecontext must be a valid context");
        }
        return mTimes[ec.toInt()];
    }
}
