/*
 * Extends the location context for custom POIs. When a CustomPOIPredicate reports its location
 * removed, subscribers get one last notification marked with a removal status and are then
 * dropped. The context then unsubscribes itself and records a learning event. Every other update
 * falls through to LocationContext's status handling.
 */
package com.motorola.mya.engine.service.context.location;

import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.ContextManager;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.semantic.location.CustomPOIPredicate;

import java.util.ArrayList;
import java.util.Observable;

public class CustomPOIContext extends LocationContext {

    /**
     * Set once on removal and never cleared in this class, so every intent built afterwards is
     * marked as a removal.
     */
    private boolean mPredicateRemoved = false;

    public CustomPOIContext(Context context, String id, ArrayList<Predicate> predicates,
                            CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
    }

    private void removeAllSubscribers() {
        if (subscribers != null) {
            CEUtils.logD(TAG, "Removed all subscribers for context " + getId());
            subscribers.clear();
        }
    }

    @Override
    public void addExtras(Intent contextIntent) {
        super.addExtras(contextIntent);
        // Removal overrides what super put. The transition and confidence extras go, and
        // status_code -101 replaces any location status, since putExtra overwrites an existing
        // key.
        if (mPredicateRemoved) {
            contextIntent.removeExtra("transition_type");
            contextIntent.removeExtra("context_confidence");
            contextIntent.putExtra("status_code", -101);
            CEUtils.logD(TAG, "notifying location removal to all its subscribers");
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if ((o instanceof CustomPOIPredicate) && ((CustomPOIPredicate)o).isLocationRemoved()) {
            // Set before the send below so that addExtras already reports the removal for that
            // notification. This path skips super.update, so no location status is recorded for
            // this update.
            mPredicateRemoved = true;
            //First send the notification
            sendCeContextToSubscribers();
            //Unsubscribe all subscribers
            removeAllSubscribers();
            //Unregister self
            ContextManager.getInstance().unsubscribeContext(mContext, this.getId(),
                                                        mContext.getPackageName(), getId(), null);
            //update mya with failure learning
            writeLearningData(1);
        } else {
            super.update(o, arg);
        }
    }
}
