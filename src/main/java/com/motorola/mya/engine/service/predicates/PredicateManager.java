package com.motorola.mya.engine.service.predicates;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.ruleengine.Rule;
import com.motorola.mya.engine.ruleengine.RuleEngineNotInitialized;
import com.motorola.mya.engine.ruleengine.RulesEngine;
import com.motorola.mya.engine.service.predicates.btactivity.BtActivityContextPredicate;
import com.motorola.mya.engine.service.predicates.btactivity.BtActivityContextReceiver;
import com.motorola.mya.engine.service.predicates.semantic.location.CustomPOIPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.LearnLocation;
import com.motorola.mya.engine.service.predicates.semantic.location.LocationClusterChangeListener;
import com.motorola.mya.engine.service.predicates.semantic.location.LocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.LocationStateReceiver;
import com.motorola.mya.engine.service.predicates.semantic.location.MotionBasedLocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.PeriodicLocationPredicate;
import com.motorola.mya.engine.service.predicates.semantic.location.PoiPredicate;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is restricted for internal use only.
 * Class to handle the all the predicates w.r.t the predicate life cycle.
 *
 * @hide
 */
public class PredicateManager implements PredicateUpdateCallback {
    private static final String TAG = "com.motorola.mya.aiservices-CE-PredicateManager";
    private static PredicateManager sInstance = null;
    /**
     * Maps a predicate id to a predicate whose subscribe succeeded. An id is in at most one of the
     * two maps, and every lookup checks both.
     */
    private ConcurrentHashMap<String, Predicate> mRegisteredPredicates = new ConcurrentHashMap<>();
    /**
     * Holds predicates created and subscribed whose registration outcome has not yet come back
     * through predicateCallback.
     */
    private ConcurrentHashMap<String, Predicate> mUnregisteredPredicates = new ConcurrentHashMap<>();
    /**
     * Held by every executor task while it fans out to predicates, so predicate callbacks never
     * overlap with one another.
     */
    public static final Object lock = new Object();
    private LocationStateReceiver locationStateReceiver = null;
    private BtActivityContextReceiver btActivityContextReceiver = null;
    private ThreadPoolExecutor predicateExecutor = null;
    private SettingsChangeReceiver settingsPermissionChangeReceiver = null;
    /**
     * Registration outcomes move a predicate from the pending map to the registered map, or drop
     * it from the pending map on failure.
     */
    private PredicateMgrCallback predicateCallback = new PredicateMgrCallback() {
        @Override
        public void onRegistrationFailure(String id) {
            CEUtils.logD(TAG, "Removing predicate " + id
                    + " from UnregisteredPredicate list since registration failed");
            mUnregisteredPredicates.remove(id);
        }

        @Override
        public void onRegistrationSucessful(String id) {
            // Remove-then-put means a success for an id that is no longer pending, for example one
            // already removed, is ignored rather than re-added.
            Predicate predicate = mUnregisteredPredicates.remove(id);
            if (predicate != null) {
                mRegisteredPredicates.put(id, predicate);
            }
        }
    };

