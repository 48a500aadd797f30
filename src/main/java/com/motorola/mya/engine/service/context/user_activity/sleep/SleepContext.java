/*
 * Sleep context whose outgoing intents carry the learned retire and wake-up times. When the
 * transition is not the learning one, it asks the shared query client for two sleep-pattern
 * preview calendars. It attaches both as epoch-millisecond extras only when both are present.
 */
package com.motorola.mya.engine.service.context.user_activity.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.user_activity.UserActivityContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.semantic.simplecontext.api.QueryClient;
import com.motorola.mya.semantic.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class SleepContext extends UserActivityContext {
    public SleepContext(Context context, String id, ArrayList<Predicate> predicates,
            CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
    }

    @Override
    public void addExtras(Intent intent) {
        // Only the sleep times are added here; the parent's context-class extra is not, and a null
        // bundle leaves the intent unchanged.
        Bundle bundle = getSleepDurationDetails();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
    }

    public Bundle getSleepDurationDetails() {
        // Zero marks a missing calendar, so a null result from either query keeps its time at 0.
        long retireTime = 0;
        long wakeupTime = 0;

        Log.i(TAG," getSleepDurationDetails transition type = " + getTransitionType());

        if (getTransitionType() != CEConstants.TRANSITION_TYPE_LEARNING) {
            Calendar cal = QueryClient.getInstance(mContext).getSleepPatternPreviewResult(1);
            if (cal != null) {
                retireTime = cal.getTimeInMillis();
            }
            cal = QueryClient.getInstance(mContext).getSleepPatternPreviewResult(2);
            if (cal != null) {
                wakeupTime = cal.getTimeInMillis();
            }

            // Both times must be found: a retire time with a null wake-up calendar leaves
            // wakeupTime at 0, and the method returns null.
            if (retireTime != 0 && wakeupTime != 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("retire_ts", retireTime);
                bundle.putLong("wakeup_ts", wakeupTime);
                Log.i(TAG, "retire time:" + TimeUtil.formatDateTimeStr(retireTime)
                        + " wake up time:" + TimeUtil.formatDateTimeStr(wakeupTime));
                return bundle;
            }
        }
        return null;
    }
}
