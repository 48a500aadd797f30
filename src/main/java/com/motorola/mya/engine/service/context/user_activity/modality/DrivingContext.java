/*
 * Driving context that records whether the latest update came from the Bluetooth activity
 * predicate or from any other predicate, and reports that source in the intents it sends. A
 * registered context adds the source; an unregistered one strips transition and confidence and
 * adds an error status instead. The source is set before the parent processes an update, so the
 * parent's broadcast already carries the new value.
 */
package com.motorola.mya.engine.service.context.user_activity.modality;

import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.user_activity.UserActivityContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.btactivity.BtActivityContextPredicate;

import java.util.ArrayList;

@SuppressWarnings("rawTypes")
public class DrivingContext extends UserActivityContext {

    public static String TAG;
    private DRIVE_SOURCE mSource = DRIVE_SOURCE.OTHER;

    public DrivingContext(Context context, String id, ArrayList<Predicate> predicates,
            CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
        TAG = super.TAG;
        // Broadcast the current update
        broadcastContextInternal(true);
    }

    public enum DRIVE_SOURCE {
        BT,
        OTHER
    }

    private void forceCeContextInternal() {
        sendCeContextInternal();
    }

    private void setSource(DRIVE_SOURCE source) {
        mSource = source;
        CEUtils.logD(TAG, "Setting drive source to " + source);
    }

    @Override
    public void addExtras(Intent intent) {
        // Status 0 adds the enum name, such as "BT"; any other status swaps the transition and
        // confidence extras for status -103.
        if (getRegistrationStatus() == 0) {
            intent.putExtra("drive_source", mSource.name());
        } else {
            intent.removeExtra("transition_type");
            intent.removeExtra("context_confidence");
            intent.putExtra("status_code", -103);
        }
        super.addExtras(intent);
    }

    @Override
    public void onPredicateUpdate(Predicate predicate) {
        // Both values are taken before the parent runs, so a BT update at an unchanged confidence
        // of 0.9 after an OTHER one still triggers a forced send.
        double currentConfidence = getConfidence();
        DRIVE_SOURCE currentSource = mSource;
        if (predicate instanceof  BtActivityContextPredicate) {
            setSource(DRIVE_SOURCE.BT);
        } else {
            setSource(DRIVE_SOURCE.OTHER);
        }
        super.onPredicateUpdate(predicate);
        // Need to force send update if confidence has not changed but source changed
        if (currentConfidence == getConfidence() && currentSource != mSource) {
            forceCeContextInternal();
        }
    }

}
