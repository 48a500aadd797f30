/*
 * Tracks one named context whose truth is derived from a set of dependency predicates. The
 * instance observes each predicate, and `update` dispatches predicate state changes to
 * registration, learning or failure handling. When the dependencies are ready, confidence is
 * evaluated by the `RulesEngine` and pushed out in three ways: as broadcasts to subscriber
 * packages, as an internal broadcast, and as `Observable` notifications to prediction observers.
 * Each confidence change also writes a learning-data row and maintains an activity timeline. The
 * constructor must run first, since it registers the observers; `cleanup` undoes that and nulls
 * the Android context.
 */
package com.motorola.mya.engine.service.context;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.database.DatabaseApi;
import com.motorola.mya.engine.ruleengine.RuleEngineNotInitialized;
import com.motorola.mya.engine.ruleengine.RulesEngine;
import com.motorola.mya.engine.service.PermissionChecker;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.semantic.LearningPredicate;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.Status;
import com.motorola.mya.memorymodel.provider.helpers.ActivityTimeLineModel;
import com.motorola.mya.memorymodel.provider.tables.ContextTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Plays two roles: an `Observer` of its dependency predicates and an `Observable` whose own
 * observers are told when confidence changes.
 */
public class CEContext extends Observable implements Observer {

	/**
	 * The constructor appends the context id to this prefix, so each instance logs under its own
	 * tag.
	 */
	protected String TAG = "com.motorola.mya.aiservices-CE-Context-";

	public final int REGISTRATION_SUCCESS = 0;

	public final int REGISTRATION_FAILED = -1;

	/**
	 * Set to `REGISTRATION_FAILED` only in `onPredicateRegisterationFailure`; `addExtras` reads it
	 * to turn broadcasts into failure reports.
	 */
	private int mStatus = REGISTRATION_SUCCESS;
	
	/**
	 * Holds the predicates passed to the constructor plus any indirect ones;
	 * `unregisterAllDependencyPredicate` empties it, after which both readiness checks return
	 * false.
	 */
	private ArrayList<Predicate> dependencyPredicates;

	/**
	 * Keys are either a bare package name or "package:clientId", as built by `getSubscriberKey`.
	 */
	protected ArrayList<String> subscribers;

	/**
	 * Created lazily; each callback receives one status from `invokeClientCallback`, after which
	 * the list is cleared.
	 */
	private ArrayList<IContextEngineCallback> mCallbacks;

	protected Context mContext;

	private RegisterCallback contextCallback;

	// the confidence that the context is true
	// used for prediction purpose
	private double confidence;

	// the contextId propogated in the intent
	private String id;

	/**
	 * True while some subscriber key's package equals this app's own package; it gates both
	 * `sendCeContextInternal` and `writeLearningData`.
	 */
	private boolean mBroadcastContextInternal;
	
	/**
	 * Set to the current time on an enter transition and to -1 once an exit is handled, so a
	 * second exit in a row is ignored; the initial 0 does not count as "no enter".
	 */
	private long enterTransitionTime = 0;

    /**
     * Durations are compared in whole minutes using integer division, so 5 min 59 s counts as 5
     * and is not over this limit.
     */
    private final int ACTIVITY_TIME_LIMIT_MINUTES = 5; 

	public interface RegisterCallback {
		/**
		 * Callback upon failure to register context
		 *
		 * @param contextId
		 */
		void onContextFailure(String contextId);
	}

	/**
	 * Callbacks queue up here until the predicates report a registered, learning or failed state.
	 */
	public void addContextEngineCallback(IContextEngineCallback callback) {
		if(mCallbacks == null){
			mCallbacks = new ArrayList<IContextEngineCallback>();
		}
		mCallbacks.add(callback);
	}