    /**
     * Function to register a list of predicates with the predicate manager and subscribe the rule to predicate.
     * For each predicate, if it is already present in the predicate manager map then subscribe the rule to the same.
     * Else, create a new predicate, add it to the map and subscribe with the same.
     * The predicates are created when the rule is inserted into the database through ruleManager
     *
     * @param context Application Context
     * @param rule   Rule to subscribe
     */
    public boolean registerPredicates(Context context, Rule rule) {
        // An empty dependency list skips the loop and returns true.
        boolean registrationSuccessful =  true;
        // Stops at the first id the factory cannot build. Predicates registered earlier in the
        // list stay registered.
        for(String predicateId : rule.getRuleDependency()) {
            if(registerPredicates(context, predicateId) != null) {
                registrationSuccessful = true;
            } else {
                registrationSuccessful = false;
            }
            if(!registrationSuccessful) {
                break;
            }
        }
        return registrationSuccessful;
    }
    /**
     * Function to register a single predicate with the predicate manager and subscribe the rule to predicate.
     * For each predicate, if it is already present in the predicate manager map then subscribe the rule to the same.
     * Else, create a new predicate, add it to the map and subscribe with the same.
     *
     * @param context Application Context
     * @param predicatetId Id of predicate to subscribe
     */
    public Predicate registerPredicates(Context context, String predicatetId) {
        // Receivers are registered lazily, only when the first predicate of a matching type is
        // created, and at most once until cleanup.
        boolean isRegisterBtActivityContextReceiver = btActivityContextReceiver == null;
        boolean isRegisterLocationStateReceiver = locationStateReceiver == null;
        boolean isRegisterSettingsChangeReceiver = settingsPermissionChangeReceiver == null;
        Predicate predicate = null;

        // A known id, pending or registered, is returned as it is, so subscribe runs only once per
        // id.
        if (!mRegisteredPredicates.containsKey(predicatetId)
                && !mUnregisteredPredicates.containsKey(predicatetId)) {
            predicate = PredicateFactory.getPredicate(context, predicatetId);
            if (predicate != null) {
                // Added to the pending map before subscribe, so a registration callback fired
                // during subscribe can still find it. It is keyed by the predicate's own id while
                // lookups use the requested id, so the two must match.
                mUnregisteredPredicates.put(predicate.getId(), predicate);

                if (isRegisterBtActivityContextReceiver &&
                        predicate instanceof BtActivityContextPredicate) {
                    registerBtActivityContextReceiver(context);
                }

                if (isRegisterLocationStateReceiver &&
                        predicate instanceof LocationPredicate) {
                    registerLocationStateReceiver(context);
                }

                if (isRegisterSettingsChangeReceiver &&
                        predicate instanceof SettingsPermissionListener) {
                    registerSettingsPermissionChangeReceiver(context);
                }

                CEUtils.logD(TAG, "Registering predicate " + predicate.getId());
                // The result arrives later through predicateCallback. A non-null return does not
                // mean registration succeeded.
                predicate.subscribe(context);
            } else {
                // Null is returned, which makes the rule-level overload report failure.
                Log.e(TAG, "Unknown predicate " + predicatetId + "not added to the predicate map");
            }
        } else {
            // The returned predicate may still be pending.
            predicate = getPredicate(predicatetId);
        }
        return predicate;
    }

    /**
     * Returns the callback through which predicates report the result of their registration,
     * moving them from the unregistered map to the registered map or dropping them.
     *
     * @return the predicate manager callback
     */
    public PredicateMgrCallback getPredicateCallback() {
        return this.predicateCallback;
    }

    /**
     * Private method used only inside the class to register the Bt activity context receiver
     * only if any predicate has registered for listening to
     * Bt activity context updates
     *
     * @param context Application context
     */
    private void registerBtActivityContextReceiver(Context context) {
        if (btActivityContextReceiver == null) {
            btActivityContextReceiver = new BtActivityContextReceiver();
            LocalBroadcastManager.getInstance(context).registerReceiver(
                    btActivityContextReceiver,
                    new IntentFilter("com.motorola.mya.action_bt_activity_context"));
            CEUtils.logD(TAG, "Registering receiver for updates for Bt Activity Context");
        }
    }

    /**
     * Private method used only inside the class to register the location receiver
     * only if any predicate has registered for listening to
     * location changes
     *
     * @param context Application context
     */
    private void registerLocationStateReceiver(Context context) {
        if (locationStateReceiver == null) {
            locationStateReceiver = new LocationStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(
                    "com.motorola.mya.semantic.api.action.LOCATION_STATE_CHANGE");
            LocalBroadcastManager.getInstance(context).registerReceiver(locationStateReceiver, intentFilter);
            CEUtils.logD(TAG, "Registered for local broadcast");
        }
    }

