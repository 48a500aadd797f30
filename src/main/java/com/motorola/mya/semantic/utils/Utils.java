/*
 * Static helpers for the semantic-location subsystem. They keep flags and timestamps in the
 * "Maya-Preferences" StorageManager, build SQL selection fragments, and format and parse times.
 * They also schedule and cancel AlarmManager PendingIntents for the learning services and query
 * device state such as permissions, Bluetooth, network and installed packages. The usual path is
 * startLearningService setting need_learning and then ensureSemanticService, which calls
 * setupAlarms when the service already runs. setupAlarms starts a 4-hour ServicesScheduler alarm
 * and runs location collection and the geofence service now, while stopLearningService and
 * checkNonOdpLearning clear the flags and cancel that alarm.
 */
package com.motorola.mya.semantic.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.MayaManagerService;
import com.motorola.mya.ResourceIds;
import com.motorola.mya.engine.common.SystemProperties;
import com.motorola.mya.memorymodel.provider.tables.ActivityTimeLineTable;
import com.motorola.mya.memorymodel.provider.tables.AppUsageTable;
import com.motorola.mya.memorymodel.provider.tables.BtDeviceTable;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTable;
import com.motorola.mya.memorymodel.provider.tables.ContextTable;
import com.motorola.mya.semantic.api.LocationCollectionType;
import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.common.service.ServicesScheduler;
import com.motorola.mya.semantic.datacollection.event.provider.dao.EventDaoImpl;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.dao.InOutDoorDAOImpl;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.datacollection.location.motionbased.MotionDetector;
import com.motorola.mya.semantic.datacollection.location.provider.dao.LocationDAOImpl;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.datacollection.location.service.LocationCollectWorker;
import com.motorola.mya.semantic.datacollection.location.service.LocationIntentService;
import com.motorola.mya.semantic.datacollection.wifi.provider.dao.WiFiInfoDAOImpl;
import com.motorola.mya.semantic.geofence.airport.AirportGeoFenceManager;
import com.motorola.mya.semantic.geofence.cluster.ClusterGeoFenceManager;
import com.motorola.mya.semantic.geofence.core.GeoFenceExecutor;
import com.motorola.mya.semantic.geofence.core.GeoFenceFactory;
import com.motorola.mya.semantic.geofence.core.GeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFencePatternDAOImpl;
import com.motorola.mya.semantic.geofence.service.MayaGeoFenceService;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.dao.SemanticLocationDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.odp.OdpUtils;
import com.motorola.mya.semantic.service.SemanticLocationService;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.sleeppattern.Persistence;
import com.motorola.mya.sleeppattern.repository.SleepPatternDatabase;
import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDaoImpl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * All members are static. The only mutable static state is the two PendingIntent fields, so
 * cancelling an alarm through them works only within the process that stored them, unless the
 * intent is looked up again as stopServicesSchedulerAlarm does.
 */
public class Utils {
    /**
     * Shared log tag, and the prefix getTagName puts before per-class tags.
     */
    private static final String TAG = "SemanticLocations";
    private static final boolean DEBUG = false;
    public static final String FLAVOR_DEMO = "demo";
    public static final String FLAVOR_ROWDEMO = "rowdemo";
    public static final String BUILDFLAVOR = "rowdemo";
    private static final String NEARBY_SEARCH_FEATURE = "com.motorola.mya.semantic.poi.label.nearbysearch";
    private static final String HAR_TESTING_FEATURE = "com.motorola.mya.semantic.har";

    /**
     * Stored by setupAlarms whenever learning is active and read by stopServicesSchedulerAlarm; in
     * a fresh process it is null until setupAlarms runs.
     */
    private static PendingIntent mServiceSchedulePendingIntent;
    /**
     * stopWifiCollectAlarm cancels an alarm only when this field holds an intent.
     */
    private static PendingIntent mWifiPendingIntent;
    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms. It is the repeat period of the services-scheduler alarm
     * and also the offset that widens the id 113 time window.
     */
    public static final long INTERVAL_FOUR_HOUR = 4 * 60 * 60 * 1000L;      // 4 hours

    /**
     * Builds a SQL selection fragment for the given id by concatenating value or today inside
     * single quotes as they are, so they must already match the stored format. An id not listed
     * returns an empty string. Example: getClause(205, 42, null) yields "geofence_uid='42'".
     */
    public static String getClause(int id, Object value, String today) {
        DateFormat dateFormat = DateFormat.getDateInstance();
        java.util.Date date = new java.util.Date();
        dateFormat.format(date);

        Calendar c = Calendar.getInstance();
        c.getTime();

        StringBuilder buffer = new StringBuilder();

        // Ids 120 to 122 ignore value and match one sensor type on the given date; ids 111, 205
        // and 206 use only value.
        if (id == 111) { // activity label
            buffer.append("label").append(" ='").append(value).append("'");
        } else if (id == 122) { //Display
            buffer.append("sensor_type").append("=\'").append("Display").append("\'");
            buffer.append(" AND ");
            buffer.append("date").append("=\'").append(today).append("\'");
        } else if (id == 120) { // Ambient Light
            buffer.append("sensor_type").append("=\'").append("Light").append("\'");
            buffer.append(" AND ");
            buffer.append("date").append("=\'").append(today).append("\'");
        } else if (id == 121) { // Accelerometer
            buffer.append("sensor_type").append("=\'").append("Accelerometer").append("\'");
            buffer.append(" AND ");
            buffer.append("date").append("=\'").append(today).append("\'");
        } else if (id == 205) { // geofence uid
            buffer.append("geofence_uid").append("=\'").append(value).append("\'");
        } else if (id == 206) { // geofence active status
            buffer.append("geofence_active_status").append("=\'").append(value).append("\'");
        }
        return buffer.toString();
    }

