/*
 * Serves the location API as one shared instance built on the application context. Most calls pass
 * through to static helpers for learning, geofences and permission state, and place editing only
 * logs and returns false. A permission request returns a Task whose source waits in one of two
 * lists. The first waiting request registers a broadcast receiver. When the matching callback
 * broadcast arrives, every waiting task gets the same result, the list is cleared and the receiver
 * is unregistered. Location mode, cluster and permission changes go out as broadcasts, either
 * in-process through LocalBroadcastManager or to one fixed package that must hold a named
 * permission.
 */
package com.motorola.mya.semantic.api;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.datacollection.location.motionbased.MotionDetector;
import com.motorola.mya.semantic.datacollection.location.motionbased.model.MotionSubscriber;
import com.motorola.mya.semantic.geofence.currentplace.dao.CurrentplaceGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.poi.POIInfo;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.Constants;
import com.motorola.mya.semantic.utils.LocationHelper;
import com.motorola.mya.semantic.utils.PermissionUtil;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class LocationApiImpl implements LocationApi {
    protected final String TAG = Utils.getTagName(getClass());
    /**
     * Held by getInstance so that two threads making the first call at once cannot both build an
     * instance.
     */
    private static final Object lock = new Object();

    private static LocationApiImpl INSTANCE = null;

    Context mContext = null;
    /**
     * Sources waiting on the single-int callback handled by mSingleReceiver. The receiver is
     * registered when this list goes from empty to one entry, and unregistered once the callback
     * has emptied it.
     */
    private List<TaskCompletionSource> permissionRequestList = new ArrayList<>();
    /**
     * Sources waiting on the int-array callback handled by mReceiver, with the same
     * register-on-first and unregister-when-empty pairing as permissionRequestList.
     */
    private List<TaskCompletionSource> requestPermissionRequestList = new ArrayList<>();
    /**
     * Used both as the package whose permissions are checked and as the package of the permission
     * activity that gets launched.
     */
    private String mPackageName = "";
    StorageManager storageManager;

    private LocationApiImpl(Context context) {
        mContext = context;
        // This preferences store holds last_location_mode, which onLocationModeChanged compares
        // against.
        storageManager = StorageManager.getInstance(context, "Maya-Preferences");
        mPackageName = mContext.getPackageName();
    }

    /**
     * Stores the application context rather than the given one, so the shared instance does not
     * keep a shorter-lived context alive. Once the instance exists, later calls ignore their
     * argument.
     */
    public static LocationApiImpl getInstance(Context context) {
        synchronized (lock) {
            if (INSTANCE == null) {
                INSTANCE = new LocationApiImpl((context.getApplicationContext()));
            }
            return INSTANCE;
        }
    }

    /**
     * Completes every request queued by requestPermission with the one int result carried by the
     * old-style callback.
     */
    private final BroadcastReceiver mSingleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                Log.d(TAG, "BroadcastReceiver intent is null");
                return;
            }
            String action = intent.getAction();
            assert action != null;
            switch (action) {
                case "com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK_OLD": {
                    // A missing extra yields 1002, the same value requestPermission sets at once
                    // when the caller is not enabled.
                    int result = intent.getIntExtra("extra_query_result", 1002);
                    intent.getIntExtra("permission_type", 0);

                    // One broadcast answers all queued requests, so each waiting caller sees the
                    // same value.
                    for (TaskCompletionSource task : permissionRequestList) {
                        task.setResult(result);
                    }

                    // Clearing first makes the size check see zero, so the receiver is
                    // unregistered and the next requestPermission registers it again.
                    permissionRequestList.clear();
                    unregisterSingleBroadcastReceiverIfNoRequests();
                    break;
                }
            }
        }
    };
    /**
     * Counterpart of mSingleReceiver for the newer callback, which carries one int per permission
     * in an array.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            intent.getAction();
            assert intent.getAction() != null;
            switch (intent.getAction()) {
                case "com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK": {
                    int[] result = intent.getIntArrayExtra("extra_query_result");
                    assert result != null;
                    for (int valueref : result) {
                    }

                    // Every waiting task is completed with the same array instance.
                    for (TaskCompletionSource task : requestPermissionRequestList) {
                        task.setResult(result);
                    }
                    requestPermissionRequestList.clear();
                    unregisterBroadcastReceiverIfNoRequests();
                    break;
                }
            }
        }
    };

    /**
     * Place editing is not supported here. addPlace, editPlace and removePlace only log, and two
     * of them report false.
     */
    @Override
    public boolean addPlace() {
        LogUtil.d(TAG, "No not support addPlace in android R");
        return false;
    }

    @Override
    public void editPlace(int placeId) {
        LogUtil.d(TAG, "No not support editPlace in android R");
    }

    @Override
    public boolean removePlace(int placeId) {
        LogUtil.d(TAG, "No not support removePlace in android R");
        return false;
    }

    @Override
    public boolean hasPermissionsGranted() {
        boolean hasPermissions = Utils.isLocationPermissionGranted(mContext);
        return hasPermissions;
    }

    /**
     * Returns null for a null or empty input. Otherwise each position holds 1 for granted or 0 for
     * not granted. For example, {PACKAGE_USAGE_STATS, the auto-revoke name} with usage access off
     * gives {0, 1}.
     */
    @Override
    public int[] hasPermissionsGranted(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return null;
        }

        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            String inpermission = permissions[i];
            // Usage access is an app op rather than a runtime permission, so it is checked through
            // usageIsAvailable.
            if(android.Manifest.permission.PACKAGE_USAGE_STATS.equals(inpermission)) {
                if(usageIsAvailable()) {
                    results[i] = 1;
                } else {
                    results[i] = 0;
                }
            } else if(android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE.equals(inpermission)) {
                if(Utils.isNotificationListenerServiceEnabled(mContext)) {
                    results[i] = 1;
                } else {
                    results[i] = 0;
                }
            } else if("com.motorola.moto.auto-revoke".equals(inpermission)) {
                results[i] = 1;
            } else if(PermissionUtil.checkPermission(mContext, inpermission, mPackageName)) {
                results[i] = 1;
            } else {
                results[i] = 0;
            }
            LogUtil.i(TAG, "hasPermissionsGranted permission is " + inpermission + " result is " + results[i]);
        }

        return results;
    }

    @Override
    public Task requestPermission() {
        TaskCompletionSource task = new TaskCompletionSource();
        boolean isSmlCallerWhitelisted = Utils.isSemanticLocationEnabled(mContext);
        Task resultTask = task.getTask();

        // Callers that are not enabled get 1002 without any UI being shown.
        if(!isSmlCallerWhitelisted) {
            LogUtil.d(TAG, "No not support request location permission in android R");
            task.setResult(1002);
            return resultTask;
        }

        boolean isLocationPermissionGranted = Utils.isLocationPermissionGranted(mContext);
        if(isLocationPermissionGranted) {
            task.setResult(1001);
        } else {
            // Must run before the add, because registration happens only while the list is still
            // empty. Swapping the order would queue the task with no receiver to complete it.
            ensureSingleBroadcastReceiver();
            permissionRequestList.add(task);
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is required because mContext is the application context, not
            // an Activity. A second request made while one is pending launches the activity again
            // but reuses the registered receiver.
            intent.setComponent(new ComponentName(mPackageName, "com.motorola.mya.semantic.ui.screen.PermissionActivity"));
            intent.putExtra("permission_type", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

        return resultTask;
    }

    /**
     * Registers only on the move from no pending requests to one, so the receiver is never
     * registered twice.
     */
    private void ensureSingleBroadcastReceiver() {
        if (permissionRequestList.size() == 0) {
            registerBroadcastReceiverSingle();
        }
    }

    private void ensureBroadcastReceiver() {
        if (requestPermissionRequestList.size() == 0) {
            registerBroadcastReceiver();
        }
    }


    @Override
    public boolean isLearningEnabled() {
        boolean needLearn = Utils.isNeedLearning(mContext);
        return needLearn;
    }

    @Override
    public void clearLearningData() {
        Utils.clearLearningData(mContext);
    }

    /**
     * True when no entry came back as 0, so the result is false as soon as one permission is
     * missing.
     */
    private boolean hasAllPermissionGranted(String[] permissions) {
        int[] results = hasPermissionsGranted(permissions);
        for (int i = 0; i < results.length; i++) {
            if (results[i] == 0)
                return false;
        }

        return true;
    }


    @Override
    public void startLearning() {
        Utils.startLearningService(mContext);
    }

    @Override
    public void stopLearning() {
        Utils.stopLearningService(mContext);
    }

    @Override
    public void startPeriodicLearning() {
        if (!Utils.isPeriodicLearningEnabled(mContext)) {
            LogUtil.d(TAG, "Start periodic learning");
            Utils.setPeriodicLearning(mContext, true);
            if (isLearningEnabled()) {
                Utils.initLocationCollection(mContext);
            }
        } else {
            LogUtil.d(TAG, "Periodic learning is already running");
        }
    }

    @Override
    public void stopPeriodicLearning() {
        LogUtil.d(TAG, "Stop periodic learning");
        Utils.setPeriodicLearning(mContext, false);
        Utils.stopLocationLearning(mContext, LocationCollectionType.PERIODIC);
    }

    @Override
    public void subscribeMotionBasedLearning(String caller) {
        LogUtil.d(TAG, "Start motion based learning for type " + caller);

        if (caller.equals("at_airport")) {
            initMotionBasedLearning(Constants.MOTION_FLAG_FOR_AIRPORT);
        } else {
            initMotionBasedLearning(Constants.MOTION_FLAG_FOR_POI);
        }
    }


    @Override
    public void unsubscribeMotionLearning(String type) {
        LogUtil.d(TAG, "Unsubscribing motion learning for : " + type);
        int motionFlag = Constants.MOTION_FLAG_FOR_POI;
        MotionSubscriber subscriber = MotionSubscriber.POI;
        if (type.equals("at_airport")) {
            motionFlag = Constants.MOTION_FLAG_FOR_AIRPORT;
            subscriber = MotionSubscriber.AIRPORT;
        }
        Utils.resetMotionBasedLearningType(mContext, motionFlag);
        boolean isMotionDetectionStopped = MotionDetector.getInstance(mContext).unsubscribe(mContext, subscriber);
        if(isMotionDetectionStopped) {
            LogUtil.d(TAG, "No subscribers, Motion detector stopped");
            Utils.setMotionBasedLearning(mContext, false);
            Utils.stopLocationLearning(mContext, LocationCollectionType.MOTION_BASED);
        }
    }

    /**
     * Does nothing if this type is already subscribed. Otherwise it records the type, turns on the
     * overall motion-based flag if it is off, and starts collection when learning is enabled.
     */
    private void initMotionBasedLearning(int motionFlag) {
        boolean isMotionBasedSubScribed = Utils.isMotionBasedLearningTypeEnabled(mContext, motionFlag);
        if (!isMotionBasedSubScribed) {
            Utils.setMotionBasedLearningType(mContext, motionFlag);
            boolean isMotionBasedEnabled = Utils.isMotionBasedLearningEnabled(mContext);
            if (!isMotionBasedEnabled) {
                Utils.setMotionBasedLearning(mContext, true);
            }
            if (isLearningEnabled()) {
                Utils.initLocationCollection(mContext);
            }
        }
    }

    @Override
    public boolean isLocationHasGeofence(int modeId) {
        List<Integer> allModeId = CurrentplaceGeoFenceMappingDAOImpl.getInstance(mContext).getAllGeofenceMappingModeId();
        return allModeId.contains(modeId);
    }

    @Override
    public void clearLocationGeofence(String type) {
        // Null and empty types are both rejected by TextUtils.isEmpty.
        if (TextUtils.isEmpty(type)) {
            LogUtil.e(TAG, "Clear location geofence called with empty id, returning.");
            return;
        }
        Utils.clearLocationGeofenceData(mContext, type, false);
    }

    @Override
    public void onLocationModeChanged(boolean isHighAccuracy) {
        // location state: 0 = off, 1 = on, 2 = high accuracy
        int preLocationState = storageManager.getIntValue("last_location_mode", 0);
        int currLocationState = 0;
        // The sequence number is bumped only when neither the device mode nor the argument
        // indicates high accuracy.
        if (!LocationHelper.isHighAccuracyLocationMode(mContext) && !isHighAccuracy) {
            ApiProviderManager.getInstance().increaseSeqNumber();
        }

        // High accuracy is tested first because it implies location is on, which would otherwise
        // map it to 1.
        if (LocationHelper.isHighAccuracyLocationMode(mContext)) {
            currLocationState = 2;
        } else if (LocationHelper.isLocationOn(mContext)) {
            currLocationState = 1;
        }

        if (preLocationState != currLocationState || isHighAccuracy) {
            storageManager.setValue("last_location_mode", currLocationState);
            Intent intent = new Intent("com.motorola.mya.semantic.api.action.LOCATION_STATE_CHANGE");
            intent.putExtra("extra_location_state", currLocationState);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    @Override
    public Task fetchCurrentPlacePoiInfo(double acceptableRadius, int numOfPOIs, boolean includePOIs) {
        LogUtil.d(TAG, "invoked fetchCurrentPlacePoiInfo");
        POIInfo poiInfo = new POIInfo(mContext, acceptableRadius, numOfPOIs, includePOIs);
        return poiInfo.fetchCurrentPlacePoiInfo();
    }

    @Override
    public void onLocationClusterAdded(ArrayList<Integer> locationIds) {
        // Null or empty id lists send nothing.
        if (locationIds == null || locationIds.isEmpty()) {
            return;
        }
        LogUtil.d(TAG, "onLocationClusterAdded send ACTION_LOCATION_CLUSTER_ADDED");
        Intent intent = new Intent("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_ADDED");
        intent.putIntegerArrayListExtra("extra_location_ids", locationIds);
        // Delivery is limited to one package, and the permission argument below further limits it
        // to receivers holding that permission.
        intent.setPackage("com.motorola.aiservices"); 
        mContext.sendBroadcast(intent, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
    }

    @Override
    public void onLocationClusterRemoved(ArrayList<Integer> locationIds, boolean removedByLearning) {
        if (locationIds == null || locationIds.isEmpty()) {
            return;
        }
        LogUtil.d(TAG, "onLocationClusterRemoved send ACTION_LOCATION_CLUSTER_REMOVED");
        Intent intent = new Intent("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_REMOVED");
        intent.putIntegerArrayListExtra("extra_location_ids", locationIds);
        intent.putExtra("extra_removed_by_learning", removedByLearning);
        intent.setPackage("com.motorola.aiservices"); 
        mContext.sendBroadcast(intent, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
    }

    @Override
    public void onLocationClusterInfoUpdated(int locationId, String typeInfo) {
        // Non-positive ids and empty type strings are ignored.
        if (locationId <= 0 || TextUtils.isEmpty(typeInfo)) {
            return;
        }
        Intent intent = new Intent("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_INFO_UPDATED");
        intent.putExtra("extra_location_id", locationId);
        intent.putExtra("extra_type_info", typeInfo);
        intent.setPackage("com.motorola.aiservices"); 
        mContext.sendBroadcast(intent, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
    }

    @Override
    public void onSettingPermissionChanged(String permission, boolean isGranted) {
        // A null name sends nothing. The broadcast goes through LocalBroadcastManager, so it stays
        // within this process.
        if(permission == null) {
            return;
        }

        LogUtil.i(TAG, "onSettingPermissionChanged permission is " + permission + " mode is " + isGranted);
        Intent intent = new Intent("com.motorola.mya.semantic.api.action.SETTING_PERMISSION_CHANGED");
        intent.putExtra("extra_permission_name", permission);
        intent.putExtra("extra_permission_mode", isGranted);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK");
        // RECEIVER_EXPORTED admits broadcasts from other apps, and the permission argument limits
        // them to senders holding that permission.
        mContext.registerReceiver(mReceiver, intentFilter, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE", null, Context.RECEIVER_EXPORTED );
    }

    private void registerBroadcastReceiverSingle() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK_OLD");
        mContext.registerReceiver(mSingleReceiver, intentFilter, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE", null, Context.RECEIVER_EXPORTED);
    }

    private void unregisterBroadcastReceiver() {
        // Must follow a matching registration, since Android throws IllegalArgumentException for a
        // receiver that is not registered.
        mContext.unregisterReceiver(mReceiver);
    }

    private void unregisterBroadcastReceiverIfNoRequests() {
        if (requestPermissionRequestList.size() == 0) {
            unregisterBroadcastReceiver();
        }
    }

    private void unregisterSingleBroadcastReceiverIfNoRequests() {
        if (permissionRequestList.size() == 0) {
            unregisterBroadcastReceiverSingle();
        }
    }

    private void unregisterBroadcastReceiverSingle() {
        mContext.unregisterReceiver(mSingleReceiver);
    }

    public void cleanup() {
        // Drops the shared reference so that the next getInstance call builds a new instance.
        INSTANCE = null;
    }

    public boolean usageIsAvailable() {
        // Despite its name, mode holds this process's uid, which checkOpNoThrow needs together
        // with the package name.
        int mode = Process.myUid();
        String pkg = mContext.getPackageName();
        boolean granted = false;
        @SuppressWarnings("deprecation")
        int result = ((AppOpsManager)mContext.getSystemService( Context.APP_OPS_SERVICE))
                .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        mode, pkg);
        // MODE_DEFAULT leaves the decision to the permission, so it falls back to
        // checkCallingOrSelfPermission. Any other mode counts as granted only when it is
        // MODE_ALLOWED.
        if (result == AppOpsManager.MODE_DEFAULT) {
            granted = (mContext.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS)
                    == PackageManager.PERMISSION_GRANTED);
        } else {
            granted = (result == AppOpsManager.MODE_ALLOWED);
        }
        return granted;
    }

    @Override
    public void onLocationPermissionDisable() {
        // A local broadcast with no extras; receivers in this process react to the action alone.
        Intent intent = new Intent("com.motorola.mya.semantic.api.action.LOCATION_PERMISSION_DISABLE");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