    /**
     * Private method used only inside the class to register the permission change receiver
     * only if any predicate has registered for listening to
     * permission changes
     *
     * @param context Application context
     */
    private void registerSettingsPermissionChangeReceiver(Context context) {
        if (settingsPermissionChangeReceiver == null) {
            settingsPermissionChangeReceiver = new SettingsChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(
                    "com.motorola.mya.semantic.api.action.SETTING_PERMISSION_CHANGED");
            LocalBroadcastManager.getInstance(context).registerReceiver(settingsPermissionChangeReceiver, intentFilter);
            CEUtils.logD(TAG, "Listening for settings permission change");
        }
    }

    /**
     * Method to add a semantic place
     *
     * @param context Application context
     */
    public void addSemanticPlace(Context context) {
        SemanticApi.getLocationApi(context).addPlace();
    }

    /**
     * Method to check if stop learning location is possible
     *
     * @return true if it is possible to stop learning
     */
    public boolean canStopLearningLocation() {
        // Pending and registered predicates both count. Stopping is allowed at 0 or 1, so a single
        // remaining learner may stop; with 2 the result is false.
        int learnPredicateCount = 0;

        for (Predicate predicate : mRegisteredPredicates.values()) {
            if (predicate instanceof LearnLocation) {
                learnPredicateCount++;
            }
        }

        for (Predicate predicate : mUnregisteredPredicates.values()) {
            if (predicate instanceof LearnLocation) {
                learnPredicateCount++;
            }
        }

        boolean result = learnPredicateCount <= 1 ? true : false;
        LogUtil.d(TAG, "canStopLearningLocation : " + result);

        return result;
    }

    /**
     * Method to check if stop motion based learning for poi is possible
     *
     * @return true if it is possible
     */
    public boolean canStopMotionBasedLearningForPOI() {
        // Motion-based and POI predicates share one count, so one of each already gives 2 and
        // neither may stop.
        int predicateCount = 0;

        for (Predicate predicate : mRegisteredPredicates.values()) {
            if (predicate instanceof MotionBasedLocationPredicate ||
                    predicate instanceof PoiPredicate) {
                predicateCount++;
            }
        }

        for (Predicate predicate : mUnregisteredPredicates.values()) {
            if (predicate instanceof MotionBasedLocationPredicate ||
                    predicate instanceof PoiPredicate) {
                predicateCount++;
            }
        }

        boolean result = predicateCount <= 1 ? true : false;
        LogUtil.d(TAG, "canStopMotionBasedLearningForPOI : " + result);

        return result;
    }

    /**
     * Method to check if stop periodic learning is possible
     *
     * @return true if it is possible to stop learning
     */
    public boolean canStopPeriodicLearning() {
        // Same rule as above: true only while at most one periodic predicate exists.
        int predicateCount = 0;

        for (Predicate predicate : mRegisteredPredicates.values()) {
            if (predicate instanceof PeriodicLocationPredicate) {
                predicateCount++;
            }
        }

        for (Predicate predicate : mUnregisteredPredicates.values()) {
            if (predicate instanceof PeriodicLocationPredicate) {
                predicateCount++;
            }
        }

        boolean result = predicateCount <= 1 ? true : false;
        LogUtil.d(TAG, "canStopPeriodicLearning : " + result);

        return result;
    }

