/*
 * Reports a coarse cellular signal state to the API provider. While the collector is started, a
 * telephony callback receives signal-strength changes on its own single-thread executor and turns
 * each one into a 0-or-100 "cellular_signal_strength" state. A flag guards start and stop, so
 * repeated calls register or unregister the callback only once. Stop shuts the executor down, and
 * the next start creates a fresh one.
 */
package com.motorola.mya.semantic.datacollection.cellularsignal;

import android.content.Context;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RequiresApi(api = Build.VERSION_CODES.S)
public class CellularSignalCollector extends Collector{

    private static final String TAG = "SemanticLocationsCellularSignalCollector";

    TelephonyManager telephonyManager;

    /**
     * Set to true between a start and its matching stop, so a second start cannot register the
     * callback twice.
     */
    private boolean mStartTag = false;

    public static String getLogTag(){
        return TAG;
    }

    //Check the cellularSignal changed or not
    private CellularSignalListener cellularSignalListener;

    /**
     * Created on each start and shut down on each stop; the callbacks run on this executor's
     * single thread.
     */
    private ExecutorService mExecutor;

    public CellularSignalCollector(Context context) {
        super(context);
        cellularSignalListener = new CellularSignalListener(mContext);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void start() {
        super.start();
        if(!mStartTag) {
            mStartTag = true;
            // A new executor is needed here because one that was shut down in stop cannot accept
            // tasks again.
            mExecutor = Executors.newSingleThreadExecutor();
            telephonyManager.registerTelephonyCallback(mExecutor, cellularSignalListener);
        }
    }

    public void stop() {
        super.stop();
        if(mStartTag) {
            mStartTag = false;
            // Unregistering first stops new deliveries; shutdown then lets any callback that is
            // already queued finish and rejects further tasks.
            telephonyManager.unregisterTelephonyCallback(cellularSignalListener);
            mExecutor.shutdown();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public class CellularSignalListener extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener{

        public CellularSignalListener(Context context){
        }

        @RequiresApi(api = Build.VERSION_CODES.S)
        @Override
        public void onSignalStrengthsChanged(@NonNull SignalStrength signalStrength) {
            // getLevel returns a bar level in which 0 means none or unknown. Any level above 0
            // counts as good, so level 1 reports 100 and level 0 reports 0.
            int gsmSignalStrengthLevel = signalStrength.getLevel();
            int isGoodSignalStrength = 0;
            if (gsmSignalStrengthLevel > 0) {
                isGoodSignalStrength = 100;
            }
            LogUtil.d(getLogTag(), "Cellular signal strength check: " + gsmSignalStrengthLevel);
            CurrentState currentState = new CurrentState("cellular_signal_strength", isGoodSignalStrength, System.currentTimeMillis());
            // The listener is an inner class, and TelephonyCallback has no getContext, so
            // getContext here resolves to the enclosing collector's method.
            ApiProviderManager.getInstance().onActivityStateUpdated(getContext(), currentState);
            LogUtil.d(getLogTag(), "isGoodSignalStrength - " + isGoodSignalStrength);
        }
    }
}