    /**
     * Creates the CEContext instance with supplied dependency predicates
     * 
     * @param context
     *            - Application context
     * @param contextId
     *            - id of this context
     * @param predicates
     *            - predicates this context depends on
     * @param contextCallback
     *            - notified when the context registration fails
     */
    public CEContext(Context context, String contextId,
            ArrayList<Predicate> predicates, RegisterCallback contextCallback) {
        super();
        id = contextId;
        dependencyPredicates = new ArrayList<>();
		// Done before any logging so every message carries the id.
		TAG = TAG + id;
		subscribers = new ArrayList<>();
        this.contextCallback = contextCallback;
        mContext = context;

        // Internal broadcasting starts off; `addSubscriber` and `removeSubscriber` recompute it
        // from the subscriber keys.
        broadcastContextInternal(false); 

        // Must follow the assignment of `mContext`, because registering indirect predicates uses
        // it.
        addDependencyPredicate(predicates);
        // -1 marks "never evaluated"; `setConfidence` broadcasts the first real value but does not
        // notify observers for it.
        confidence = -1;
    }

	private void addDependencyPredicate(ArrayList<Predicate> predicates) {
		dependencyPredicates.addAll(predicates);
		// The cast requires any overriding implementation to return an `ArrayList`; in this class
		// the list is empty, so nothing indirect is added.
		ArrayList<String> indirectPredicateList = (ArrayList<String>) getIndirectPredicateDependency();
		if(indirectPredicateList != null && !indirectPredicateList.isEmpty()){
			PredicateManager predicateManager = PredicateManager.getInstance();
			Iterator<String> iterator = indirectPredicateList.iterator();

			while (iterator.hasNext()) {
				String predicateId = iterator.next();
				// A null result means the predicate could not be registered; it is skipped rather
				// than added.
				Predicate predicate = predicateManager.registerPredicates(mContext, predicateId);
				if(predicate != null){
					dependencyPredicates.add(predicate);
				}
			}
		}

		// Runs over direct and indirect predicates alike, so state changes from either kind reach
		// `update`.
		Iterator<Predicate> iterator = dependencyPredicates.iterator();
		// Register as an observer for all predicates this context is dependant
		// on
		while (iterator.hasNext()) {
			Predicate predicate = iterator.next();
			predicate.addObserver(this);
			CEUtils.logD(TAG, "Added context " + getId()
					+ " as an observer for predicate " + predicate.getId());
		}
	}

	/**
	 * Checks only `SemanticPredicate`s for non-null data; other kinds are ignored. An empty list
	 * gives false, while a list holding only non-semantic predicates gives true.
	 */
	private boolean areAllDependantsInit() {
		boolean hasInited = !dependencyPredicates.isEmpty();
		Iterator<Predicate> iterator = dependencyPredicates.iterator();
		while (iterator.hasNext()) {
			Predicate predicate = iterator.next();
			if (predicate instanceof SemanticPredicate) {
				hasInited = predicate.getPredicateData() != null;
				if (!hasInited) {
					break;
				}
			}
		}

		return hasInited;
	}

	/**
	 * True only when the list is non-empty and every predicate reports `isRegistered`; the loop
	 * stops at the first one that does not.
	 */
	private boolean areAllDependantsRegistered() {
		boolean isRegistered = !dependencyPredicates.isEmpty();
		Iterator<Predicate> iterator = dependencyPredicates.iterator();
		while (iterator.hasNext()) {
			Predicate predicate = iterator.next();
			isRegistered = predicate.isRegistered();
			if(!isRegistered) {
				break;
			}
		}

		return isRegistered;
	}

	/**
	 * Builds the change intent carrying id, confidence and transition type; `addExtras` then swaps
	 * in a failure code if registration failed.
	 */
	private Intent getCeContextIntent(String intentAction) {
		Intent intent = new Intent(intentAction);
		intent.putExtra("context_id", getId());
		intent.putExtra("context_confidence", getConfidence());
		intent.putExtra("transition_type",
				getTransitionType());
		addExtras(intent);
		return intent;
	}

	/**
	 * For example, "pkg:client" gives "client", while "pkg" gives null. "pkg:" also gives null,
	 * because `String.split` drops trailing empty strings and leaves one element.
	 */
	public static String getClientId(String subscriberKey) {
		String clientId = null;
		if (!TextUtils.isEmpty(subscriberKey) && subscriberKey.contains(":")) {
			String[] split = subscriberKey.split(":");
			if (split.length >= 2) {
				clientId = split[1];
			}
		}
		return clientId;
	}

	private String getExtrasAsString(Intent intent) {
		if(intent == null){
			return null;
		}
		Bundle extras = intent.getExtras();
		if(extras == null){
			return null;
		}
		return extras.toString();
	}

