/*
 * Works out whether the device is indoors or outdoors by listening for a short time to satellite
 * status and posting one InOutDoorModel result. startOnceDetect starts a dedicated handler thread
 * and queues a start message and a 25 s timeout message. startDetect then registers either a
 * GnssStatus.Callback (when that class exists) or a legacy GpsStatus.Listener, plus a GPS location
 * listener. Each status callback turns its satellite list into counts and feeds them to
 * updateSvData. updateSvData collects the counts until one is strong enough, ten updates have come
 * in, or five zero counts are seen, and then posts the decision. Posting a result, the timeout,
 * and the provider being disabled all end in stopDetect, which unregisters everything, clears the
 * pending flag and quits the thread so a new run can start.
 */
package com.motorola.mya.semantic.datacollection.inoutdoor.core;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.motorola.mya.semantic.datacollection.DataExecutor;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.models.InOutDoorModel;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;

/**
 * Used as a singleton through getInstance, so the handler, the pending flag and the satellite
 * buffers are shared by every caller in the process.
 */
public class GpsStatusDetector {
    private static final String TAG = "SemanticLocationsGpsStatusDetector";
    /**
     * Delay in milliseconds before MSG_GPS_REQ_TIMEOUT forces a decision, counted from when
     * startOnceDetect queues the start message.
     */
    public static final int GPS_REQ_TIMEOUT_MAX = 25000;
    /**
     * Legacy path only: a satellite whose SNR is at least 20 counts toward mUsageSvCount, whether
     * or not it is used in the fix.
     */
    public static int USABLE_GPS_SV_SNR_THRES = 20;
    /**
     * A single update with at least this many usable satellites ends the collection at once
     * instead of waiting for more updates.
     */
    private static final int HIGH_PROB_SV_CNT_THRES = 10;
    /**
     * An update with at least 4 usable satellites adds to mOutDoorCnt, but judgeOutdoor's fallback
     * needs more than 4 in the last update.
     */
    private static final int USABLE_GPS_SV_CNT_THRES = 4;
    /**
     * After this many updates a result is posted even if no other trigger fired.
     */
    private static final int MAX_CALLBACK_COUNT  = 10;
    /**
     * Legacy path: any satellite with SNR strictly above 0 counts toward mHasSnrSvCount.
     */
    public static int HAS_GPS_SV_SNR_THRES = 0;
    private HandlerThread mOnceThread = null;
    private static final int MSG_GPS_REQ_START = 0;
    private static final int MSG_GPS_REQ_TIMEOUT = 1;
    /**
     * Static handler bound to mOnceThread's looper; stopDetect clears it together with the thread.
     */
    private static InstanceHandler mHandler;

    private LocationManager mLocationManager = null;
    private GpsStatus mGpsStatus;
    private GnssStatusCallback mGnssStatusCallback;

    private boolean mSupportGnss = false;
    /**
     * Read by the legacy listener before it processes a satellite-status event; stopListen clears
     * it so late events are ignored.
     */
    private boolean mKeepListen = false;
    private boolean mIsFirst = false;
    private Context mContext;
    private int callbackCount;
    private long prevTime = 0;
    private int mHasSnrSvCount;
    private int mUsageSvCount;
    private long lastTimeStamp = 0;
    /**
     * 15 minutes, passed as the minimum time between GPS location updates; the location listener
     * is used for provider on/off events, not for fixes.
     */
    private static final int GPS_REQ_INTERVAL = (1000 * 60 * 15);
    public static final float PRN_ONE = 1.0f;

    /**
     * Each entry is a six-float row for one GPS satellite used in the fix, refilled on every
     * legacy status event.
     */
    private ArrayList<ArrayList<Float>> mUsedInFixData = new ArrayList<>();
    /**
     * Same six-float rows as mUsedInFixData, but for both used and unused satellites with PRN up
     * to 65.
     */
    private ArrayList<ArrayList<Float>> mNearPrnData = new ArrayList<>();
    /**
     * History of usable counts for the current run; isAllZeroSv scans it and reset clears it.
     */
    private ArrayList<Integer> mUsableSvCountList = new ArrayList<>();
    private int mOutDoorCnt;
    private int mUpdateCount;
    private int mLastUsableSvCnt;
    private int mLastHasSnrSvCnt;
    private int mLastTotalSvCnt;
    /**
     * Process-wide statistics written by the legacy listener and kept across runs, since reset
     * does not touch them.
     */
    private static long mLastGpsUpdateTime = 0;
    private static double avgUsedSnr = 100;
    private static int usedInFixCount;
    private static int lowPrnUsedCount;
    private static int unusedCount;

    public static String emptyStringA = "";
    public static String emptyStringB = "";

