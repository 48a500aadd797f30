/*
 * Serves state requests from bound clients over a binder interface and sends CurrentState results
 * or error codes back through their callbacks. A client's addRequest stores an ApiRequest in
 * requestList, and handleRequests dispatches each new request type once. A type is answered either
 * by a Task from ApiProviderManager or by restarting a sub-service whose result later comes back
 * through sendDataToApi, a local broadcast and ApiBroadcastReceiver. notifyCallbacks and
 * notifyExceptionCallbacks match each registered callback against its handled requests, deliver,
 * then drop the requests that the delivery ends. onCreate must run before any request, since it
 * creates the timeout handler and the receiver, and onDestroy kills the callback list and
 * unregisters the receiver.
 */
package com.motorola.mya.semantic.simplecontext.apiforservice;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.odp.OdpUtils;
import com.motorola.mya.semantic.service.SemanticLocationService;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiCallbackInterface;
import com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiInterface;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class ApiService {
    public static final String TAG = ApiService.class.getSimpleName();
    private static final boolean DEBUG = false;
    private static final String ACTION_BIND_FOR_API = "action_bind_for_api";
    private static final String API_DATA_EXTRA = "api_data_extra";
    private static final String API_ACTION = "api_action";
    private Context mContext;
    private ApiBroadcastReceiver apiBroadcastReceiver;
    private Handler mRequestTimeoutHandler;

    /**
     * Binder threads, the timeout handler and the receiver all reach this list. Single add and
     * remove calls are atomic through the synchronized wrapper, but every loop over it in this
     * class holds the list's own monitor, as Collections.synchronizedList requires for iteration.
     */
    private final List<ApiRequest> requestList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds one entry per client callback binder. When a client process dies, all of that client's
     * requests are removed, so no answer is matched to a dead binder and ApiProviderManager is
     * told that the request list changed.
     */
    private RemoteCallbackList<ISimpleContextApiCallbackInterface> mCallbacks =
            new RemoteCallbackList<ISimpleContextApiCallbackInterface>() {
                // only trigger for dead remote
                @Override
                public void onCallbackDied(final ISimpleContextApiCallbackInterface callback) {
                    super.onCallbackDied(callback);
                    synchronized (requestList) {
                        //remove callback's all requests from request list
                        removeSpecificApiRequests(new Predicate<ApiRequest>() {
                            @Override
                            public boolean test(ApiRequest request) {
                                return request.isSameBinderAs(callback);
                            }
                        });

                        log("removeRequestFromList onCallbackDied, server list: \n"
                                + TextUtils.join(", \n", requestList));
                    }
                }
            };
    /**
     * Written into every non-null state that notifyCallbacks delivers. It is advanced only by
     * increaseSeqNumber and reset to 0 in onDestroy.
     */
    private int seqNumber;
    /**
     * Binder that onBind hands to clients. addRequest holds the ApiService monitor, the same one
     * that notifyCallbacks and notifyExceptionCallbacks take, so a request is never added in the
     * middle of a broadcast.
     */
    private ISimpleContextApiInterface.Stub mBinder = new ISimpleContextApiInterface.Stub() {
        public void addRequest(ISimpleContextApiCallbackInterface callback, String requestId,
                               String requestType) {
            synchronized (ApiService.this) {
                Log.i(TAG, "Add request requestType  is " + requestType);
                // The callback is registered before the request is stored, so an answer produced
                // by handleRequests finds both the callback and its handled request. Registration
                // is keyed by the binder, so repeated requests from one client keep a single
                // callback entry.
                mCallbacks.register(callback);
                ApiRequest request = new ApiRequest(callback, requestId, requestType);
                addApiRequest(request);
                // Dispatches only requests not yet marked handled, so earlier requests are not
                // queried again.
                handleRequests();
            }
        }

        // Drops every request carrying this id, whichever client added it, and reports the changed
        // list to ApiProviderManager. It does not take the ApiService monitor.
        public void removeRequest(String requestId) {
            Log.i(TAG, "Remove Request Type" + requestId);
            removeSpecificApiRequests(new Predicate<ApiRequest>() {
                @Override
                public boolean test(ApiRequest request) {
                    return request.id.equals(requestId);
                }
            });
        }

        // Only stops broadcasts to this callback; its entries in requestList remain until
        // removeRequest or the binder's death removes them. The local broadcast is addressed to
        // the SemanticLocationService component.
        public void unregister(ISimpleContextApiCallbackInterface callback) {
            mCallbacks.unregister(callback);
            LogUtil.i(TAG, "apiservice unregister enter");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mContext, SemanticLocationService.class.getName()));
            intent.setAction("check_remove_semantic_service");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    };

    /**
     * Registers this instance with the ApiProviderManager singleton. The timeout handler and the
     * receiver are created later, in onCreate.
     */
    public ApiService(Context context) {
        mContext = context;
        ApiProviderManager.getInstance().setApiService(this);
    }

    /**
     * Chooses how to obtain the state for one request type; for example, snapshot_at_home is
     * handled as at_home. When ODP is enabled and home or work was learned without ODP but not yet
     * with it, the sub-service is restarted and the state is also queried at once. Otherwise, a
     * type that has a sub-service only restarts it and waits for the pushed result, guarded by a
     * 30 s timeout. A type without a sub-service is queried directly.
     */
    private void getAndNotifyCurrentState(String requestType) {
        String activityType = RequestTypeHelper.getActivityType(requestType);
        Context context = this.mContext;
        if (OdpUtils.isOdpEnabled() && activityType.equals("at_home") && Utils.isNonODPHomeLearned(context) && !OdpUtils.isODPHomeLearned(context)) {
            // Perform actions when ODP is enabled, and home location is learned by NON-ODP and not yet learned by ODP
            ApiSubServiceAction subServiceAction = ApiProviderManager.getInstance().getApiSubServiceAction(activityType);
            subServiceAction.restart(context);
            getActivityState(activityType, requestType);
        } else if (OdpUtils.isOdpEnabled() && activityType.equals("at_work") && Utils.isNonODPWorkLearned(context) && !OdpUtils.isODPWorkLearned(context)) {
            // Perform actions when ODP is enabled, and work location is learned by NON-ODP and not yet learned by ODP
            ApiSubServiceAction subServiceAction = ApiProviderManager.getInstance().getApiSubServiceAction(activityType);
            subServiceAction.restart(context);
            getActivityState(activityType, requestType);
        } else if (ApiProviderManager.getInstance().hasApiSubServiceAction(activityType)) {
            ApiProviderManager.getInstance().getApiSubServiceAction(activityType).restart(mContext);
            // avoid waiting to get result for a long time
            Message timeoutMsg = mRequestTimeoutHandler.obtainMessage(RequestTypeHelper.generateRequestTypeId(requestType));
            mRequestTimeoutHandler.sendMessageDelayed(timeoutMsg, 30000); //30s
        } else {
            getActivityState(activityType, requestType);
        }

    }

    /**
     * Answers asynchronously. On success, the state goes through notifyCallbacks on the main
     * thread. On failure, every client holding a handled request of this request type gets error
     * 2006 and those requests are removed.
     */
    private void getActivityState(String activityType, String requestType){
        Task<CurrentState> task;
        task = ApiProviderManager.getInstance().getActivityState(mContext, activityType);

        OnSuccessListener<CurrentState> listener = new OnSuccessListener<CurrentState>() {
            @Override
            public void onSuccess(CurrentState latestCurrentState) {
                notifyCallbacks(latestCurrentState);
            }
        };

        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        task.addOnFailureListener(new OnFailureListener(){
            @Override
            public void onFailure(@NonNull Exception e) {
                log("get error when getActivityState, e:" + e.getMessage());
                notifyExceptionCallbacks(requestType, 2006, e.getMessage());
            }
        });
    }

    /**
     * Each request is marked handled before its type is queried. An answer that arrives during the
     * query therefore already matches it, and a later call does not dispatch it again. The
     * LinkedHashSet keeps arrival order and merges duplicates, so two clients adding
     * snapshot_at_home cause one query whose answer reaches both.
     */
    private void handleRequests() {
        Set<String> requestTypes = new LinkedHashSet<>();

        synchronized (requestList) {
            log("before handleRequests, server list: \n" + TextUtils.join(", \n", requestList));
            // collect under the lock, request outside of it
            for (ApiRequest request : requestList) {
                if (!request.handled) {
                    requestTypes.add(request.requestType);
                    request.handled = true;
                }
            }
        }

        for (String requestType : requestTypes) {
            requestByType(requestType);
        }
    }

    private void addApiRequest(ApiRequest request) {
        // add on the list always returns true, so every request, duplicates included, reports a
        // list change to ApiProviderManager.
        boolean listChanged = requestList.add(request);
        log("client-addApiRequest: " + request.toString() + ", list changed=" + listChanged);

        if (listChanged) onRequestListChanged();
    }

    private void removeSpecificApiRequests(Predicate<ApiRequest> predicate) {
        boolean listChanged = requestList.removeIf(predicate);
        if (listChanged) onRequestListChanged();
    }

    private void onRequestListChanged() {
        // Hands over requestList itself rather than a snapshot of its entries.
        ApiProviderManager.getInstance().startOrStopSubServices(mContext, requestList);
    }


    /**
     * An activity type that ApiProviderManager reports as disabled gets error 2006, which also
     * removes the matching handled requests. Snapshot and transition types take the same path. A
     * type with neither prefix stays marked handled but is never queried.
     */
    private void requestByType(String requestType) {
        if (!ApiProviderManager.getInstance().isActivityTypeEnabled(RequestTypeHelper.getActivityType(requestType))) {
            notifyExceptionCallbacks(requestType, 2006, "SimpleContext API has not supported activityType "
                    + requestType + " yet.");
            return;
        }

        if (RequestTypeHelper.isSnapshot(requestType)) {
            getAndNotifyCurrentState(requestType);
        } else if (RequestTypeHelper.isTransition(requestType)) {
            getAndNotifyCurrentState(requestType);
        }
    }

    /**
     * Matches by substring, so the activity type at_home matches both snapshot_at_home and
     * transition_at_home of the same client binder. Unhandled requests are skipped because they
     * have not been dispatched yet.
     */
    private boolean isCallbackInRequestList(ISimpleContextApiCallbackInterface callback, String type) {
        synchronized (requestList) {
            for (ApiRequest request : requestList) {
                if (request.handled && request.requestType.contains(type)
                        && request.isSameBinderAs(callback)) {
                    return true;
                }
            }
        }
        return false;
    }

    // for exception code 2007 only snapshot requests match
    private boolean isExceptionCallbackInRequestList(ISimpleContextApiCallbackInterface callback,
                                                     String someType, int exceptionCode) {
        // someType is a full request type here, such as snapshot_at_home. Codes other than 2007,
        // such as 2006, reach snapshot and transition requests alike.
        boolean forNoResult = 2007 == exceptionCode;

        synchronized (requestList) {
            for (ApiRequest request : requestList) {
                if (!request.handled) continue;
                if (forNoResult && !RequestTypeHelper.isSnapshot(request.requestType)) continue;
                if (!request.requestType.contains(someType)) continue;
                if (!request.isSameBinderAs(callback)) continue;
                return true;
            }
        }
        return false;
    }

    /**
     * Delivers one state to every registered client that holds a handled request for its activity
     * type, then drops that client's snapshot requests for the type. Transition requests stay and
     * receive later states. Both timeout messages for the type are cleared before the loop, even
     * if no client is still waiting.
     */
    private synchronized void notifyCallbacks(CurrentState currentState) {
        if (currentState == null) {
            log("notifyCallbacks cancelled, currentState is null");
            return;
        }
        currentState.setSeqNumber(seqNumber);
        // at_poi states are keyed as at_poi_<location_id>, which matches per-location request
        // types. An at_poi state without extras yields null and is dropped.
        String activityType = RequestTypeHelper.getWrappedActivityType(currentState);

        if (activityType == null) {
            log("notifyCallbacks cancelled, invalid activityType");
            return;
        }

        // remove pending timeout messages
        int snapshotRequestTypeCode = RequestTypeHelper.generateRequestTypeId(RequestTypeHelper.getSnapshotRequestType(activityType));
        mRequestTimeoutHandler.removeMessages(snapshotRequestTypeCode);
        int transitionRequestTypeCode = RequestTypeHelper.generateRequestTypeId(RequestTypeHelper.getTransitionRequestType(activityType));
        mRequestTimeoutHandler.removeMessages(transitionRequestTypeCode);

        // beginBroadcast and finishBroadcast must pair and must not nest. Because this method is
        // synchronized, it never overlaps notifyExceptionCallbacks.
        final int n = mCallbacks.beginBroadcast();
        for(int i = 0; i < n; i++) {
            try {
                ISimpleContextApiCallbackInterface callback = mCallbacks.getBroadcastItem(i);
                if (isCallbackInRequestList(callback, activityType)) {
                    callbackResult(callback, currentState);
                    removeRequestFromList(callback, activityType);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mCallbacks.finishBroadcast();
    }

    /**
     * Sends an error code to each client whose handled requests match requestType, then removes
     * those requests, following the same 2007 rule as the matching. A null requestType, such as
     * one from a timeout id that parseRequestType cannot decode, ends the call without notifying
     * anyone.
     */
    private synchronized void notifyExceptionCallbacks(String requestType, int exceptionCode, String e) {
        if (requestType == null || e == null) {
            log("notifyExceptionCallbacks cancelled, requestType or exceptionMessage is null");
            return;
        }

        final int n = mCallbacks.beginBroadcast();
        for(int i = 0; i < n; i++) {
            try {
                ISimpleContextApiCallbackInterface callback = mCallbacks.getBroadcastItem(i);
                if (isExceptionCallbackInRequestList(callback, requestType, exceptionCode)) {
                    callbackException(callback, requestType, exceptionCode, e);
                    removeRequestFromListBecauseOfException(callback, requestType, exceptionCode);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        mCallbacks.finishBroadcast();
    }

    /**
     * Only snapshot requests are removed: a snapshot is answered once, while a transition keeps
     * receiving states.
     */
    private void removeRequestFromList(ISimpleContextApiCallbackInterface callback, String activityType){
        synchronized (requestList) {
            removeSpecificApiRequests(new Predicate<ApiRequest>() {
                @Override
                public boolean test(ApiRequest request) {
                    return request.handled && RequestTypeHelper.isSnapshot(request.requestType)
                            && request.requestType.contains(activityType)
                            && request.isSameBinderAs(callback);
                }
            });
            log("removeRequestFromList, server list: \n" + TextUtils.join(", \n", requestList));
        }
    }

    private void removeRequestFromListBecauseOfException(ISimpleContextApiCallbackInterface callback,
                                                         String type, int exceptionCode) {
        // For 2007 the removal is limited to snapshot requests, mirroring
        // isExceptionCallbackInRequestList, so the transition request of a timed-out type
        // survives.
        boolean forNoResult = 2007 == exceptionCode;
        synchronized(requestList) {
            removeSpecificApiRequests(new Predicate<ApiRequest>() {
                @Override
                public boolean test(ApiRequest request) {
                    return request.handled
                            && (forNoResult ?
                                RequestTypeHelper.isSnapshot(request.requestType):
                                true)
                            && request.requestType.contains(type)
                            && request.isSameBinderAs(callback);
                }
            });
            log("removeRequestFromListBecauseOfException, server list: \n" + TextUtils.join(", \n", requestList));
        }
    }

    private void callbackResult (ISimpleContextApiCallbackInterface callback, CurrentState currentState) throws RemoteException {
        callback.onCurrentStateUpdate(currentState);
    }

    private void callbackException(ISimpleContextApiCallbackInterface callback, String requestType,
                                   int exceptionCode, String exceptionMessage) throws RemoteException {
        callback.onException(requestType, exceptionCode, exceptionMessage);
    }

    /**
     * Returns true when any client holds a handled request naming this type; for example, at_home
     * matches snapshot_at_home. Used to skip states that no client asked for.
     */
    public boolean isTypeWanted(String activityType) {
        if (activityType == null) {
            log("isTypeWanted return false, invalid activityType");
            return false;
        }

        synchronized (requestList) {
            for (ApiRequest request : requestList) {
                if (request.handled && request.requestType.contains(activityType)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Callers advance the number between states. notifyCallbacks stamps the current value without
     * changing it.
     */
    public void increaseSeqNumber() {
        seqNumber++;
    }

    /**
     * Receives the local broadcast posted by sendDataToApi and checks isTypeWanted again, because
     * requests may have been removed between the send and the delivery.
     */
    public class ApiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (API_ACTION.equals(intent.getAction())) {
                CurrentState currentState = intent.getParcelableExtra(API_DATA_EXTRA);
                String typeCode = RequestTypeHelper.getWrappedActivityType(currentState);
                if (isTypeWanted(typeCode)) {
                    notifyCallbacks(currentState);
                }
            }
        }
    }

    private void registerApiBroadcastReceiver() {
        apiBroadcastReceiver = new ApiBroadcastReceiver();
        IntentFilter apiIntentFilter = new IntentFilter(API_ACTION);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(apiBroadcastReceiver, apiIntentFilter);
    }

    private void unregisterApiBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(apiBroadcastReceiver);
    }

    /**
     * Entry point for pushed states; currentState must not be null. Instead of calling
     * notifyCallbacks directly, it posts a local broadcast, which LocalBroadcastManager delivers
     * later on the main thread.
     */
    public void sendDataToApi(Context application, CurrentState currentState) {
        String type = RequestTypeHelper.getWrappedActivityType(currentState);
        if (isTypeWanted(type)) {
            Log.i(TAG, "sendDataToAPi: "+currentState.toString());
            Intent intent = new Intent(API_ACTION);
            intent.putExtra(API_DATA_EXTRA, currentState);
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        }else{
            log("No clients need " + RequestTypeHelper.getWrappedActivityType(currentState) + " currentState.");
        }
    }

    private void log(String message) {
    }

    /**
     * Counts live registrations only, so unregister calls and dead binders lower the count.
     */
    public boolean isRegisteredByClients() {
        if (mCallbacks != null && mCallbacks.getRegisteredCallbackCount() > 0) {
            LogUtil.d(TAG, "isRegisteredByClients true");
            return true;
        }
        LogUtil.d(TAG, "isRegisteredByClients false");
        return false;
    }

    /**
     * Must run before any request reaches mBinder, since getAndNotifyCurrentState and
     * notifyCallbacks use mRequestTimeoutHandler. The handler is bound to the looper of the thread
     * that calls onCreate.
     */
    public void onCreate() {
        log("onCreate!");
        registerApiBroadcastReceiver();
        mRequestTimeoutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Turns a timeout id back into its request type: 1003 becomes snapshot_ plus the
                // supported type at index 3, and 2003 becomes its transition_ form.
                String requestType = RequestTypeHelper.parseRequestType(message.what);
                // timeout for snapshot request
                if (RequestTypeHelper.isSnapshot(requestType) || requestType == null) {
                    notifyExceptionCallbacks(requestType, 2007,
                            "Timeout, unable to get " + RequestTypeHelper.getActivityType(requestType) + " status in 30s");
                } else {
                    notifyCallbacks(new CurrentState(RequestTypeHelper.getActivityType(requestType),
                            50, System.currentTimeMillis()));
                }
                return true;
            }
        });
    }

    public void onDestroy() {
        log("onDestroy");
        seqNumber = 0;
        // kill unregisters every callback and refuses later registrations, so this instance cannot
        // take clients again after onDestroy.
        mCallbacks.kill();
        unregisterApiBroadcastReceiver();
    }

    @Nullable
    public IBinder onBind(Intent intent) {
        log("onBind");
        // Only intents with action action_bind_for_api get the binder; any other intent, or null,
        // gets null.
        if(intent != null  && ACTION_BIND_FOR_API.equals(intent.getAction())){
            return mBinder;
        }
        log("Unsupported bind service!");
        return null;
    }

    /**
     * Re-validates every stored request type, unhandled ones included, copying the types under the
     * lock and calling ApiProviderManager outside it. ABNORMAL sends error 2006 and removes the
     * matching handled requests. NORMAL_LEARNING delivers a built state with -1 as its second
     * value, and any other result leaves the request alone. Types are not merged, so two requests
     * of the same type are checked twice.
     */
    public void checkRequests() {
        ArrayList<String> requestTypes = new ArrayList<>(requestList.size());
        synchronized (requestList){
            for (ApiRequest request : requestList) {
                requestTypes.add(request.requestType);
            }
        }
        for (String requestType : requestTypes) {
            ApiProvider.ApiValidity apiValidity = ApiProviderManager.getInstance().checkApiValidity(mContext, requestType);
            log("checkRequests validity is " + apiValidity + " requests is " + requestTypes);
            if (apiValidity == ApiProvider.ApiValidity.ABNORMAL) {
                notifyExceptionCallbacks(requestType, 2006, "Invalid Api");
            } else if (apiValidity == ApiProvider.ApiValidity.NORMAL_LEARNING) {
                notifyCallbacks(new CurrentState(RequestTypeHelper.getActivityType(requestType), -1, System.currentTimeMillis()));
            }
        }
    }
}
