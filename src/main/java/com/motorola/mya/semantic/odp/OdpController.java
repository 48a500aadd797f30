/*
 * Wraps the ODP manager library as a lazily created singleton. It gates the feature, reads a
 * license key from assets, initializes the manager and hands its callbacks to per-attribute event
 * processors. Every public call and every manager callback becomes a message on one handler
 * thread, so init, start, stop, callbacks and teardown run one at a time in send order.
 * mRequestList maps each subscribed attribute type to its processor: the first subscription starts
 * one manager request, later ones get the current attributes at once, and removing the last one
 * stops the request and tears the controller down. A service-down error (code 0) schedules re-init
 * with growing delays, while any other error tears down; shared preferences keep init status,
 * supported types and whether a user intent was learnt.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.qualcomm.qti.odpmanagerlib.api.ConfigParams;
import com.qualcomm.qti.odpmanagerlib.api.IOdpEventListener;
import com.qualcomm.qti.odpmanagerlib.api.OdpManager;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserIntent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.AccessDeniedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OdpController {

    private static final String TAG = Utils.getTagName(OdpController.class);

    /**
     * Obtained in the constructor and set to null by handleDeInit, after which this instance
     * cannot init again; getInstance then builds a fresh controller because mInstance is cleared
     * too.
     */
    private OdpManager mODPManager = null;

    /**
     * True only after init returned without throwing; while false, subscribe and stopOdp queue
     * MSG_INIT ahead of their own message. Cleared on teardown and on a service-down error.
     */
    private boolean mOdpInitSuccessful = false;

    /**
     * Guards startRequest so only the first subscriber starts the manager request; later
     * subscribers get the current attributes replayed instead.
     */
    private boolean mIsOdpSubscribed = false;

    /**
     * Last list delivered by the attribute callback, handed out by getUserAttributes; it is not
     * cleared on teardown.
     */
    private List<OdpUserAttribute> mAttributeList = new ArrayList<>();

    /**
     * Attribute type to processor, one processor per type, so a second subscribe for the same type
     * replaces the first. clearOdpData reads it from the caller's thread while the handler thread
     * changes it.
     */
    private final ConcurrentHashMap<OdpAttributeType, IEventProcessor> mRequestList =
            new ConcurrentHashMap<>();

    /**
     * Created with the thread in initHandler and set to null by handleDeInit; the listener checks
     * it before posting so late callbacks are dropped.
     */
    private Handler mHandler;

    private HandlerThread mHandlerThread;

    /**
     * Cleared by handleDeInit, so the next getInstance after a teardown creates a new controller.
     */
    private static OdpController mInstance = null;

    /**
     * Number of service-down retries before handleErrorCase stops scheduling re-init.
     */
    private static final int MAX_RETRY_COUNT = 10;

    /**
     * Delay in milliseconds before the next re-init, rewritten by handleErrorCase from the retry
     * count: 15000, then 30000, then 60000.
     */
    private static int SERVICE_DOWN_RETRY_TIMEOUT = 15000;

    /**
     * Result of the most recent isOdpFeatureEnabled check; subscribe and handleOdpInit do nothing
     * while it is false.
     */
    public static boolean sIsEnabled = false;

    public static final String ODP_SUPPORTED_TYPES = "ODP_SUPPORTED_TYPES";

    private static final String KEY_ODP_INIT_STATUS = "odp_init_status";

    /**
     * Cache for the license key; stays empty until a read completes without error, so failed reads
     * are retried.
     */
    private static String mLicenseKey = "";

    /**
     * Static, so the count survives a teardown and new controller; only a successful init resets
     * it to 0.
     */
    private static int mRetryCount = 0;

    public static final String IS_USER_INTENT_LEARNT = "is_user_intent_learnt";

    /**
     * Directory emptied by deleteData, either on the handler thread or directly when no handler is
     * available.
     */
    private static final String ODP_BIN_FOLDER_PATH = "/data/vendor/sensors/odp";

    /**
     * Message codes for the handler thread; public calls and listener callbacks are converted into
     * these so all state changes happen on that one thread.
     */
    private static final int MSG_INIT = 100;

    private static final int MSG_START_REQUEST = 101;

    private static final int MSG_STOP_REQUEST = 102;

    private static final int MSG_ON_ATTRIBUTE_UPDATE = 103;

    private static final int MSG_ON_USER_INTENT_EVENT = 104;

    private static final int MSG_ON_USER_ATTRIBUTE_TYPE = 105;

    private static final int MSG_ON_ERROR = 106;

    private static final int MSG_DE_INIT = 110;

    private static final int MSG_DELETE_ODP_FILES = 111;

    /**
     * Name of the shared preferences file holding init status, supported types and the
     * learnt-intent flag.
     */
    public static final String odpSharedPref = "odpSharedPref";

    // Odp Manager Listener to receive callbacks from ODP manager.
    private final IOdpEventListener mListener = new IOdpEventListener() {
        // Each callback only forwards its payload to the handler thread; after teardown the
        // handler is null and the event is logged and dropped.
        @Override
        public void onErrorEvent(int i) {
            Log.i(getTag(), "onErrorEvent");
            if (mHandler != null) {
                Message msg = new Message();
                // The error code is boxed into msg.obj and unboxed again in the MSG_ON_ERROR case.
                msg.obj = i;
                msg.what = MSG_ON_ERROR;
                mHandler.sendMessage(msg);
            } else {
                Log.e(getTag(), "Can't send event - " + MSG_ON_ERROR + " as handler is null.");
            }
        }

        @Override
        public void onUserAttributeEvent(List<OdpUserAttribute> list) {
            Log.i(getTag(), "onUserAttributeEvent");
            if (mHandler != null) {
                Message msg = new Message();
                // The handler casts this payload to ArrayList before passing it on.
                msg.obj = list;
                msg.what = MSG_ON_ATTRIBUTE_UPDATE;
                mHandler.sendMessage(msg);
            } else {
                Log.e(getTag(), "Can't send event - " + MSG_ON_ATTRIBUTE_UPDATE + " as handler is null.");
            }
        }

        @Override
        public void onUserAttributeTypeEvent(List<Integer> list) {
            Log.i(getTag(), "onUserAttributeTypeEvent");
            if (mHandler != null) {
                Message msg = new Message();
                msg.what = MSG_ON_USER_ATTRIBUTE_TYPE;
                msg.obj = list;
                mHandler.sendMessage(msg);
            } else {
                Log.e(getTag(), "Can't send event - " + MSG_ON_USER_ATTRIBUTE_TYPE + " as handler is null.");
            }
        }

        @Override
        public void onUserIntentEvent(UserIntent userIntent) {
            Log.i(getTag(), "onUserIntentEvent");
            if (mHandler != null) {
                Message msg = new Message();
                msg.obj = userIntent;
                msg.what = MSG_ON_USER_INTENT_EVENT;
                mHandler.sendMessage(msg);
            } else {
                Log.e(getTag(), "Can't send event - " + MSG_ON_USER_INTENT_EVENT + " as handler is null.");
            }
        }
    };

    /**
     * Only fetches the manager and starts the handler thread; the manager init itself is deferred
     * to a queued MSG_INIT.
     */
    private OdpController(Context context) {
        LogUtil.d(TAG, "Odp Controller instantiated.");
        mODPManager = OdpManager.getInstance(context);
        initHandler(context);
    }

    /**
     * Re-evaluates the feature gate on every call, which also refreshes sIsEnabled, and returns
     * null while disabled even when an instance exists. The application context is kept so a
     * longer-lived controller does not hold an Activity.
     */
    public static OdpController getInstance(Context context) {
        if (isOdpFeatureEnabled(context)) {
            if (mInstance == null) {
                mInstance = new OdpController(context.getApplicationContext());
            }
            return mInstance;
        }
        return null;
    }

    /**
     * All three conditions must hold; for example, a missing license asset gives an empty key, so
     * the result is false whatever the flag and config say.
     */
    private static boolean isOdpFeatureEnabled(Context context) {
        boolean hasProperty = CEUtils.hasOdpPropertyFlag(context);
        boolean isLicenseEmpty = TextUtils.isEmpty(getOdpLicenseKeyFromAsset(context));
        boolean isConfigSupported = OdpUtils.isOdpSupportedConfig(context);
        sIsEnabled = hasProperty && !isLicenseEmpty && isConfigSupported;

        LogUtil.d(TAG, "OdpFeature is enabled - " + sIsEnabled);
        return sIsEnabled;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Reads the license asset line by line, removes every whitespace character and joins the
     * lines, so lines "ab c" and " d" yield "abcd". On an I/O error it returns whatever was read
     * so far without caching it.
     */
    private static String getOdpLicenseKeyFromAsset(Context context) {
        // A cached non-empty key skips the asset read entirely.
        if (!mLicenseKey.isEmpty()) {
            return mLicenseKey;
        }
        StringBuilder licenseKey = new StringBuilder();
        String string;
        BufferedReader bufferedReader = null;
        try {
            String filename = "license/license.qti";
            InputStream is = context.getAssets().open(filename);
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            while ((string = bufferedReader.readLine()) != null) {
                string = string.replaceAll("\\s", "");
                licenseKey.append(string);
            }
            mLicenseKey = String.valueOf(licenseKey);
        } catch (IOException e) {
            if (e instanceof FileNotFoundException) {
                Log.e(TAG, "License file not found: " + "license/license.qti");
            } else if (e instanceof AccessDeniedException) {
                Log.e(TAG, "Permission denied while reading license file.");
            } else {
                Log.e(TAG, "Error reading license file: " + e.getMessage());
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to close reader: " + e.getMessage());
                }
            }
        }
        return licenseKey.toString();
    }

    /**
     * Creates the thread only once per controller; the handler captures the context passed here,
     * which is the application context from getInstance.
     */
    private void initHandler(Context context) {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("OdpController");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    Log.i(getTag(), " Odp Handler. Received message for - " + msg.what);
                    switch (msg.what) {
                        case MSG_INIT:
                            handleOdpInit(context);
                            break;
                        case MSG_START_REQUEST:
                            // The request is null when a retry calls subscribe(null) to restart
                            // existing subscribers.
                            OdpRequest request = (OdpRequest) msg.obj;
                            handleOdpStartRequest(context, request);
                            break;
                        case MSG_STOP_REQUEST:
                            // A null key, as sent by stopOdp, means remove every request.
                            OdpAttributeType key = (OdpAttributeType) msg.obj;
                            handleOdpStopRequest(key);
                            break;
                        case MSG_ON_ATTRIBUTE_UPDATE:
                            ArrayList<OdpUserAttribute> attributes = (ArrayList<OdpUserAttribute>) msg.obj;
                            handleOnAttributesUpdates(context, attributes);
                            break;
                        case MSG_ON_USER_INTENT_EVENT:
                            UserIntent intent = (UserIntent) msg.obj;
                            handleUserIntentEvent(context, intent);
                            break;
                        case MSG_ON_USER_ATTRIBUTE_TYPE:
                            List<Integer> attributesList = (List<Integer>) msg.obj;
                            handleOnUserAttributeType(context, attributesList);
                            break;
                        case MSG_ON_ERROR:
                            int errorStatus = (int) msg.obj;
                            handleErrorCase(errorStatus);
                            break;
                        case MSG_DE_INIT:
                            handleDeInit();
                            break;
                        case MSG_DELETE_ODP_FILES:
                            // File deletion queued by deleteOdpFiles runs here, after any stop
                            // message sent before it.
                            File folder = new File(ODP_BIN_FOLDER_PATH);
                            deleteData(folder);
                            break;
                    }
                }
            };
        }
    }

    /**
     * Queues init first when needed and forces the subscribed flag true, so handleOdpStopRequest
     * passes its init-and-subscribed check, calls stopRequest and then tears the controller down.
     */
    public void stopOdp() {
        if (!mOdpInitSuccessful) {
            Message msg = new Message();
            msg.what = MSG_INIT;
            mHandler.sendMessage(msg);
        }
        mIsOdpSubscribed = true;
        Message message = new Message();
        message.what = MSG_STOP_REQUEST;
        // A null key makes the stop handler clear every request instead of one.
        message.obj = null;
        mHandler.sendMessage(message);
    }

    /**
     * A null request only restarts the manager request for the subscribers already in
     * mRequestList.
     */
    public void subscribe(OdpRequest request) {

        LogUtil.d(TAG, "Odp subscribe request received");
        if (!sIsEnabled) {
            LogUtil.d(TAG, "Odp is not enabled. return.");
            return;
        }
        // Init is queued ahead of the start message on the same queue, so the start handler
        // already sees the init result.
        if (!mOdpInitSuccessful) {
            Message message = new Message();
            message.what = MSG_INIT;
            mHandler.sendMessage(message);
        }
        Message message = new Message();
        message.what = MSG_START_REQUEST;
        message.obj = request;
        mHandler.sendMessage(message);
    }

    /**
     * Code 0 resets the flags and schedules a delayed re-init; any other code tears the controller
     * down at once with no retry.
     */
    private void handleErrorCase(int errStatus) {
        LogUtil.e(TAG, "Received OdpManager error with error code - " + errStatus);
        // Error code 0 is the service down error.
        if (errStatus == 0) {
            LogUtil.e(TAG, "Service down error occurred.");
            mOdpInitSuccessful = false;
            mIsOdpSubscribed = false;
        } else {
            handleDeInit();
            return;
        }
        LogUtil.e(TAG, "Service down error occurred. Retrying to init ODP.");
        // Delay is picked from the retry count: count 0 gives 15000, count 1 gives 30000, counts 2
        // to 9 give 60000.
        switch (mRetryCount) {
            case 0:
                SERVICE_DOWN_RETRY_TIMEOUT = 15000;
                break;
            case 1:
                SERVICE_DOWN_RETRY_TIMEOUT = 30000;
                break;
            default:
                SERVICE_DOWN_RETRY_TIMEOUT = 60000;
                break;
        }

        // Counts 0 to 9 schedule a retry and increment the count; the eleventh service-down error
        // in a row finds the count at 10 and gives up, leaving the controller uninitialized.
        if (mRetryCount < MAX_RETRY_COUNT) {
            LogUtil.d(TAG, "Retrying to init ODP - " + mRetryCount);
            mRetryCount++;
            mHandler.postDelayed(this::retryAfterServiceDown, SERVICE_DOWN_RETRY_TIMEOUT);
        } else {
            Log.e(TAG, "Retry count reached max limit. Unable to recover from ODP service down. Stopping ODP.");
        }
    }

    /**
     * Runs on the handler thread; with no subscribers left it tears down through stopOdp,
     * otherwise subscribe(null) re-inits and restarts the request for the existing subscribers.
     */
    private void retryAfterServiceDown() {
        if (mRequestList.isEmpty()) {
            stopOdp();
        } else {
            LogUtil.d(TAG, "Retrying ODP init as service down error occurred.");
            subscribe(null);
        }
    }

    /**
     * Needs the feature gate open and no prior successful init; an empty license key leaves the
     * flag false, so a following start request takes its not-initialized branch.
     */
    private void handleOdpInit(Context context) {
        LogUtil.d(TAG, "handleOdpInit, mIsOdpEnabled - " + sIsEnabled +
                ", mOdpInitSuccessful - " + mOdpInitSuccessful);
        if (sIsEnabled && !mOdpInitSuccessful) {
            try {
                if (mODPManager != null) {
                    String odpLicenseKey = getOdpLicenseKeyFromAsset(context);
                    if (!TextUtils.isEmpty(odpLicenseKey)) {
                        mODPManager.init(odpLicenseKey, mListener);
                        mOdpInitSuccessful = true;
                        mRetryCount = 0;
                        Log.i(TAG, "OdpManager init successful");
                    }
                } else {
                    LogUtil.e(TAG, "OdpManager is null.");
                }
            } catch (RuntimeException e) {
                String message = e.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    Log.d(TAG, "OdpManager init failed with exception - " + message);
                }
                for (Map.Entry<OdpAttributeType, IEventProcessor> entry : mRequestList.entrySet()) {
                    entry.getValue().handleSubscribeError(entry.getKey());
                }
                handleDeInit();
            }
        } else {
            LogUtil.e(TAG, "Odp is not enabled or odp init is not successful.");
        }
    }

    /**
     * A null request skips registration but still restarts the manager request when init has
     * succeeded.
     */
    private void handleOdpStartRequest(Context context, OdpRequest request) {
        LogUtil.d(TAG, "odpSubscribeRequest");
        // The request is registered before the init check, so it stays in the list even when init
        // has failed, unless the controller was torn down. That lets a later retry resume it.
        if (request != null) {
            mRequestList.put(request.getOdpAttributeKey(), request.getEventProcessor());
        }
        if (mOdpInitSuccessful) {
            try {
                if (mODPManager != null) {
                    // The first start issues one request with default ConfigParams and records
                    // init status true; later starts replay the manager's current attributes to
                    // the new processor with the flag true.
                    if (!mIsOdpSubscribed) {
                        mIsOdpSubscribed = true;
                        LogUtil.d(TAG, "Subscribing to ODP.");
                        ConfigParams configParams = new ConfigParams.Builder().build();
                        mODPManager.startRequest(configParams);
                        setOdpInitStatus(context, true);
                    } else {
                        LogUtil.e(TAG, "Odp is already subscribed.");
                        if (request != null) {
                            IEventProcessor processor = request.getEventProcessor();
                            if (processor instanceof EventProcessor) {
                                EventProcessor eventProcessor = (EventProcessor) processor;
                                eventProcessor.onAttributeUpdate(context,
                                        mODPManager.getUserAttributes(), true);
                            }
                        }
                    }
                    // Runs on both the first-start and already-subscribed paths, so every
                    // USER_INTENT subscriber gets its default intent.
                    sendUserIntentUpdate(context, request);
                } else {
                    LogUtil.e(TAG, "Odp manager is null.");
                }
            } catch (IllegalArgumentException e) {
                String message = e.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    LogUtil.d(TAG, "IllegalArgumentException from ODPManager. " +
                            "Start request failed with exception - " + message);
                }
                onSubscribeFailure(request);
            }
        } else {
            LogUtil.d(TAG, "Odp init failed. Subscribe request for failed.");
            // This branch is reached when a start message was queued behind an init that tore
            // down; quitSafely still delivers messages already due, and the request is removed
            // again and reported as failed.
            if (request != null && mODPManager == null) {
                mRequestList.remove(request.getOdpAttributeKey());
                request.getEventProcessor().handleSubscribeError(request.getOdpAttributeKey());
            }
        }
    }

    /**
     * For a null request (retry path) nothing is removed; teardown still happens if no subscribers
     * remain.
     */
    private void onSubscribeFailure(OdpRequest request) {
        if (request != null) {
            mRequestList.remove(request.getOdpAttributeKey());
            request.getEventProcessor().handleSubscribeError(request.getOdpAttributeKey());
        }
        if (mRequestList.isEmpty()) {
            handleDeInit();
        }
    }

    /**
     * Only for USER_INTENT: until a non-zero intent has been recorded in preferences, the
     * processor receives a default intent built from zero values.
     */
    private void sendUserIntentUpdate(Context context, OdpRequest request) {
        if (request != null) {
            if (request.getOdpAttributeKey() == OdpAttributeType.USER_INTENT) {
                // The cast relies on the USER_INTENT processor being a UserIntentEventProcessor.
                UserIntentEventProcessor processor =
                        (UserIntentEventProcessor) request.getEventProcessor();
                if ((processor != null) && !context.getSharedPreferences(odpSharedPref,
                        Context.MODE_PRIVATE).getBoolean(IS_USER_INTENT_LEARNT, false)) {
                    UserIntent defaultIntent = new UserIntent(0, 0, 0L);
                    processor.handleUserIntentUpdate(context, defaultIntent);
                }
            }
        }
    }

    /**
     * Teardown order: stop the thread, drop handler and requests, clear the singleton, deinit the
     * manager only if init had succeeded, then reset the flags and drop the manager.
     */
    private void handleDeInit() {
        if (mHandlerThread != null && mHandlerThread.isAlive()) {
            // quitSafely lets messages already due finish, including the one currently running
            // this teardown.
            mHandlerThread.quitSafely();
            LogUtil.d(TAG, "Quiting the ODP handler thread.");
        }
        mHandlerThread = null;
        mHandler = null;
        mRequestList.clear();
        mInstance = null;
        try {
            if (mOdpInitSuccessful && mODPManager != null) {
                mODPManager.deinit();
                Log.i(TAG, "Odp de init successful.");
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "De init exception - " + e.getMessage());
        }
        mOdpInitSuccessful = false;
        mIsOdpSubscribed = false;
        mODPManager = null;
    }

    /**
     * A given key removes that processor and calls its cleanUp; a null key clears all requests
     * without calling cleanUp on any of them.
     */
    private void handleOdpStopRequest(OdpAttributeType key) {
        LogUtil.d(TAG, "handleOdpStopRequest. Removing request for - " + key);
        if (null != key) {
            IEventProcessor eventProcessor = mRequestList.remove(key);
            if (eventProcessor != null) {
                eventProcessor.cleanUp();
            }
        } else {
            mRequestList.clear();
        }
        // stopRequest is called only once the last subscriber is gone; while others remain the
        // manager keeps running.
        if (mOdpInitSuccessful && mIsOdpSubscribed) {
            try {
                if (mODPManager != null && mRequestList.isEmpty()) {
                    LogUtil.d(TAG, "Odp stop request invoked.");
                    mODPManager.stopRequest();
                    mIsOdpSubscribed = false;
                } else {
                    LogUtil.d(TAG, "Odp requests are pending to execute. " +
                            "Not invoking odpstop request.");
                }
            } catch (IllegalStateException e) {
                String message = e.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    Log.e(TAG, "IllegalStateException from ODPManager. " +
                            "Stop request failed with exception - " + message);
                }
            } finally {
                // Runs even when stopRequest threw, so removing the last subscriber always tears
                // the controller down.
                if (mRequestList.isEmpty()) {
                    LogUtil.d(TAG, "No more odp requests. Calling de init.");
                    handleDeInit();
                }
            }
        } else {
            // The request has already been removed above even on this branch; only the manager
            // calls are skipped.
            LogUtil.e(TAG, "Odp init failed. Subscribe request for " + key + " failed.");
        }
    }

    /**
     * Stores the list for getUserAttributes and pushes it to every EventProcessor with the flag
     * false, unlike the replay in the start handler, which passes true.
     */
    private void handleOnAttributesUpdates(Context context, ArrayList<OdpUserAttribute> list) {
        LogUtil.d(TAG, "handleOnAttributesUpdates : " + OdpUtils.getAttributesString(list));
        mAttributeList = list;
        for (Map.Entry<OdpAttributeType, IEventProcessor> subscriber : mRequestList.entrySet()) {
            IEventProcessor processor = subscriber.getValue();
            if (processor instanceof EventProcessor) {
                EventProcessor eventProcessor = (EventProcessor) processor;
                eventProcessor.onAttributeUpdate(context, list, false);
            }
        }
    }

    /**
     * Replaces the stored set of supported type names; an empty list returns early and leaves the
     * previous set in place.
     */
    private void handleOnUserAttributeType(Context context, List<Integer> list) {
        LogUtil.d(TAG, "handleOnUserAttributeType");
        if (list.isEmpty()) {
            LogUtil.e(TAG, "User attribute types is empty. return.");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(odpSharedPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(ODP_SUPPORTED_TYPES, getSupportedTypes(list));
        editor.apply();
    }

    /**
     * Maps numeric type values to enum names; unknown values are skipped and repeats collapse, so
     * [LOCATION, LOCATION, unknown] yields {"LOCATION"}.
     */
    private Set<String> getSupportedTypes(List<Integer> list) {
        Set<String> supportedTypes = new HashSet<>();
        for (int value : list) {
            if (value == OdpAttributeType.LOCATION.getValue()) {
                supportedTypes.add(OdpAttributeType.LOCATION.name());
            } else if (value == OdpAttributeType.LOCATION_TYPE.getValue()) {
                supportedTypes.add(OdpAttributeType.LOCATION_TYPE.name());
            } else if (value == OdpAttributeType.AGE.getValue()) {
                supportedTypes.add(OdpAttributeType.AGE.name());
            } else if (value == OdpAttributeType.FITNESS.getValue()) {
                supportedTypes.add(OdpAttributeType.FITNESS.name());
            } else if (value == OdpAttributeType.CURRENT_ACTIVITY.getValue()) {
                supportedTypes.add(OdpAttributeType.CURRENT_ACTIVITY.name());
            } else if (value == OdpAttributeType.USER_INTERESTS.getValue()) {
                supportedTypes.add(OdpAttributeType.USER_INTERESTS.name());
            } else if (value == OdpAttributeType.USER_INTENT.getValue()) {
                supportedTypes.add(OdpAttributeType.USER_INTENT.name());
            }
        }
        return supportedTypes;
    }

    /**
     * Reads back the set written by handleOnUserAttributeType, giving an empty set when none has
     * been stored.
     */
    private Set<String> getSupportedOdpList(Context context) {
        LogUtil.d(TAG, "handleOnUserAttributeType");
        SharedPreferences sharedPreferences = context.getSharedPreferences(odpSharedPref,
                Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return Collections.emptySet();
        }
        return sharedPreferences.getStringSet(ODP_SUPPORTED_TYPES, Collections.emptySet());
    }

    /**
     * A non-zero intent value sets the learnt flag, which stops sendUserIntentUpdate from sending
     * default intents; the intent is still forwarded whether zero or null.
     */
    private void handleUserIntentEvent(Context context, UserIntent intent) {
        LogUtil.d(TAG, "handleUserIntentEvent");
        if ((intent != null) && (intent.getValue() != 0)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(odpSharedPref,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(IS_USER_INTENT_LEARNT, true);
            editor.apply();
        }
        UserIntentEventProcessor intentEventProcessor = (UserIntentEventProcessor) mRequestList.
                get(OdpAttributeType.USER_INTENT);
        if (intentEventProcessor != null) {
            intentEventProcessor.handleUserIntentUpdate(context, intent);
        }
    }

    /**
     * True once init status has been written with any value, not only true.
     */
    public boolean hasOdpInitStatusKey(Context context) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences(odpSharedPref, Context.MODE_PRIVATE);
        return sharedPreferences.contains(KEY_ODP_INIT_STATUS);
    }

    public void setOdpInitStatus(Context context, boolean status) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(odpSharedPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_ODP_INIT_STATUS, status);
        CEUtils.logD(TAG, "Setting pref KEY_ODP_INIT_STATUS to " + status);
        // apply writes to disk asynchronously; the in-memory preferences reflect the value
        // immediately.
        editor.apply();
    }

    /**
     * Returns the list object from the last attribute callback itself, or the initial empty list
     * before any callback.
     */
    public List<OdpUserAttribute> getUserAttributes() {
        LogUtil.d(TAG, "getUserAttributes invoked");
        return mAttributeList;
    }

    public void clearOdpData(Context context) {
        // A restart happens only if there were subscribers before the clear. Stop, delete and
        // restart are all queued on one handler, so they run in that order. The stop clears the
        // requests and deinits this controller, so the restart subscribes the saved requests
        // again on the next controller.
        boolean isStart = false;
        // Snapshot taken before stopOdp, because the queued stop clears mRequestList and the
        // restart needs the old entries.
        Map<OdpAttributeType, IEventProcessor> requests = new HashMap<>(mRequestList);
        if (!mRequestList.isEmpty()) {
            LogUtil.d(TAG, " stopOdp while clearing data ");
            isStart = true;
            stopOdp();
        }

        deleteOdpFiles();

        // Read into a local once, since a teardown on the handler thread sets the field to null.
        Handler handler = mHandler;
        if (isStart && handler != null && OdpController.isOdpFeatureEnabled(context)) {
            LogUtil.d(TAG, " restartOdp while clearing data ");
            handler.post(() -> requests.forEach((key, processor) -> {
                // The old controller cleared mInstance during the stop, so this returns a new
                // controller that subscribes each saved type again.
                OdpController controller = getInstance(context);
                if (controller != null) {
                    controller.subscribe(new OdpRequest(key, processor));
                }
            }));
        }
    }

    /**
     * Sent after any queued stop so files are removed after the manager deinit; with no handler,
     * or when sendMessage fails on a quitting looper, deletion runs on the caller's thread.
     */
    private void deleteOdpFiles() {
        Message msg = new Message();
        msg.what = MSG_DELETE_ODP_FILES;
        Handler handler = mHandler;
        if (handler == null || !handler.sendMessage(msg)) {
            deleteData(new File(ODP_BIN_FOLDER_PATH));
        }
    }

    /**
     * Removes one attribute type; removing the last subscriber stops the manager request and tears
     * the controller down.
     */
    public void unSubscribe(OdpAttributeType key) {
        Message message = new Message();
        message.what = MSG_STOP_REQUEST;
        message.obj = key;
        mHandler.sendMessage(message);
    }

    /**
     * Recurses into subdirectories and deletes only files, so odp/a.bin and odp/sub/b.bin are
     * removed while odp and sub remain; a null folder is ignored silently.
     */
    private void deleteData(File odpFolder) {
        LogUtil.d(TAG, " Deleting files in Odp folder ");
        if (odpFolder != null && odpFolder.exists()) {
            File[] files = odpFolder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteData(file);
                    } else {
                        if (file.delete()) {
                            LogUtil.d(TAG, "ODP Bin file deleted successfully: "
                                    + file.getAbsolutePath());
                        } else {
                            Log.e(TAG, "Failed to delete ODP Bin file : " + file.getAbsolutePath());
                        }
                    }
                }
            } else {
                Log.e(TAG, " No Files present in the path");
            }
        } else if (odpFolder != null) {
            Log.e(TAG, "ODP Bin files folder does not exist: " + odpFolder.getAbsolutePath());
        }
    }
}
