/*
 * Decides, from motion events, when a subclass should start or stop its own location collection. A
 * stationary event is dropped while the user is flagged at home or at work. Otherwise the time
 * stored under the subclass key is compared with the subclass delay, and collection starts only
 * once that delay has passed. Significant motion and detector stop both go straight to the
 * subclass stop hook.
 */
package com.motorola.mya.semantic.datacollection.location.motionbased;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public abstract class MotionBasedCallbackBase implements MotionSensorCallback {

    protected final Context mContext;
    protected String mTag;

    public MotionBasedCallbackBase(Context context, String tag) {
        mContext = context;
        mTag = tag;
    }

    /**
     * A key with no stored value reads as 0, so the elapsed time becomes the whole current epoch
     * time and the check passes for any smaller delay.
     */
    private long getLastLocationCollectionTime() {
        StorageManager storageManager = StorageManager.getInstance(mContext, "Maya-Preferences");
        return storageManager.getLongValue(getKey(), 0L);
    }

    @Override
    public void onStationary() {
        LogUtil.d(mTag, "action on stationary event");
        boolean isAtHome = Utils.getAtHomeStatus(mContext);
        boolean isAtWork = Utils.getAtWorkStatus(mContext);
        if (isAtHome || isAtWork) {
            Log.i(mTag, "Not triggering location collection as user is atHome: " +
                    isAtHome + " or atWork: " + isAtWork);
            return;
        }
        long lastLocationCollectionTime = getLastLocationCollectionTime();
        long timeDelayInMills = getTimeDelayInMills();
        LogUtil.d(mTag, "lastLocationCollectionTime: " + lastLocationCollectionTime
                + ", delayMillis: " + timeDelayInMills);
        // Example: stored 1,000,000, delay 600,000, now 1,500,000 gives 500,000, which is below
        // the delay, so nothing is collected; at 1,600,000 collection starts. This class never
        // writes the timestamp, so it only moves if other code updates the key.
        if (System.currentTimeMillis() - lastLocationCollectionTime >= timeDelayInMills) {
            Log.i(mTag, "Location collection triggered");
            collectLocation();
        } else {
            LogUtil.d(mTag,"Location collection not triggered since it was done recently");
        }
    }

    @Override
    public void onSignificantMotion() {
        LogUtil.d(mTag, "action on significant motion event");
        stopLocationCollection();
    }

    @Override
    public void onStopped() {
        LogUtil.d(mTag, "action on Motion detector stop");
        stopLocationCollection();
    }

    /**
     * Subclasses supply the stop and start actions, the minimum gap in milliseconds and the
     * preference key of their last collection time.
     */
    public abstract void stopLocationCollection();

    public abstract void collectLocation();

    public abstract long getTimeDelayInMills();

    public abstract String getKey();
}
