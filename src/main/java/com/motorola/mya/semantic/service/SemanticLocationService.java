/*
 * Runs the semantic location work as an Android service. onCreate builds the DataCenter, an
 * ApiService and the API providers on a shared thread pool, and registers for system location-mode
 * changes and an in-process "check_remove_semantic_service" broadcast. onBind routes on the intent
 * action: it registers the service with MayaManagerService for learning, hands back the ApiService
 * binder, or schedules a removal check. That check runs on mHandler. When learning isn't needed
 * and no client is registered, it removes the service from MayaManagerService and clears
 * mBindMayaMgr so a later bind registers again. onDestroy undoes the onCreate setup.
 */
package com.motorola.mya.semantic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.MayaManagerService;
import com.motorola.mya.semantic.api.LocationApiImpl;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.common.core.ApiProviderHelper;
import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.datacollection.DataCenter;
import com.motorola.mya.semantic.datacollection.DataSettings;
import com.motorola.mya.semantic.datacollection.inoutdoor.service.GpsSatusService;
import com.motorola.mya.semantic.datacollection.location.service.SemanticLocationDbCleanupWorker;
import com.motorola.mya.semantic.odp.OdpUtils;
import com.motorola.mya.semantic.simplecontext.api.QueryClient;
import com.motorola.mya.semantic.simplecontext.api.SimpleContextApiManager;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiService;
import com.motorola.mya.semantic.utils.PermissionUtil;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SemanticLocationService extends Service {

    private static final String TAG = "SemanticLocationService";
    private static final String SEMANTIC_LOCATON = "com.motorola.mya.semantic.service.SemanticLocationService";
    private static final int MESSAGE_CHECK_REMOVE_SERVICE = 1;
    /**
     * Guards addService so MayaManagerService is told about this service at most once per cycle;
     * it is cleared in onCreate, in onDestroy and after a removal.
     */
    private boolean mBindMayaMgr = false;
    private DataCenter dataCenter;
    private Context mContext;
    /**
     * Static, so it reflects the latest instance's lifecycle: true from onCreate until onDestroy.
     */
    private static boolean mServiceRunning;
    private static final String NOTIFICATION_SERVICE_NAME =
            "com.motorola.mya.semantic.datacollection.notification" +
                    ".SmartNotificationListenerService";
    ExecutorService mThreadExecutor;
    ApiService apiService;
    LocationModeChangedBroadcastReceiver mLocationModeChangedBroadcastReceiver;
    LocalBroadcastReceiver mBroadcastReceiver;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the service; both the delayed bind check and the local-broadcast check are
     * handled here one after another.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // After onDestroy, apiService is null, so a late message removes nothing.
                case MESSAGE_CHECK_REMOVE_SERVICE:
                    // Both conditions must hold: if learning is still needed or any client is
                    // registered with apiService, the service is kept and the flag is left as it
                    // is.
                    if (!Utils.isNeedLearning(getContext(SemanticLocationService.this)) &&
                        (apiService != null && !apiService.isRegisteredByClients())) {
                        LogUtil.d(TAG, "Remove service");
                        MayaManagerService.removeService(getApplicationContext(),
                                SEMANTIC_LOCATON);
                        SimpleContextApiManager.getInstance(getApplicationContext())
                                .unbindMayaService();
                        // Clearing the flag lets the next learning or API bind call addService
                        // again.
                        resetBindMayaMgr(SemanticLocationService.this);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Returns the context stored in onCreate; it is null for an instance whose onCreate has not
     * run.
     */
    public static Context getContext(SemanticLocationService service) {
        return service.mContext;
    }

    public static void resetBindMayaMgr(SemanticLocationService service) {
        service.mBindMayaMgr = false;
    }

    private void enableNotificationService(boolean enable) {
        ComponentName rec = new ComponentName(getPackageName(), NOTIFICATION_SERVICE_NAME);
        Utils.enableComponent(this, rec, enable);
    }

    public static boolean isSemanticServiceRunning() {
        return mServiceRunning;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind! intent is " + intent);
        // A null intent gets no binder and schedules no check.
        if (intent == null) {
            return null;
        }
        if ("action_bind_for_learning".equals(intent.getAction())) {
            // Cancelling any pending check means a learning or API bind that arrives within 18
            // seconds of an other-action bind keeps the service from being removed.
            mHandler.removeMessages(MESSAGE_CHECK_REMOVE_SERVICE);
            if (!mBindMayaMgr) {
                MayaManagerService.addService(getApplicationContext(), SEMANTIC_LOCATON);
                mBindMayaMgr = true;
            }
            // Learning clients get no binder; this bind only registers the service.
            return null;
        } else if ("action_bind_for_api".equals(intent.getAction())) {
            mHandler.removeMessages(MESSAGE_CHECK_REMOVE_SERVICE);
            // If apiService is null, this branch returns null without registering with
            // MayaManagerService.
            if (apiService != null) {
                if (!mBindMayaMgr) {
                    MayaManagerService.addService(getApplicationContext(), SEMANTIC_LOCATON);
                    mBindMayaMgr = true;
                }
                return apiService.onBind(intent);
            }
        } else {
            // Check again after 18s whether the service can be removed
            mBindMayaMgr = true;
            // The flag above is set without calling addService, so a later learning or API bind
            // won't add the service until a removal check resets the flag.
            Message message = new Message();
            message.what = MESSAGE_CHECK_REMOVE_SERVICE;
            mHandler.sendMessageDelayed(message, 18000L);
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate!");
        mServiceRunning = true;
        mContext = this;
        mBindMayaMgr = false;

        //stop OdpService
        OdpUtils.stopOdpService(this);

        Utils.checkNonOdpLearning(mContext);
        Utils.setupAlarms(this.getApplicationContext());

        // Create the DataCenter
        dataCenter = new DataCenter(this);
        dataCenter.onCreate();

        // One cached pool is created per service instance and handed to ApiProviderHelper, so
        // provider work runs on threads that are made on demand and reused when idle.
        mThreadExecutor = Executors.newCachedThreadPool();

        apiService = new ApiService(this);
        apiService.onCreate();

        ApiProviderHelper.initApiProviders(this, mThreadExecutor);

        // Reports the location mode once at startup with true; later changes arrive through the
        // receiver with false.
        SemanticApi.getLocationApi(this).onLocationModeChanged(true);
        mLocationModeChangedBroadcastReceiver = new LocationModeChangedBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.MODE_CHANGED_ACTION);
        // Registered for the platform MODE_CHANGED_ACTION broadcast and paired with the
        // unregisterReceiver call in onDestroy.
        registerReceiver(mLocationModeChangedBroadcastReceiver, filter);

        // Only senders inside this process that use LocalBroadcastManager reach this receiver.
        mBroadcastReceiver = new LocalBroadcastReceiver();
        IntentFilter localBCfilter = new IntentFilter();
        localBCfilter.addAction("check_remove_semantic_service");
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(mBroadcastReceiver, localBCfilter);

        //Start job schedule for cleanup
        SemanticLocationDbCleanupWorker.setupDatabaseCleanupWorker(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        mBindMayaMgr = false;
        mServiceRunning = false;
        // The null check lets teardown run even when onCreate did not get as far as building the
        // DataCenter.
        if (dataCenter != null) {
            dataCenter.onDestroy();
            dataCenter = null;
        }
        stopService(new Intent(SemanticLocationService.this, GpsSatusService.class));
        ApiProviderHelper.disableApiProviders();
        if (apiService != null) {
            apiService.onDestroy();
            apiService = null;
        }
        QueryClient.getInstance(getApplicationContext()).cleanup();
        DataSettings.getInstance(getApplicationContext()).cleanup();
        StorageManager.getInstance(getApplicationContext(),
                "Maya-Preferences").cleanup();
        LocationApiImpl.getInstance(getApplicationContext()).cleanup();

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this depends on onCreate having completed its registration.
        unregisterReceiver(mLocationModeChangedBroadcastReceiver);
        mLocationModeChangedBroadcastReceiver = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        mBroadcastReceiver = null;

        //Stop DB cleanup worker
        SemanticLocationDbCleanupWorker.cancelCleanUpWork(mContext);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.d(TAG, "onStartCommand!");

        // Only missing permissions are reported; the intent, flags and startId are not read.
        if (!PermissionUtil.hasLocationPermissions(this)) {
            SemanticApi.getLocationApi(this).onLocationPermissionDisable();
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method tolerates since it
        // never reads it.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind!");
        // Returns the superclass result, false, so onRebind is not requested when new clients bind
        // later.
        return super.onUnbind(intent);
    }

    public class LocationModeChangedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent ) {
            LogUtil.d(TAG, "LocationModeChangedBroadcastReceiver onReceive " + intent.getAction());
            // Only MODE_CHANGED_ACTION intents are forwarded; any other action delivered here is
            // logged and ignored.
            if (LocationManager.MODE_CHANGED_ACTION.equals(intent.getAction())) {
                SemanticApi.getLocationApi(context).onLocationModeChanged(false);
            }
        }
    }

    public class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "LocalBroadcastReceiver onReceive " + intent.getAction());
            if ("check_remove_semantic_service".equals(intent.getAction())) {
                Message message = new Message();
                message.what = MESSAGE_CHECK_REMOVE_SERVICE;
                // Sent with no delay, so the removal check runs on the handler's next turn instead
                // of 18 seconds later; an already scheduled delayed check may still follow.
                mHandler.sendMessage(message);
            }
        }
    }
}
