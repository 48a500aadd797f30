/*
 * Attribute context, built directly on CEContext, that tracks what the user intends to do and
 * until when. onPredicateUpdate maps a UserIntentPredicate's code through userIntentCE and copies
 * its timestamp before the base update runs, and addExtras sends both with the attribute class. It
 * writes nothing to the activity timeline. Learning writes on an enter transition attach the
 * "user_intent" predicate's raw intent and time to the inserted context row.
 */
package com.motorola.mya.engine.service.context.odp;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.semantic.odp.UserIntentPredicate;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;

/**
 * UserIntentContext
 */
public class UserIntentContext extends CEContext {

    private int mUserIntent = 0;

    /**
     * Compared against System.currentTimeMillis, so it is a wall-clock time in milliseconds, where
     * 0 means none.
     */
    private long mUserIntentTime; //User Intended Timestamp

    public UserIntentContext(Context context, String id, ArrayList<Predicate> predicates,
            CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
    }

    /**
     * Add activity time line.
     * Do nothing
     * @param triggerPredicate the predicate which led to this context detection
     * @param contextTransition contextTransition
     */
    @Override
    public void addActivityTimeLine(String triggerPredicate,
                                    int contextTransition) {
        // Logging is the only effect; the parameters are used just in the message.
        CEUtils.logD(TAG, "UserIntentContext not writing to activity timeline("+
                triggerPredicate+")");
    }

    /**
     * Instance method, unlike the other mappers. Codes 1 to 3 map to the vehicle, home and work
     * constants, while 0 and any other code give 0 without a warning.
     */
    public int userIntentCE(int userIntent) {
        int mUserIntentCE = 0; //0 NA

        switch (userIntent) {
            case 0: //unknown
                break;
            case 1:
                mUserIntentCE = CEConstants.USER_INTENT_EXTRA_TO_USE_VEHICLE;
                break;
            case 2:
                mUserIntentCE = CEConstants.USER_INTENT_EXTRA_TO_GO_HOME;
                break;
            case 3:
                mUserIntentCE = CEConstants.USER_INTENT_EXTRA_TO_GO_TO_WORK;
                break;
            default:
                //unknown
                break;
        }
        return mUserIntentCE;
    }

    @Override
    public void addExtras(Intent contextIntent) {
        contextIntent.putExtra("extra_user_intent", mUserIntent);
        // Sends the stored time as it is, without the expiry check that getUserIntentTime applies.
        contextIntent.putExtra("extra_user_intent_time", mUserIntentTime);
        contextIntent.putExtra("context_class", CEConstants.CLASS_ODP_ATTRIBUTE);
    }

    public int getContextClass() {
        return CEConstants.CLASS_ODP_ATTRIBUTE;
    }

    public int getUserIntent() {
        return mUserIntent;
    }

    /**
     * Reading changes state: for example, a stored 1000 read at time 2000 becomes 0 and stays 0. A
     * time equal to now is kept.
     */
    public long getUserIntentTime() {
        // an expired intent time is cleared
        if (System.currentTimeMillis() > mUserIntentTime) {
            mUserIntentTime = 0L;
        }
        return mUserIntentTime;
    }

    @Override
    public void onPredicateUpdate(Predicate predicate) {
        if (predicate instanceof UserIntentPredicate) {
            UserIntentPredicate userIntentPredicate = (UserIntentPredicate) predicate;
            mUserIntent = userIntentCE(userIntentPredicate.getUserIntent());
            // The timestamp is copied even when the code maps to 0.
            mUserIntentTime = userIntentPredicate.getUserIntentTime();
            super.onPredicateUpdate(predicate);
        }
    }

    @Override
    public Uri writeLearningData(int event_type) {
        Uri newUri = super.writeLearningData(event_type);
        if (newUri != null) {
            long contextId = ContentUris.parseId(newUri);
            Predicate predicate = PredicateManager.getInstance().getPredicate("user_intent");
            if (predicate != null && getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
                BaseBundle predicateExtras = predicate.getPredicateData();
                if (predicateExtras != null) {
                    int userIntent = predicateExtras.getInt("extra_user_intent", -1);
                    // -1 is the absence marker for both values. Each is added only when present,
                    // so the list may hold zero, one or two tuples.
                    long userIntentTime = predicateExtras.getLong("extra_user_intent_time", -1);
                    ArrayList<ContextExtraTuple> extras = new ArrayList<>();
                    if (userIntent != -1) {
                        extras.add(new ContextExtraTuple(contextId, "extra_user_intent", Integer.toString(userIntent)));
                    }
                    if (userIntentTime != -1) {
                        extras.add(new ContextExtraTuple(contextId, "extra_user_intent_time", Long.toString(userIntentTime)));
                    }
                    CEUtils.addContextExtras(mContext, extras);
                }
            }
        }
        // Callers always get null here.
        return null;
    }
}