	/**
	 * Returns the part before the first colon, for example "pkg:client" gives "pkg"; keys without
	 * a colon, and null, come back unchanged.
	 */
	public static String getSubscriber(String subscriberKey) {
		if (subscriberKey != null && subscriberKey.contains(":")) {
			String[] split = subscriberKey.split(":");
			if (split.length > 0) {
				subscriberKey = split[0];
			}
		}
		return subscriberKey;
	}

	/**
	 * The inverse of the two parsers above: ("pkg", "a") gives "pkg:a", while an empty or null
	 * client id gives "pkg".
	 */
	public static String getSubscriberKey(String subscriber, String clientId) {
		if (subscriber != null) {
			if (!TextUtils.isEmpty(clientId)) {
				subscriber = subscriber + ":" + clientId;
			}
		}
		return subscriber;
	}

	/**
	 * Derives one status from all dependency predicates and reports it to every queued callback.
	 */
	private void invokeClientCallback() {
		if (mCallbacks == null || mCallbacks.isEmpty()) {
			CEUtils.logD(TAG, "Callback are empty!");
			return;
		}

		// 2 means no predicate has reached a registered, learning or failed state
		int filterFailureStatus = 2;

		// A later predicate overrides an earlier one. For [REGISTERED, failed with status 5] the
		// result is 5 (failure); for the reverse order it is 0 (success).
		for (Predicate pred : getDependencyPredicates()) {
			Predicate.PredicateState state = pred.getPredicateState();
			switch (state) {
			case LEARNING:
			case REGISTERED:
				filterFailureStatus = 0;
				break;
			case REGISTERATION_FAILED:
				filterFailureStatus = pred.getRegistrationFailureStatus();
				continue;
			}
		}

		if (filterFailureStatus == 2) {
			// No predicate state to report yet
			return;
		}

		// A result of 0 sends a success `Status` carrying the id and any missing optional
		// permissions; any other result sends `Status(1, code)`.
		for (IContextEngineCallback iCECallback: mCallbacks) {
			if (filterFailureStatus == 0) {
				Status success =  new Status(getId());
				ArrayList<String> notGrantedOptionalPer = getMissingOptionalPermissions();
				if(notGrantedOptionalPer != null && !notGrantedOptionalPer.isEmpty()){
					success.setMissingOptionalPermissionsStatus(notGrantedOptionalPer);
				}
				CEUtils.sendClientResponse(iCECallback,
						success);
			} else {
				CEUtils.sendClientResponse(iCECallback, new Status(
						1, filterFailureStatus));
			}
		}
		// Clearing ensures a callback is answered once and not again on later updates.
		mCallbacks.clear();
	}

	private boolean isInternalSubscriber(String subscriberKey) {
		boolean isInternalSubscriber = false;
		String subscriber = getSubscriber(subscriberKey);
		if(subscriber.compareTo(mContext.getPackageName()) == 0){
			isInternalSubscriber = true;
		}
		return isInternalSubscriber;
	}

    /**
     * True when no `LearningPredicate` is still learning, including when there are none; stops at
     * the first predicate that is still learning.
     */
    private boolean isLearningComplete() {
        boolean isLearningComplete = true;
        Iterator<Predicate> iterator = dependencyPredicates.iterator();
        while (iterator.hasNext()) {
            Predicate predicate = iterator.next();
            if (!(predicate instanceof LearningPredicate)) {
                continue;
            }
            isLearningComplete = !(((LearningPredicate) predicate)
                    .isLearning());

            if (!isLearningComplete) {
                break;
            }
        }
        return isLearningComplete;
    }

	/**
	 * Broadcasts right away; `getTransitionType` will report the learning type while this
	 * predicate is learning.
	 */
	private void onPredicateLearning(Predicate predicate) {
		CEUtils.logD(TAG, "Marking Context " + getId()
				+ " as dependant predicate needs to be learned");
		sendCeContextToSubscribers();
	}