    private static GpsStatusDetector instance;
    private GpsStatusListener mGpsStatusListener = null;
    private MyLocationListener mLocationListener = null;
    private boolean mIsGpsEnable = false;
    private boolean mPendingGpsReq = false;

    /**
     * Probes for android.location.GnssStatus by name so that startDetect can choose the GNSS
     * callback or fall back to the legacy GpsStatus listener on platforms without that class.
     */
    private GpsStatusDetector(Context context) {
        mContext = context;
        try {
            Class.forName("android.location.GnssStatus");
            mSupportGnss = true;
        } catch (ClassNotFoundException e) {
            mSupportGnss = false;
        }
    }

    /**
     * Only the first caller's context goes to the constructor; startDetect later replaces mContext
     * with the context it is given.
     */
    public static synchronized GpsStatusDetector getInstance(Context context) {
        if (instance == null) {
            instance = new GpsStatusDetector(context);
        }
        return instance;
    }

    /**
     * Builds a model stamped with the current time and the GPS-enabled flag, with state 0
     * (unknown); callers set state 1 or 2 after judgeOutdoor.
     */
    private InOutDoorModel createInOutDoorModel(int satellites, int usableSatellites) {
        InOutDoorModel ioModel = new InOutDoorModel();
        long ts = System.currentTimeMillis();
        ioModel.setmTimeStamp(ts);
        ioModel.setmTime(Utils.convertUTCToNormalTime(ts));
        ioModel.setmDate(Utils.getDate());
        ioModel.setmGpsEnableStatus(mIsGpsEnable ? 1 : 0);
        ioModel.setmSvCount(satellites);
        ioModel.setmUsableSvCount(usableSatellites);
        // 0: unknown, 1: indoor, 2: outdoor
        ioModel.setmInOutDoorState(0);
        return ioModel;
    }

    /**
     * Joins the rows with "|" and writes only the first five values of each, so the sixth (PRN) is
     * left out; the row [35, 0, 120, 45, 1, 7] becomes "35.0;0.0;120;45;1". It returns an empty
     * string for a null list, an empty list or one with more than 32 rows, and skips rows that do
     * not have exactly six values.
     */
    private String formatNearParn(ArrayList<ArrayList<Float>> item) {
        StringBuilder sb = new StringBuilder();
        if (item == null || item.size() > 32 || item.size() == 0) {
            return sb.toString();
        }
        boolean first = true;
        for (ArrayList<Float> element : item) {
            // The "|" separator is written only after a row has been accepted, so skipped rows
            // never leave empty fields.
            if (element == null || element.size() != 6) {
                continue;
            }
        if (first) {
            first = false;
        } else {
            sb.append("|");
        }
        sb.append(String.format("%.1f;", element.get(0)));
        sb.append(String.format("%.1f;", element.get(1)));
        sb.append(String.format("%.0f;", element.get(2)));
        sb.append(String.format("%.0f;", element.get(3)));
        sb.append(String.format("%.0f", element.get(4)));
        }
        return sb.toString();
    }

    /**
     * Same layout and limits as formatNearParn: rows joined by "|", five values each, PRN left
     * out.
     */
    private String formatUsedInFix(ArrayList<ArrayList<Float>> item) {
        StringBuilder sb = new StringBuilder();
        if (item == null || item.size() > 32 || item.size() == 0) {
            return sb.toString();
        }
        boolean first = true;
        for (ArrayList<Float> element : item) {
            if (element == null || element.size() != 6) {
                continue;
            }
        if (first) {
            first = false;
        } else {
            sb.append("|");
        }
        sb.append(String.format("%.1f;", element.get(0)));
        sb.append(String.format("%.1f;", element.get(1)));
        sb.append(String.format("%.0f;", element.get(2)));
        sb.append(String.format("%.0f;", element.get(3)));
        sb.append(String.format("%.0f", element.get(4)));
        }
        return sb.toString();
    }

    /**
     * Location listener registered in startDetect; it only reacts to the GPS provider being
     * switched on or off.
     */
    public class MyLocationListener implements LocationListener {
        final GpsStatusDetector mDetector;
        private long mTime = 0;

