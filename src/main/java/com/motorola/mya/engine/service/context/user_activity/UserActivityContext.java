/*
 * Base context for user-activity classes. It broadcasts its current state as soon as it is built,
 * tags outgoing intents with the user-activity class, and keeps "still" readings out of the
 * activity timeline while passing every other activity to the parent's timeline.
 */
package com.motorola.mya.engine.service.context.user_activity;

import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.lib.engine.CEConstants;

import java.util.ArrayList;

@SuppressWarnings("rawTypes")
public class UserActivityContext extends CEContext {

    public UserActivityContext(Context context, String id, ArrayList<Predicate> predicates,
            CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
        // Broadcast the current update
        broadcastContextInternal(true);
    }

    @Override
    public int getContextClass() {
        return CEConstants.CLASS_USER_ACTIVITY;
    }

    @Override
    public void addActivityTimeLine(String activity, int confidence) {
        // The match ignores case, so "Still" or "STILL" is skipped as well; other values go to the
        // parent with their confidence.
        if (activity.equalsIgnoreCase("still")) {
            CEUtils.logD(TAG, "not writing to activity timeline(" + activity +")");
        } else {
            super.addActivityTimeLine(activity, confidence);
        }
    }

    @Override
    public void addExtras(Intent intent) {
        intent.putExtra("context_class", CEConstants.CLASS_USER_ACTIVITY);
    }

}