	/**
	 * Order matters here. The status is set before broadcasting so `addExtras` sends status code
	 * -103; observers are dropped and all predicates unregistered afterwards, so no further
	 * updates arrive.
	 */
	private void onPredicateRegisterationFailure(Predicate predicate) {
		CEUtils.logD(TAG, "Removing context " + id
				+ " since Predicate " + predicate+ " registration failed");
		mStatus = REGISTRATION_FAILED;
		sendCeContextToSubscribers();
		if (contextCallback != null) {
			contextCallback.onContextFailure(getId());
		}
		if (countObservers() > 0) {
			CEUtils.logD(TAG, "Deleting all observers since context registration failed for " + id);
			deleteObservers();
		}

		unregisterAllDependencyPredicate();
	}

	/**
	 * Pending client callbacks are answered before any broadcast.
	 */
	private void sendCeContext(String subscriber) {
		invokeClientCallback();

		// This app's own package is skipped here; it is served by `sendCeContextInternal` instead.
		if (subscriber.compareTo(mContext.getPackageName()) == 0) {
			return;
		}

		Intent intent = getCeContextIntent("com.motorola.mya.engine.CONTEXT_CHANGE");
		intent.setPackage(subscriber);
		// Delivery is restricted to the subscriber package, and receivers must hold the named
		// permission.
		mContext.sendBroadcast(intent,
				"com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
		Log.i(TAG, "Sending " + "com.motorola.mya.engine.CONTEXT_CHANGE"
				+ " with extras " + getExtrasAsString(intent) + " to "
				+ subscriber);
	}

	/**
	 * Keeps the row only for stays longer than the limit. For example, 420000 ms is 7 min, which
	 * is over 5, so the end time is updated; 240000 ms is 4 min, so the row is removed.
	 */
	private void updateEndTime(int id, long currentTimeMillis, long startTime, ActivityTimeLineModel activityTimeLine) {
		long timeValue = currentTimeMillis - startTime;
		long timeValueInMin = Math.abs(timeValue) / 60000L;
		if(timeValueInMin > ACTIVITY_TIME_LIMIT_MINUTES){
			CEUtils.logD(TAG, "ID: " + id + " Exit time Duration: " + timeValueInMin);
			activityTimeLine.updateTimeLine(mContext,
                    currentTimeMillis, id, timeValueInMin);
		} else {
			CEUtils.logD(TAG, "Removed entry for ID: " + id + " Duration: " + timeValueInMin);
			activityTimeLine.removeFromActivitiesTimeline(mContext, id);
		}
	}

	/**
	 * Rows whose start equals their end are treated as open. An enter transition closes or keeps
	 * an open row; an exit transition closes the latest row, possibly merging it into the previous
	 * row of the same context.
	 */
	public void addActivityTimeLine(String id, int transitionType) {
		if(transitionType == CEConstants.TRANSITION_TYPE_ENTER) {
			long currentTimeMillis = System.currentTimeMillis();
			enterTransitionTime = currentTimeMillis;
			CEUtils.logD(TAG, "ID: " + id + " Start Time: " + currentTimeMillis);
            ActivityTimeLineModel activityTimeLine = new ActivityTimeLineModel(
                    id, 0, currentTimeMillis, 0);

			int insertUpdateId = activityTimeLine.getLatestIdForContext(
                    mContext, id);
			long startTime = activityTimeLine.getActivityStartTimeById(mContext,
                    insertUpdateId);
			long endTime = activityTimeLine.getActivityEndTimeById(mContext,
                    insertUpdateId);

			// The latest row is still open: if it has been open over 5 minutes it is closed with
			// its duration before a new row is inserted; otherwise it is kept and no new row is
			// added.
			if(startTime  > -1 && startTime == endTime){
				long timeValue = Math.abs(System.currentTimeMillis() - startTime);
				long timeValueInMin = timeValue / 60000L;
				if(timeValueInMin > ACTIVITY_TIME_LIMIT_MINUTES) {
					activityTimeLine.updateTimeLine(mContext, currentTimeMillis,
                            insertUpdateId, timeValueInMin);
				} else {
					return;
				}
			}
            // The start is also used as the end, which marks the new row as open.
            activityTimeLine.insertTimeLine(mContext, id, currentTimeMillis,
                    currentTimeMillis, 0);
		} else{
			// Any non-enter value takes this branch, including the unsubscribe type passed from
			// `writeLearningData`.
			if(enterTransitionTime == -1){
				CEUtils.logD(TAG, "Ignoring exit without an enter detected");
				return;
			}
			enterTransitionTime = -1;
			long currentTimeMillis = System.currentTimeMillis();
            ActivityTimeLineModel activityTimeLine = new ActivityTimeLineModel(
                    id, currentTimeMillis, 0, 0);
			int insertUpdateId = activityTimeLine.getLatestIdForContext(
                    mContext, id);
			long startTime = activityTimeLine.getActivityStartTimeById(mContext,
                    insertUpdateId);
			long previousEndTime = activityTimeLine.getActivityEndTimeById(
                    mContext, insertUpdateId);
			CEUtils.logD(TAG, "ID: " + id + "Start Time: " + startTime + ", End Time: " + currentTimeMillis + ", Previous End Time: " + previousEndTime);
			// Acts only on an open row that started before now.
			if(startTime > 0 && startTime < currentTimeMillis && previousEndTime == startTime){
				int previousIdForSameContextType = activityTimeLine.getPreviousIDForContextType(mContext, id);
				if(previousIdForSameContextType != -1){
					long previousIdEndTime = activityTimeLine
                            .getActivityEndTimeById(
                                    mContext, previousIdForSameContextType);
                    long previousIdStartTIme = activityTimeLine
                            .getActivityStartTimeById(
                                    mContext,
                                    previousIdForSameContextType);
					// Measures the gap between the previous row's end and this row's start. For
					// example, a previous end at 9:57 and a start at 10:00 give 3 minutes, which
					// is under 5, so the rows are merged.
					long timeValue = Math.abs(previousIdEndTime - startTime);
					long timeValueInMin = timeValue / 60000L;
					CEUtils.logD(TAG, "ID: " + id + " timeDiffFromPreviousActivityMin " + timeValueInMin + ", previousId " + previousIdForSameContextType);
					// The id check prevents merging a row into itself.
					if(timeValueInMin < ACTIVITY_TIME_LIMIT_MINUTES && insertUpdateId != previousIdForSameContextType){
						timeValue = Math.abs(previousIdStartTIme - currentTimeMillis);
						timeValueInMin = timeValue / 60000L;
						// Extends the previous row to now, with its duration measured from that
						// row's start, then deletes the short current row.
						activityTimeLine.updateTimeLine(mContext, currentTimeMillis, previousIdForSameContextType, timeValueInMin);
						activityTimeLine.removeFromActivitiesTimeline(mContext, insertUpdateId);
						return;
					}
				}
				updateEndTime(insertUpdateId, currentTimeMillis, startTime, activityTimeLine);
			}
		}
	}

	/**
	 * On failure the transition and confidence extras are replaced by status code -103.
	 */
	public void addExtras(Intent intent) {
		if(getRegistrationStatus() == REGISTRATION_FAILED) {
			intent.removeExtra("transition_type");
			intent.removeExtra("context_confidence");
			intent.putExtra("status_code", -103);
		}
	}

	/**
	 * Adds new subscriber to be listening on the for context update
	 *
	 * @param subscriber
	 *            - package name for the component wanting the context action to
	 *            be broadcasted
	 */
	public void addSubscriber(String subscriber, String applicationTag) {
		// Empty package names are ignored entirely.
		if(TextUtils.isEmpty(subscriber)){
			return;
		}
		String key = getSubscriberKey(subscriber, applicationTag);
		CEUtils.logD(TAG, "generated subscriberKey = " + key);

		// Duplicate keys are not stored twice; new keys are also persisted through `DatabaseApi`.
		if (!subscribers.contains(key)) {
			CEUtils.logD(TAG, "Adding " + key + " to subscriber list");
			subscribers.add(key);
			DatabaseApi.addSubscriber(mContext, getId(), key);
		} else {
			CEUtils.logD(TAG, "Not adding " + subscriber
					+ " to subscriber list as it already exists");
		}

		boolean internalSubscriber = false;

		// The internal flag is rebuilt from every key, not just the new one.
		Iterator<String> iterator = subscribers.iterator();

		while (iterator.hasNext()) {
			String sub = iterator.next();
			internalSubscriber = isInternalSubscriber(sub);
			if (internalSubscriber) {
				break;
			}
		}
		mBroadcastContextInternal = internalSubscriber;
		
		// If some predicate is unregistered and none is learning, nothing is sent. Otherwise, with
		// data ready, confidence is assigned directly, bypassing `setConfidence`, so there is no
		// observer notification or learning write; only the new subscriber's package gets a
		// broadcast.
		if (!areAllDependantsRegistered() && isLearningComplete()) {
			CEUtils.logD(TAG,
					"Cannot determine confidence since the predicates are being registered");
		} else if(areAllDependantsInit()){
			try {
				confidence = RulesEngine.getInstance().evaluateConfidence(id,
						dependencyPredicates);
			} catch (RuleEngineNotInitialized e) {
				e.printStackTrace();
			}
			// if a new subscriber is added, always notify them of the context
			// value when they subscribe.
			sendCeContext(subscriber);
		}
	}

	public void broadcastContextInternal(boolean enable) {
		mBroadcastContextInternal = enable;
	}

	public boolean canBroadcastContextInternal() {
		return mBroadcastContextInternal;
	}

	/**
	 * Uses exact double comparison, so any difference, however small, counts as a change.
	 */
	public boolean changeDetected(double newConfidence) {
		return confidence != newConfidence;
	}

	/**
	 * After this, `mContext` is null; `writeLearningData` and `sendCeContextInternal` check for
	 * that before using it.
	 */
	public void cleanup() {
		unregisterAllDependencyPredicate();
		mContext = null;
		contextCallback = null;
		if(subscribers != null){
			subscribers.clear();
		}
		if(mCallbacks != null){
			mCallbacks.clear();
		}
	}

	public double getConfidence() {
		return confidence;
	}

	public RegisterCallback getContextCallback() {
		return contextCallback;
	}

	/**
	 * Because `writeLearningData` skips class 4, this value disables learning writes unless
	 * overridden.
	 */
	public int getContextClass(){
		return 4;
	}

	public ArrayList<Predicate> getDependencyPredicates() {
		return dependencyPredicates;
	}

	public String getId() {
		return id;
	}

	public List<String> getIndirectPredicateDependency() {
		return new ArrayList<>();
	}

	/**
	 * Collects the optional permissions of all predicates without duplicates, then keeps only
	 * those not yet granted.
	 */
	public ArrayList<String> getMissingOptionalPermissions() {
		ArrayList<String> optionalPermissions = new ArrayList<>();
		ArrayList<Predicate> predicates = getDependencyPredicates();
		if (predicates != null) {
			for (Predicate predicate : predicates) {
				ArrayList<String> permissions = predicate
						.getOptionalPermissions(mContext);
				if (permissions != null) {
					for (String perm : permissions) {
						if (!optionalPermissions.contains(perm)) {
							optionalPermissions.add(perm);
						}
					}
				}
			}
			return PermissionChecker.getPermissionsNotGranted(mContext,
					optionalPermissions);
		} else {
			return optionalPermissions;
		}
	}

	public int getRegistrationStatus() {
		return mStatus;
	}

	/**
	 * @return 2 if any predicate is in learning mode.<br>
	 *         0 if context confidence is at least 0.65.<br>
	 *         1 otherwise.
	 */
	public int getTransitionType() {
		// Uses a threshold of 0.65: for example, 0.7 gives enter, while the initial -1 gives exit
		// unless some predicate is learning.
		int transitiondType = CEConstants.TRANSITION_TYPE_EXIT;
		if (!isLearningComplete()) {
			transitiondType = CEConstants.TRANSITION_TYPE_LEARNING;
		} else if (getConfidence() < 0.65) {
			transitiondType = CEConstants.TRANSITION_TYPE_EXIT;
		} else {
			transitiondType = CEConstants.TRANSITION_TYPE_ENTER;
		}
		return transitiondType;
	}

	public boolean hasSubscribers(){
		boolean hasSubscribers = false;
		// True only when there are subscribers and no observers at all.
		if(subscribers.size() != 0 &&
				countObservers() == 0){
			hasSubscribers = true;
		}
		if(!hasSubscribers){
			CEUtils.logD(TAG, "No subscribers & observers associated to this context");
		}
		return hasSubscribers;
	}

	public boolean isEnabled() {
		return getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER;
	}

	/**
	 * Once every predicate is registered, queued callbacks are answered; confidence is
	 * re-evaluated only if semantic data is present. An uninitialized rules engine is logged and
	 * the update dropped.
	 */
	public void onPredicateUpdate(Predicate predicate) {
		try {
			if (areAllDependantsRegistered()) {
				invokeClientCallback();
				if (areAllDependantsInit()) {
					CEUtils.logD(TAG, "Unmarking the context = " + getId() + " as the dependant predicate learning is completed");
					setConfidence(RulesEngine.getInstance().evaluateConfidence(id,
							dependencyPredicates));
				}
			}
		} catch (RuleEngineNotInitialized e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the exact key if present. With no application tag and no exact match, it removes
	 * every "pkg:*" key instead; for example, ("pkg", null) over ["pkg:a", "pkg:b"] removes both,
	 * in memory and in the database.
	 */
	public void removeSubscriber(String subscriberKey, String applicationTag) {
		if(TextUtils.isEmpty(subscriberKey)){
			return;
		}
		String key = getSubscriberKey(subscriberKey, applicationTag);
		CEUtils.logD(TAG, "generated subscriberKey = " + key);

		ArrayList<String> removeKeys = new ArrayList<>();

		if (subscribers.contains(key)) {
			removeKeys.add(key);
		}else if(key.compareTo(subscriberKey) == 0){
			Iterator<String> iterator = subscribers.iterator();
			while(iterator.hasNext()){
				String entry = iterator.next();
				if(entry.startsWith(subscriberKey + ":")){
					removeKeys.add(entry);
				}
			}
		}

		Iterator<String> iterator = removeKeys.iterator();
		while(iterator.hasNext()){
			String entry = iterator.next();
			CEUtils.logD(TAG, "Removing " + entry + " from subscriber list");
			subscribers.remove(entry);
			DatabaseApi.removeSubscriber(mContext, getId(), entry);
		}

		if(isInternalSubscriber(key)) {
			boolean internalSubscriber = false;
			iterator = subscribers.iterator();
			while(iterator.hasNext()){
				String entry = iterator.next();
				internalSubscriber = isInternalSubscriber(entry);
				if(internalSubscriber){
					break;
				}
			}

			// Written before the flag is cleared, because `writeLearningData` checks
			// `canBroadcastContextInternal`.
			if(!internalSubscriber && mBroadcastContextInternal){
				writeLearningData(CEConstants.TRANSITION_TYPE_EXIT_DISABLE_LEARNING);
			}
			mBroadcastContextInternal = internalSubscriber;
		}
	}

	/**
	 * Writes only when a context is present, the class is not 4 and internal broadcasting is on;
	 * returns the inserted row's URI, or null when skipped.
	 */
	public Uri writeLearningData(String contextId, int transitionType, int contextClass) {
		if(mContext != null && getContextClass() != 4
                && canBroadcastContextInternal()) {
			CEUtils.logD(TAG,
                    "Invoked writeLearningData(" + contextId + ","
                            + transitionType + "," + contextClass + ")");
			int activity = transitionType;
			// transition type 7 (unsubscribed) is stored as 1
			if(activity == 7){
				activity = 1;
			}

            // Receives the unmapped type, so the timeline's exit branch handles unsubscribe as
            // well.
            addActivityTimeLine(contextId, transitionType);

			ContentValues values = new ContentValues();
			values.put("context_id", contextId);
			values.put("transition_type", activity);
			values.put("context_class", contextClass);
			values.put("timestamp", System.currentTimeMillis());

			return mContext.getContentResolver().insert(
					ContextTable.CONTENT_URI, values);
		} else {
			CEUtils.logD(TAG, "not writing to learning Data(" + contextId + ")");
		}
		return null;
	}

	public Uri writeLearningData(int transitionType) {
		return writeLearningData(getId(), transitionType, getContextClass());
	}

	/**
	 * Sent only to this app's own package, and only while an internal subscriber exists.
	 */
	public void sendCeContextInternal(){
		if(mContext != null && mBroadcastContextInternal){
			Intent intent = getCeContextIntent("com.motorola.mya.engine.action.CONTEXT_CHANGE_INTERNAL");
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
			CEUtils.logD(TAG, "Sending " + "com.motorola.mya.engine.action.CONTEXT_CHANGE_INTERNAL"
					+ " with extras " + getExtrasAsString(intent));
		}
	}

	/**
	 * Broadcasts once per package, so "pkg:a" and "pkg:b" produce a single intent to "pkg".
	 */
	public void sendCeContextToSubscribers() {
		// Create a local list to avoid concurrent exceptions
		ArrayList<String> localList = new ArrayList<>();

		Iterator<String> iterator = subscribers.iterator();
		// Compile a list of subscribers...
		while (iterator.hasNext()) {
			String keyName = iterator.next();
			String subscriber = getSubscriber(keyName);
			if (!TextUtils.isEmpty(subscriber)) {
				if(!localList.contains(subscriber)) {
					localList.add(subscriber);
				}
			}
		}

		// Now send to all subscribers
		iterator = localList.iterator();
		String subscriber;
		while (iterator.hasNext()) {
			subscriber = iterator.next();
			sendCeContext(subscriber);
		}
	}

	public void setConfidence(double newConfidence) {
		// Returns only when both checks fail; either one passing allows the update.
		if (!areAllDependantsRegistered() && !areAllDependantsInit()) {
			return;
		}
		if (changeDetected(newConfidence)) {
			// The old value is kept to detect the first evaluation from -1.
			double oldConf = confidence;
			confidence = newConfidence;
			CEUtils.logD(TAG, "updating confidence = " + confidence);
			sendCeContextToSubscribers();
			sendCeContextInternal();

			// Called after the broadcasts, using the transition type derived from the new
			// confidence.
			writeLearningData(getTransitionType());

			if (countObservers() > 0) {
				// Observers are not notified for the first value, only for later changes.
				if (oldConf != -1) {
					CEUtils.logD(TAG, "Notifying change to Prediction observers");
					setChanged();
					notifyObservers();
				}
			}

		} else {
			CEUtils.logD(TAG,
					"Not updating confidence.No change in confidence detected");
		}
	}

	/**
	 * A new observer receives the current state immediately when the dependencies are ready, using
	 * the same readiness test as `addSubscriber`.
	 */
	public void startListenContextChange(Observer observer, String tag) {
		CEUtils.logD(TAG, "invoked startListenContextChange(" + tag + ")");
		addObserver(observer);

		if (!areAllDependantsRegistered() && isLearningComplete()) {
			CEUtils.logD(TAG,
					"Context has not completed initialising, hence not passing update to prediction object");
		} else if (areAllDependantsInit()) {
			CEUtils.logD(TAG,
					"Invoking update of prediction object to pass current Context state");
			observer.update(this, null);
		}
	}

	public void stopListenContextChange(Observer obs, String tag) {
		CEUtils.logD(TAG, "invoked stopListenContextChange(" + tag + ")");
		deleteObserver(obs);
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();

		str.append("Context: ");
		str.append(id);
		str.append(" : ");
		str.append(confidence);
		str.append(", Predicates: {");

		Iterator<Predicate> it = dependencyPredicates.iterator();
		while (it.hasNext()) {
			str.append(",");
			str.append(it.next().toString());
		}

		str.append("}");
		str.append(", Subscribers: {");

		Iterator<String> ite = subscribers.iterator();
		while (ite.hasNext()) {
			str.append(ite.next());
			str.append(",");
		}
		str.append("}");

		return str.toString();
	}

	/**
	 * Each predicate is released through `PredicateManager` with this context as the observer,
	 * then the list is emptied.
	 */
	public void unregisterAllDependencyPredicate() {
		Iterator<Predicate> iterator = dependencyPredicates.iterator();
		while (iterator.hasNext()) {
			PredicateManager.getInstance().unregisterPredicate(mContext,
					iterator.next().getId(), this);
		}
		dependencyPredicates.clear();
	}

	@Override
	public void update(Observable observable, Object data) {
		Log.i(TAG, "Context: " + getId() + " handling update from predicate "
				+ ((Predicate) observable).getId());


		Predicate.PredicateState state = ((Predicate) observable)
				.getPredicateState();

		switch (state) {
		case REGISTERED:
			onPredicateUpdate((Predicate) observable);
			break;
		case REGISTERATION_FAILED:
			onPredicateRegisterationFailure((Predicate) observable);
			break;
		case LEARNING:
			onPredicateLearning((Predicate) observable);
			break;
		default:
			break;
		}
	}
}