    /**
     * Current local date and time in the "yyyy/MM/dd HH:mm:ss" pattern, in the default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime() {
        Calendar c = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String currentTime = simpleDateFormat.format(c.getTime()).toString();
        return currentTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTime(long time) {
        java.util.Date date = new java.util.Date();
        date.setTime(time);

        // Only the time of day is kept, so two instants on different days with the same clock time
        // give the same string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String currentTime = simpleDateFormat.format(date).toString();

        return currentTime;
    }

    /**
     * Selection fragments that need no caller value. Date and weekday ids are evaluated at call
     * time, so the same id gives a different clause after midnight. Unknown ids return "".
     */
    public static String getClause(int id) {

        DateFormat dateFormat = DateFormat.getDateInstance();
        Calendar c = Calendar.getInstance();
        // Uses the same default-locale medium date format as getDate, so id 102 matches only
        // location_date values written in that same format.
        String today = dateFormat.format(c.getTime());

        StringBuilder buffer = new StringBuilder();
        if (id == 102) {                //date query
            buffer.append("location_date").append("=\'").append(today).append("\'");
        } else if (id == 103) {         //clustering query
            // The always-true "1=1" lets a GROUP BY ride along in a WHERE slot, grouping rows that
            // share the same sllatitude and sllongitude pair.
            buffer.append(" 1=1").append(" group by ").append("sllatitude,sllongitude");
        } else if (id == 104) {         //home query
            buffer.append("label=\'HOME\'");
        } else if (id == 105) {         //work query
            buffer.append("label=\'WORK\'");
        } else if (id == 116) {         //label based query for Home
            buffer.append("poi_label=\'HOME\'");
        } else if (id == 117) {         //label based query for Work
            buffer.append("poi_label=\'WORK\'");
        } else if (id == 109) {         //today's weekday
            // Uses DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday.
            buffer.append("weekday = ").append(getWeekday());
        } else if (id == 110) {         //yesterday's weekday
            buffer.append("weekday = ");
            // Sunday (1) wraps to Saturday (1 + 6 = 7) and every other day subtracts one, which
            // matches getWeekdayForYesterday.
            if (getWeekday() == 1) {
                buffer.append(getWeekday() + 6);
            } else {
                buffer.append(getWeekday() - 1);
            }
        } else if (id == 113) {         //from 4 hours before today's start to 4 hours after today's end
            // With S the start returned by TimeUtil, the lower bound is S − 14,400,000. The upper
            // bound is (S − 14,400,000) + 86,400,000 + 14,400,000 = S + 86,400,000. The window
            // therefore runs from 4 hours before S to exactly 24 hours after S.
            final long today4Am = TimeUtil.getBeginTimeMillsOfXDay(2) - INTERVAL_FOUR_HOUR;
            // A non-positive bound leaves the buffer empty, so the caller gets "" and no time
            // filter.
            if(today4Am>0){
                buffer.append("time_stamp").append(">=" + today4Am + "  AND ");
                buffer.append("time_stamp").append("<=" + (today4Am  + 86400000L + INTERVAL_FOUR_HOUR));
            }
        } else if (id == 119) {         //today
            // Both bounds are inclusive, so a row stamped exactly at the next day's start also
            // matches.
            final long todayStart = TimeUtil.getBeginTimeMillsOfXDay(2);
            if(todayStart>0){
                buffer.append("time_stamp").append(">=" + todayStart + "  AND ");
                buffer.append("time_stamp").append("<=" + (todayStart  + 86400000L));
            }
        }
        return buffer.toString();
    }

    /**
     * to check using Nearby search POI label or not
     */
    public static boolean canDoNearbySearch(Context ctx) {
        // Reads a device feature flag declared by the platform build, not a runtime setting.
        return ctx.getPackageManager().hasSystemFeature(NEARBY_SEARCH_FEATURE);
    }

    /**
     * check need start learn service or not
     */
    public static void checkNeedLearnService(Context context) {
        // The flag is read before branching so that a learning session already requested is not
        // started again.
        boolean isMLWRequired = StorageManager.getInstance(context, "Maya-Preferences").getValue("need_learning", false);
        // If both home and work are confirmed, learning stops whatever the flag says. Otherwise
        // startLearningService runs only while need_learning is false.
        if (isHomeWorkConfirmedByUser(context)) {
            stopLearningService(context);
        } else {
            if (!isMLWRequired) {
                startLearningService(context);
            }
        }
    }

    /**
     * Stop non-ODP data collection and learning when ODP is enabled
     */
    public static void checkNonOdpLearning(Context context) {
        // Does nothing when ODP is off. When ODP is on, it tears down all non-ODP collection
        // state: the collect worker, the periodic and motion flags, the two motion type bits,
        // need_learning, and the repeating scheduler alarm.
        if (OdpUtils.isOdpEnabled()) {
            LocationCollectWorker.cancel(context);
            setPeriodicLearning(context,false);
            // Clears only the POI and airport bits of the motion_learning_type bitmask and leaves
            // any other bits set.
            resetMotionBasedLearningType(context, Constants.MOTION_FLAG_FOR_POI);
            resetMotionBasedLearningType(context, Constants.MOTION_FLAG_FOR_AIRPORT);
            setMotionBasedLearning(context, false);
            setLearning(context, false);
            stopServicesSchedulerAlarm(context);
        }
    }

    /**
     * clear learning data from database
     */
    public static void clearLearningData(Context ctx) {
        // The clears below run between beginTransaction and endTransaction on this connection. Any
        // exception is logged and not rethrown, so callers cannot tell whether clearing succeeded.
        SQLiteDatabase db = SLContentProvider.DatabaseHelper.getDBConnection(ctx);
        try {
            db.beginTransaction();
            LocationDAOImpl.getInstance(ctx).clearLocationData();
            WiFiInfoDAOImpl.getInstance(ctx).clearWifiData();
            SemanticLocationDAOImpl.getInstance(ctx).clearSemanticData();
            EventDaoImpl.getInstance(ctx).clearEventData();
            ActivityTransitionDaoImpl.getInstance(ctx).clearTransitionData();
            GeoFencePatternDAOImpl.getInstance(ctx).clearGeofencePatternData();
            InOutDoorDAOImpl.getInstance(ctx).clearInOutDoorData();
            // Airport geofences are removed here directly because clearLocationGeofenceData is
            // called below only for home and work.
            AirportGeoFenceManager.getInstance(ctx).removeAllGeofence();
            // true is forwarded as the flag for
            // LocationClusterDAOImpl.clearLocationGeofenceAndClusterData.
            clearLocationGeofenceData(ctx, "at_home", true);
            clearLocationGeofenceData(ctx, "at_work", true);

            //clear app usage table
            AppUsageTable.clearData(ctx);
            ContextTable.clearData(ctx);
            ActivityTimeLineTable.clearData(ctx);
            ContextExtraTable.clearData(ctx);
            BtDeviceTable.clearData(ctx);

            //sleep pattern preference
            SleepPatternDatabase.getInstance(ctx).previewDao().cleanDatabase();
            SleepPatternDatabase.getInstance(ctx).preprocessingDao().cleanDatabase();
            Persistence.clearLearntSleepPattern(ctx);

            // The transaction is marked successful before the two follow-up calls. If either of
            // them throws, the error is logged but the clears still commit when endTransaction
            // runs.
            db.setTransactionSuccessful();
            ApiProviderManager.getInstance().checkPredicateRequests();
            IEUtils.clearLearningData(ctx);
        } catch (SQLException ex) {
            Log.e(TAG, "clear database SQLException: " + ex.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "clear database Exception: " + e.getMessage());
        } finally {
            // Always ends the transaction; if setTransactionSuccessful was not reached, the
            // database clears roll back.
            db.endTransaction();
        }
        Log.i(TAG, " Learning data from databases cleared, Start ODP data clear operation. ");
        // Runs after the finally block, so ODP data is cleared even when the database clearing
        // failed.
        OdpUtils.clearOdpData(ctx);
    }

