/*
 * Turns ODP location-type updates into per-place activity states and keeps the stored home and
 * work flags in step with them. handleAttributeUpdate reads the integer value, records at-home and
 * at-work status, and marks ODP home or work as learned once confidence exceeds 1. It then sends
 * states through notifyState, which holds back home or work while only the non-ODP one is learned.
 * For home or work values it also posts a single location fix on the main-thread handler five
 * minutes later, but only when that place's stored collect time is unset or at least a day old.
 * cleanUp, and any update that is neither home nor work, drop pending fixes.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.mya.semantic.datacollection.location.odp.OdpLocationTracker;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserLocationType;

import java.util.HashMap;
import java.util.Map;

public class LocationTypeEventProcessor extends EventProcessor {

    /**
     * Bound to the main looper, so delayed tracker runs happen on the main thread;
     * cancelLocationTracker clears every pending callback on it at once.
     */
    private final Handler locationTrackerHandler = new Handler(Looper.getMainLooper());
    /**
     * Value codes 1 to 5 map to the state names that are sent; codes 0 and 6 have no entry and are
     * handled separately in handleAttributeUpdate.
     */
    private final Map<Integer, String> locationStateMap = new HashMap<>();
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; collection is skipped while the last one is younger
     * than this.
     */
    private static final long ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * 5 × 60 × 1000 = 300,000 ms wait before the location tracker runs.
     */
    private static final int LOCATION_TRACKER_DELAY = 5 * 60 * 1000;

    public LocationTypeEventProcessor() {
        super("LocationTypeEventProcessor");
        locationStateMap.put(1, "at_home");
        locationStateMap.put(2, "at_work");
        locationStateMap.put(3, "at_school");
        locationStateMap.put(4, "short_travel");
        locationStateMap.put(5, "long_travel");
    }

    @Override
    public void cleanUp() {
        cancelLocationTracker();
    }

    @Override
    public OdpAttributeType getType() {
        return OdpAttributeType.LOCATION_TYPE;
    }

    @Override
    public boolean isStateUpdated(OdpUserAttribute oldAttribute, OdpUserAttribute newAttribute) {
        // Reads the inherited lastAttribute for the old side and reports a change when value,
        // timestamp or confidence differ, so the same place with only a new timestamp still
        // counts.
        UserLocationType old = (UserLocationType) lastAttribute;
        UserLocationType newState = (UserLocationType) newAttribute;
        return old.getValue() != newState.getValue()
                || old.getTimestamp() != newState.getTimestamp()
                || old.getConfidence() != newState.getConfidence();
    }

    @Override
    public void handleAttributeUpdate(Context context, OdpUserAttribute newAttribute,
                                      boolean initialGet) {

        UserLocationType userLocation = (UserLocationType) newAttribute;
        int value = userLocation.getValue();

        // Code 3 is counted as work too, so at_school sets the at-work status and can mark ODP
        // work as learned.
        boolean atHome = value == 1;
        boolean atWork = value == 2
                || value == 3;
        LogUtil.d(TAG, "Processing state for At home: " + atHome + ", At work: " + atWork);
        Utils.setAtHomeStatus(context, atHome);
        Utils.setAtWorkStatus(context, atWork);

        if (!OdpUtils.isODPHomeLearned(context) && atHome) {
            // Only confidence above 1 sets the learned flag; once it is set, the outer check keeps
            // this block from running again, and clearing the non-ODP flag stops notifyState from
            // suppressing at_home.
            if (userLocation.getConfidence() > 1) {
                OdpUtils.setODPHomeLearned(context, true);
                // ODP home is learned now, drop the home geofence data.
                Utils.clearLocationGeofenceData(context, "at_home", false);
                Utils.setNonODPHomeLearned(context, false);
            }
        }
        if (!OdpUtils.isODPWorkLearned(context) && atWork) {
            if (userLocation.getConfidence() > 1) {
                OdpUtils.setODPWorkLearned(context, true);
                // Mirrors the home case: drops the work geofence data and clears the non-ODP work
                // flag.
                Utils.clearLocationGeofenceData(context, "at_work", false);
                Utils.setNonODPWorkLearned(context, false);
            }
        }

        if (!atHome && !atWork) {
            // Remove any call back left to acquire location from ODP
            cancelLocationTracker();
        }

        // Codes 0 and 6 send every mapped state at once, with -1 for code 0 and 0 for code 6, and
        // return before any tracker is scheduled.
        if (value == 0
                || value == 6) {
            int probability = value == 0
                    ? -1 : 0;
            for (String state : locationStateMap.values()) {
                notifyState(context, state, probability);
            }
            return;
        }

        // Reached only for codes other than 0 and 6; the tracker is scheduled only if atHome or
        // atWork is true.
        scheduleLocationTracker(context, atHome, atWork);

        // When the place code is unchanged and only confidence or timestamp moved, just that one
        // state is sent again and the others are not touched.
        if (lastAttribute != null && (isConfidenceUpdate(userLocation,
                (UserLocationType) lastAttribute) ||
                isTimeStampUpdate(userLocation,
                        (UserLocationType) lastAttribute))) {
            notifyState(context, locationStateMap.get(value),
                    OdpUtils.getProbability(userLocation.getConfidence()));
            return;
        }

        // Full refresh: the matching code gets its confidence probability and every other state 0.
        // For example, value 4 sends short_travel with the mapped probability and at_home,
        // at_work, at_school and long_travel with 0, while an unmapped value sends 0 to all five.
        for (Integer key : locationStateMap.keySet()) {
            if (key == value) {
                notifyState(context, locationStateMap.get(key),
                        OdpUtils.getProbability(userLocation.getConfidence()));
            } else {
                notifyState(context, locationStateMap.get(key), 0);
            }
        }
    }

    private void notifyState(Context context, String state, int probability) {
        // Skip home/work states while only the non-ODP home/work is learned.
        if (TextUtils.equals(state, "at_home")) {
            if (Utils.isNonODPHomeLearned(context) && !OdpUtils.isODPHomeLearned(context)) {
                return;
            }
        }
        if (TextUtils.equals(state, "at_work")) {
            if (Utils.isNonODPWorkLearned(context) && !OdpUtils.isODPWorkLearned(context)) {
                return;
            }
        }

        notifyActivityState(context, state, probability);
    }

    /**
     * True only when the place code matches and the confidence differs.
     */
    private boolean isConfidenceUpdate(UserLocationType newState,
                                       UserLocationType oldState) {
        return newState.getValue() == oldState.getValue()
                && newState.getConfidence() != oldState.getConfidence();
    }

    private boolean isTimeStampUpdate(UserLocationType newState,
                                      UserLocationType oldState) {
        return newState.getValue() == oldState.getValue()
                && newState.getTimestamp() != oldState.getTimestamp();
    }

    @Override
    public void handleSubscribeError(OdpAttributeType type) {
        LogUtil.e(TAG, "Subscribe error for : " + type);
    }

    /**
     * Returns true when the stored collect time for attr is 0 or at least a day old. For example,
     * a collect 30 hours ago gives a diff above 86,400,000 and returns true, while one 2 hours ago
     * returns false.
     */
    private boolean needLocationCollect(Context context, String attr) {
        long lastCollectTimeStamp = Utils.getLocationCollectTime(context, attr);
        long lastCollectedTimeDiff = System.currentTimeMillis() - lastCollectTimeStamp;
        boolean needCollect = true;
        if (lastCollectTimeStamp == 0) {
            LogUtil.d(TAG, "Last collected time diff na");
            needCollect = true;
        } else {
            LogUtil.d(TAG, "Last collected time diff - " + lastCollectedTimeDiff);
            if (lastCollectedTimeDiff < ONE_DAY_IN_MILLIS) {
                needCollect = false;
            }
        }
        return needCollect;
    }

    private void scheduleLocationTracker(Context context, boolean atHome, boolean atWork) {
        // Short-circuiting means the work timestamp is read only when the home test fails; each
        // call that passes posts a new callback without removing earlier ones.
        if ((atHome && needLocationCollect(context, "odp_home_loc_ts")) ||
                (atWork && needLocationCollect(context, "odp_work_loc_ts"))) {
            LogUtil.d(TAG, "Location will be tracked after "
                    + LOCATION_TRACKER_DELAY + " milliseconds");
            locationTrackerHandler.postDelayed(() -> {
                Log.i(TAG, "Tracking location, atHome: "
                        + atHome + ", atWork: " + atWork);
                // The lambda captures the context passed in, which stays referenced until the
                // callback runs or is removed.
                new OdpLocationTracker().trackOdpLocation(context);
            }, LOCATION_TRACKER_DELAY);
        }
    }

    private void cancelLocationTracker() {
        LogUtil.d(TAG, "Removing callbacks for LocationsTracker");
        locationTrackerHandler.removeCallbacksAndMessages(null);
    }
}
