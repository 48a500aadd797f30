/*
 * Publishes ODP user-intent updates as a "user_intent" state whose extras carry the intent code
 * and, for confident intents, the time the intent is expected. When that time lies in the future,
 * a main-thread handler fires once at that moment. It then resets the stored time to 0 and sends
 * intent 0 at the confidence-1 probability as an exit event. At most one such timer is pending,
 * and after cleanUp cancels it and drops the handler, no timer is scheduled again.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;

import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.qualcomm.qti.odpmanagerlib.api.UserIntent;

public class UserIntentEventProcessor implements IEventProcessor {
    private static final String TAG = Utils.getTagName(UserIntentEventProcessor.class);
    private Handler mHandler;
    /**
     * Timestamp of the last confident intent; it becomes 0 once the exit timer fires.
     */
    private long mUserIntentTime = 0;


    public UserIntentEventProcessor() {
        mHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void cleanUp() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void handleSubscribeError(OdpAttributeType type) {
        Log.e(TAG, "Subscribe error for : " + type);
    }

    public void handleUserIntentUpdate(Context context, UserIntent userIntent) {
        PersistableBundle extras = new PersistableBundle();
        int intent = 0;
        // Only the three known intent constants pass through; any other value is sent as 0.
        switch (userIntent.getValue()) {
            case UserIntent.INTENT_TO_USE_VEHICLE:
                intent = UserIntent.INTENT_TO_USE_VEHICLE;
                break;
            case UserIntent.INTENT_TO_GO_HOME:
                intent = UserIntent.INTENT_TO_GO_HOME;
                break;
            case UserIntent.INTENT_TO_GO_TO_WORK:
                intent = UserIntent.INTENT_TO_GO_TO_WORK;
                break;
            default:
                // same as initial value
                break;
        }
        extras.putInt("extra_user_intent", intent);

        int probability = OdpUtils.getProbability(userIntent.getConfidence());
        // Only probabilities above the confidence-1 level record the timestamp; otherwise the
        // extras hold just the intent code and the stored time is left unchanged.
        if (probability > OdpUtils.getProbability(1)) {
            mUserIntentTime = userIntent.getTimestamp();
            extras.putLong("extra_user_intent_time", mUserIntentTime);

            // For example, a timestamp 10 minutes ahead schedules the exit about 600,000 ms from
            // now, while a past or current timestamp schedules nothing. The delta uses a second
            // clock read, so it can differ by a few milliseconds from this check.
            if (mUserIntentTime > System.currentTimeMillis()) {
                long timeDelta = mUserIntentTime - System.currentTimeMillis();
                scheduleDelayedUpdate(context, extras, timeDelta);
            }
        }
        // Sent on every call, whatever the probability.
        notifyActivityState(context, "user_intent", probability, extras);
    }

    /**
     * Static accessors over an instance, used by the delayed runnable below.
     */
    public static long getUserIntentTime(UserIntentEventProcessor userIntentEventProcessor) {
        return userIntentEventProcessor.mUserIntentTime;
    }

    public static void resetUserIntentTime(UserIntentEventProcessor userIntentEventProcessor) {
        userIntentEventProcessor.mUserIntentTime = 0;
    }

    public static String getTag() {
        return TAG;
    }

    private void scheduleDelayedUpdate(Context context, PersistableBundle extras, long timeDelta) {
        // After cleanUp has set the handler to null, no exit event is scheduled.
        if (mHandler != null) {
            LogUtil.d(TAG, "Scheduling a delayed update for user intent.");
            // Clears any earlier pending exit, so a newer intent replaces the older timer.
            mHandler.removeCallbacksAndMessages(null);
           mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(UserIntentEventProcessor.getTag(),
                                "User intent time has passed, sending an exit event.");
                        UserIntentEventProcessor.resetUserIntentTime(UserIntentEventProcessor.this);
                        // Writes time 0 and intent 0 into the same extras bundle that was sent
                        // earlier, then sends it again.
                        extras.putLong("extra_user_intent_time",
                                UserIntentEventProcessor.getUserIntentTime(
                                        UserIntentEventProcessor.this));
                        extras.putInt("extra_user_intent", 0);
                        int probability = OdpUtils.getProbability(1);
                        UserIntentEventProcessor.this.notifyActivityState(context, "user_intent",
                                probability, extras);
                    }
                }, timeDelta);
        }
    }

    @Override
    public OdpAttributeType getType() {
        return OdpAttributeType.USER_INTENT;
    }
}