    /**
     * clearLocationGeofenceData on location based data
     *
     * @param state type of current state api -> at_home | at_work | in_vehicle etc
     */
    public static void clearLocationGeofenceData(Context ctx, String state, boolean flag) {
        // check if request is for location current state or not
        if (!CurrentState.isLocationRelatedRequestType(state)) {
            // States that CurrentState does not treat as location related are logged and ignored.
            LogUtil.e(TAG,"ignoring request to remove geofence for " + state);
            return;
        }
        // Clear data for airport
        if (state.equalsIgnoreCase("at_airport")) {
            // The airport state drops every airport geofence at once and skips the cluster path.
            AirportGeoFenceManager.getInstance(ctx).removeAllGeofence();
            return;
        }
        // Stays -1 for any other location-related state, and then nothing is cleared.
        int cluster_type = -1;
        if (state.equalsIgnoreCase("at_home")) {
            cluster_type = 3; // home cluster
        } else {
            if (state.equalsIgnoreCase("at_work")) {
                cluster_type = 4; // work cluster
            }
        }
        if (cluster_type != -1) {
            // flag is passed through unchanged; LocationClusterDAOImpl decides what it controls.
            LocationClusterDAOImpl.getInstance(ctx).clearLocationGeofenceAndClusterData(cluster_type, flag);
        }
    }

    public static String convertUTCToNormalTime(long utcTime) {
        String time;
        // Formats the instant as HH:mm:ss in the device's default time zone and drops the date.
        // The result is also printed to standard output.
        java.util.Date date = new java.util.Date(utcTime);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        System.out.println(sdf.format(date));
        time = sdf.format(date);
        return time;
    }

    public static String datetime2string(long utc) {
        // Uses an ICU formatter in the default time zone. string2datetime parses the same pattern,
        // so the output round-trips to the same second, with milliseconds lost.
        android.icu.text.SimpleDateFormat datetimeFormat = new android.icu.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return datetimeFormat.format(new java.util.Date(utc));
    }

