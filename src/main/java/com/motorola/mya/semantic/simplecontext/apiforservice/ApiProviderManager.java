/*
 * Process-wide registry that maps activity types to ApiProvider instances and drives their
 * sub-services. Each sub-service action a provider reports gets a status entry that starts false,
 * plus a list of its types. startOrStopSubServices takes the current request list, records which
 * types are requested, stops sub-services that no request needs, and hands the requested location
 * ids to the POI provider. State queries run on a thread pool through GetActivityWorkerThread and
 * complete a Task. Updates and request checks are forwarded to the ApiService set with
 * setApiService.
 */
package com.motorola.mya.semantic.simplecontext.apiforservice;

import android.content.Context;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProvider.ApiValidity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class ApiProviderManager {

    private static final boolean DEBUG = false;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance;
     * cleanup sets it back to null.
     */
    private static volatile ApiProviderManager mApiProviderManager;
    private HashMap<String, ApiProvider> apiProviderMap = new HashMap<>();
    /**
     * For each sub-service action, the activity types whose provider reports that action.
     */
    private HashMap<ApiSubServiceAction, List<String>> apiSubServiceActionToActivityTypeMap = new HashMap<>();
    /**
     * The last applied on/off state for each sub-service action, changed only when
     * startOrStopSubServices sees a difference.
     */
    private HashMap<ApiSubServiceAction, Boolean> subServiceStatusMap = new HashMap<>();
    /**
     * Activity types named by the current requests, rebuilt on each startOrStopSubServices call;
     * the synchronized wrapper makes each contains, clear and add call atomic.
     */
    private final List<String> activityTypeList =
            Collections.synchronizedList(new ArrayList<String>());
    private int numCores = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum size are both twice the processor count, for example 8 threads on 4 cores.
     * The unbounded queue holds any further state queries until a thread is free.
     */
    private ThreadPoolExecutor getActivityExecutor =
            new ThreadPoolExecutor(numCores * 2, numCores * 2, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
    private boolean hasAtHomeRequest = false;
    private boolean hasAtWorkRequest = false;
    private boolean hasAtPoiRequest = false;
    private ApiService apiService;

    private ApiProviderManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ApiProviderManager getInstance() {
        if (mApiProviderManager == null) {
            synchronized (ApiProviderManager.class) {
                if (mApiProviderManager == null) {
                    mApiProviderManager = new ApiProviderManager();
                }
            }
        }
        return mApiProviderManager;
    }

    public boolean isHasAtHomeRequest() {
        return hasAtHomeRequest;
    }

    public boolean isHasAtWorkRequest() {
        return hasAtWorkRequest;
    }

    /**
     * POI types are routed to the POI provider together with their location id. A type with no
     * registered provider, or a POI type when the at_poi provider is not a PoiApiProvider, gives
     * ABNORMAL.
     */
    public ApiValidity checkApiValidity(Context context, String requestType) {
        String activityType = RequestTypeHelper.getActivityType(requestType);
        // Any type starting with at_poi is treated as POI. For at_poi_12 the id parsed below is
        // 12, and a suffix that is not a number throws NumberFormatException.
        if (activityType.startsWith("at_poi")) {
            // activity type has the form "at_poi_<locationId>"
            int locationId = Integer.valueOf(activityType.substring(7));
            ApiProvider apiProvider = apiProviderMap.get("at_poi");
            if (apiProvider != null && apiProvider instanceof PoiApiProvider) {
                return ((PoiApiProvider) apiProvider).checkApiValidity(context, locationId);
            }
        } else {
            ApiProvider apiProvider = apiProviderMap.get(activityType);
            if (apiProvider != null) {
                return apiProvider.checkApiValidity(context);
            }
        }
        return ApiValidity.ABNORMAL;
    }

    /**
     * Check all requests of predicate types.
     */
    public void checkPredicateRequests() {
        if (apiService != null) {
            apiService.checkRequests();
        }
    }

    /**
     * Shuts the executor down: queries already submitted still run, but new ones on this instance
     * are rejected. It also clears the singleton, so getInstance builds a fresh manager with a new
     * pool and empty maps.
     */
    public void cleanup() {
        getActivityExecutor.shutdown();
        mApiProviderManager = null;
    }

    /**
     * Throws on the first supported predicate type that has no registered provider, so it passes
     * only once all providers are registered.
     */
    public void ensureAllSupportedTypesImplemented() {
        for (String requestType: CurrentState.getSupportedPredicateTypes()) {
            if (!apiProviderMap.containsKey(requestType)) {
                throw new RuntimeException("Please implement ApiProvider for " + requestType
                        + ", or remove it from CurrentState's supported type list.");
            }
        }
    }

    /**
     * Returns at once, and the worker completes the Task on a pool thread. A POI type arrives as
     * at_poi_<id> and is split in the worker's constructor, which runs on the calling thread.
     */
    public Task getActivityState(Context context,
            String activityType) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        GetActivityWorkerThread thread =
                new GetActivityWorkerThread(context, activityType, taskCompletionSource);
        //Use thread pool with thread count as 2X number of cores
        getActivityExecutor.execute(thread);
        return taskCompletionSource.getTask();
    }

    /**
     * Any type starting with at_poi looks up the single at_poi provider. Null means there is no
     * provider, or the provider has no sub-service.
     */
    public ApiSubServiceAction getApiSubServiceAction(String requestType) {
        String activityType = requestType.startsWith("at_poi")
                ? "at_poi" : requestType;
        ApiProvider apiProvider = apiProviderMap.get(activityType);
        if (apiProvider != null) {
            return apiProvider.getApiSubServiceAction();
        }
        return null;
    }

    public boolean hasApiSubServiceAction(String requestType) {
        return getApiSubServiceAction(requestType) != null;
    }

    public void increaseSeqNumber() {
        if (apiService != null) {
            apiService.increaseSeqNumber();
        }
    }

    /**
     * A type counts as enabled when a provider is registered for it, and all at_poi variants share
     * one entry.
     */
    public boolean isActivityTypeEnabled(String requestType) {
        String activityType = requestType.startsWith("at_poi")
                ? "at_poi" : requestType;
        return apiProviderMap.containsKey(activityType);
    }

    public boolean isActivityTypeInRequest(String requestType) {
        return activityTypeList.contains(requestType);
    }

    /**
     * Updates are dropped unless an ApiService is set, the state is non-null, and its activity
     * type is one CurrentState accepts.
     */
    public void onActivityStateUpdated(Context context, CurrentState state) {
        if (apiService != null && state != null && CurrentState.isValidRequestType(state.getActivityType())) {
            apiService.sendDataToApi(context, state);
        }
    }

    /**
     * Returns this so that registrations can be chained. A non-null sub-service action gets a type
     * list and a false status the first time it is seen, and then this type is appended to its
     * list.
     */
    public ApiProviderManager registerApiProvider(String activityType, ApiProvider apiProvider) {
        apiProviderMap.put(activityType, apiProvider);
        ApiSubServiceAction subServiceAction = apiProvider.getApiSubServiceAction();
        if (subServiceAction != null) {
            if (!apiSubServiceActionToActivityTypeMap.containsKey(subServiceAction)) {
                apiSubServiceActionToActivityTypeMap.put(subServiceAction, new ArrayList<>());
            }
            if (!subServiceStatusMap.containsKey(subServiceAction)) {
                subServiceStatusMap.put(subServiceAction, false);
            }
            apiSubServiceActionToActivityTypeMap.get(subServiceAction).add(activityType);
        }
        return this;
    }

    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Rebuilds the request view from scratch: the home and work flags and the type list are reset
     * first, then set again from apiRequests. For example, if the only request that needed a
     * sub-service is removed, that action's new status is false, so its stop is called and the
     * status map records false.
     */
    public void startOrStopSubServices(Context context, List<ApiRequest> apiRequests) {
        HashMap<ApiSubServiceAction, Boolean> tempSubServiceStatusMap = new HashMap();
        Set<Integer> currentLocationIdList = new HashSet<>();
        hasAtHomeRequest = false;
        hasAtWorkRequest = false;
        activityTypeList.clear();
        apiRequests.forEach(new Consumer<ApiRequest>() {
            @Override
            public void accept(ApiRequest request) {
                String activityType = RequestTypeHelper.getActivityType(request.requestType);
                // Location ids are collected before the at_poi rename below, so the helper still
                // sees the full at_poi_<id> type.
                currentLocationIdList.addAll(RequestTypeHelper.getLocationIdByActivityType(context, activityType));
                if (activityType.startsWith("at_poi")) {
                    hasAtPoiRequest = true;
                    activityType = "at_poi";
                } else if (activityType.equals("at_home")) {
                    hasAtHomeRequest = true;
                } else if (activityType.equals("at_work")) {
                    hasAtWorkRequest = true;
                }
                activityTypeList.add(activityType);
                // Relies on a provider being registered for each requested type, with POI types
                // already folded into at_poi.
                ApiSubServiceAction subServiceAction = apiProviderMap.get(activityType).getApiSubServiceAction();
                // The action is marked as needed only while this type is still in its list, so a
                // type removed by unregisterApiProvider no longer keeps the action on.
                if (subServiceAction != null && apiSubServiceActionToActivityTypeMap.get(subServiceAction).contains(activityType)) {
                    tempSubServiceStatusMap.put(subServiceAction, true);
                }
            }
        });
        // Only actions already known from registration are compared. Replacing the value of an
        // existing key is not a structural change, so the put inside forEach is allowed.
        subServiceStatusMap.forEach(new BiConsumer<ApiSubServiceAction, Boolean>() {
            @Override
            public void accept(ApiSubServiceAction key, Boolean value) {
                boolean currentStatus = Boolean.TRUE.equals(value);
                boolean newStatus = Boolean.TRUE.equals(tempSubServiceStatusMap.get(key));
                // The XOR is true only when the status changes. A change to false calls stop,
                // while a change to true only records the new status.
                if ((currentStatus ^ newStatus)) {
                    if (!newStatus) {
                        key.stop(context);
                    }
                    subServiceStatusMap.put(key, newStatus);
                }
            }
        });
        // The POI provider gets the collected set of location ids only when hasAtPoiRequest is set
        // and the at_poi provider is a PoiApiProvider.
        ApiProvider apiProvider = apiProviderMap.get("at_poi");
        if (apiProvider instanceof PoiApiProvider && hasAtPoiRequest) {
            PoiApiProvider poiApiProvider = (PoiApiProvider) apiProvider;
            poiApiProvider.onLocationIdChanged(context, currentLocationIdList);
        }
    }

    /**
     * Removes the provider and drops the type from every sub-service's list; the status map keeps
     * its entries.
     */
    public void unregisterApiProvider(String activityType) {
        apiProviderMap.remove(activityType);
        apiSubServiceActionToActivityTypeMap.forEach(new BiConsumer<ApiSubServiceAction, List<String>>() {
            @Override
            public void accept(ApiSubServiceAction actionList, List<String> activitylist) {
                if (activitylist.contains(activityType)) {
                    activitylist.remove(activityType);
                }
            }
        });
    }

    /**
     * Runnable that answers one getActivityState call by completing its TaskCompletionSource with
     * either a CurrentState or an exception.
     */
    public class GetActivityWorkerThread implements Runnable {

        private final Context context;
        private final String activityType;
        private final TaskCompletionSource taskCompletionSource;
        /**
         * Parsed from at_poi_<id> types, and stays 0 for every other type.
         */
        private int locationId;

        public GetActivityWorkerThread(Context context, String activityType,
                TaskCompletionSource taskCompletionSource) {
            this.context = context;
            if (activityType.startsWith("at_poi")) {
                this.activityType = "at_poi";
                locationId = Integer.valueOf(activityType.substring(7));
            } else {
                this.activityType = activityType;
            }
            this.taskCompletionSource = taskCompletionSource;
        }

        @Override
        public void run() {
            ApiProvider apiProvider = apiProviderMap.get(activityType);
            if (apiProvider == null) {
                taskCompletionSource.setException(new Exception("no ApiProvider for " + activityType));
                return;
            }

            // The general validity check runs first for every provider, so a POI provider must
            // pass it before the per-location check below.
            ApiValidity validity = apiProvider.checkApiValidity(context);
            if (validity == ApiValidity.ABNORMAL) {
                taskCompletionSource.setException(new Exception("Invalid Api"));
                return;
            }

            // Providers without a sub-service action may be the POI provider, which answers per
            // location id. The others answer with their latest state.
            if(apiProvider.getApiSubServiceAction() == null) {
                if (apiProvider instanceof PoiApiProvider) {
                    PoiApiProvider poiApiProvider = (PoiApiProvider) apiProvider;
                    ApiValidity apiValidity = poiApiProvider.checkApiValidity(context, locationId);
                    if (apiValidity == ApiValidity.ABNORMAL) {
                        taskCompletionSource.setException(new Exception("Invalid Api"));
                    } else {
                        taskCompletionSource.setResult(poiApiProvider.getLatestActivityState(context, locationId));
                    }
                } else {
                    taskCompletionSource.setResult(apiProvider.getLatestActivityState(context));
                }
            } else {
                taskCompletionSource.setResult(apiProvider.getLatestActivityState(context));
            }
        }
    }
}
