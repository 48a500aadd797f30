/*
 * A CEContext for one-off events: every trigger counts as a change, and its activity timeline
 * write is replaced by a debug log.
 */
package com.motorola.mya.engine.service.context;

import android.content.Context;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;

import java.util.ArrayList;

public class EventContext extends CEContext{
    public EventContext(Context context, String contextId, ArrayList<Predicate> predicates, RegisterCallback callback) {
        super(context, contextId, predicates, callback);
    }

    /**
     * Returns true regardless of triggeredTime, so no trigger is filtered out as a repeat of the
     * previous state.
     */
    @Override
    public boolean changeDetected(double triggeredTime) {
        return true;
    }

    @Override
    public void addActivityTimeLine(String stateValue, int triggerValue) {
        CEUtils.logD(TAG, "EventContext not writing to activity timeline(" + stateValue + ")");
    }
}