        private MyLocationListener(GpsStatusDetector detector) {
            mDetector = detector;
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (LocationManager.GPS_PROVIDER.equals(provider)) {
                LogUtil.d(TAG, "gps provider enabled: ");
                // Only updates the flag copied into each model; the run goes on.
                setGpsEnable(GpsStatusDetector.this, true);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Turning GPS off ends the run at once: an unknown-state model with zero counts is
            // posted through postResult, which also calls stopDetect.
            if (LocationManager.GPS_PROVIDER.equals(provider)) {
                LogUtil.d(TAG, "gps provider disabled: ");
                setGpsEnable(GpsStatusDetector.this, false);
                InOutDoorModel model = createDefaultModel(GpsStatusDetector.this);
                model.setmInOutDoorState(0);
                postResult(GpsStatusDetector.this, getContext(GpsStatusDetector.this), model);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * GNSS-era source of satellite data; each status callback is reduced to counts and passed to
     * updateSvData.
     */
    public class GnssStatusCallback extends GnssStatus.Callback {
        final GpsStatusDetector mDetector;

        private GnssStatusCallback(GpsStatusDetector detector) {
            mDetector = detector;
        }

        /**
         * Only logs a guess for debugging; the posted state is decided by updateSvData and
         * judgeOutdoor. With 5 satellites used in the fix, 2 of them GPS, it logs indoor, and with
         * fewer than 3 used in total it logs indoor whatever the GPS count.
         */
        private void predictInoutdoor(int gnssUsedInfixCount, int gnssGpsUsedInfixCount) {
            if (gnssUsedInfixCount >= 3) {
                if (gnssGpsUsedInfixCount == 0) {
                    // weak signal or indoor
                    LogUtil.d(TAG, "predict Indoor,gps signal is very weak ");
                } else if (gnssGpsUsedInfixCount > 0 && gnssGpsUsedInfixCount < 3) {
                    // weak signal or indoor;
                    LogUtil.d(TAG, "predict Indoor, 0-3 satelites found ");
                } else if (gnssGpsUsedInfixCount >= 3 && gnssGpsUsedInfixCount < 10) {
                    // middle probabilyty outdoor
                    LogUtil.d(TAG, "predict Outdoor, 3-10 satelites found,middle probabilyty outdoor ");
                } else {
                    // high probabilyty outdoor
                    LogUtil.d(TAG, "predict Outdoor, >=10 satelites found, high probabilyty outdoor ");
                }
            } else {
                // high probabilyty indoor
                LogUtil.d(TAG, "predict Indoor,no used satelites found,high probabilyty indoor  ");
            }
        }

        /*
         * Callback for receiving SV status information.
         */
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // Stays null until startDetect and again after stopDetect, so a callback arriving
            // outside a run does nothing.
            LocationManager locationManager = getLocationManager(mDetector);
            if (locationManager == null) {
                return;
            }

            ArrayList<Float> item;
            int totalSv = status.getSatelliteCount();
            int gnssUsedInfixCount = 0;
            int gnssGpsUsedInfixCount = 0;
            ArrayList<Float> tmpItem ;
            // These local lists hide the detector's fields of the same names, so the rows built
            // here stay in this method and only the counts leave it.
            ArrayList<ArrayList<Float>> mUsedInFixData = new ArrayList<ArrayList<Float>>();
            ArrayList<ArrayList<Float>> mNearPrnData = new ArrayList<ArrayList<Float>>();
            for (int i = 0 ;i < totalSv ; i++){
                item = new ArrayList<>();
                tmpItem = new ArrayList<>();
                // gnssUsedInfixCount counts used satellites of every constellation, while rows and
                // gnssGpsUsedInfixCount cover GPS only.
                if (status.usedInFix(i)) {
                    gnssUsedInfixCount++;
                    if (status.getConstellationType(i) == GnssStatus.CONSTELLATION_GPS) {
                        gnssGpsUsedInfixCount++;
                        // snr, noise, azimuth, elevation, useage, PRN
                        item.add(status.getCn0DbHz(i));
                        item.add(0f); // let noise be zero
                        item.add(status.getAzimuthDegrees(i));
                        item.add(status.getElevationDegrees(i));
                        item.add(PRN_ONE);
                        item.add((float)status.getSvid(i));
                        mUsedInFixData.add(item);
                        mNearPrnData.add(item);
                    }
                } else {
                    // add other unused gps sv info to nearprndata
                    if (status.getConstellationType(i) == GnssStatus.CONSTELLATION_GPS) {
                        // snr, noise, azimuth, elevation, useage, PRN
                        tmpItem.add(status.getCn0DbHz(i));
                        tmpItem.add(0f); // let noise be zero
                        tmpItem.add(status.getAzimuthDegrees(i));
                        tmpItem.add(status.getElevationDegrees(i));
                        // Usage flag 0 marks a satellite that was seen but not used in the fix,
                        // where used rows carry PRN_ONE.
                        tmpItem.add(0f);
                        tmpItem.add((float)status.getSvid(i));
                        mNearPrnData.add(tmpItem);
                    }
                }
            }

            predictInoutdoor(gnssUsedInfixCount,gnssGpsUsedInfixCount);

            LogUtil.d(TAG, "gnss total satelites: " + totalSv + " gnssGpsUsedInfixCount: "
                    + gnssGpsUsedInfixCount + " gnssUsedInfixCount: " + gnssUsedInfixCount);
            // The count used in the fix across all constellations is passed as both the usable and
            // the has-SNR count, so thresholds in updateSvData apply to satellites used in the fix
            // rather than to SNR.
            updateSvData(gnssUsedInfixCount, gnssUsedInfixCount, totalSv);
        }

        @Override
        public void onFirstFix(int ttffMillis) {

        }

        @Override
        public void onStarted() {
            LogUtil.d(TAG, "gnss onStarted: ");
        }

        @Override
        public void onStopped() {
            LogUtil.d(TAG, "gnss onStopped: ");
        }
    }

    /**
     * Legacy source of satellite data, registered only when GnssStatus is missing; it also keeps
     * the static SNR and used-in-fix statistics.
     */
    public class GpsStatusListener implements GpsStatus.Listener {
        final GpsStatusDetector mDetector;
        private String mSvsString;
        private String mSnrsString;
        private String mElevString;
        private String mAzimString;
        private String mCarrFreqString;
        private String mFlagString;
        private long mTime = 0;

        private GpsStatusListener(GpsStatusDetector detector) {
            mDetector = detector;
        }

        /**
         * Same logging-only guess as the GNSS callback, with a "gps" prefix on each message.
         */
        private void predictInoutdoor(int usedInfixCount, int gpsUsedInfixCount) {
            if (usedInfixCount >= 3) {
                if (gpsUsedInfixCount == 0) {
                    LogUtil.d(TAG, "gps predict Indoor,gps signal is very weak ");
                } else if (gpsUsedInfixCount > 0 && gpsUsedInfixCount < 3) {
                    LogUtil.d(TAG, "gps predict Indoor, 0-3 satelites found ");
                } else if (gpsUsedInfixCount >= 3 && gpsUsedInfixCount < 10) {
                    LogUtil.d(TAG, "gps predict Outdoor, 3-10 satelites found,middle probabilyty outdoor ");
                } else {
                    LogUtil.d(TAG, "gps predict Outdoor, >=10 satelites found, high probabilyty outdoor ");
                }
            } else {
                LogUtil.d(TAG, "gps predict Indoor,no used satelites found,high probabilyty indoor  ");
            }
        }

        @Override
        public void onGpsStatusChanged(int event) {
            if (mDetector == null) {
                return;
            }
            LocationManager locationManager = getLocationManager(mDetector);
            if (locationManager == null) {
                return;
            }

            int totalSv = 0;
            int usedInFix = 0;
            int usedInFixLowPrn = 0;
            double snrSum = 0.0;
            ArrayList<Float> item;
            ArrayList<Float> tmpItem;
            switch (event) {
                case GpsStatus.GPS_EVENT_STARTED:
                    break;

                case GpsStatus.GPS_EVENT_STOPPED:
                    // Zeroes the static used-in-fix counts so they do not keep showing a stale fix
                    // after the engine stops.
                    setUsedInFixCount(0);
                    setLowPrnUsedCount(0);
                    LogUtil.d(TAG, "gps event stopped: ");
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // Events that arrive after stopListen or stopDetect are dropped here.
                    if (isKeepListen(GpsStatusDetector.this)) {
                        try {
                            // The first event asks LocationManager for a new GpsStatus; later
                            // events pass the saved one back so it is filled in again instead of a
                            // new one being made.
                            if (getGpsStatus2(mDetector) == null) {
                                GpsStatus gpsStatus = getLocationManager(mDetector).getGpsStatus(null);
                                setGpsStatus(mDetector, gpsStatus);
                            } else {
                                getLocationManager(mDetector).getGpsStatus(getGpsStatus2(mDetector));
                            }

                            // Per-event counters and the shared row buffers are cleared first, so
                            // each event describes one snapshot and nothing piles up across
                            // events.
                            resetCallbackCount(mDetector);
                            setUsageSvCount(mDetector, 0);
                            setHasSnrSvCount(mDetector, 0);
                            getUsedInFixData(mDetector).clear();
                            getNearPrnData(mDetector).clear();
                            setLastTimeStamp(mDetector, System.currentTimeMillis());
                            mSvsString = "PRN ";
                            mSnrsString = "SNR ";
                            mElevString = "ELE ";
                            mAzimString = "AZM ";
                            mCarrFreqString = "FRQ ";
                            mFlagString = "FLG ";
                            if (getGpsStatus2(mDetector) != null) {
                                // mUsedInFixData and mNearPrnData here are the detector's fields,
                                // the same lists cleared above through the accessors.
                                for (GpsSatellite sv : getGpsStatus2(mDetector).getSatellites()) {
                                    item = new ArrayList<>();
                                    tmpItem = new ArrayList<>();
                                    totalSv++;
                                    if (sv.usedInFix()) {

                                        usedInFix++;
                                        // gps sv id from 0-65
                                        if (sv.getPrn() <= 65){
                                        	usedInFixLowPrn++;
                                        	snrSum += sv.getSnr();
                                            // noise, snr, azimuth, elevation, useage, PRN
                                            item.add(0f); // let noise be zero
                                            item.add(sv.getSnr());
                                            item.add(sv.getAzimuth());
                                            item.add(sv.getElevation());
                                            item.add(PRN_ONE);
                                            item.add((float) sv.getPrn());
                                            mUsedInFixData.add(item);
                                            mNearPrnData.add(item);
                                        }
                                    } else {
                                        // add other unused gps sv info to nearprndata
                                        // gps sv id from 0-65
                                        if (sv.getPrn() <= 65){
                                            // noise, snr, azimuth, elevation, useage, PRN
                                            tmpItem.add(0f); // let noise be zero
                                            tmpItem.add(sv.getSnr());
                                            tmpItem.add(sv.getAzimuth());
                                            tmpItem.add(sv.getElevation());
                                            tmpItem.add(0f);
                                            tmpItem.add((float) sv.getPrn());
                                            mNearPrnData.add(tmpItem);
                                        }
                                    }

                                    // Counts are kept in the detector through its static setters
                                    // so updateSvData2 can read them below.
                                    if (sv.getSnr() >= USABLE_GPS_SV_SNR_THRES) {
                                        setUsageSvCount(mDetector, getUsageSvCount(mDetector) + 1);
                                    }
                                    if (sv.getSnr() > HAS_GPS_SV_SNR_THRES) {
                                        setHasSnrSvCount(mDetector, getHasSnrSvCount(mDetector) + 1);
                                    }

                                    // These strings collect one padded column per satellite, with
                                    // flags E (ephemeris), A (almanac) and U (used in fix); they
                                    // are kept in fields of this listener.
                                    mSvsString += String.format("%3d", sv.getPrn()) + ",";
                                    mSnrsString += String.format("%3.0f", sv.getSnr()) + ",";
                                    mElevString += String.format("%3.0f", sv.getElevation()) + ",";
                                    mAzimString += String.format("%3.0f", sv.getAzimuth()) + ",";
                                    String ephemerisString = sv.hasEphemeris() ? "E" : " ";
                                    String almanacString = sv.hasAlmanac() ? "A" : " ";
                                    String usedInFixString = sv.usedInFix() ? "U" : " ";
                                    String tempFlagString = ephemerisString + almanacString
                                            + usedInFixString;
                                    mFlagString += "" + tempFlagString;
                                    mFlagString += ",";
                                }
                            }

                            LogUtil.d(TAG, "gps status mUsageSvCount: "
                                    + getUsageSvCount(GpsStatusDetector.this)
                                    + " mHasSnrSvCount: "
                                    + getHasSnrSvCount(GpsStatusDetector.this)
                                    + " totalSv: " + totalSv
                                    + " mTotalUsedInFix: " + usedInFix
                                    + " mUsedInFixLowPrnCount: " + usedInFixLowPrn);
                        	// Guarded so the average never divides by zero; two low-PRN satellites
                        	// with SNR 30 and 40 give 35. When none are used, the old average and
                        	// count stay as they were.
                        	if (usedInFixLowPrn > 0){
                        	     setLowPrnUsedCount(usedInFixLowPrn);
                        	     setAvgUsedSnr(snrSum / usedInFixLowPrn);
                        	}
                            // A nonzero used count is stored at once and restarts the timer; a
                            // zero is stored only if more than 100 ms passed since the last write,
                            // so one empty event right after a good one does not clear the count.
                            if (usedInFix > 0) {
                                mTime = System.currentTimeMillis();
                                setUsedInFixCount(usedInFix);
                            } else if (System.currentTimeMillis() - mTime > 100) {
                                mTime = System.currentTimeMillis();
                                setUsedInFixCount(usedInFix);
                            }
                            // Passes the SNR-based usable count, the has-SNR count and the total
                            // seen; this may post a result and stop detection inside this
                            // callback.
                            updateSvData2(GpsStatusDetector.this, getUsageSvCount(GpsStatusDetector.this),
                                    getHasSnrSvCount(GpsStatusDetector.this), totalSv);

                            setLastGpsUpdateTime(System.currentTimeMillis());

                        } catch (SecurityException e) {
                            LogUtil.e(TAG, "SecurityException: " + e);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "Exception: " + e);
                        }
                    }
                    break;

                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static accessors through which the inner listener classes read and write the detector's
     * fields.
     */
    public static GpsStatus getGpsStatus2(GpsStatusDetector gpsStatus) {
        return gpsStatus.mGpsStatus;
    }

    public static void setGpsStatus(GpsStatusDetector gpsStatusDetector, GpsStatus gpsstatus) {
        gpsStatusDetector.mGpsStatus = gpsstatus;
    }

    public static void setHasSnrSvCount(GpsStatusDetector gpsStatusDetector, int hasGpsSVCount) {
        gpsStatusDetector.mHasSnrSvCount = hasGpsSVCount;
    }

    public static void resetCallbackCount(GpsStatusDetector gpsStatusDetector) {
        gpsStatusDetector.callbackCount = 0;
    }

    public static void setGpsEnable(GpsStatusDetector gpsStatusDetector, boolean isEnable) {
        gpsStatusDetector.mIsGpsEnable = isEnable;
    }

    public static void setUsageSvCount(GpsStatusDetector gpsStatusDetector, int usageSvCount) {
        gpsStatusDetector.mUsageSvCount = usageSvCount;
    }

    public static boolean isKeepListen(GpsStatusDetector gpsStatusDetector) {
        return gpsStatusDetector.mKeepListen;
    }

    public static ArrayList getUsedInFixData(GpsStatusDetector gpsStatusDetector) {
        return gpsStatusDetector.mUsedInFixData;
    }

    public static LocationManager getLocationManager(GpsStatusDetector gpsStatusDetector) {
        return gpsStatusDetector.mLocationManager;
    }

    public static Context getContext(GpsStatusDetector gpsStatusDetector) {
        return gpsStatusDetector.mContext;
    }

    public static int getHasSnrSvCount(GpsStatusDetector gpsStatusDetector) {
        return gpsStatusDetector.mHasSnrSvCount;
    }

    public static ArrayList getNearPrnData(GpsStatusDetector gpsStatusDetector) {
        return gpsStatusDetector.mNearPrnData;
    }

    public static void setLastTimeStamp(GpsStatusDetector gpsStatusDetector, long lastTimeStamp) {
        gpsStatusDetector.lastTimeStamp = lastTimeStamp;
    }

    public static int getUsageSvCount(GpsStatusDetector gpsStatusDetector) {
        return gpsStatusDetector.mUsageSvCount;
    }

    /**
     * Model with zero counts and state 0, used when GPS is switched off during a run.
     */
    public static InOutDoorModel createDefaultModel(GpsStatusDetector gpsStatusDetector) {
        return gpsStatusDetector.createInOutDoorModel(0, 0);
    }

    public static void postResult(GpsStatusDetector gpsStatusDetector, Context context,
            InOutDoorModel inOutDoorModel) {
        // Always posts with reset and stop, and without the timeout flag.
        gpsStatusDetector.postGPSResult(context, inOutDoorModel, true, false);
    }

    private void printUsableSv() {
    }

    /**
     * Returns true once five entries equal to 0 have been seen anywhere in the run's history, not
     * only in a row; [0, 3, 0, 0, 5, 0, 0] becomes true at the last entry. An empty list gives
     * false.
     */
    private boolean isAllZeroSv() {
        int zeroSvCount = 0;
        if (mUsableSvCountList != null && mUsableSvCountList.size() > 0) {
            for (Integer tmp : mUsableSvCountList) {
                if (tmp == 0) {
                    zeroSvCount++;
                }
                if (zeroSvCount >= 5){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Outdoor is decided in a fixed order: five zero counts always mean indoor, then six or more
     * updates with at least 4 usable satellites mean outdoor, else only the last update counts.
     * For counts 5, 5, 3 the result is outdoor because 3 is not more than 4? No: mOutDoorCnt is 2
     * and the last count is 3, so the result is indoor.
     */
    private boolean judgeOutdoor() {
        printUsableSv();
        if (isAllZeroSv()){
            return false;
        }
        if (mOutDoorCnt >= 6) {
            return true;
        } else {
            // Strictly greater than the threshold; a last count of exactly 4 gives indoor unless
            // mOutDoorCnt already reached 6.
            return mLastUsableSvCnt > USABLE_GPS_SV_CNT_THRES;
        }
    }

    /**
     * The model is handed to DataExecutor as an InOutDoorRunnable together with the first-run
     * flag, so saving or sending happens off this thread. Counters are reset before stopDetect so
     * a later run starts clean.
     */
    private void postGPSResult(Context context, InOutDoorModel ioModel, boolean needReset, boolean needTimeout) {
        DataExecutor.getInstance()
                .execute(new InOutDoorRunnable(context, ioModel, needTimeout, mIsFirst));
        reset();
        // processTimeout passes false here because it calls stopDetect itself afterwards.
        if (needReset) {
            stopDetect();
        }
    }

    /**
     * Adds one update and posts when the update is strong, the tenth update arrives, or five zero
     * counts have built up. With usable 12 on the first update the result posts right away:
     * mOutDoorCnt is 1, but the last count 12 > 4 gives outdoor. Ten updates of 4 give mOutDoorCnt
     * 10, which is outdoor.
     */
    private void updateSvData(int usable, int hasSnr, int total) {
        mUsableSvCountList.add(usable);
        mLastUsableSvCnt = usable;
        mLastHasSnrSvCnt = hasSnr;
        mLastTotalSvCnt = total;
        mUpdateCount++;
        if (usable >= USABLE_GPS_SV_CNT_THRES) {
            mOutDoorCnt++;
        }
        if (usable >= HIGH_PROB_SV_CNT_THRES ||
                mUpdateCount == MAX_CALLBACK_COUNT || isAllZeroSv()) {
            // The model reports the counts of the last update, not a total over the run.
            InOutDoorModel ioModel = createInOutDoorModel(mLastTotalSvCnt, mLastUsableSvCnt);
            if (!judgeOutdoor()) {
                ioModel.setmInOutDoorState(1);
            } else {
                ioModel.setmInOutDoorState(2);
            }
            postGPSResult(mContext, ioModel, true, false);
        }
    }

    /**
     * Clears only the per-run decision state; the row buffers and static statistics are not
     * touched.
     */
    private void reset() {
        mOutDoorCnt = 0;
        mUpdateCount = 0;
        mLastUsableSvCnt = 0;
        mLastHasSnrSvCnt = 0;
        mLastTotalSvCnt = 0;
        mUsableSvCountList.clear();
    }

    /**
     * Same teardown as stopDetect; after it, startOnceDetect can begin a new run.
     */
    public void destroy() {
        stopDetect();
    }

    /**
     * True from the moment startDetect begins registering until stopDetect clears it.
     */
    public boolean isPendingRequest() {
        return mPendingGpsReq;
    }

    /**
     * Runs on the detector thread when no trigger in updateSvData fired within 25 s.
     */
    public void processTimeout() {
        LogUtil.d(TAG, "processTimeout as MSG_GPS_REQ_TIMEOUT.");
        InOutDoorModel model;
        // With at least one update, the partial history is judged the same way as a normal end,
        // and the result is posted without the timeout flag.
        if (mUpdateCount >= 1) {
            model = createInOutDoorModel(mLastTotalSvCnt, mLastUsableSvCnt);
            if (!judgeOutdoor()) {
                model.setmInOutDoorState(1);
            } else {
                model.setmInOutDoorState(2);
            }
            postGPSResult(mContext, model, false, false);
        } else {
            LogUtil.d(TAG, "processTimeout unknow inoutdoor.");
            // With no updates at all, an unknown state with zero counts is posted with the timeout
            // flag set.
            model = createInOutDoorModel(0, 0);
            model.setmInOutDoorState(0);
            postGPSResult(mContext, model, false, true);
        }
        stopDetect();
    }

    /**
     * Marks the run as pending before registering, so a second call returns at once. If
     * registration throws after that point, the flag stays set until stopDetect runs, which the
     * queued timeout message still causes. Without a context or location permission nothing is
     * registered and nothing is marked pending.
     */
    public synchronized void startDetect(Context context, boolean isFirst) {
        if (mPendingGpsReq) {
            LogUtil.d(TAG, "startDetect, there is pending request ,return.");
            return;
        }
        mContext = context;
        mIsFirst = isFirst;
        if (!(mContext == null || !Utils.isLocationPermissionGranted(mContext))) {
            try {
                // update multiple detector time
                IOUtil.recordDetectTime(mContext);
                mPendingGpsReq = true;
                mLocationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
                mIsGpsEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                mKeepListen = true;

                // Only one kind of status source is registered for a run, chosen by the class
                // probe in the constructor.
                if (mSupportGnss) {
                    mGnssStatusCallback = new GnssStatusCallback(this);
                    mLocationManager.registerGnssStatusCallback(mGnssStatusCallback);
                } else {
                    mGpsStatusListener = new GpsStatusListener(this);
                    mLocationManager.addGpsStatusListener(mGpsStatusListener);
                }
                LogUtil.d(TAG, " register gps status listener.");
                mLocationListener = new MyLocationListener(this);
                // Registers for GPS location updates every 15 minutes with no minimum distance;
                // this also makes the listener receive the provider enable and disable events that
                // can end the run.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_REQ_INTERVAL,
                        (float)0, mLocationListener);
            } catch (SecurityException e) {
                LogUtil.d(TAG, " register gps SecurityException." + e);
            } catch (Exception e) {
                LogUtil.d(TAG, " register gps Exception." + e);
            }
        }
    }

    /**
     * Serves the two messages queued by startOnceDetect on the detector thread, so startDetect and
     * processTimeout run there and not on the caller's thread.
     */
    public static class InstanceHandler extends Handler {
        private Context mContext;

        public InstanceHandler(Looper looper, Context context) {
            super(looper);
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && mContext != null) {
                switch (msg.what) {
                    case MSG_GPS_REQ_START:
                        // The start message carries the first-run flag as a boxed Boolean in
                        // msg.obj.
                        boolean isFirst = (boolean)msg.obj;
                        GpsStatusDetector.getInstance(mContext).startDetect(mContext, isFirst);
                        break;

                    case MSG_GPS_REQ_TIMEOUT:
                        GpsStatusDetector.getInstance(mContext).processTimeout();
                        break;

                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Starts a run only when nothing is pending and no detector thread is alive; stopDetect clears
     * both. The start message and the 25 s timeout are queued on the same new handler.
     */
    public void startOnceDetect(boolean isFirst) {
        if (!isPendingRequest() && mOnceThread == null) {
            mOnceThread = IOUtil.createThread();
            if(mOnceThread  != null){
                mHandler = new InstanceHandler(mOnceThread.getLooper(), mContext);
                LogUtil.d(TAG, "startOnceDetect");
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_GPS_REQ_START;
                msg.obj = isFirst;
                mHandler.sendMessage(msg);
                // This delayed message guarantees a result and a teardown even if no satellite
                // data ever arrives.
                mHandler.sendEmptyMessageDelayed(MSG_GPS_REQ_TIMEOUT, GPS_REQ_TIMEOUT_MAX);
            }else{
                LogUtil.e(TAG, "start failed,create OnceThread failed");
            }

        } else {
            LogUtil.d(TAG, "there is pending request,do not start again");
        }
    }

    /**
     * Teardown order matters: listening is switched off first so late legacy events are ignored,
     * then counters and the pending flag are cleared, then listeners are removed.
     */
    public synchronized void stopDetect() {
        LogUtil.d(TAG, "stopDetect.");
        stopListen();
        reset();
        mPendingGpsReq = false;
        if (mLocationManager != null) {
            try {
                if (mGpsStatusListener != null) {
                    mLocationManager.removeGpsStatusListener(mGpsStatusListener);
                }
                if (mSupportGnss) {
                    if (mGnssStatusCallback != null) {
                        mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);
                    }
                }
                // Errors from removing listeners are swallowed, and the references are nulled
                // anyway so the next startDetect creates new ones.
                mLocationManager.removeUpdates(mLocationListener);
            } catch (Exception e) {

            }
            mGnssStatusCallback = null;
            mGpsStatusListener = null;
            mLocationManager = null;
        }
        if (mHandler != null) {
            LogUtil.d(TAG, "stopDetect remove timeout message");
            // Drops any queued start (0) or timeout (1) message, so a timeout cannot fire after a
            // result has already been posted.
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
            mHandler = null;
        }
        if(mOnceThread != null){
            LogUtil.d(TAG, "stopDetect quit detect thread");
            // Quitting the thread and clearing the field is what lets a later startOnceDetect
            // create a new thread.
            mOnceThread.quit();
            mOnceThread = null;
        }

    }

    /**
     * Only clears the flag; registrations stay in place until stopDetect removes them.
     */
    public void stopListen(){
        if (mKeepListen){
            mKeepListen = false;
        }
    }

    /**
     * Static setters for process-wide statistics, written only by the legacy listener.
     */
    public static void setLastGpsUpdateTime(long lastGpsUpdateUtcTime) {
        mLastGpsUpdateTime = lastGpsUpdateUtcTime;
    }

    public static void setAvgUsedSnr(double Snr) {
        avgUsedSnr = Snr;
    }

    public static void setLowPrnUsedCount(int usedSv) {
       lowPrnUsedCount = usedSv;
    }

    public static void setUsedInFixCount(int usedSv) {
        usedInFixCount = usedSv;
    }

    /**
     * Static bridge used by the legacy listener to reach the private updateSvData.
     */
    public static void updateSvData2(GpsStatusDetector gpsStatusDetector, int usable, int hasSnr,
            int total) {
        gpsStatusDetector.updateSvData(usable, hasSnr, total);
    }
}
