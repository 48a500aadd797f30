/*
 * Tracks the period of day and day of week reported by time-change predicates, and passes an
 * update on to the event-context handling only when either value actually moves. Updates from any
 * other predicate type are dropped here. The two getters expose the last values that were
 * forwarded.
 */
package com.motorola.mya.engine.service.context.periodic;

import android.content.Context;

import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.EventContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.periodic.PERIOD;
import com.motorola.mya.engine.service.predicates.periodic.TimeChangePredicate;

import java.util.ArrayList;

@SuppressWarnings("rawTypes")
public class TimeChangeContext extends EventContext {

    /**
     * These start at UNKNOWN and -1, so the first report with a known period or a real day differs
     * and is forwarded.
     */
    private PERIOD mPod = PERIOD.UNKNOWN;
    private int mDow = -1;

    public TimeChangeContext(Context context, String id, ArrayList<Predicate> predicates,
            CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
    }

    public int getDayOfWeek() {
        return mDow;
    }

    public PERIOD getPeriodOfDay() {
        return mPod;
    }

    @Override
    public void onPredicateUpdate(Predicate predicate) {
        if (predicate instanceof TimeChangePredicate) {
            TimeChangePredicate timePredicate = (TimeChangePredicate)predicate;
            PERIOD pod = timePredicate.getPeriodOfDay();
            int dow = timePredicate.getDayOfWeek();
            if (mPod != pod
                    || mDow != dow) {
                mPod = pod;
                mDow = dow;
                super.onPredicateUpdate(predicate);
            }
        }
    }
}
