/*
 * Reports the ringer volume to ApiProviderManager as a "ringer_volume_setting" state. It sends one
 * report when start registers the receiver, then another on each ring-stream volume change or
 * ringer mode change broadcast. Confidence is 100 when the queried volume is above zero and 0
 * otherwise. mStartTag keeps registration and unregistration paired, so repeated start or stop
 * calls do nothing extra.
 */
package com.motorola.mya.semantic.datacollection.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.PersistableBundle;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.QueryClient;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class VolumeCollector  extends Collector {
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE =
            "android.media.EXTRA_VOLUME_STREAM_TYPE";
    public static final String INTERNAL_RINGER_MODE_CHANGED_ACTION =
            "android.media.INTERNAL_RINGER_MODE_CHANGED_ACTION";
    private static final String TAG = "VolumeCollector";
    private AudioManager mAudioManager;

    /**
     * True while mReceiver is registered. It stops start from registering twice and stop from
     * unregistering a receiver that is not registered.
     */
    private boolean mStartTag = false;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogUtil.d(TAG, "onReceive, intent == null ");
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                LogUtil.d(TAG, "onReceive, action == null");
                return;
            }
            LogUtil.d(TAG, "onReceive, action: " + action);
            if (action.equals(VOLUME_CHANGED_ACTION)) {
                // A missing extra gives -1, which never equals STREAM_RING, so volume changes for
                // other streams or with no stream type are ignored.
                int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                if (streamType == AudioManager.STREAM_RING) {
                    refreshRingerVolume();
                }
            } else if (action.equals(INTERNAL_RINGER_MODE_CHANGED_ACTION)) {
                refreshRingerVolume();
            }

        }
    };

    Context mContext;
    public VolumeCollector(Context context) {
        super(context);
        mContext = context;
    }

    private void refreshRingerVolume() {
        sendRingerVolume();
    }

    private void sendRingerVolume() {
        PersistableBundle extra = new PersistableBundle();
        int volume = QueryClient.getInstance(mContext).getRingerVolume();
        // Confidence says whether the ringer is audible: volume 0 gives confidence 0, and volume 5
        // gives 100. The raw volume goes into the "volume" extra in both cases.
        int confidence = 0;
        if (volume > 0) {
            confidence = 100;
        }
        extra.putInt("volume", volume);
        CurrentState currentState = new CurrentState("ringer_volume_setting",
                confidence,System.currentTimeMillis(),extra);
        ApiProviderManager.getInstance().onActivityStateUpdated(mContext,currentState);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void start() {
        super.start();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if(!mStartTag) {
            IntentFilter filter = new IntentFilter();
            mStartTag = true;
            filter.addAction(VOLUME_CHANGED_ACTION);
            filter.addAction(INTERNAL_RINGER_MODE_CHANGED_ACTION);
            getContext().registerReceiver(mReceiver, filter);
            // Sends the current volume right after registering, so a state exists before any
            // broadcast arrives.
            sendRingerVolume();
        }
    }

    @Override
    public void stop() {
        super.stop();
        if(mStartTag) {
            // The flag is cleared before unregistering, so a later start registers again and sends
            // a fresh initial report.
            mStartTag = false;
            getContext().unregisterReceiver(mReceiver);
        }
    }
}
