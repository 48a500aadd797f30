/*
 * Turns the secure notification-history setting into a 0-or-100 state and pushes it to
 * ApiProviderManager as "notification_history_setting". start registers a content observer on the
 * setting's secure URI and pushes the current value at once. Each later change goes through
 * onNotifHistorySettingChanged to sendNotifHistoryState. stop unregisters the observer, and
 * mStartTag keeps repeated start or stop calls from running twice.
 */
package com.motorola.mya.semantic.datacollection.notification;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.QueryClient;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class NotifHistorySettingCollector extends Collector {
    private static final String TAG = "SemanticLocationsNotifHistorySettingCollector";

    /**
     * Secure settings key that both the observer URI and the value query use.
     */
    public static final String NOTIFICATION_HISTORY_ENABLED = "notification_history_enabled";

    private boolean mStartTag = false;

    private NotifHistorySettingObserver observer;

    public NotifHistorySettingCollector(Context context) {
        super(context);
    }

    public class NotifHistorySettingObserver extends ContentObserver {
        public NotifHistorySettingObserver(Handler handler) {
            // Change callbacks are delivered on the main looper.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onNotifHistorySettingChanged(NotifHistorySettingCollector.this);
        }
    }

    /**
     * Static bridge the observer calls with its outer collector, so the callback path and start
     * share one reporting method.
     */
    public static void onNotifHistorySettingChanged(NotifHistorySettingCollector notifHistorySettingCollector) {
        notifHistorySettingCollector.sendNotifHistoryState();
    }

    private void sendNotifHistoryState() {
        int historyEnabled = QueryClient.getInstance(mContext).getSecureSettings(NOTIFICATION_HISTORY_ENABLED);
        LogUtil.d(TAG, "sendNotifHistoryState historyEnabled = " + historyEnabled);
        // Only exactly 1 counts as enabled: 1 gives 100, while 0, 2 or a negative value give 0.
        int isEnabled = (historyEnabled == 1) ? 100 : 0;
        CurrentState currentState = new CurrentState("notification_history_setting", isEnabled,
                System.currentTimeMillis());
        ApiProviderManager apiProviderManager = ApiProviderManager.getInstance();
        apiProviderManager.onActivityStateUpdated(mContext, currentState);
    }

    @Override
    public void start() {
        super.start();
        if(!mStartTag) {
            mStartTag = true;
            // Registers at most one observer; stop sets it back to null so a later start can
            // register again.
            if (observer == null) {
                observer = new NotifHistorySettingObserver(new Handler());
                getContext().getContentResolver().registerContentObserver(
                        Settings.Secure.getUriFor(NotifHistorySettingCollector.NOTIFICATION_HISTORY_ENABLED),
                        true, observer);
            }

            // Sends the current value at start so consumers have a state before the first change.
            sendNotifHistoryState();
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (mStartTag) {
            mStartTag = false;

            if (observer != null) {
                getContext().getContentResolver().unregisterContentObserver(observer);
                observer = null;
            }
        }
    }
}
