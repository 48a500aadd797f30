/*
 * Keeps one process-wide list of snapshot and transition context requests and forwards them over a
 * bound service interface, doing all list work on its own handler thread. Public calls and service
 * callbacks only post messages, so requestList is read and changed only inside handleMessage and
 * the reconnect runnable. Once the binder is set, a flush message registers each unsent request
 * with addRequest and marks it sent. State updates from the service complete matching snapshot
 * tasks or fire transition PendingIntents. After a disconnect, snapshot entries are dropped and
 * the remaining entries are registered again on rebind.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class SimpleContextApiManager implements Handler.Callback {
    private static final boolean DEBUG = false;
    /**
     * Message codes read by handleMessage, which covers every code declared here except
     * MSG_FLUSH_REQUEST_LIST's producers: execute and onServiceConnected.
     */
    private static final int MSG_ENQUEUE_REQUEST = 16;
    private static final int MSG_DEQUEUE_REQUEST = 17;
    private static final int MSG_FLUSH_REQUEST_LIST = 18;
    private static final int MSG_ON_ACTIVITY_STATE_UPDATE = 19;
    private static final int MSG_ON_EXCEPTION_RETURNED = 20;
    private static final int MSG_ON_DISCONNECT = 22;
    @SuppressLint("StaticFieldLeak")
    private static SimpleContextApiManager simpleContextApiManager;
    private final Context mContext;
    private final Handler mHandler;
    /**
     * Binder proxy to the service; isMayaServiceRunning treats non-null as connected.
     */
    private ISimpleContextApiInterface mService;
    /**
     * Requests stay here after being sent, until a matching dequeue, an exception callback, a
     * state of their snapshot type, or a reconnect drops them.
     */
    private final List<SimpleContextRequest> requestList = new ArrayList<>();
    /**
     * True from bindService until a connect or disconnect callback, so ensureMayaService does not
     * bind twice while a bind is pending.
     */
    private boolean bindingMayaService;
    private static final Object lock = new Object();

    private static final String TAG = SimpleContext.TAG;


    private SimpleContextApiManager(Context context, Looper looper) {
        mContext = context;
        mHandler = new Handler(looper, this);
    }

    public static SimpleContextApiManager getInstance(Context context) {
        synchronized (lock) {
            if (simpleContextApiManager == null) {
                // The handler thread is created only on the first call; the application context is
                // stored in place of the caller's context.
                HandlerThread handlerThread = new HandlerThread("SimpleContextApiManager", 9);
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                simpleContextApiManager = new SimpleContextApiManager(context.getApplicationContext(), looper);
            }
            return simpleContextApiManager;
        }
    }

    public static void clearInstance() {
        // Drops only the reference; the old manager's thread, binding and list stay as they are,
        // and the next getInstance builds a new manager with a new thread.
        simpleContextApiManager = null;
    }

    public void enqueue(SimpleContextRequest simpleContextRequest) {
        // Only posts a message, so the request reaches requestList later on the handler thread and
        // the caller's task completes even later.
        mHandler.obtainMessage(MSG_ENQUEUE_REQUEST, simpleContextRequest).sendToTarget();
    }

    public void dequeue(SimpleContextRequest simpleContextRequest) {
        mHandler.obtainMessage(MSG_DEQUEUE_REQUEST, simpleContextRequest).sendToTarget();
    }

    public void ensureMayaService() {
        // Locks the instance because this runs both on caller threads and in the reconnect
        // runnable on the handler thread.
        synchronized (SimpleContextApiManager.this) {
            if (isMayaServiceRunning() || bindingMayaService) {
                debugLog("Simple Context API Service is " + ((isMayaServiceRunning()) ? "running" : "being requesting"));
            } else {
                debugLog("starting Simple Context API Service");
                bindingMayaService = true;
                bindMayaService();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The request is added first, and execute flushes only when the binder is set;
            // otherwise the flush comes from onServiceConnected.
            case MSG_ENQUEUE_REQUEST:
                if (msg.obj != null) {
                    SimpleContextRequest request = (SimpleContextRequest) msg.obj;
                    addToRequestList(request);
                    execute();
                }
                return true;
            case MSG_FLUSH_REQUEST_LIST:
                flushRequestList();
                return true;
            case MSG_DEQUEUE_REQUEST:
                // A removal needs a matching entry that was already sent and a removeRequest call
                // that did not throw. Once the list is empty, the callback is unregistered so the
                // service stops sending updates.
                if (msg.obj != null) {
                    SimpleContextRequest request = (SimpleContextRequest) msg.obj;
                    if (isRequestInList(request)) {
                        if (executeRemoveFromServer(request)) {
                            removeFromRequestList(request);
                            debugLog("MSG_DEQUEUE_REQUEST, requestList.size() is " + requestList.size());
                            try {
                                if (requestList.isEmpty() && mService != null) {
                                    mService.unregister(mCallback);
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            request.taskCompletionSource.trySetResult(null);
                        } else {
                            // If executeRemoveFromServer already failed the task with the
                            // RemoteException message, this trySetException does nothing.
                            request.taskCompletionSource.trySetException(
                                    new ApiException(request.requestType.getType(), 2002, "Api service is offline."));
                        }
                    } else {
                        request.taskCompletionSource.trySetException(
                                new ApiException(request.requestType.getType(), 2003, "No need to remove, you have not register this request."));
                    }
                }
                return true;
            case MSG_ON_EXCEPTION_RETURNED:
                // Every listed request of the named type gets the error: snapshot tasks fail, and
                // transition PendingIntents receive the exception's intent. Afterwards only the
                // entries of that type already marked sent are removed.
                if (msg.obj != null) {
                    Pair<String, ApiException> returnValue = (Pair<String, ApiException>) msg.obj;
                    String requestType = returnValue.first;
                    ApiException apiException = returnValue.second;
                    if (TextUtils.isEmpty(requestType) || apiException == null) {
                        debugLog("OnException returned: invalid requestType or exceptionMessage.");
                        return true;
                    }
                    for (SimpleContextRequest request : requestList) {
                        if (request.requestType.equalsString(requestType)) {
                            if (request.requestType.isSnapshot()) {
                                request.taskCompletionSource.trySetException(apiException);
                            } else {
                                try {
                                    request.pendingIntent.send(mContext, -1, apiException.generateIntent());
                                } catch (PendingIntent.CanceledException e) {
                                    Log.e(TAG, "Sending pending intent canceled", e);
                                }
                            }
                        }
                    }
                    removeFromRequestList(requestType);
                }
                return true;
            case MSG_ON_ACTIVITY_STATE_UPDATE:
                if (msg.obj != null) {
                    onCurrentStateUpdate((CurrentState) msg.obj);
                }
                return true;
            case MSG_ON_DISCONNECT:
                onServiceDisConnect();
                return true;
            default:
                break;
        }
        return false;
    }

    public void unbindMayaService() {
        // Does nothing unless connected. quitSafely stops the looper once pending messages are
        // handled, so later enqueue calls on this instance are never processed.
        if (isMayaServiceRunning()) {
            LogUtil.d(TAG, "unbindMayaService");
            mContext.unbindService(mConnection);
            simpleContextApiManager = null;
            mHandler.getLooper().quitSafely();
            mService = null;
            bindingMayaService = false;
        }
    }

    private void bindMayaService() {
        LogUtil.i(TAG, "bindMayaService");
        Intent intent = new Intent("action_bind_for_api");
        // The explicit component points to a service in the caller's own package, bound with
        // BIND_AUTO_CREATE.
        intent.setComponent(new ComponentName(mContext.getPackageName(),
                "com.motorola.mya.semantic.service.SemanticLocationService"));
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void execute() {
        if (isMayaServiceRunning()) {
            // The flush is posted instead of run inline, so it runs after the current message,
            // including any list change that message made.
            mHandler.obtainMessage(MSG_FLUSH_REQUEST_LIST).sendToTarget();
        }
    }

    private boolean isMayaServiceRunning() {
        return mService != null;
    }

    private void flushRequestList() {
        // A RemoteException ends the loop, so entries after the failing one stay unsent until a
        // later flush. Transition tasks complete as soon as they are registered, while snapshot
        // tasks wait for onCurrentStateUpdate.
        try {
            debugLog("flushRequestList, local list: \n" + TextUtils.join(", \n", requestList));
            for (SimpleContextRequest request : requestList) {
                if (!request.sentToService) {
                    if (mService != null) {
                        mService.addRequest(mCallback, request.id, request.requestType.getType());
                    }
                    request.sentToService = true;
                    if (request.requestType.isTransition()) {
                        request.taskCompletionSource.trySetResult(null);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private boolean isRequestInList(SimpleContextRequest simpleContextRequest) {
        // Two requests count as the same when requestType and PendingIntent are equal; the id is
        // not compared.
        for (SimpleContextRequest request : requestList) {
            if (simpleContextRequest.requestType.equals(request.requestType) &&
                    simpleContextRequest.pendingIntent.equals(request.pendingIntent)) {
                return true;
            }
        }
        return false;
    }

    private boolean executeRemoveFromServer(SimpleContextRequest simpleContextRequest) {
        // Calls removeRequest only for the first matching sent entry. It returns false when there
        // is no binder, when no matching entry was sent, or when the call throws.
        if (mService != null) {
            for (SimpleContextRequest request : requestList) {
                if (simpleContextRequest.requestType.equals(request.requestType) &&
                        request.sentToService &&
                        simpleContextRequest.pendingIntent.equals(request.pendingIntent)) {
                    try {
                        mService.removeRequest(request.id);
                        return true;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        simpleContextRequest.taskCompletionSource.trySetException(
                                new ApiException(simpleContextRequest.requestType.getType(), 2008,
                                        e.getMessage()));
                        return false;
                    }
                }
            }
        }
        return false;
    }

    private void removeFromRequestList(SimpleContextRequest simpleContextRequest) {
        // Removes every matching entry that was sent, so entries never sent stay in the list.
        requestList.removeIf(new Predicate<SimpleContextRequest>() {
            @Override
            public boolean test(SimpleContextRequest request) {
                return simpleContextRequest.requestType.equals(request.requestType) &&
                        request.sentToService &&
                        simpleContextRequest.pendingIntent.equals(request.pendingIntent);
            }
        });
        debugLog("removeFromRequestList, local list: \n" + TextUtils.join(", \n", requestList));
    }

    private void removeFromRequestList(String requestType) {
        // Matches on the type string alone, so all sent entries of that type go, whatever their
        // PendingIntent.
        requestList.removeIf(new Predicate<SimpleContextRequest>() {
            @Override
            public boolean test(SimpleContextRequest request) {
                return request.requestType.equalsString(requestType) &&
                        request.sentToService;
            }
        });
        debugLog("removeFromRequestList by requestType, local list: \n" + TextUtils.join(", \n", requestList));
    }

    private void addToRequestList(SimpleContextRequest simpleContextRequest) {
        // Snapshot requests are always added, so repeated snapshot calls for one type queue up
        // separately. A transition equal to one already listed fails its task instead of being
        // added.
        if (simpleContextRequest.requestType.isSnapshot()) {
            requestList.add(simpleContextRequest);
        } else if (simpleContextRequest.requestType.isTransition()) {
            if (isRequestInList(simpleContextRequest)) {
                simpleContextRequest.taskCompletionSource.trySetException(
                        new ApiException(simpleContextRequest.requestType.getType(), 2001, "Request is ignored, you had registered a same request before."));
            } else {
                requestList.add(simpleContextRequest);
            }
        }
    }

    /**
     * These callbacks only set fields and post messages, leaving the list to the handler thread.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            debugLog("Simple Context API service connected.");
            mService = ISimpleContextApiInterface.Stub.asInterface(service);
            bindingMayaService = false;
            mHandler.obtainMessage(MSG_FLUSH_REQUEST_LIST).sendToTarget();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            debugLog("Simple Context API service disconnected.");
            mService = null;
            bindingMayaService = false;
            // The singleton is cleared, so getInstance will build a new manager, while this
            // instance still recovers its own list through MSG_ON_DISCONNECT.
            clearInstance();
            mHandler.obtainMessage(MSG_ON_DISCONNECT).sendToTarget();
        }

    };

    /**
     * Binder callbacks repost their data to the handler thread, so they never iterate requestList
     * concurrently with other list work.
     */
    private final ISimpleContextApiCallbackInterface mCallback = new ISimpleContextApiCallbackInterface.Stub() {

        @Override
        public void onCurrentStateUpdate(CurrentState activityState) {
            mHandler.obtainMessage(MSG_ON_ACTIVITY_STATE_UPDATE, activityState).sendToTarget();
        }

        @Override
        public void onException(String requestType, int errorCode, String message) {
            mHandler.obtainMessage(MSG_ON_EXCEPTION_RETURNED, Pair.create(requestType, new ApiException(requestType, errorCode, message)))
                    .sendToTarget();
        }
    };

    /**
     * A snapshot match completes the task. A transition match sends its PendingIntent only when
     * trySetCurrentState reports a new probability or sequence number, or when the type is listed
     * in isNoIgnoreState.
     */
    private void onCurrentStateUpdate(CurrentState currentState) {
        debugLog("onCurrentStateUpdate: " + currentState.toString());
        for (SimpleContextRequest request : requestList) {
            if (request.requestType.equalsSnapshotState(currentState)) {
                request.taskCompletionSource.trySetResult(currentState);
            } else {
                if (request.requestType.equalsTransitionState(currentState)) {
                    if (request.trySetCurrentState(currentState) || isNoIgnoreState(currentState)) {
                        try {
                            debugLog("onCurrentStateUpdate: " + currentState.toString());
                            request.pendingIntent.send(mContext, -1, currentState.generateIntent());
                        } catch (PendingIntent.CanceledException e) {
                            Log.e(TAG, "Sending pending intent canceled", e);
                        }
                    } else {
                        Log.e(TAG, "Ignore a duplicated response CurrentState=" + currentState);
                    }
                }
            }
        }
        // Drops every snapshot entry for this activity type, including entries whose type did not
        // match equalsSnapshotState above.
        requestList.removeIf(new Predicate<SimpleContextRequest>() {
            @Override
            public boolean test(SimpleContextRequest request) {
                return request.requestType.equalsSnapshot(currentState.getActivityType());
            }
        });
        debugLog("onCurrentStateUpdate, local list: \n" + TextUtils.join(", \n", requestList));
        try {
            if (requestList.isEmpty() && mService != null) {
                mService.unregister(mCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * These types are delivered even when probability and sequence number repeat the last
     * delivered state.
     */
    private boolean isNoIgnoreState(CurrentState currentState) {
        return "ringer_volume_setting".equals(currentState.getActivityType())
                || "timezone_setting".equals(currentState.getActivityType())
                || "charging_status".equals(currentState.getActivityType())
                || "battery_change".equals(currentState.getActivityType())
                || "user_age".equals(currentState.getActivityType())
                || "user_interest".equals(currentState.getActivityType())
                || "user_fitness".equals(currentState.getActivityType())
                || "user_location".equals(currentState.getActivityType())
                || "user_intent".equals(currentState.getActivityType())
                || "persona".equals(currentState.getActivityType());
    }

    private void onServiceDisConnect() {
        // Waits 5000 ms before recovering. Snapshot entries are removed without completing their
        // tasks, and transitions are flagged unsent so the next flush registers them again.
        // ensureMayaService starts the rebind; execute flushes only if the binder is already back,
        // and otherwise onServiceConnected flushes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                debugLog("onServiceDisConnect execute");
                requestList.removeIf(new Predicate<SimpleContextRequest>() {
                    @Override
                    public boolean test(SimpleContextRequest request) {
                        return request.requestType.isSnapshot();
                    }
                });
                for (SimpleContextRequest request: requestList) {
                    request.sentToService = false;
                }
                ensureMayaService();
                execute();
            }
        }, 5000);
    }

    // Debug logging is disabled.
    private void debugLog(String msg) {
    }
}