    /**
     * This method is used to cleanup the predicates, receivers and executor of the predicate manager.
     */
    public void cleanup(Context context) {
        // Predicates are unregistered before the maps are cleared. Receivers, executor and
        // singleton are released so the next getInstance starts from scratch.
        CEUtils.logD(TAG, "invoking cleanup!");
        for (Predicate predicate : mRegisteredPredicates.values()) {
            if (predicate != null) {
                predicate.unregister(context);
                predicate.cleanup();
            }
        }
        for (Predicate predicate : mUnregisteredPredicates.values()) {
            if (predicate != null) {
                predicate.unregister(context);
                predicate.cleanup();
            }
        }
        mRegisteredPredicates.clear();
        mUnregisteredPredicates.clear();
        CEUtils.logD(TAG, "Removing all predicates from predicate manager");
        if (locationStateReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(locationStateReceiver);
            CEUtils.logD(TAG, "Unregistering receiver for updates from Location");
            locationStateReceiver = null;
        }

        if (btActivityContextReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(btActivityContextReceiver);
            CEUtils.logD(TAG, "Unregistering receiver for Bt Activity Context");
            btActivityContextReceiver = null;
        }

        if (settingsPermissionChangeReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(settingsPermissionChangeReceiver);
            CEUtils.logD(TAG, "Stopped listening for settings permission change");
            settingsPermissionChangeReceiver = null;
        }
        if (predicateExecutor != null) {
            // shutdownNow interrupts a running task and discards queued updates. A later
            // executeOnPredicateExecutor builds a fresh pool.
            predicateExecutor.shutdownNow();
            CEUtils.logD(TAG, "Shutdown the predicate mgr ThreadPoolExecutor");
            predicateExecutor = null;
        }
        PredicateObservable.getInstance().cleanup();
        // After cleanup this instance is not meant for reuse: getPredicateCallback returns null
        // here and getInstance creates a new manager.
        predicateCallback = null;
        sInstance = null;
    }

    /**
     * Method to edit semantic place given its details
     *
     * @param context Application context
     * @param placeId id of the place to edit
     */
    public void editSemanticPlace(Context context, int placeId) {
        // Custom places use the id "at_poi" + placeId, e.g. place 7 gives "at_poi7". When no such
        // predicate is held, the request goes straight to SemanticApi.
        CustomPOIPredicate customPOI =
                (CustomPOIPredicate) getPredicate("at_poi" + placeId);
        if (customPOI != null) {
            // 2 requests an edit of the place
            customPOI.handlePredicateRequest(context, placeId, 2);
        } else {
            SemanticApi.getLocationApi(context).editPlace(placeId);
        }
    }

