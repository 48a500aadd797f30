/*
 * Turns the global mobile-data setting into a 0-or-100 state and pushes it to ApiProviderManager
 * as "mobile_data_setting". start registers a content observer on that setting and pushes the
 * current value at once. After that, each change the observer sees goes through
 * onMobileDataSettingChanged to sendMobileDataState. stop unregisters the observer, and mStartTag
 * keeps repeated start or stop calls from registering or unregistering twice.
 */
package com.motorola.mya.semantic.datacollection.mobiledata;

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

public class MobileDataSettingCollector extends Collector {
    private static final String TAG = "SemanticLocationsMobileDataSettingCollector";

    /**
     * Global settings key that both the observer URI and the value query use, so the two always
     * refer to the same setting.
     */
    public static final String MOBILE_DATA_SETTING = "mobile_data1";
    /**
     * True between a start and the matching stop; lets start and stop each run their work once per
     * cycle.
     */
    private boolean mStartTag = false;
    private MobileDataSettingObserver observer;

    public MobileDataSettingCollector(Context context) {
        super(context);
    }

    public class MobileDataSettingObserver extends ContentObserver {
        public MobileDataSettingObserver(Handler handler) {
            // Change callbacks are delivered on the main looper.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onMobileDataSettingChanged(MobileDataSettingCollector.this);
        }
    }

    /**
     * Static bridge the observer calls with its outer collector, so the callback path and start
     * share sendMobileDataState.
     */
    public static void onMobileDataSettingChanged(MobileDataSettingCollector mMobileDataSettingCollector) {
        mMobileDataSettingCollector.sendMobileDataState();
    }

    private void sendMobileDataState() {
        int mobileDataState = QueryClient.getInstance(mContext).getGlobalSettings(MOBILE_DATA_SETTING);
        LogUtil.d(TAG, "mobileDataState MobileDataSetting = " + mobileDataState);
        // Any positive setting counts as on, so 1 gives 100, and 0 or a negative value gives 0.
        int state = (mobileDataState > 0) ? 100 : 0;
        CurrentState currentState = new CurrentState("mobile_data_setting", state,
                System.currentTimeMillis());
        ApiProviderManager apiProviderManager = ApiProviderManager.getInstance();
        apiProviderManager.onActivityStateUpdated(mContext, currentState);
    }

    @Override
    public void start() {
        super.start();
        if(!mStartTag) {
            mStartTag = true;
            // Registers at most one observer per collector; stop clears it so a later start
            // registers a fresh one.
            if (observer == null) {
                observer = new MobileDataSettingObserver(new Handler());
                getContext().getContentResolver().registerContentObserver(
                        Settings.Global.getUriFor(MobileDataSettingCollector.MOBILE_DATA_SETTING),
                        true, observer);
            }

            // Pushes the current value right away, so consumers have a state before any change
            // arrives.
            sendMobileDataState();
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