    public static final void enableComponent(Context context, ComponentName componentName, boolean z) {
        // z set to true enables the component and false disables it. DONT_KILL_APP keeps the app's
        // process running while the state changes.
        context.getPackageManager().setComponentEnabledSetting(componentName, z ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * If the service is not running, it is registered through MayaManagerService. If it already
     * runs, setupAlarms is called here so a changed need_learning value takes effect without a
     * restart.
     */
    private static void ensureSemanticService(Context context) {
        if (!SemanticLocationService.isSemanticServiceRunning()) {
            LogUtil.d(TAG,("ensureSemanticService starting Semantic location Service"));
            MayaManagerService.addService(context, "com.motorola.mya.semantic.service.SemanticLocationService");
        } else {
            setupAlarms(context);
            LogUtil.d(TAG,("ensureSemanticService Semantic location Service is running"));
        }
    }

    public static synchronized String generateRequestId(Context context, String keyRequestId) {
        // The method is synchronized on the class, so concurrent callers each store their own id.
        // A later call with the same key overwrites the earlier id in preferences.
        String requestId = UUID.randomUUID().toString();
        //store to share-preference for searching
        StorageManager.getInstance(context, "Maya-Preferences").setValue(keyRequestId, requestId);
        return requestId;
    }

    /**
     * generate one unique ID for the geo fence
     *
     * @return UID generated randomly
     */
    public static int generateUID() {
        // nextInt(10000) gives a value from 0 to 9999 inclusive.
        Random rand = new Random();
        int ranNum = rand.nextInt(10000);
        return ranNum;
    }

    public static String getApplicationNameFromPackage(Context context, String packageName) {
        // Returns "" when the package is not found; the exception is logged, not thrown.
        String applicationName = "";
        PackageManager pkmgr = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pkmgr.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo != null) {
                applicationName = (String) pkmgr.getApplicationLabel(appInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Application name not found", e);
        }
        return applicationName;
    }

    /**
     * get Person at_home status: true | false
     */
    public static boolean getAtHomeStatus(Context ctx) {
        if (null == ctx) {
            return false;
        }
        // The stored at_home flag counts only while learning is requested or ODP is enabled. For
        // example, at_home true with need_learning false and ODP off yields false.
        final boolean atHome = StorageManager.getInstance(ctx, "Maya-Preferences").getValue("at_home", false);
        return atHome && (isNeedLearning(ctx) || OdpUtils.isOdpEnabled());
    }

    /**
     * get Person at_work status: true | false
     */
    public static boolean getAtWorkStatus(Context ctx) {
        if (null == ctx) {
            return false;
        }

        // Same gating as getAtHomeStatus, applied to the at_work flag.
        final boolean atWork = StorageManager.getInstance(ctx, "Maya-Preferences").getValue("at_work", false);
        return atWork && (isNeedLearning(ctx) || OdpUtils.isOdpEnabled());
    }

    public static Double getAverage(List<Double> data) {
        // Arithmetic mean. An empty list gives 0.0 / 0 = NaN rather than an exception.
        Double sum = 0.0;
        for (Double value : data) {
            sum += value;
        }

        return sum / data.size();
    }

    public static MotoLatLng getAverageLatLng(List<LocationModel> locations) {
        MotoLatLng latLng = null;
        double latitudeTotal = 0.0;
        double longitudeTotal = 0.0;
        double latitude = 0.0;
        double longitude = 0.0;

        // Null or empty input returns null, so callers must handle the case of no centre.
        if (locations == null || locations.size() == 0) return latLng;

        for (LocationModel model : locations) {
            latitude = model.getLatitude();
            longitude = model.getLongitude();

            latitudeTotal = latitudeTotal + latitude;
            longitudeTotal = longitudeTotal + longitude;
        }
        // Plain mean of each coordinate: points at latitudes 10.0 and 20.0 give 15.0.
        latitude = latitudeTotal / locations.size();
        longitude = longitudeTotal / locations.size();

        latLng = new MotoLatLng(latitude, longitude);
        return latLng;
    }

    /**
     * get charge rate
     *
     * @return charge rate
     */
    public static int getBatteryChargingRate(Context context) {
        if (null == context) {
            return -1;
        }
        // -1 means either no context or no rate stored yet by setBatteryChargingRate.
        return StorageManager.getInstance(context, "Maya-Preferences").getIntValue("charge_rate", -1);
    }

    /**
     * get battery level
     *
     * @return battery level
     */
    public static int getBatteryLevel(Context context) {
        if (null == context) {
            return -1;
        }
        // -1 means either no context or no level stored yet by setBatteryLevel.
        return StorageManager.getInstance(context, "Maya-Preferences").getIntValue("battery_level", -1);
    }

    public static final int getBluetoothProfile(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // -1 means there is no adapter or the BLUETOOTH_CONNECT permission is missing. 0 means the
        // check ran but none of the listed profiles is connected.
        int ret = -1;
        if (adapter != null && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            ret = 0;
            // Profiles are checked in a fixed order and the first connected one wins. A device
            // with both headset and A2DP connected reports HEADSET.
            if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                ret = BluetoothProfile.HEADSET;
            } else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.A2DP)) {
                ret = BluetoothProfile.A2DP;
            } else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEALTH)) {
                ret = BluetoothProfile.HEALTH;
            } else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.GATT)) {
                ret = BluetoothProfile.GATT;
            } else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.GATT_SERVER)) {
                ret = BluetoothProfile.GATT_SERVER;
            } else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.SAP)) {
                ret = BluetoothProfile.SAP;
            }
        }
        return ret;
    }

    /**
     * get name of the connected AP from string of sensing service
     */
    public static String getConnectedSSIDName(String wifiExtra) {
        // Expects the connected entry as the first comma-separated field, in "name:value" form.
        // "CONNECTED_SSID:Office,..." yields "Office". Null input, or a first field without
        // exactly one colon, yields null.
        String connectedSSIDName;
        connectedSSIDName = null;
        if (wifiExtra != null) {
            String[] ssidStrings = wifiExtra.split(",");
            if (ssidStrings[0] != null) {
                String[] connectedssid = ssidStrings[0].split(":");
                // An SSID that itself contains ':' splits into more than two parts and is
                // therefore not returned.
                if (connectedssid.length == 2) {
                    String connectedSSIDFullName = ssidStrings[0];
                    connectedSSIDName = connectedSSIDFullName.split(":")[1];
                }
            }
        }
        return connectedSSIDName;
    }

    public static String getDate() {
        // Default-locale medium date format. getTimeInMillis parses with the same kind of
        // instance, so these strings parse back only under the same locale.
        DateFormat dateFormat = DateFormat.getDateInstance();
        java.util.Date date = new java.util.Date();
        String currentDate = dateFormat.format(date);
        return currentDate;
    }

    public static String getDateFromTimestamp(long timestamp) {
        // Same format as getDate, applied to any given instant.
        return DateFormat.getDateInstance().format(new java.util.Date(timestamp));
    }

    /**
     * get google map api key
     *
     * @return map api key
     */
    public static String getGoogleMapKey(Context con) {
        String apiKey = null;
        // A null context returns null, and a failed package lookup prints the stack trace and also
        // returns null.
        if (null == con) return apiKey;
        String pck = con.getPackageName();
        try {
            ApplicationInfo info = con.getPackageManager().getApplicationInfo(pck, PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle bundle = info.metaData;
                // Reads the value declared in the app manifest's meta-data under the Maps API key
                // name.
                apiKey = bundle.getString("com.google.android.geo.API_KEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apiKey;
    }

    public static int getHomeWorkLimit(Context ctx) {
        // The default of 1 applies only when ctx is null; otherwise the integer resource decides
        // the limit.
        int panLimit = 1;
        if (ctx != null) {
            panLimit = ctx.getResources().getInteger(ResourceIds.integer.maya_home_work_limit);
        }
        LogUtil.d(TAG, "Max home/work limit is " + panLimit);
        return panLimit;
    }
    
    /*
     * the last wifi access point name on this cluster
     */
    public static String getLastWifiAccessPointName(List<SemanticLocationModel> locations) {
        // Walks the whole list and keeps the last non-null, non-empty name, so list order decides
        // which name wins. An empty list, or a list with no names, gives null.
        String wifi_access_point_name = null;
        String temp = null;
        for (SemanticLocationModel model : locations) {
            temp = model.getWifi_Access_Point_Name();

            if (temp != null && !temp.isEmpty()) {
                wifi_access_point_name = model.getWifi_Access_Point_Name();
            }
        }
        return wifi_access_point_name;
    }

    public static MotoLatLng getSemanticAverageLatLng(List<SemanticLocationModel> locations) {
        MotoLatLng latLng = null;
        double latitudeTotal = 0.0;
        double longitudeTotal = 0.0;
        double latitude = 0.0;
        double longitude = 0.0;

        // Same null-on-empty rule and plain coordinate mean as getAverageLatLng, applied to
        // semantic location rows.
        if (locations == null || locations.size() == 0) return latLng;

        for (SemanticLocationModel model : locations) {
            latitude = model.getLatitude();
            longitude = model.getLongitude();

            latitudeTotal = latitudeTotal + latitude;
            longitudeTotal = longitudeTotal + longitude;
        }
        latitude = latitudeTotal / locations.size();
        longitude = longitudeTotal / locations.size();

        latLng = new MotoLatLng(latitude, longitude);
        return latLng;
    }

    public static String getTagName(Class clazz) {
        // For example, getTagName(Utils.class) gives "SemanticLocations-Utils".
        return TAG + "-" + clazz.getSimpleName();
    }

    /**
     * get time difference between the start time and the end time
     *
     * @param start time
     * @param end   time
     * @return differences (long)
     */
    public static long getTimeDiff(String start, String end) {
        long diff = 0;
        // Both strings are parsed as clock times on the same epoch day, and the result is end
        // minus start in milliseconds, which may be negative. "08:00:00" to "09:30:15" gives
        // 5,415,000 and the reverse gives −5,415,000. A parse failure returns 0.
        DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            java.util.Date startTime = simpleDateFormat.parse(start);

            java.util.Date endTime = simpleDateFormat.parse(end);
            long difference = endTime.getTime() - startTime.getTime();
            if (difference < 0) {
                diff = difference;
            } else {
                diff = difference;
            }
        } catch (Exception e) {
            Log.e(TAG, "getTimeDiff: Exception while formatting date" + e.getMessage());
        }
        return diff;
    }

    /**
     * the time diff in min between the start time and end time
     *
     * @param start time
     * @param end time
     * @return time diff in min
     */
    public static int getTimeDifferenceInMin(String start, String end) {
        int hours = 0;
        int minutes = 0;
        int day = 0;
        String startAmPm = null;
        String endAmPm = null;
        // Input needs a colon after the minutes and a two-letter AM/PM suffix at the end, as in
        // "11:45:00 AM". With "11:45 AM", Integer.valueOf receives "45 AM" and throws
        // NumberFormatException. Null or empty input returns the 120-minute default.
        if (!(start == null || start.isEmpty()) && !(end == null || end.isEmpty())) {
            String[] time = start.split(":");
            //Note:parsing an integer from string
            int startHour = Integer.valueOf(time[0]);
            int startMins = Integer.valueOf(time[1]);
            // The last two characters are taken as the AM/PM marker, and the two markers are
            // compared case-insensitively below.
            startAmPm = start.substring(start.length() - 2, start.length());
            startAmPm = String.valueOf(startAmPm);

            String[] endtime = end.split(":");
            int endHour = Integer.valueOf(endtime[0]);
            int endMins = Integer.valueOf(endtime[1]);
            endAmPm = end.substring(end.length() - 2, end.length());
            endAmPm = String.valueOf(endAmPm);

            // consider day difference after noon time(12:00)
            hours = endHour - startHour;
            if (endAmPm.equalsIgnoreCase(startAmPm)) {
                // When the half of day and the hour are the same, only the minute difference is
                // returned, which is negative if end is earlier within that hour.
                if (hours == 0) {
                    return (endMins - startMins);
                } else if (hours < 0) {
                    // An earlier end hour within the same half wraps by 12 hours: 3 PM to 1 PM
                    // gives −2 + 12 = 10 hours.
                    hours = 12 + hours;
                }
            } else {
                // Crossing AM/PM adds 12 hours unless end is the 12 o'clock hour one hour after
                // start. "11:00:00 AM" to "12:30:00 PM" keeps hours = 1, giving 90 minutes.
                // "11:45:00 AM" to "01:15:00 PM" gives −10 + 12 = 2 hours, so 120 − 30 = 90
                // minutes.
                if (!((hours == 1) & (endHour == 12))) {
                    hours = 12 + hours;
                }
            }
            minutes = endMins - startMins;
            minutes = (hours * 60) + minutes;
        } else {
            minutes = 120;//Default 2 hour.
        }
        return minutes;
    }

    public static long getTimeInMillis(String date, String time) {

        long dateTime = 0;
        java.util.Date currentDate;
        try {
            // The date string must use the default-locale format from getDate. A failure in either
            // parse returns -1.
            currentDate = DateFormat.getDateInstance().parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        java.util.Date localTime;
        try {
            // The time is parsed on the epoch day, and only its hour, minute and second fields are
            // used.
            localTime = simpleDateFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        Calendar cal = Calendar.getInstance();
        if (cal != null && currentDate != null && localTime != null) {
            cal.setTime(currentDate);
            // Adds the clock fields to the parsed date's midnight in the default time zone:
            // "14:05:30" adds 14 hours, 5 minutes and 30 seconds.
            cal.add(Calendar.HOUR_OF_DAY, localTime.getHours());
            cal.add(Calendar.MINUTE, localTime.getMinutes());
            cal.add(Calendar.SECOND, localTime.getSeconds());

            dateTime = cal.getTimeInMillis();
        } else {
            return -1;
        }
        return dateTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTwentyFourHrsFormatTime() {

        Calendar c = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // Uses the same HH:mm:ss pattern that getTimeDiff and getTimeInMillis parse, so this
        // output can be passed to them directly.
        String currentTime = simpleDateFormat.format(c.getTime()).toString();

        return currentTime;
    }

    /**
     * get weekday according to calendar
     *
     * @return idex of the week day
     */
    public static int getWeekday() {
        Calendar calendar = Calendar.getInstance();
        // 1 is Sunday and 7 is Saturday, the numbering that getClause and getWeekdayAsString
        // expect.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        return weekday;
    }

    public static String getWeekdayAsString(int weekday) {
        String ws;
        // Any value outside 1 to 7 returns null.
        switch (weekday) {
            case 1: ws = "Sunday";break;
            case 2: ws = "Monday";break;
            case 3: ws = "Tuesday";break;
            case 4: ws = "Wednesday";break;
            case 5: ws = "Thursday";break;
            case 6: ws = "Friday";break;
            case 7: ws = "Saturday";break;
            default:
                ws = null;
        }
        return ws;
    }

    /**
     * return yesterday's index of the week day
     *
     * @return idex of the week day
     */
    public static int getWeekdayForYesterday() {
        int weekday = getWeekday();
        // Sunday (1) wraps to Saturday (7); any other day subtracts one.
        if (weekday == 1) {
            weekday += 6;
        } else {
            weekday -= 1;
        }
        return weekday;
    }

    public static void initLocationCollection(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent serviceExecuting = new Intent(context, LocationIntentService.class);
        serviceExecuting.setAction("com.motorola.mya.semantic.service.action.LOC_COLLECT");
        // Request code 3 together with this action identifies the intent, and FLAG_UPDATE_CURRENT
        // reuses a matching one if it exists.
        PendingIntent locationCollectPendingIntent = PendingIntent.getService(context, 3, serviceExecuting, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling first drops any pending alarm for the same intent before a new one is set for
        // now. setAndAllowWhileIdle lets the alarm fire even in idle mode.
        alarmManager.cancel(locationCollectPendingIntent);
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), locationCollectPendingIntent);
        Log.i(TAG, "set alarm to run LocationIntentService now");
    }

    public static boolean isActivityTranstionSuccess(Context ctx) {
        if (null != ctx) {
            // Defaults to false until setActivityTranstionSuccess stores a value; a null context
            // also gives false.
            return StorageManager.getInstance(ctx, "Maya-Preferences").getValue("transition_success", false);
        }
        return false;
    }

    public static boolean isAvailable(Context ctx, String packageName) {
        final PackageManager packageManager = ctx.getPackageManager();
        // Collects every installed package name that getInstalledPackages returns and checks
        // whether packageName is among them.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        ArrayList<String> list = new ArrayList<String>();
        if (packages != null) {
            for (int packageNum = 0; packageNum < packages.size(); packageNum++) {
                list.add(packages.get(packageNum).packageName);
            }
        }
        return list.contains(packageName);
    }

    public static boolean isBackgroundPermissionGranted(Context context) {
        // Checks only background location; isLocationPermissionGranted additionally requires fine
        // location.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGooglePlayServicePreinstalled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
            // The package counts as preinstalled when it is flagged as a system app or as an
            // updated system app. A missing package returns false.
            if (((info.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) || ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        // 0 is ConnectionResult.SUCCESS. Any other result code logs a warning and returns false.
        int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // 0 means success
        if (isAvailable == 0) {
            return true;
        } else {
            Log.w(TAG, "Google Play Services are NOT present or not the right version!");
        }
        return false;
    }

    public static boolean isHomeWorkConfirmedByUser(Context context) {
        boolean isHomeConfirmed = false;
        boolean isWorkConfirmed = false;
        // Returns true only when both home and work are confirmed. Home counts when a cluster is
        // typed HOME, or typed LEARNED_HOME and marked confirmed by the user; work uses the
        // matching WORK types. A confirmed home with no confirmed work yields false.
        LocationClusterDAOImpl locationClusterDAO = LocationClusterDAOImpl.getInstance(context);
        java.util.ArrayList<LocationClusterModel> clusterList = (java.util.ArrayList<LocationClusterModel>) locationClusterDAO.getTTMClusterList();
        for (LocationClusterModel locationClusterModel : clusterList) {
            // home
            if (locationClusterModel.getLocationType() == LocationType.LOCATION_TYPE_HOME) {
                isHomeConfirmed = true;
            }
            // work
            if (locationClusterModel.getLocationType() == LocationType.LOCATION_TYPE_WORK) {
                isWorkConfirmed = true;

            }
            // work cluster confirmed by the user
            if (locationClusterModel.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_WORK && locationClusterModel.getISConfirmedByUser() == LocationType.CONFIRMED_BY_USER) {
                isWorkConfirmed = true;
            }
            // home cluster confirmed by the user
            if (locationClusterModel.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_HOME && locationClusterModel.getISConfirmedByUser() == LocationType.CONFIRMED_BY_USER) {
                isHomeConfirmed = true;
            }
        }
        return (isHomeConfirmed && isWorkConfirmed);
    }

    public static boolean isLocationPermissionGranted(Context context) {
        // Both fine and background location must be granted; if either is missing, the result is
        // false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if there is any motion based learning type enabled
     *
     * @return true, if any motion based learning type is flagged to be in progress
     */
    public static boolean isMotionBasedLearningEnabled(Context context) {
        boolean enabled = false;
        if (null != context) {
            // Reads the single boolean flag, which is separate from the per-type bitmask stored in
            // motion_learning_type.
            enabled = StorageManager.getInstance(context, "Maya-Preferences").getValue("motion_based_learning", false);
        }
        LogUtil.d(TAG, "Motion based learning is enabled : " + enabled);
        return enabled;
    }

    /**
     * Check if no motion based learning type is enabled for POI
     *
     * @return true, if no motion based learning is flagged to be in progress
     */
    public static boolean isMotionBasedLearningRequired(Context context) {
        // True only when the motion_learning_type bitmask is 0, meaning no type bit is set.
        return (
        StorageManager.getInstance(context, "Maya-Preferences").getIntValue("motion_learning_type", 0) == 0);
    }

    /**
     * Check if motion based learning is enabled for specific type
     */
    public static boolean isMotionBasedLearningTypeEnabled(Context context, int flag) {
        final int motionBasedTypes = StorageManager.getInstance(context, "Maya-Preferences").getIntValue("motion_learning_type", 0);
        // Tests the given bits. With stored types 3 and flag 2, 3 & 2 = 2 is non-zero, so the
        // result is true.
        final boolean enabled = (motionBasedTypes & flag) != 0;
        LogUtil.d(TAG, "Motion based Learning is enabled for type " + flag + " : " + enabled);
        return enabled;
    }

    public static boolean isNeedAirPortDetection(Context ctx) {
        if (null != ctx) {
            // Like the other flag getters here, this returns false for a null context or a key
            // never written.
            return StorageManager.getInstance(ctx, "Maya-Preferences").getValue("need_airport_detection", false);
        }
        return false;
    }

    public static boolean isNeedAppCategoryCollect(Context ctx) {
        if (null != ctx) {
            return StorageManager.getInstance(ctx, "Maya-Preferences").getValue("need_app_category_collect", false);
        }
        return false;
    }

    public static boolean isNeedAppCollect(Context ctx) {
        if (null != ctx) {
            return StorageManager.getInstance(ctx, "Maya-Preferences").getValue("need_app_usage_collect", false);
        }
        return false;
    }

    /**
     * get Machine learning need learning flag
     *
     * @return true | false
     */
    public static boolean isNeedLearning(Context ctx) {
        if (null != ctx) {
            // need_learning is the central flag. startLearningService sets it, stopLearningService
            // and checkNonOdpLearning clear it, and setupAlarms schedules work only while it is
            // true.
            return StorageManager.getInstance(ctx, "Maya-Preferences").getValue("need_learning", false);
        }
        return false;
    }

    public static boolean isNeedTranstionCollect(Context ctx) {
        if (null != ctx) {
            return StorageManager.getInstance(ctx, "Maya-Preferences").getValue("need_transition_collect", false);
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            // Reports whether the active network is available. A null context or no active network
            // returns false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * check home, work place learned based on non-ODP data
     */
    public static boolean isNonODPHomeLearned(Context ctx) {
        boolean flag = false;
        if (null != ctx) {
            // Written by setNonODPHomeLearned. setupAlarms compares it with the ODP home flag to
            // decide whether to start the geofence service.
            flag = StorageManager.getInstance(ctx, "Maya-Preferences").getValue("non_odp_home_learned", false);
        }
        LogUtil.d(TAG, "Non-ODP home is learned " + flag);
        return flag;
    }

    public static boolean isNonODPWorkLearned(Context ctx) {
        boolean flag = false;
        if (null != ctx) {
            flag = StorageManager.getInstance(ctx, "Maya-Preferences").getValue("non_odp_work_learned", false);

        }
        LogUtil.d(TAG, "Non-ODP work is learned " + flag);
        return flag;
    }

    public static boolean isNotificationListenerServiceEnabled(Context context) {
        // True when this app's package is among those granted notification-listener access.
        final Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (packageNames.contains(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Check if periodic learning is enabled
     *
     * @return true, if periodic learning is enabled
     */
    public static boolean isPeriodicLearningEnabled(Context context) {
        boolean enabled = false;
        if (null != context) {
            enabled = StorageManager.getInstance(context, "Maya-Preferences").getValue("periodic_learning", false);
        }
        LogUtil.d(TAG, "Periodic learning is enabled : " + enabled);
        return enabled;
    }

    public static boolean isPrc() {
        // Reads a system property and falls back to false when it is unset.
        return SystemProperties.getSystemBooleanProperty("ro.product.is_prc", false);
    }

    public static boolean isSemanticLocationEnabled(Context context) {
        //for New devices, enable semantic location by default
        return Utils.isSemanticLocationSupported(context);
    }

    public static boolean isSemanticLocationSupported(Context context) {
        if (context != null) {
            // Device resource flag. startLearningService returns early while this is false, and a
            // null context gives false.
            return context.getResources().getBoolean(ResourceIds.bool.maya_semantic_location_supported);
        }
        return false;
    }

    /**
     * check if capture sleep pattern is enabled.
     */
    public static boolean isSleepPatternEnabled(Context mContext) {
        if (null != mContext) {
            return StorageManager.getInstance(mContext, "Maya-Preferences").getValue("sleep_pattern_enable", false);
        }
        return false;
    }

    /**
     * Need Learn FrequentPOI APP
     */
    public static boolean needLearnFrequencePOI(Context context) {
        if (context != null) {
            // Like the other needLearn checks, this reads a boolean resource and returns false for
            // a null context.
            return context.getResources().getBoolean(ResourceIds.bool.maya_config_learn_frequence_poi);
        }
        return false;
    }

    /**
     * Need Learn POI APP
     */
    public static boolean needLearnPOI(Context context) {
        boolean flag = false;
        if (context != null) {
            flag = context.getResources().getBoolean(ResourceIds.bool.maya_config_learn_poi);
        }
        LogUtil.d(TAG, "Learning POI is enabled: " + flag);
        return flag;
    }

    /**
     * check need Route based POI
     *
     * @return true or false
     */
    public static boolean needLearnTransitionPOI(Context context) {
        if (context != null) {
            return context.getResources().getBoolean(ResourceIds.bool.maya_config_learn_transition_poi);
        }
        return false;
    }

    /**
     * Reset the last location collection time for given type
     */
    public static void resetLocationCollectTime(Context context, String timeTypeKey) {
        // Storing 0 makes getLocationCollectTime return the same value as for a key that was never
        // written.
        StorageManager.getInstance(context, "Maya-Preferences").setValue(timeTypeKey, 0L);
    }

    /**
     * Reset the motion based learning for given type
     *
     * @param flag, type of the learning that is in progress
     */
    public static void resetMotionBasedLearningType(Context context, int flag) {
        Log.d(TAG, "Reset motion based learning flag for type : " + flag);
        StorageManager mStorageManager = StorageManager.getInstance(context, "Maya-Preferences");
        final int motionBasedTypes = mStorageManager.getIntValue("motion_learning_type", 0);
        // Clears the bits of flag and keeps the rest: stored 3 with flag 2 becomes 3 & ~2 = 1.
        mStorageManager.setValue("motion_learning_type", motionBasedTypes & (~flag));
    }

    public static void sendCheckLearnServiceIntent(Context mContext) {
        Intent intent = new Intent();
        intent.setAction("check_learning");
        // setPackage limits delivery to that one package, and the permission argument means only
        // receivers that hold the permission get the broadcast.
        intent.setPackage("com.motorola.aiservices");
        mContext.sendBroadcast(intent, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
    }

    public static void setActivityTranstionSuccess(Context ctx, boolean isSuccess) {
        if (null != ctx) {
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("transition_success", isSuccess);
        }
    }

    public static void setAirPortDetectionFlag(Context ctx, boolean flag) {
        if (null != ctx) {
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("need_airport_detection", flag);
        }
    }

    public static void setAppUsageCollectFlag(Context ctx, boolean isNeedCollection) {
        if (null != ctx) {
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("need_app_usage_collect", isNeedCollection);
        }
    }

    public static void setAtHomeStatus(Context ctx, boolean atHome) {
        if (null != ctx) {
            LogUtil.d(TAG,"Set at home status as " + atHome);
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("at_home", atHome);
        }
    }

    public static void setAtWorkStatus(Context ctx, boolean atWork) {
        if (null != ctx) {
            LogUtil.d(TAG,"Set at work status as " + atWork);
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("at_work", atWork);
        }
    }

    /**
     * set charge rate
     */
    public static void setBatteryChargingRate(Context ctx, int chargeRate) {
        if (null != ctx) {
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("charge_rate", chargeRate);
        }
    }

    /**
     * set battery level
     */
    public static void setBatteryLevel(Context ctx, int level) {
        if (null != ctx) {
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("battery_level", level);
        }
    }

    public static void setCollectFlag(Context ctx, boolean isNeedCollection) {
        if (null != ctx) {
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("need_transition_collect", isNeedCollection);
        }
    }

    /**
     * Set start learning flag
     */
    public static void setLearning(Context ctx, boolean needLearning) {
        if (null != ctx) {
            LogUtil.d(TAG,"Set learning flag as " + needLearning);
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("need_learning", needLearning);
        }
    }

    /**
     * Set motion based learning flag
     */
    public static void setMotionBasedLearning(Context context, boolean isMotionBasedType) {
        if (null != context) {
            LogUtil.d(TAG,"Set motion based learning flag as " + isMotionBasedType);
            StorageManager.getInstance(context, "Maya-Preferences").setValue("motion_based_learning", isMotionBasedType);
        }
    }

    /**
     * Set the type of learning in progress that is motion based
     *
     * @param flag, type of the learning that is in progress
     */
    public static void setMotionBasedLearningType(Context context, int flag) {
        Log.d(TAG, "Set motion based learning flag for type : " + flag);
        StorageManager mStorageManager = StorageManager.getInstance(context, "Maya-Preferences");
        final int motionBasedTypes = mStorageManager.getIntValue("motion_learning_type", 0);
        // Sets the bits of flag with OR: stored 1 with flag 2 becomes 3. Setting a bit that is
        // already set changes nothing.
        mStorageManager.setValue("motion_learning_type", motionBasedTypes|flag);
    }

    /**
     * set home place as learned
     *
     * @param isLearned | is not learned
     */
    public static void setNonODPHomeLearned(Context ctx, boolean isLearned) {
        if (null != ctx) {
            LogUtil.d(TAG,"set Non-ODP home as learned " + isLearned);
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("non_odp_home_learned", isLearned);
        }
    }

    public static void setNonODPWorkLearned(Context ctx, boolean isLearned) {
        if (null != ctx) {
            LogUtil.d(TAG,"set Non-ODP work as learned " + isLearned);
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("non_odp_work_learned", isLearned);
        }
    }

    /**
     * Set periodic learning flag
     */
    public static void setPeriodicLearning(Context context, boolean isPeriodicLearning) {
        if (null != context) {
            LogUtil.d(TAG,"Set periodic learning flag as " + isPeriodicLearning);
            StorageManager.getInstance(context, "Maya-Preferences").setValue("periodic_learning", isPeriodicLearning);
        }
    }

    /**
     * set sleep pattern capture
     */
    public static void setSleepPatternEnable(Context mContext, boolean isEnable) {
        if (null != mContext) {
            StorageManager.getInstance(mContext, "Maya-Preferences").setValue("sleep_pattern_enable", isEnable);
        }
    }

    public static void setupAlarms(Context context) {
        LogUtil.d(TAG,"setupAlarms()");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first trigger of the repeating alarm is the current instant, so the scheduler runs
        // now and then every 4 hours.
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(System.currentTimeMillis());
        // When learning is off, the else branch still starts the geofence service if ODP is on and
        // home, or work, has been learned from non-ODP data but not yet from ODP data. && binds
        // tighter than ||, so either home or work alone is enough.
        final boolean learning = isNeedLearning(context);
        if(learning){
            // create a pending intent to the services scheduler.
            Intent intent = new Intent(context, ServicesScheduler.class);
            // Request code 2 with the ServicesScheduler component must match the lookup in
            // stopServicesSchedulerAlarm for the alarm to be cancelled. Keeping the intent in a
            // static field lets the same process cancel it directly.
            mServiceSchedulePendingIntent = PendingIntent.getService(context, 2, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), INTERVAL_FOUR_HOUR, mServiceSchedulePendingIntent);
            Log.i(TAG, "set alarm to run services scheduler in 4hrs");

            // Location collection and the geofence service start now rather than waiting for the
            // first scheduler run.
            initLocationCollection(context);
            startMayaGeofenceService(context);
        } else if (OdpUtils.isOdpEnabled() && (isNonODPHomeLearned(context) && !OdpUtils.isODPHomeLearned(context) ||  isNonODPWorkLearned(context) && !OdpUtils.isODPWorkLearned(context))){
            // Home/work learned from non-ODP data but not yet from ODP data: keep the geofence service running.
            startMayaGeofenceService(context);
        }
    }

    /**
     * start Machine Learning service
     */
    public static void startLearningService(Context context) {
        // On devices where semantic location is not supported, the method returns without setting
        // need_learning.
        if (!isSemanticLocationEnabled(context)) {
            LogUtil.d(TAG,"No not run startLearningService in android R");
            return;
        }

        // The flag is written before ensureSemanticService so that, if the service is already
        // running, the setupAlarms call inside it sees learning as requested and schedules the
        // alarms.
        StorageManager.getInstance(context, "Maya-Preferences").setValue("need_learning", true);
        ensureSemanticService(context);
    }

    private static void startMayaGeofenceService(Context context) {
        // Initialize MayaGeoFenceService process
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // create a pending intent to the geofence service.
        Intent serviceExecuting = new Intent(context, MayaGeoFenceService.class);
        // Uses request code 1 and fires once, now, with setAndAllowWhileIdle so it runs even in
        // idle mode. Unlike initLocationCollection, it does not cancel a previous alarm first.
        PendingIntent pendingRecognizeIntentExecuting = PendingIntent.getService(context, 1, serviceExecuting, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingRecognizeIntentExecuting);
        Log.i(TAG, "set alarm to run MayaGeoFenceService now");
    }

    /**
     * Stop the Machine Learning Service if necessary
     */
    public static void stopLearningService(Context context) {
        Log.i(TAG, "stopLearningService enter");
        StorageManager mStorageManager = StorageManager.getInstance(context, "Maya-Preferences");

        // The flag is cleared first so that anything reading need_learning during the teardown
        // below, including the predicate re-check, sees learning as off.
        mStorageManager.setValue("need_learning", false);
        // clean location collection and geofence
        Utils.stopLocationCollect(context);
        stopWifiCollectAlarm(context);
        stopServicesSchedulerAlarm(context);
        ApiProviderManager.getInstance().checkPredicateRequests();

        /**
         * Make Attempt to stop the SL Service when there is no pending request
         */
        Intent intent = new Intent();
        // Sent through LocalBroadcastManager, so only receivers registered in this process for the
        // check_remove_semantic_service action receive it.
        intent.setComponent(new ComponentName(context, SemanticLocationService.class.getName()));
        intent.setAction("check_remove_semantic_service");
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    public static void stopLocationCollect(Context mContext) {
        Log.i(TAG, "stopLocationCollect");
        // Stops periodic collection and both update types used in this class, 0 for general and 4
        // for motion based, then releases the collector.
        SLLocationCollector mLocationCollector = SLLocationCollector.getInstance(mContext);
        mLocationCollector.stopPeriodicLocationCollection();
        mLocationCollector.stopLocationUpdate(0); // general collection
        mLocationCollector.stopLocationUpdate(4); // motion based collection
        mLocationCollector.cleanup();

        // Every geofence singleton and the motion detector are then cleaned up, so no geofence or
        // motion trigger keeps collection running.
        GeoFenceExecutor.getInstance(mContext).cleanup();
        CurrentplaceGeoFenceManager.getInstance(mContext).cleanup();
        ClusterGeoFenceManager.getInstance(mContext).cleanup();
        AirportGeoFenceManager.getInstance(mContext).cleanup();
        GeoFenceManager.getInstance(mContext).cleanup();
        GeoFenceFactory.getInstance(mContext).cleanup();
        MotionDetector.getInstance(mContext).cleanup(mContext);
    }

    /**
     * Stop location collection based on learning type
     */
    public static void stopLocationLearning(Context context, LocationCollectionType locationCollectionType) {
        Log.i(TAG, "Stop " + locationCollectionType + " location collection");
        SLLocationCollector mLocationCollector = SLLocationCollector.getInstance(context);

        // MOTION_BASED stops only type 4 updates. Every other collection type falls to the
        // default, which stops periodic collection and type 0 but leaves motion-based updates
        // running.
        switch (locationCollectionType) {
            case MOTION_BASED:
                mLocationCollector.stopLocationUpdate(4); // motion based collection
                break;

            default:
                mLocationCollector.stopPeriodicLocationCollection();
                mLocationCollector.stopLocationUpdate(0); // general collection
                break;
        }
    }

    public static void stopServicesSchedulerAlarm(Context mContext) {
        LogUtil.d(TAG, "stopServicesSchedulerAlarm");
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // When setupAlarms has not stored an intent in this process, the matching intent is
        // looked up again so an alarm set by an earlier process is still cancelled.
        PendingIntent pendingIntent = mServiceSchedulePendingIntent;
        if (pendingIntent == null) {
            // FLAG_NO_CREATE returns null when no matching intent exists, and then there is
            // nothing to cancel.
            pendingIntent = PendingIntent.getService(mContext, 2, new Intent(mContext, ServicesScheduler.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        }
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void stopWifiCollectAlarm(Context mContext) {
        LogUtil.d(TAG,"stopWifiCollectAlarm");
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // Nothing is cancelled while the field is null.
        if (mWifiPendingIntent != null) {
            alarmManager.cancel(mWifiPendingIntent);
        }
    }

    /**
     * transfer date from yyyy-mm-dd hh-mm-ss to long
     */
    public static long string2datetime(String dateString) {
        // Parses the pattern that datetime2string writes, in the default time zone, so
        // datetime2string(t) parses back to t rounded down to the second. Input that cannot be
        // parsed returns -1.
        android.icu.text.DateFormat datetimeFormat = new android.icu.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = null;
        long datetime = 0;
        try {
            date = datetimeFormat.parse(dateString);
            datetime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            datetime = -1;
        }
        return datetime;
    }

    /**
     * To update location collection time for given type
     */
    public static void updateLocationCollectTime(Context context, String timeTypeKey) {
        // Stores the current wall-clock time under the caller's key. getLocationCollectTime reads
        // it back and resetLocationCollectTime sets it to 0.
        StorageManager.getInstance(context, "Maya-Preferences").setValue(timeTypeKey, System.currentTimeMillis());
    }

    /**
     * save ODF collection time
     */
    public static void updateODFCollectTime(Context mContext, long ts) {
        // ts is stored as given, and getODFCollectTime returns 0 until a value is first saved.
        StorageManager.getInstance(mContext, "Maya-Preferences").setValue("odf_collection_ts", ts);
    }

    public static long getLocationCollectTime(Context context, String timeTypeKey) {
        return StorageManager.getInstance(context, "Maya-Preferences").getLongValue(timeTypeKey, 0L);
    }

    public static long getODFCollectTime(Context context) {
        return StorageManager.getInstance(context, "Maya-Preferences").getLongValue("odf_collection_ts", 0L);
    }

    public static HashSet<String> getSSIDList(String visibleIds) {
        HashSet <String> ssidset = null;
        if (visibleIds != null) {
            // Entries are separated by '/', and in each only the part before the first comma is
            // split on ':'. An entry with exactly two parts and a name other than CONNECTED_SSID
            // adds its value. For example, "CONNECTED_SSID:A,x/SSID:B,y/SSID:B,z" gives {"B"}.
            // Null input returns null rather than an empty set.
            String[] accessPointInfo = visibleIds.split("/");
            ssidset = new HashSet<String>();
            for (String details : accessPointInfo) {
                String[] accessPoint = details.split(",")[0].split(":");
                if (accessPoint != null && accessPoint.length == 2 && !accessPoint[0].equalsIgnoreCase("CONNECTED_SSID")) {
                    ssidset.add(accessPoint[1]);
                }
            }
        }
        return ssidset;
    }
}