    /**
     * The pool is created lazily. With an unbounded LinkedBlockingQueue it never grows past its
     * single core thread, so tasks run one at a time in submission order.
     */
    public void executeOnPredicateExecutor(Runnable task) {
        if (predicateExecutor == null) {
            predicateExecutor = new ThreadPoolExecutor(1, 3, 500,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        // A task sent to a shut-down pool is logged and dropped instead of causing
        // RejectedExecutionException.
        if (predicateExecutor.isTerminating() || predicateExecutor.isShutdown()) {
            Log.e(TAG, "Could not execute on the ThreadPoolExecutor cause it was shutdown");
            return;
        }
        predicateExecutor.execute(task);
    }

    /**
     * Function to get all the predicates/dependency for the given rule, based on the dependency string
     *.
     *
     * @param rule Rule to get
     * @return ArrayList<Predicate>
     */
    public ArrayList<Predicate> getDependencyPredicates(Rule rule) {
        // All or nothing: one unknown id returns an empty list, not a partial one. Pending
        // predicates are included.
        ArrayList<String> predicateListFromRule = rule.getRuleDependency();
        ArrayList<Predicate> predicateList = new ArrayList<>();

        for (String predicateIdFromRule : predicateListFromRule) {
            if (mRegisteredPredicates.containsKey(predicateIdFromRule)) {
                predicateList.add(mRegisteredPredicates.get(predicateIdFromRule));
            } else if (mUnregisteredPredicates.containsKey(predicateIdFromRule)) {
                predicateList.add(mUnregisteredPredicates.get(predicateIdFromRule));
            } else {
                Log.e(TAG, "Unknown predicate " + predicateIdFromRule
                        + " present in dependency list");
                return new ArrayList();
            }
            CEUtils.logD(TAG, "Adding predicate " + predicateIdFromRule
                    + " as dependency to context " + rule.getId());
        }
        return predicateList;
    }

    /**
     * This method return the predicate based on given predicate id
     *
     * @param ID used for identify the predicate
     * @return predicate on success else null
     */
    public Predicate getPredicate(String ID) {
        // The registered map is checked first.
        if (mRegisteredPredicates.containsKey(ID)) {
            return mRegisteredPredicates.get(ID);
        } else if (mUnregisteredPredicates.containsKey(ID)) {
            return mUnregisteredPredicates.get(ID);
        }
        Log.e(TAG, "Unknown predicate "
                + ID);
        return null;
    }


    /**
     * This method return the list of permissions required for given rule
     *
     * @param context   Application context
     * @param rule      The rule for which permissions is required
     * @return ArrayList of permissions required to execute the rule
     */
    public ArrayList<String> getRequiredPermissions(Context context, Rule rule) {

        // Predicates are built fresh from the factory, so this works for rules whose predicates
        // were never registered.
        CEUtils.logD(TAG, "Determining required permissions for rule " + rule.getId());

        ArrayList<String> permissions = new ArrayList<>();

        ArrayList<String> predicateListFromRule = rule.getRuleDependency();
        if (predicateListFromRule != null) {
            for (String predicateIdFromRule : predicateListFromRule) {
                // This is a new, unsubscribed instance, separate from any predicate held in the
                // maps.
                Predicate p = PredicateFactory.getPredicate(context, predicateIdFromRule);
                if (p != null) {
                    ArrayList<String> predicatePermissions = p.getRequiredPermissions(context);
                    if (predicatePermissions != null) {
                        for (String permission : predicatePermissions) {
                            // Null and empty names are skipped. A permission needed by several
                            // predicates appears once, in first-seen order.
                            if (permission != null
                                    && !TextUtils.isEmpty(permission)
                                    && !permissions.contains(permission)) {
                                permissions.add(permission);
                            }
                        }
                    }
                }
            }
        }

        /*Logging for debug purpose*/
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (String s : permissions) {
            sb.append(s);
            sb.append(",");
        }
        sb.append("}");
        CEUtils.logD(TAG, "Permissions required for rule"
                + " " + rule.getId() + " are " + sb.toString());

        return permissions;
    }

    /**
     * This method return the list of predicate supported with the engine
     *
     * @param context
     * @return ArrayList<String>
     */
    public ArrayList<String> getSupportedPredicates(Context context) {
        ArrayList<String> supportedPredicates = new ArrayList<String>();
        try {
            // init runs before getInstance. If the engine is still uninitialized, an empty list is
            // returned.
            RulesEngine.init(context);
            supportedPredicates = RulesEngine.getInstance().getSupportedPredicates();
        } catch (RuleEngineNotInitialized e) {
            e.printStackTrace();
        }
        return supportedPredicates;
    }


    /**
     * This method will read list of predicate from rule and then check
     * whether device's dynamic feature support those predicates
     *
     * @param context Application context
     * @param rule    Rule to check
     * @return return true if all predicate of the rules supported with in the device
     */
    public boolean isSupportedPredicate(Context context, Rule rule) {
        // A null dependency list counts as supported. An id the factory cannot build makes the
        // whole rule unsupported.
        ArrayList<String> predicateListFromRule = rule.getRuleDependency();
        if (predicateListFromRule != null) {
            for (String predicateIdFromRule : predicateListFromRule) {
                Predicate p = PredicateFactory.getPredicate(context, predicateIdFromRule);
                if (p == null || !p.isSupportedPredicate(context, predicateIdFromRule)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onLocationClusterChange(Context context, Intent intent) {
        // The broadcast thread returns at once. The fan-out runs on the executor under lock.
        executeOnPredicateExecutor(new Runnable() {
            @Override
            public void run() {
                // A null intent is dropped. A null or unknown action notifies no listener.
                if (intent == null) return;
                synchronized (lock) {
                    // Iterates over a snapshot, so predicates added or removed meanwhile do not
                    // change this pass. Pending predicates are notified too.
                    ArrayList<Predicate> predicates = new ArrayList<>(mRegisteredPredicates.values());
                    predicates.addAll(mUnregisteredPredicates.values());
                    for (Predicate predicate : predicates) {
                        if (predicate instanceof LocationClusterChangeListener) {
                            String action = intent.getAction();
                            if(action == null) continue;
                            Bundle data = intent.getExtras();
                            LocationClusterChangeListener pl =
                                    (LocationClusterChangeListener) predicate;
                            CEUtils.logD(TAG, "Received intent " + action);
                            switch (action) {
                                case "com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_ADDED":
                                    pl.onLocationClusterAdded(context, data);
                                    break;
                                case "com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_INFO_UPDATED":
                                    pl.onLocationClusterInfoUpdated(context, data);
                                    break;
                                case "com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_REMOVED":
                                    pl.onLocationClusterRemoved(context, data);
                                    break;
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onLocationStateChange(int state) {
        executeOnPredicateExecutor(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    ArrayList<Predicate> predicates = new ArrayList<>(mRegisteredPredicates.values());
                    predicates.addAll(mUnregisteredPredicates.values());
                    for (Predicate predicate : predicates) {
                        if (predicate instanceof LocationPredicate) {
                            LocationPredicate pl = (LocationPredicate) predicate;
                            pl.onLocationStateChanged(state);
                        }
                    }
                }
            }
        });
    }

    /**
     * This method is used to notify predicate manager about the predicate
     * update and then manager will notify predicate observable about
     * predicate updates
     *
     * @param ID   used for identify predicate which triggered update
     * @param data data which will sent to rule engine
     */
    @Override
    public void onPredicateUpdate(final String ID, final Bundle data) {
        executeOnPredicateExecutor(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    CEUtils.logD(TAG, "Updating predicate data for :" + ID);
                    // Observers are notified synchronously on the executor thread while lock is
                    // held.
                    PredicateObservable.getInstance().setPredicateData(ID, data);
                }
            }
        });

    }

    @Override
    public void onSettingsPermissionChange(boolean enabled, String permission) {
        executeOnPredicateExecutor(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    ArrayList<Predicate> predicates = new ArrayList<>(mRegisteredPredicates.values());
                    predicates.addAll(mUnregisteredPredicates.values());
                    for (Predicate predicate : predicates) {
                        if (predicate instanceof SettingsPermissionListener) {
                            SettingsPermissionListener pl = (SettingsPermissionListener) predicate;
                            pl.onSettingsPermissionChange(enabled, permission);
                        }
                    }
                }
            }
        });
    }

    /**
     * Created lazily. After cleanup a new, empty manager is returned.
     */
    public static PredicateManager getInstance() {
        if (sInstance == null) {
            sInstance = new PredicateManager();
            CEUtils.logD(TAG, "Creating a new Instance of the PredicateManager!");
        }
        return sInstance;
    }

    /**
     * The predicate is only dropped from the map; nothing is unregistered or cleaned up here.
     */
    public void removePredicate(String id) {
        Predicate predicate = mRegisteredPredicates.remove(id);
        if (predicate == null) {
            mUnregisteredPredicates.remove(id);
        }
    }

    /**
     * Method to remove semantic place given its details
     *
     * @param context Application context
     * @param placeId id of the place to remove
     */
    public void removeSemanticPlace(Context context, int placeId) {
        CustomPOIPredicate customPOI =
                (CustomPOIPredicate) getPredicate("at_poi" + placeId);
        // Same "at_poi" + placeId id scheme as editSemanticPlace.
        if (customPOI != null) {
            // 1 requests a removal of the place
            customPOI.handlePredicateRequest(context, placeId, 1);
        } else {
            SemanticApi.getLocationApi(context).removePlace(placeId);
        }
    }

    /* unregister the observer from the predicate and
    remove the predicate when it reports success
    * */
    public void unregisterPredicate(Context mContext, String ID, Observer observer) {
        // The predicate stays in the manager when unregister returns false.
        Predicate predicate = getPredicate(ID);
        if (predicate != null && predicate.unregister(mContext, observer)) {
            removePredicate(ID);
        }
    }
}
