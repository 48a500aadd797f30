/*
 * Runs a bounded GPS satellite scan and turns it into an indoor, outdoor or unknown verdict.
 * onStartCommand routes start, snapshot and stop intents, and startGpsMon registers the GNSS
 * callback and GPS updates and arms a 25 s timeout. Each satellite report goes through
 * updateSvData, which builds up per-scan counters. Once there is enough evidence, judgeOutdoor
 * picks the state and postGPSResult dispatches it on DataExecutor and stops the scan; the timeout
 * in handleMessage posts whatever has arrived. Wi-Fi broadcasts keep the wifi fields that each
 * model records, and GPS being switched off, or Wi-Fi connecting while GPS is off, posts a result
 * directly.
 */
package com.motorola.mya.semantic.datacollection.inoutdoor.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;

import com.motorola.mya.semantic.datacollection.DataExecutor;
import com.motorola.mya.semantic.datacollection.inoutdoor.core.IOUtil;
import com.motorola.mya.semantic.datacollection.inoutdoor.core.InOutDoorRunnable;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.models.InOutDoorModel;
import com.motorola.mya.semantic.utils.Constants;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class GpsSatusService extends Service implements Handler.Callback {
    private static final String TAG = "SemanticLocationsGpsSatusService";

    /**
     * On the tenth satellite report of a scan, updateSvData posts a verdict even if no other
     * trigger has fired.
     */
    private static final int MAX_CALLBACK_COUNT = 10;

    /**
     * A report with at least this many usable satellites counts toward mOutDoorCnt, but
     * judgeOutdoor's fallback needs strictly more, so a last count of 4 on its own reads as
     * indoor.
     */
    private static final int USABLE_GPS_SV_CNT_THRES = 4;

    /**
     * An SNR above this marks a satellite usable in GpsSvListener; the GNSS callback path counts
     * satellites used in the fix instead.
     */
    private static final int USABLE_GPS_SV_SNR_THRES = 20;

    /**
     * A single report with at least this many usable satellites ends the scan at once with a
     * verdict.
     */
    private static final int HIGH_PROB_SV_CNT_THRES = 10;

    private boolean mIsGpsEnable = false;

    /**
     * Set while a scan is registered; startGpsMon returns early while it is true, and stopGpsMon
     * and onDestroy clear it.
     */
    private boolean mPendingGpsReq;
    private int mUpdateCount;
    /**
     * Counts reports in the current scan with at least USABLE_GPS_SV_CNT_THRES usable satellites;
     * six such reports make judgeOutdoor return outdoor.
     */
    private int mOutDoorCnt;
    private int mLastTotalSvCnt;
    private int mLastUsableSvCnt;
    /**
     * Holds one usable count per report in this scan for isAllZeroSv; reset clears it.
     */
    private ArrayList<Integer> mUsableSvCountList = new ArrayList<Integer>();
    /**
     * Raw EXTRA_WIFI_STATE value, or -1 when the extra is missing.
     */
    private int mWifiState;
    private String mSsid;
    /**
     * Ordinal of the last NetworkInfo.State seen, compared with CONNECTED's ordinal when GPS is
     * turned off.
     */
    private int mWifiConnectState;

    private LocationManager mLocMgr;
    private GpsStatus.Listener mGpsSvListener;
    private LocationListener mActiveLocListener;

    private Handler mHandler;
    private static final int MSG_GPS_REQ_TIMEOUT     = 0;

    /**
     * 25,000 ms from startGpsMon until handleMessage forces a verdict.
     */
    private static final int GPS_REQ_TIMEOUT_MAX     = 1000 * 25;

    private long mLastReqTime;

    public static final String START_GPS_ACTION = "com.motorola.mya.semantic.action.START_GPS";
    public static final String STOP_GPS_ACTION = "com.motorola.mya.semantic.action.STOP_GPS";
    public static final String SNAPSHOT_START_GPS_ACTION = "com.motorola.mya.semantic.action.SNAPSHOT_START_GPS";

    private NetworkConnectChangedReceiver networkConnectChangedReceiver;

    /**
     * Last model passed to postGPSResult, used to drop repeats that arrive within 30 s.
     */
    private InOutDoorModel mLastInOutDoorModel = null;

    // snapshot/scheduler
    private String mCurrentAction = "";
    /**
     * This is the satellite source that startGpsMon registers; its reports are delivered on
     * mHandler.
     */
    private GnssStatus.Callback mGnssStatusCallback;

    @Override
    public void onCreate() {
        // Handler(this) routes messages to handleMessage on the thread running onCreate, the main
        // thread for a service, and the GNSS callback is delivered through it too.
        mHandler = new Handler(this);

        mLocMgr = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Initial GPS state; ActiveLocListener keeps it current while updates are registered, and
        // every model records it.
        mIsGpsEnable = mLocMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);

        mGpsSvListener = new GpsSvListener();
        mGnssStatusCallback = new MyGnssStatusCallBack();
        mActiveLocListener = new ActiveLocListener();

        // The receiver stays registered for the service's whole lifetime and is removed in
        // onDestroy.
        registerNetworkConnectChangeReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (SNAPSHOT_START_GPS_ACTION.equals(intent.getAction())) {
                mCurrentAction = intent.getAction();
                startGpsMon(intent);
            } else if (START_GPS_ACTION.equals(intent.getAction())) {
                // The snapshot marker is kept so postGPSResult still flags the result as a
                // one-shot snapshot; startGpsMon returns early anyway if a scan is already
                // pending.
                if (SNAPSHOT_START_GPS_ACTION.equals(mCurrentAction)) {
                    LogUtil.d(TAG, "do not override snapshot action .");
                } else {
                    mCurrentAction = intent.getAction();
                }
                startGpsMon(intent);
            } else if (STOP_GPS_ACTION.equals(intent.getAction())) {
                // While a snapshot is recorded, STOP leaves the scan running, so it ends only
                // through its own verdict or the timeout.
                if (SNAPSHOT_START_GPS_ACTION.equals(mCurrentAction)) {
                    LogUtil.d(TAG, "do not stopGpsMon for snapshot action .");
                } else {
                    mCurrentAction = intent.getAction();
                    stopGpsMon();
                }
            }
            LogUtil.d(TAG, "onStartCommand action: " + intent.getAction());
        }
        // The system does not recreate the service after killing it, so an interrupted scan simply
        // ends.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Same teardown as stopGpsMon without stopSelf, so a destroy from any path unregisters
        // listeners and cancels a pending timeout.
        mPendingGpsReq = false;
        reset();
        mLocMgr.unregisterGnssStatusCallback(mGnssStatusCallback);
        mLocMgr.removeUpdates(mActiveLocListener);
        mHandler.removeMessages(MSG_GPS_REQ_TIMEOUT);
        if (null != networkConnectChangedReceiver) {
            unregisterReceiver(networkConnectChangedReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // With at least one report, the verdict uses the last report's counts. With none,
            // unknown is posted as a forced update so the 30 s duplicate filter cannot drop it.
            // isStopAfter is false in both cases because stopGpsMon follows.
            case MSG_GPS_REQ_TIMEOUT:
                LogUtil.d(TAG, "StopGpsService as MSG_GPS_REQ_TIMEOUT.");
                InOutDoorModel model = null;
                if (mUpdateCount >= 1){
                    model = createInOutDoorModel(mLastTotalSvCnt, mLastUsableSvCnt);
                    if (!judgeOutdoor()) {
                        model.setmInOutDoorState(Constants.INOUTDOOR_TYPE_INDOOR);
                    } else {
                        model.setmInOutDoorState(Constants.INOUTDOOR_TYPE_OUTDOOR);
                    }
                    postGPSResult(this, model, false, false);
                } else {
                    model = createInOutDoorModel(0, 0);
                    model.setmInOutDoorState(Constants.INOUTDOOR_TYPE_UNKNOWN);
                    postGPSResult(this, model, false, true);
                }
                stopGpsMon();
                break;
            default:
                LogUtil.e(TAG, "Unknown message");
        }
        return true;
    }

    private void gpsTimedOut() {

    }

    /**
     * GpsStatus-based listener: for each report it counts satellites with SNR above
     * USABLE_GPS_SV_SNR_THRES, builds per-satellite PRN, SNR, elevation, azimuth and flag strings,
     * then passes the count and the total to updateSvData.
     */
    public class GpsSvListener implements GpsStatus.Listener {
        private SvInfo svI;
        private String mSvsString;
        private String mSnrsString;
        private String mElevString;
        private String mAzimString;
        private String mCarrFreqString;
        private String mFlagString;

        private GpsSvListener() {
        }

        /**
         * Holds the latest SNR for each satellite slot, sized once from getMaxSatellites.
         */
        public class SvInfo {
            public SvInfo(int maxSv) {
                mSnrs = new float[maxSv];
            }

            float[] mSnrs;
        }

        @Override
        public void onGpsStatusChanged(int msg) {
            // Only satellite-status events are acted on; start, stop and first-fix events fall
            // through.
            switch (msg) {
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    updateSatelliteStatus(mLocMgr.getGpsStatus(null));
            }
        }

        private void updateSatelliteStatus(GpsStatus sats) {
            Iterator<GpsSatellite> it = sats.getSatellites().iterator();
            GpsSatellite sat = null;
            int i = 0;

            // Allocated lazily because the maximum satellite count comes from the first GpsStatus
            // received.
            if (svI == null) {
                svI = new SvInfo(sats.getMaxSatellites());
            }

            boolean vis = false;
            mSvsString = "PRN ";
            mSnrsString = "SNR ";
            mElevString = "ELE ";
            mAzimString = "AZM ";
            mCarrFreqString = "FRQ ";
            mFlagString = "FLG ";

            int highProbSnrCount = 0;
            while (it.hasNext()) {
                i++;
                sat = it.next();

                // i counts satellites seen so far, so index i - 1 is this satellite's slot and i
                // ends as the total passed to updateSvData.
                svI.mSnrs[i - 1] = sat.getSnr();

                if (svI.mSnrs[i - 1] > USABLE_GPS_SV_SNR_THRES) {
                    highProbSnrCount++;
                }

                vis = sat.usedInFix();

                // Each field is padded to width 3 and ends with a comma; for example, PRN 7
                // appends "  7,".
                mSvsString = mSvsString + String.format("%3d", sat.getPrn()) + ",";
                mSnrsString = mSnrsString + String.format("%3.0f", sat.getSnr()) + ",";
                mElevString = mElevString + String.format("%3.0f", sat.getElevation()) + ",";
                mAzimString = mAzimString + String.format("%3.0f", sat.getAzimuth()) + ",";

                // Three positions per satellite, with a space where a flag is false: ephemeris and
                // used in fix but no almanac gives "E U".
                String flagString = "";
                flagString +=
                        sat.hasEphemeris() ? "E" : " ";
                flagString +=
                        sat.hasAlmanac() ? "A" : " ";
                flagString +=
                        sat.usedInFix() ? "U" : " ";
                mFlagString = mFlagString + flagString + ",";
            }

            updateSvData(highProbSnrCount, i);
        }
    }

    /**
     * Registered with GPS location updates; fixes are ignored and only provider on/off changes are
     * used.
     */
    public class ActiveLocListener implements LocationListener {

        private ActiveLocListener() {
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (LocationManager.GPS_PROVIDER.equals(provider)) {
                mIsGpsEnable = true;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // With GPS off there is no satellite evidence, so a result with zero counts is posted:
            // indoor if Wi-Fi is connected, otherwise unknown. The scan itself is not stopped
            // here.
            if (LocationManager.GPS_PROVIDER.equals(provider)) {
                mIsGpsEnable = false;
                InOutDoorModel model = createInOutDoorModel(0, 0);
                if (NetworkInfo.State.CONNECTED.ordinal() == mWifiConnectState) {
                    model.setmInOutDoorState(Constants.INOUTDOOR_TYPE_INDOOR);
                } else {
                    model.setmInOutDoorState(Constants.INOUTDOOR_TYPE_UNKNOWN);
                }
                postGPSResult(GpsSatusService.this, model, false, false);
            }
        }
    }

    /**
     * Starts one scan unless one is already pending; without location permission the service just
     * stops and posts no result.
     */
    @SuppressLint("MissingPermission")
    private void startGpsMon(Intent intent) {
        //Call is already in progress so do nothing
        if (mPendingGpsReq == true)
            return;

        // get loc permission from App
        if (Utils.isLocationPermissionGranted(this)) {
            mPendingGpsReq = true;
            // Register time
            mLastReqTime = SystemClock.elapsedRealtime();

            // Clears counters from any earlier scan before new reports start arriving.
            reset();
            IOUtil.recordDetectTime(this);
            // Satellite reports come through the GNSS callback; the GpsStatus API is refused to apps
            // targeting Android 12 and later.
            mLocMgr.registerGnssStatusCallback(mGnssStatusCallback, mHandler);

            // Requesting GPS updates turns on the GPS provider that produces satellite reports;
            // the 900,000 ms interval and 0 m distance are passed, and ActiveLocListener uses only
            // its provider enable and disable callbacks.
            mLocMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15 * 60 * 1000, 0, mActiveLocListener);

            // Arms the timeout so handleMessage posts a verdict after 25 s if updateSvData has not
            // already done so.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GPS_REQ_TIMEOUT),
                    GPS_REQ_TIMEOUT_MAX);
        } else {
            stopSelf();
        }
    }

    /**
     * Removing the timeout message keeps it from posting a second verdict after an early one;
     * stopSelf then leads to onDestroy, which repeats this cleanup.
     */
    private void stopGpsMon() {
        mPendingGpsReq = false;
        reset();
        mLocMgr.unregisterGnssStatusCallback(mGnssStatusCallback);
        mLocMgr.removeUpdates(mActiveLocListener);
        mHandler.removeMessages(MSG_GPS_REQ_TIMEOUT);

        stopSelf();
    }


    /**
     * Tracks Wi-Fi enable state, connection state and SSID for the models. Only the two Wi-Fi
     * actions are handled, so connectivity broadcasts pass through both branches without effect.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getExtras();

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                LogUtil.d(TAG, "wifiState:" + wifiState);
                mWifiState = wifiState;

                switch (wifiState) {
                    // Wi-Fi off clears the SSID and sets the connect state to DISCONNECTED's
                    // ordinal; the other states only update mWifiState.
                    case WifiManager.WIFI_STATE_DISABLED:
                        LogUtil.d(TAG, "wifiState:WIFI_STATE_DISABLED");
                        mSsid = null;
                        mWifiConnectState = NetworkInfo.State.DISCONNECTED.ordinal();
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        LogUtil.d(TAG, "wifiState:WIFI_STATE_DISABLING");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        LogUtil.d(TAG, "wifiState:WIFI_STATE_ENABLED");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        LogUtil.d(TAG, "wifiState:WIFI_STATE_ENABLING");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        LogUtil.d(TAG, "wifiState:WIFI_STATE_UNKNOWN");
                        break;
                    default:
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                WifiInfo wifiInfo = (WifiInfo) intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                String bssidStr = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                // Without the NetworkInfo extra nothing changes; otherwise its state's ordinal is
                // stored for createInOutDoorModel and onProviderDisabled.
                if (null != parcelableExtra) {
                    NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
                    LogUtil.d(TAG, "NetWork Sate Change:" + state + " connectedBssid:" + bssidStr);
                    mWifiConnectState = state.ordinal();
                    if (state == NetworkInfo.State.DISCONNECTED) {
                        mSsid = null;
                    } else if (state == NetworkInfo.State.CONNECTED) {
                        if (null != wifiInfo) {
                            mSsid = wifiInfo.getSSID();
                        }

                        // A Wi-Fi connection while GPS is off is posted as indoor with zero
                        // satellite counts, subject to the same 30 s duplicate filter.
                        if (mIsGpsEnable == false) {
                            InOutDoorModel model = createInOutDoorModel(0, 0);
                            model.setmInOutDoorState(Constants.INOUTDOOR_TYPE_INDOOR);
                            postGPSResult(GpsSatusService.this, model, false, false);
                        }
                    }
                }
            }
        }
    }

    private void registerNetworkConnectChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(networkConnectChangedReceiver, filter);
    }

    /* base judge outdoor or indoor */
    private boolean judgeOutdoor() {
        printUsableSv();

        // The rules apply in order: five or more zero-usable reports mean indoor, then six reports
        // with at least four usable mean outdoor, otherwise the last report must exceed four
        // usable. For example, counts [5,5,3] give mOutDoorCnt 2 and a last count of 3, so indoor,
        // while [2,2,5] gives outdoor from the last count.
        if (isAllZeroSv()) {
            return false;
        }

        if (mOutDoorCnt >= 6) {
            return true;
        }

        return (mLastUsableSvCnt > USABLE_GPS_SV_CNT_THRES ? true : false);
    }

    /**
     * Returns true once five entries are zero, not necessarily in a row; for example,
     * [0,3,0,0,2,0,0] turns true at the seventh entry. An empty list gives false.
     */
    private boolean isAllZeroSv() {
        if (mUsableSvCountList != null && mUsableSvCountList.size() > 0) {
            int count = 0;
            for (Integer i : mUsableSvCountList) {
                if (i == 0) {
                    count++;
                }
                if (count >= 5) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears only per-scan counters; the wifi fields, mCurrentAction and mLastInOutDoorModel
     * persist.
     */
    private void reset() {
        mOutDoorCnt = 0;
        mUpdateCount = 0;
        mLastUsableSvCnt = 0;
        mLastTotalSvCnt = 0;
        mUsableSvCountList.clear();
    }

    private void printUsableSv() {
    }

    /**
     * Every satellite report goes through here. For example, 7 usable out of 12 increments
     * mOutDoorCnt but triggers nothing, while 10 usable posts a verdict at once.
     */
    private void updateSvData(int usableSvCnt, int totalSvCnt) {
        mUsableSvCountList.add(usableSvCnt);
        mLastUsableSvCnt = usableSvCnt;
        mLastTotalSvCnt = totalSvCnt;
        mUpdateCount += 1;

        if (usableSvCnt >= USABLE_GPS_SV_CNT_THRES) {
            mOutDoorCnt += 1;
        }

        InOutDoorModel model = null;
        // The verdict is posted and the scan stopped on the first of three cases: 10 or more
        // usable in one report, the tenth report, or five zero-usable reports.
        if (usableSvCnt >= HIGH_PROB_SV_CNT_THRES || mUpdateCount == MAX_CALLBACK_COUNT
                || isAllZeroSv()) {
            model = createInOutDoorModel(mLastTotalSvCnt, mLastUsableSvCnt);
            // 1: indoor, 2: outdoor
            if (!judgeOutdoor()) {
                model.setmInOutDoorState(Constants.INOUTDOOR_TYPE_INDOOR);
            } else {
                model.setmInOutDoorState(Constants.INOUTDOOR_TYPE_OUTDOOR);
            }
            postGPSResult(GpsSatusService.this, model, true, false);
        }
    }

    /**
     * Counts satellites used in the fix as usable, so 7 used out of 12 gives updateSvData(7, 12);
     * a null status is skipped.
     */
    public class MyGnssStatusCallBack extends GnssStatus.Callback {
        private MyGnssStatusCallBack() {
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            if (status != null) {
                int satellites_sum;
                int usedSateLite = 0;
                satellites_sum = status.getSatelliteCount();
                for (int i = 0;i < satellites_sum;i++) {
                    if (status.usedInFix(i)) {
                        usedSateLite++;
                    }
                }
                LogUtil.d(TAG,"MyGnssStatusCallBack onSatelliteStatusChanged usedSateLite/totalCount:  "
                        + usedSateLite  + "/" + satellites_sum );
                updateSvData(usedSateLite, satellites_sum);
            }

        }
    }

    /**
     * Captures the current GPS and Wi-Fi fields plus the given counts, with the state preset to
     * unknown for callers to overwrite. Its wall-clock timestamp is what postGPSResult's 30 s
     * filter compares.
     */
    private InOutDoorModel createInOutDoorModel(int totalSvCount, int usedSvCount) {
        InOutDoorModel modelSave = new InOutDoorModel();
        long storeTimeStamp = System.currentTimeMillis();
        modelSave.setmTimeStamp(storeTimeStamp);
        modelSave.setmTime(Utils.convertUTCToNormalTime(storeTimeStamp));
        modelSave.setmDate(Utils.getDate());
        modelSave.setmGpsEnableStatus(mIsGpsEnable ? 1 : 0);
        modelSave.setmWifiConnectState(mWifiConnectState);
        modelSave.setmWifiEnableStatus(mWifiState);
        modelSave.setmWifiSSID(mSsid);
        modelSave.setmSvCount(totalSvCount);
        modelSave.setmUsableSvCount(usedSvCount);
        modelSave.setmInOutDoorState(Constants.INOUTDOOR_TYPE_UNKNOWN);
        return modelSave;
    }

    /**
     * A model with the same state as the previous one and less than 30,000 ms later is dropped
     * unless needForceUpdate is set. For example, outdoor at t followed by outdoor at t+20 s is
     * dropped, outdoor at t+31 s is sent, and indoor at t+5 s is sent.
     */
    private void postGPSResult(Context context, InOutDoorModel model,
                               boolean isStopAfter, boolean needForceUpdate) {
        boolean ignore = false;
        long timeStamp = model.getmTimeStamp();
        int state = model.getmInOutDoorState();
        if (mLastInOutDoorModel != null) {
            long lastTimeStamp = mLastInOutDoorModel.getmTimeStamp();
            int lastState = mLastInOutDoorModel.getmInOutDoorState();
            if (timeStamp - lastTimeStamp >= 30000 || state != lastState) {
                ignore = false;
            } else {
                LogUtil.d(TAG, " ignore model time: " + timeStamp + " inoutdoor state: " + state);
                ignore = true;
            }
        }

        // The runnable is told whether this scan was started as a snapshot, based on
        // mCurrentAction.
        boolean isSnapshotOneShot = SNAPSHOT_START_GPS_ACTION.equals(mCurrentAction);
        if (needForceUpdate) {
            DataExecutor.getInstance().execute(new InOutDoorRunnable(context,
                    model, needForceUpdate, isSnapshotOneShot));
        } else {
            if (!ignore) {
                DataExecutor.getInstance().execute(new InOutDoorRunnable(context,
                        model, needForceUpdate, isSnapshotOneShot));
            }
        }

        // Replaced even when the model is dropped, so the 30 s window runs from the latest model,
        // not the latest one sent; counters reset so the next verdict uses fresh reports.
        mLastInOutDoorModel = model;
        reset();
        if (isStopAfter) {
            stopGpsMon();
        }
    }

    /**
     * Overwrites the count that judgeOutdoor's fallback and the timeout path read.
     */
    public void setmLastUsableSvCount(int lastUsableSvCount) {
        this.mLastUsableSvCnt = lastUsableSvCount;
    }
}
