/*
 * Tracks the global zen_mode setting and reports it as a "dnd_setting" state. Start registers a
 * content observer on that setting and sends the current value at once; each later change reaches
 * sendDndState again through the observer; stop unregisters the observer. The value is read
 * through QueryClient and mapped to 100 when it is nonzero and to 0 otherwise. The raw mode is
 * attached in a bundle only in the nonzero case. A start flag turns repeated start or stop calls
 * into no-ops.
 */
package com.motorola.mya.semantic.datacollection.dnd;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.QueryClient;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class DndSettingCollector extends Collector {
    private static final String TAG = "SemanticLocationsDndSettingCollector";
    private boolean mStartTag = false;
    private ZenModeObserver observer;
    public static final String ZEN_MODE = "zen_mode";

    public DndSettingCollector(Context context) {
        super(context);
    }

    /**
     * This is the static entry point used by the observer. It only forwards to the private
     * sendDndState of the given collector, so a null argument throws.
     */
    public static void notifyDndStateChanged(DndSettingCollector dndSettingCollector) {
        dndSettingCollector.sendDndState();
    }

        private void sendDndState() {
        QueryClient queryClient = QueryClient.getInstance(mContext);
        // Any nonzero zen_mode counts as on. For example, a raw value of 1 becomes dndOn 100 with
        // a bundle holding dnd_on=1, while a value of 0 sends state 0 with no bundle.
        int dndStatus = queryClient.getGlobalSettings(ZEN_MODE);
        LogUtil.d(TAG, "sendDndState " + ZEN_MODE + " = " + dndStatus);
        int dndOn = 0;
        CurrentState currentState;
        if (dndStatus > 0) {
            dndOn = 100;
            PersistableBundle dndBundle = new PersistableBundle();
            dndBundle.putInt("dnd_on", dndStatus);
            currentState = new CurrentState("dnd_setting", dndOn, System.currentTimeMillis(), dndBundle);
        } else {
            currentState = new CurrentState("dnd_setting", dndOn, System.currentTimeMillis());
        }
        ApiProviderManager.getInstance().onActivityStateUpdated(mContext, currentState);
    }

    public void start() {
        super.start();
        if(!mStartTag) {
            mStartTag = true;
            if (observer == null) {
                // onChange is delivered on the main looper, which the observer's constructor
                // selects itself.
                observer = new ZenModeObserver(new Handler());
                // Passing true for notifyForDescendants also reports changes to URIs below the
                // setting's URI.
                getContext().getContentResolver().registerContentObserver(
                        Settings.Global.getUriFor(ZEN_MODE),
                        true, observer);
            }
            // Sent once right away, so consumers get the current value without waiting for a first
            // change.
            sendDndState();
        }
    }

    public void stop() {
        super.stop();
        if(mStartTag) {
            mStartTag = false;
            if (observer != null) {
                getContext().getContentResolver().unregisterContentObserver(observer);
                // Cleared so that a later start builds and registers a fresh observer, because
                // start registers only when observer is null.
                observer = null;
            }
        }
    }

    public class ZenModeObserver extends ContentObserver {
        public ZenModeObserver(final Handler handler) {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(final boolean selfChange) {
            // Sends the state on every change notification, whatever selfChange is, so the same
            // value may be sent more than once.
            super.onChange(selfChange);
            notifyDndStateChanged(DndSettingCollector.this);
        }
    }
}
