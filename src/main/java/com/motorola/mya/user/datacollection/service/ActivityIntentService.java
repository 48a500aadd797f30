/*
 * Handles intents that carry Google Play services activity transition results or activity
 * recognition results. It turns them into CurrentState updates for ApiProviderManager and into
 * local broadcasts. Transition intents are deserialized, stripped of equal duplicates, sorted by
 * time and handled oldest first. Each event is stored through the DAO and the state filter,
 * reported as a state, and may trigger a location query broadcast; afterwards the last event may
 * start in/outdoor collection. Recognition intents send a stop broadcast and are checked against
 * the previous result held in a static field. The top activity, if confident enough, then becomes
 * one state report per requested type.
 */
package com.motorola.mya.user.datacollection.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.provider.dao.ActivitiesDAOImpl;
import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDaoImpl;
import com.motorola.mya.user.datacollection.provider.models.ActivitiesModel;
import com.motorola.mya.user.datacollection.provider.models.ActivityTransitionModel;
import com.motorola.mya.user.datacollection.provider.state.TransitionStateFilter;
import com.motorola.mya.user.datacollection.util.GUtils;
import com.motorola.mya.semantic.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class ActivityIntentService extends IntentService {
    public static final String ACTION_COLLECT_DATA = "com.motorola.mya.COLLECT_DATA";
    public static final String ACTION_STOP_COLLECT_DATA = "com.motorola.mya.STOP_COLLECT_DATA";
    public static final String ACTION_COLLECT_WIFI_DATA = "com.motorola.mya.COLLECT_WIFI_DATA";
    public static final String ACTION_COLLECT_BLUETOOTH_DATA = "com.motorola.mya.COLLECT_BLUETOOTH_DATA";
    public static final String ACTION_COLLECT_LOCATION_DATA = "com.motorola.mya.COLLECT_LOCATION_DATA";
    public static final String ACTION_COLLECT_PERIOD_LOCATION_DATA = "com.motorola.mya.COLLECT_PERIOD_LOCATION_DATA";
    /**
     * Action and extra of the broadcast sent by startOrStopInoutDoorService; the extra holds the
     * raw activity type code of the latest event.
     */
    public static final String ACTION_STAT_COLLECT_INOUTDOOR = "com.motorola.mya.COLLECT_INOUTDOOR";
    public static final String EXTRA_INOUTDOOR_ACTIVITYTYPE = "inoutdoor_activitytype";
    public static final String ACTION_EXIT_PICK_LOCATION = "com.motorola.context.EXIT_PICK_LOCATION";
    private static final int REQUESTCODE_EXIT_PICK_LOCATION = 100111;
    /**
     * Preference key under which the latest detected activity is kept as JSON.
     */
    public static final String LATEST_ACTIVITY = "latest_activity";
    public static final String LATEST_IN_VEHICLE_TRANSITION = "latest_in_vehicle_transition";
    /**
     * Activities with a confidence under 65 are dropped in handleNewActivity before any state is
     * sent.
     */
    private static final int MIN_ACCEPTABLE_CONFIDENCE = 65;
    public static final String SH = "sensor";
    private final String TAG = "ActivityIntentService";
    /**
     * Assigned in onCreate, so it stays null until the service has been created.
     */
    private PrefUtils prefs;
    /**
     * Last recognition result seen. Being static, it is shared by every instance of the service;
     * isConflictedActivityResult both reads and replaces it.
     */
    public static ActivityRecognitionResult mMostRecentActivity;

    public ActivityIntentService() {
        super("ActivityIntentService");
    }

    /**
     * Reads the JSON saved under LATEST_ACTIVITY and parses it back through GUtils. With nothing
     * saved, the string passed on is null, and the result then depends on how GUtils handles that.
     */
    private DetectedActivity getLatestActivity() {
        String latest_activity = prefs.getString(LATEST_ACTIVITY, null);
        DetectedActivity detectedActivity = GUtils.getInstance().fromJson(
                latest_activity, DetectedActivity.class);
        return detectedActivity;
    }

    /**
     * Serializes the activity to JSON and overwrites the value under LATEST_ACTIVITY; a null
     * activity leaves the stored value untouched.
     */
    private void setLatestActivity(DetectedActivity latestDetected) {
        if (latestDetected == null) return;
        String latestActivitySaved = null;
        latestActivitySaved = GUtils.getInstance().toJson(latestDetected, DetectedActivity.class);
        prefs.putString(LATEST_ACTIVITY, latestActivitySaved);
    }

    // Maps a detected activity code to the activity type name used by CurrentState
    private String getTypeByDetectedActivity(int detectedActivity) {
        // ON_FOOT is folded into walking, so both report as the same type; any other code, such as
        // UNKNOWN or TILTING, gives null.
        if (detectedActivity == DetectedActivity.WALKING ||
                detectedActivity == DetectedActivity.ON_FOOT) {
            return "walking";
        } else if (detectedActivity == DetectedActivity.RUNNING) {
            return "running";
        } else if (detectedActivity == DetectedActivity.ON_BICYCLE) {
            return "on_bicycle";
        } else if (detectedActivity == DetectedActivity.IN_VEHICLE) {
            return "in_vehicle";
        } else if (detectedActivity == DetectedActivity.STILL) {
            return "still";
        } else {
            return null;
        }
    }

    /**
     * Builds the state and forwards it only when CurrentState accepts its type as a valid request
     * type; otherwise it is dropped without any log.
     */
    private void sendCurrentState(String activityType, int confidence, long timestamp) {
        CurrentState newCurrentState = new CurrentState(activityType, confidence, timestamp);
        if (CurrentState.isValidRequestType(newCurrentState.getActivityType())) {
            ApiProviderManager.getInstance().onActivityStateUpdated(getApplicationContext(), newCurrentState);
        }
    }

    /**
     * A result counts as a repeat when its time is under 200 ms past the previous result's and its first
     * entry equals the previous one's. The static is replaced on every call, even for repeats, so
     * a chain of repeats is always checked against its latest member.
     */
    private boolean isConflictedActivityResult(ActivityRecognitionResult mostRecentActivity) {
        boolean conflictedResult = false;
        // Index 0 is read from both probable-activity lists, so each result must hold at least one
        // entry. Example: previous result at time 1000, new one at 1150 with an equal first entry
        // is a repeat; at 1200 it is not.
        if (mMostRecentActivity != null
                && (mostRecentActivity.getTime() - mMostRecentActivity.getTime()) < 200
                && mostRecentActivity.getProbableActivities().get(0).equals(
                        mMostRecentActivity.getProbableActivities().get(0))) {
            conflictedResult = true;
        }
        mMostRecentActivity = mostRecentActivity;
        return conflictedResult;
    }

    /**
     * Sends one state for each of the five types a client has requested: the type matching the
     * detected activity gets the high value, every other requested type gets 10. Example: running
     * detected at confidence 80 while still and running are requested sends still at 10 and
     * running at 90.
     */
    private void handleNewActivity(DetectedActivity detectedActivity,
            long elapsedRealtimeMillis) {
        int confidence = detectedActivity.getConfidence();
        // Example: confidence 64 returns here with no state sent for any type. Past this guard
        // confidence is at least 65, so each confidence > 50 test below gives 90.
        if (confidence < MIN_ACCEPTABLE_CONFIDENCE) return;

        // A null type matches none of the branches below, so every requested type is then sent
        // with confidence 10.
        String activityType = getTypeByDetectedActivity(detectedActivity.getType());
        LogUtil.d(TAG, "handleNewActivity activityType is " + activityType);

        // The five blocks are independent, and the timestamp passed in is forwarded unchanged as
        // each state's time.
        if (ApiProviderManager.getInstance().isActivityTypeInRequest(
                "in_vehicle")) {
            if ("in_vehicle".equals(activityType)) {
                sendCurrentState("in_vehicle",
                        (confidence > 50 ? 90 : 10),
                        elapsedRealtimeMillis);
            } else {
                sendCurrentState("in_vehicle", 10, elapsedRealtimeMillis);
            }
        }

        if (ApiProviderManager.getInstance().isActivityTypeInRequest(
                "still")) {
            if ("still".equals(activityType)) {
                sendCurrentState("still",
                        (confidence > 50 ? 90 : 10),
                        elapsedRealtimeMillis);
            } else {
                sendCurrentState("still", 10, elapsedRealtimeMillis);
            }
        }

        if (ApiProviderManager.getInstance().isActivityTypeInRequest(
                "running")) {
            if ("running".equals(activityType)) {
                sendCurrentState("running",
                        (confidence > 50 ? 90 : 10),
                        elapsedRealtimeMillis);
            } else {
                sendCurrentState("running", 10, elapsedRealtimeMillis);
            }
        }

        if (ApiProviderManager.getInstance().isActivityTypeInRequest(
                "on_bicycle")) {
            if ("on_bicycle".equals(activityType)) {
                sendCurrentState("on_bicycle",
                        (confidence > 50 ? 90 : 10),
                        elapsedRealtimeMillis);
            } else {
                sendCurrentState("on_bicycle", 10, elapsedRealtimeMillis);
            }
        }

        if (ApiProviderManager.getInstance().isActivityTypeInRequest(
                "walking")) {
            if ("walking".equals(activityType)) {
                sendCurrentState("walking",
                        (confidence > 50 ? 90 : 10),
                        elapsedRealtimeMillis);
            } else {
                sendCurrentState("walking", 10, elapsedRealtimeMillis);
            }
        }
    }

    /**
     * Only the last event counts. After sorting in onHandleIntent, that is the one with the latest
     * time. No broadcast is sent when its transition type is 1.
     */
    public void startOrStopInoutDoorService(List<ActivityTransitionEvent> events) {
        if (events == null || events.size() == 0) {
            return;
        }
        // The list is expected in ascending time order, so this is the latest event; earlier
        // events are ignored even when they are enters.
        ActivityTransitionEvent event = events.get(events.size() - 1);
        if (event == null || event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_EXIT) {
            return;
        }
        int activityType = event.getActivityType();
        LogUtil.d(TAG, "startOrStopInoutDoorService sendBroadcast COLLECT_INOUTDOOR," +
                "ActivityType: " + activityType);
        // Carries the activity type code of that last event to whoever listens for the in/outdoor
        // action.
        Intent startIntent = new Intent(ACTION_STAT_COLLECT_INOUTDOOR);
        startIntent.putExtra(EXTRA_INOUTDOOR_ACTIVITYTYPE, activityType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(startIntent);
    }

    /**
     * Writes the event both to the transition DAO and to TransitionStateFilter, each with its own
     * model instance.
     */
    private void storeTransition(ActivityTransitionEvent event) {
        ActivityTransitionDaoImpl.getInstance(getApplicationContext()).addActivityTransition(
                new ActivityTransitionModel(event));
        TransitionStateFilter.getInstance(getApplicationContext()).addActivityTransition(
                new ActivityTransitionModel(event));
    }

    private void recordLocation(ActivityTransitionEvent activityTransitionEvent,
            boolean isTransitionLocation) {
        // The broadcast carries no extras, and whether it is sent depends only on
        // Utils.needLearnTransitionPOI.
        if (Utils.needLearnTransitionPOI(this)) {
            Intent queryLocation = new Intent(ACTION_COLLECT_LOCATION_DATA);
            LocalBroadcastManager.getInstance(this).sendBroadcast(queryLocation);
        }
    }

    // True when the latest stored in-vehicle transition is of transition type 0
    private boolean isInVehicle() {
        // Reads the stored history, so the answer reflects only transitions already written by
        // storeTransition.
        ActivityTransitionModel mostRecentInVehicle = ActivityTransitionDaoImpl.getInstance(
                getApplicationContext()).getLatestInVehicleTransition();
        return mostRecentInVehicle != null
                && mostRecentInVehicle.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER;
    }

    /**
     * True when the activity found by findLatestActivityInSpecifiedList has type IN_VEHICLE; false
     * when none is found.
     */
    private boolean isLastValidActivityInVehicle() {
        ActivitiesModel mActivity = ActivitiesDAOImpl.getInstance(getApplicationContext()).findLatestActivityInSpecifiedList();
        return mActivity != null
                && mActivity.getActivityType() == DetectedActivity.IN_VEHICLE;
    }

    /**
     * Sends the location query only for enter events at most a minute old, measured against
     * SystemClock.elapsedRealtime.
     */
    public void checkIfStartDataCollectService(ActivityTransitionEvent event) {
        if (event == null) return;
        long current = SystemClock.elapsedRealtime();
        // event time is given in nanoseconds of elapsed realtime
        long timeElapsedRealtimeMillis = (event.getElapsedRealTimeNanos() / 1000000);
        // Example: an event at 100000 ms with current time 160000 ms is 60000 ms old and is
        // dropped; at 100001 ms it is 59999 ms old and handled.
        if (current - timeElapsedRealtimeMillis >= 1 * 60 * 1000) return;
        if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
            if (Utils.needLearnTransitionPOI(this)) {
                Intent queryLocation = new Intent(ACTION_COLLECT_LOCATION_DATA);
                LocalBroadcastManager.getInstance(this).sendBroadcast(queryLocation);
            }
        }
    }

    private void handleNewTransition(final ActivityTransitionEvent event) {
        if (event == null) {
            return;
        }
        // Read before storeTransition so the check below sees the in-vehicle state from before
        // this event; storing first could make this event the latest one.
        boolean isLastValidActivityInVehicle = isInVehicle();
        storeTransition(event);
        LogUtil.d(TAG, "handleNewTransition event is " + event);

        // A second model is built only to derive the CurrentState; a null state, or one whose type
        // is not a valid request type, is not forwarded.
        final ActivityTransitionModel activityTransition =
                new ActivityTransitionModel(event);
        CurrentState newCurrentState = activityTransition.getActivityState();

        if (newCurrentState != null
                && CurrentState.isValidRequestType(newCurrentState.getActivityType())) {
            ApiProviderManager.getInstance()
                    .onActivityStateUpdated(getApplicationContext(), newCurrentState);
        }

        // Enters send the location query from here; the in-vehicle exit case below sends it
        // through recordLocation instead.
        checkIfStartDataCollectService(event);
        // A location is recorded only when the latest in-vehicle transition before this event was
        // type 0 and this event has activity type 0 and transition type 1.
        if (isLastValidActivityInVehicle &&
                event.getActivityType() == DetectedActivity.IN_VEHICLE
                && ActivityTransition.ACTIVITY_TRANSITION_EXIT == event.getTransitionType()) {
            recordLocation(event, true);
        }
    }


    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent is ignored without logging.
        if (intent != null) {
            final String action = intent.getAction();
            LogUtil.i(TAG, "ActivityIntentService onHandleIntent enter ");
            // Transition results arrive as serialized bytes under this extra; an intent without it
            // is treated as a recognition result.
            if (intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) {

                ActivityTransitionResult transitionResult = null;
                byte[] transitionBytes = intent.getByteArrayExtra(
                        "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
                // A missing byte array leaves transitionResult null, so the intent is dropped with
                // no event handled.
                if (transitionBytes != null) {
                    transitionResult = SafeParcelableSerializer.deserializeFromBytes(transitionBytes,
                            ActivityTransitionResult.CREATOR);
                }
                if (transitionResult != null) {
                    LogUtil.d(TAG, "extractResult");
                    // The LinkedHashSet drops events equal to an earlier one while keeping arrival
                    // order, before the sort below.
                    LinkedHashSet<ActivityTransitionEvent> distinctEvents = new LinkedHashSet<>();
                    distinctEvents.addAll(transitionResult.getTransitionEvents());
                    List<ActivityTransitionEvent> events = new ArrayList<>(distinctEvents);
                    // Orders events by ascending time. On equal time, the event with the larger
                    // transition type comes first. Example: at the same time, 1 precedes 0.
                    Comparator<ActivityTransitionEvent> c = new Comparator<ActivityTransitionEvent>() {
                        @Override
                        public int compare(ActivityTransitionEvent e1, ActivityTransitionEvent e2) {
                            // The nanosecond difference is mapped to its sign rather than
                            // returned, since narrowing a long difference to int could flip its
                            // sign.
                            long timeDiff = e1.getElapsedRealTimeNanos() - e2.getElapsedRealTimeNanos();
                            if (timeDiff == 0) {
                                return e2.getTransitionType() - e1.getTransitionType();
                            } else if (timeDiff > 0) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    };
                    Collections.sort(events, c);
                    // Handling oldest first lets each event see the stored transitions left by the
                    // ones before it, which isInVehicle relies on.
                    for (ActivityTransitionEvent event : events) {
                        LogUtil.i(TAG, "events is " + events);
                        handleNewTransition(event);
                    }
                    // Called once after the loop with the sorted list, so it acts on the latest
                    // event only.
                    startOrStopInoutDoorService(events);
                }
            } else {
                // Without the result extra, the intent is accepted only when
                // ActivityRecognitionResult.zza yields a non-empty list; otherwise it is logged as
                // unknown and dropped.
                if (!intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT")) {
                    List<ActivityRecognitionResult> resultList = ActivityRecognitionResult.zza(intent);
                    if (resultList == null || resultList.isEmpty()) {
                        LogUtil.e(TAG, "Unknown message received: " + action);
                        return;
                    }
                }
                ActivityRecognitionResult mostRecentActivity = null;
                BaseBundle extras = intent.getExtras();
                if (extras != null) {
                    Object extra = extras.get("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT");
                    // The extra may be a serialized byte array or an already unparceled result;
                    // both forms are accepted, and any other type leaves the result null.
                    if (extra instanceof byte[]) {
                        mostRecentActivity = SafeParcelableSerializer.deserializeFromBytes((byte[]) extra,
                                ActivityRecognitionResult.CREATOR);
                    } else if (extra instanceof ActivityRecognitionResult) {
                        mostRecentActivity = (ActivityRecognitionResult) extra;
                    }
                }
                // Falls back to the last entry of the zza list when the extra gave nothing usable.
                if (mostRecentActivity == null) {
                    List<ActivityRecognitionResult> resultList = ActivityRecognitionResult.zza(intent);
                    if (resultList != null && !resultList.isEmpty()) {
                        mostRecentActivity = resultList.get(resultList.size() - 1);
                    }
                }

                LogUtil.d(TAG, "onHandleIntent ActivityResult");
                // Sent for every recognition intent before the repeat check, so repeated results
                // still trigger it.
                Intent stopIntent = new Intent("com.motorola.mya.STOP_ACTIVITY_DETECT ");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(stopIntent);

                // A repeat is logged and dropped, but it has still replaced the stored previous
                // result.
                if (isConflictedActivityResult(mostRecentActivity)) {
                    LogUtil.d(TAG,
                            "onHandleIntent ActivityRecognitionResult: conflicted, return"
                                    + mostRecentActivity.toString());
                    return;
                }

                // Only the most probable activity, index 0, is handled, with the result's time as
                // its timestamp.
                handleNewActivity(mostRecentActivity.getProbableActivities().get(0),
                        mostRecentActivity.getTime());
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new PrefUtils(this);
        LogUtil.i(TAG, "ActivityIntentService onCreate");
    }
}
