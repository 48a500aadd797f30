/*
 * Converts ODP current-activity updates into six named motion states and sends each through
 * notifyActivityState with a probability from OdpUtils.getProbability. handleAttributeUpdate takes
 * one of three paths: an initial snapshot that sends every state, a first update when the
 * inherited lastAttribute is null, or a comparison against lastAttribute. That comparison lowers
 * the old activity and raises the new one.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;

import com.motorola.mya.semantic.utils.log.LogUtil;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserCurrentActivity;

import java.util.HashMap;
import java.util.Map;

public class UserActivityEventProcessor extends EventProcessor {

    /**
     * Keys are the activity codes 1 to 6; lookups for any other code return null.
     */
    private final Map<Integer, String> mUserActivityStateMap = new HashMap<>();


    public UserActivityEventProcessor() {
        super("UserLocationEventProcessor");

        mUserActivityStateMap.put(1, "still");
        mUserActivityStateMap.put(2, "walking");
        mUserActivityStateMap.put(3, "running");
        mUserActivityStateMap.put(4, "on_bicycle");
        mUserActivityStateMap.put(5, "in_vehicle");
        mUserActivityStateMap.put(6, "in_flight");
    }

    @Override
    public void cleanUp() {
    }

    @Override
    public OdpAttributeType getType() {
        return OdpAttributeType.CURRENT_ACTIVITY;
    }

    @Override
    public boolean isStateUpdated(OdpUserAttribute oldAttribute, OdpUserAttribute newAttribute) {
        // Reads the inherited lastAttribute for the old side; a drop in confidence alone does not
        // count, only a value change or a rise in confidence.
        UserCurrentActivity old = (UserCurrentActivity) lastAttribute;
        UserCurrentActivity newState = (UserCurrentActivity) newAttribute;
        LogUtil.d(TAG, "LastActivity - " + old.getValue() + ", CurrentActivity - " +
                newState.getValue());
        return old.getValue() != newState.getValue() || newState.getConfidence()
                > old.getConfidence();
    }

    @Override
    public void handleAttributeUpdate(Context context, OdpUserAttribute attribute,
                            boolean setInitialLocations) {
        LogUtil.d(TAG, "Handle attribute update for : " + attribute);
        UserCurrentActivity userActivity = (UserCurrentActivity) attribute;

        // Initial snapshot: the reported activity gets its mapped probability and every other
        // state gets the confidence-1 probability, with names compared case-insensitively.
        if (setInitialLocations) {
            String state = mUserActivityStateMap.get(userActivity.getValue());
            notifyActivityState(context, state,
                    OdpUtils.getProbability(userActivity.getConfidence()));
            for (Map.Entry<Integer, String> entry : mUserActivityStateMap.entrySet()) {
                if (!entry.getValue().equalsIgnoreCase(state)) {
                    notifyActivityState(context, entry.getValue(),
                            OdpUtils.getProbability(1));
                }
            }
            return;
        }

        if (lastAttribute == null) {
            // When getType() returns 0, every state is sent with the confidence-1 probability and
            // nothing else happens.
            if (userActivity.getType() == 0) {
                LogUtil.d(TAG, "Activity is unknown");
                for (Integer key : mUserActivityStateMap.keySet()) {
                    int probability = OdpUtils.getProbability(1);
                    notifyActivityState(context, mUserActivityStateMap.get(key), probability);
                }
                return;
            }
            // Otherwise only the reported activity is sent, and the other states are not reset.
            notifyActivityState(context,
                    mUserActivityStateMap.get(userActivity.getValue()),
                    OdpUtils.getProbability(userActivity.getConfidence()));
            return;
        }

        UserCurrentActivity old = (UserCurrentActivity) lastAttribute;
        if (isStateUpdated(old, userActivity)) {

            // A type of 0 lowers the old activity to the confidence-1 probability without naming a
            // new one.
            if (userActivity.getType() == 0) {
                notifyActivityState(context,
                        mUserActivityStateMap.get(old.getValue()),
                        OdpUtils.getProbability(1));
                return;
            }

            // A switch needs confidence of at least 2, and lower-confidence changes send nothing.
            // For example, still to walking at confidence 2 sends still at getProbability(1), then
            // walking at getProbability(2).
            if (userActivity.getConfidence() >= 2) {
                LogUtil.d(TAG, "Activity updated from " + old.getValue() + " to " +
                        userActivity.getValue());
                notifyActivityState(context, mUserActivityStateMap.get(old.getValue()),
                        OdpUtils
                                .getProbability(1));
                notifyActivityState(context,
                        mUserActivityStateMap.get(userActivity.getValue()),
                        OdpUtils.getProbability(userActivity.getConfidence()));
            }
        }
    }

    @Override
    public void handleSubscribeError(OdpAttributeType type) {
        LogUtil.e(TAG, "User Activity subscribe failed for : " + type);
    }
}
