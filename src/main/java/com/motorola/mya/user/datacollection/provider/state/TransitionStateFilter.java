/*
 * Buffers incoming activity transitions in arrival order, in a list of enter/exit indicators plus
 * an identity map from each indicator to its model. It drops repeated or unmatched transitions,
 * merges repeated sessions of one activity, and trims sessions that are too short. It writes every
 * held model through the DAO once a walking exit ends the list. getInstance gives one shared
 * instance that keeps this state across calls, and addActivityTransition drives the pairing,
 * trimming and sync helpers, which edit list and map together. filterInvalidOnBicycle and
 * removeShortTimeTransition instead prune a caller's list of models in place by time gaps.
 */
package com.motorola.mya.user.datacollection.provider.state;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDAO;
import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDaoImpl;
import com.motorola.mya.user.datacollection.provider.models.ActivityTransitionModel;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class TransitionStateFilter {

    private static final String TAG = TransitionStateFilter.class.getSimpleName();

    /**
     * Created on the first getInstance call and shared after that; it holds only the application
     * context.
     */
    @SuppressLint("StaticFieldLeak")
    private static TransitionStateFilter mTransitionStateFilter = null;

    public enum ActivityEnum {
        /**
         * The ints are the activity codes carried by incoming models; codes 2, 4 and 6 have no
         * constant.
         */
        IN_VEHICLE(0), ON_BICYCLE(1), STILL(3), TILTING(5), WALKING(7), RUNNING(8);
        private int value;

        ActivityEnum(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Unknown codes fall back to STILL; for example, valueOf(4) returns STILL. So in
         * addActivityTransition only code 5 (TILTING) reaches the default branch, and every other
         * unknown code follows the STILL rules.
         */
        public static ActivityEnum valueOf(int value) {
            switch (value) {
                case 0:
                    return IN_VEHICLE;
                case 1:
                    return ON_BICYCLE;
                case 3:
                    return STILL;
                case 5:
                    return TILTING;
                case 7:
                    return WALKING;
                case 8:
                    return RUNNING;
                default:
                    return STILL;
            }

        }
    }

    private Context mContext = null;

    /**
     * Accepted transitions in arrival order. modelHashMap holds the model for each indicator
     * instance in this list (keyed by identity, as equal indicators may repeat), and every
     * removal trims both.
     */
    private ArrayList<ActivityTransitionIndicator> manipulator = new ArrayList<>();
    private IdentityHashMap<ActivityTransitionIndicator, ActivityTransitionModel> modelHashMap = new IdentityHashMap<>();

    /**
     * Reference pairs for each activity's enter and exit, used only as search keys through equals
     * (lastIndexOf, pairing, merging); none is ever added to the list.
     */
    ActivityTransitionIndicator mockBicycleExit = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.ON_BICYCLE.value()).transitionType(ActivityTransitionModel.TRANSITION_EXIT).create();
    ActivityTransitionIndicator mockBicycleIn = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.ON_BICYCLE.value()).transitionType(ActivityTransitionModel.TRANSITION_ENTER).create();

    ActivityTransitionIndicator mockInVehicleExit = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.IN_VEHICLE.value()).transitionType(ActivityTransitionModel.TRANSITION_EXIT).create();
    ActivityTransitionIndicator mockInVehicleIn = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.IN_VEHICLE.value()).transitionType(ActivityTransitionModel.TRANSITION_ENTER).create();

    ActivityTransitionIndicator mockWalkingExit = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.WALKING.value()).transitionType(ActivityTransitionModel.TRANSITION_EXIT).create();
    ActivityTransitionIndicator mockWalkingIn = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.WALKING.value()).transitionType(ActivityTransitionModel.TRANSITION_ENTER).create();

    ActivityTransitionIndicator mockStillExit = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.STILL.value()).transitionType(ActivityTransitionModel.TRANSITION_EXIT).create();
    ActivityTransitionIndicator mockStillIn = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.STILL.value()).transitionType(ActivityTransitionModel.TRANSITION_ENTER).create();

    ActivityTransitionIndicator mockRunningExit = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.RUNNING.value()).transitionType(ActivityTransitionModel.TRANSITION_EXIT).create();
    ActivityTransitionIndicator mockRunningIn = new ActivityTransitionIndicator.ActivityTransitionBuilder()
            .activityType(ActivityEnum.RUNNING.value()).transitionType(ActivityTransitionModel.TRANSITION_ENTER).create();

    private ActivityTransitionModel lastTranstionEnter = null;
    /**
     * -1 before any accepted transition and after each sync; otherwise the direction of the last
     * accepted enter or exit. Later trimming of the list does not reset it.
     */
    private int transtionStart = -1;
    /**
     * Loop cursor shared by merge2Transition and removeTransitionBetweenInExit, left at -1 between
     * calls.
     */
    private int index;

    private TransitionStateFilter(Context context) {
        // Keeps the application context, so the static instance holds no shorter-lived one.
        mContext = context.getApplicationContext();
    }


    // paired when the enter occurs more than once and an exit exists
    private boolean _2TransitionPaired(ActivityTransitionIndicator m, ActivityTransitionIndicator n) {

        boolean valid = false;
        int mStart = -1;
        int count = 0;

        int nEnd = manipulator.lastIndexOf(n);
        int mEnd = manipulator.lastIndexOf(m);

        // Finds the first index of m; count serves only to capture the first match.
        for (int i = 0; i < manipulator.size(); i++) {
            if (m.equals(manipulator.get(i))) {
                ++count;
                if (1 == count) {
                    mStart = i;
                }
            }
        }


        // True only when m occurs at least twice and n occurs at all; if m is absent, both ends
        // are -1 and the result is false. For example, [StillIn, StillExit, StillIn] gives mStart
        // 0, mEnd 2 and nEnd 1, so the result is true.
        if (mStart != mEnd && nEnd != -1 && mEnd != -1) {
            valid = true;
        }
        return valid;
    }

    public static TransitionStateFilter getInstance(Context context) {
        // The context argument is used only on the first call; later calls return the existing
        // instance.
        if (mTransitionStateFilter == null) {
            mTransitionStateFilter = new TransitionStateFilter(context);
        }
        return mTransitionStateFilter;
    }

    /**
     * Writes every held model in map order, not list order, then returns to the state before
     * any transition arrived.
     */
    private synchronized void syncData() {

        // Writes each model through updateActivityTransition with true. An empty map writes
        // nothing but still resets the state below.
        for (ActivityTransitionModel m : modelHashMap.values()) {
            ActivityTransitionDAO instance = ActivityTransitionDaoImpl
                    .getInstance(mContext.getApplicationContext());
            instance.updateActivityTransition(m, true);
        }
        modelHashMap.clear();
        manipulator.clear();
        // Returning to -1 makes the next exit be skipped until an enter is accepted.
        transtionStart = -1;
    }


    public void addActivityTransition(ActivityTransitionModel icoming) {

        // Equality key for the incoming pair; the list holds this instance and the map links it
        // back to the model.
        ActivityTransitionIndicator coming = new ActivityTransitionIndicator.ActivityTransitionBuilder()
                .activityType(icoming.getActivityType()).
                        transitionType(icoming.getTransitionType()).create();

        Log.d(TAG, "addActivityTransition coming: " + icoming);
        int activityType = coming.getActivityType();

        // Dispatch goes through valueOf's fallback, so unknown codes other than 5 are handled like
        // STILL here.
        switch (ActivityEnum.valueOf(activityType)) {
            case ON_BICYCLE:
            case IN_VEHICLE:
            case RUNNING:
            case WALKING:
            case STILL: {


                // The first three branches drop an exit after an exit, an enter after an enter of
                // any activity, and an exit before any enter. As a result, accepted enters and
                // exits alternate.
                if (ActivityTransitionModel.TRANSITION_EXIT == icoming.getTransitionType() && transtionStart == ActivityTransitionModel.TRANSITION_EXIT) {
                    Log.d(TAG, "skip " + coming);
                } else if (icoming.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER && transtionStart == ActivityTransitionModel.TRANSITION_ENTER) {
                    // skip continous arrived transitionComing
                    Log.d(TAG, "skip " + coming);
                } else if (icoming.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT && transtionStart == -1) {
                    // skip the first exit transition
                    Log.d(TAG, "skip " + coming);
                } else if (icoming.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER) {
                    // An accepted enter is stored whichever activity it belongs to.
                    lastTranstionEnter = icoming;
                    transtionStart = ActivityTransitionModel.TRANSITION_ENTER;


                    // put in the map all the time.
                    manipulator.add(coming);
                    modelHashMap.put(coming, icoming);
                } else if (ActivityTransitionModel.TRANSITION_EXIT == icoming.getTransitionType()) {
                    // coming transition is exit, need to get the recent enter transition
                    ActivityTransitionIndicator transitionIndicator = new ActivityTransitionIndicator.ActivityTransitionBuilder()
                            .activityType(icoming.getActivityType()).
                                    transitionType(ActivityTransitionModel.TRANSITION_ENTER).create();

                    // Looks for the latest enter of the same activity. An exit with no such enter
                    // is dropped and leaves transtionStart as it was.
                    int enterLastValidIndex = manipulator.lastIndexOf(transitionIndicator);

                    if (enterLastValidIndex < 0) {
                        Log.d(TAG, "skip " + coming);
                    } else {

                        transtionStart = ActivityTransitionModel.TRANSITION_EXIT;

                        ActivityTransitionModel enter = modelHashMap.get(manipulator.get(enterLastValidIndex));

                        // Gaps over 300,000 ms are only logged; the exit is kept either way.
                        if (icoming.getTransitionTimeInMillis() - enter.getTransitionTimeInMillis() > 5 * 60 * 1000) {
                            Log.d(TAG, " coming transitionIndicator time more than 5 minutes ");
                        }

                        // Each case drops everything after the matching enter. If the same
                        // activity entered earlier and its exit is still listed, it collapses back
                        // to that first enter, then appends this exit. For example, [StillIn a,
                        // StillExit b, StillIn c] plus StillExit d becomes [StillIn a, StillExit
                        // d], one span from a to d.
                        switch (ActivityEnum.valueOf(activityType)) {
                            case STILL:
                                removeTransitionBetweenInExit(enterLastValidIndex);
                                if (_2TransitionPaired(mockStillIn, mockStillExit)) {
                                    merge2Transition(mockStillIn);
                                }
                                manipulator.add(coming);
                                modelHashMap.put(coming, icoming);
                                break;


                            case WALKING:
                                removeTransitionBetweenInExit(enterLastValidIndex);
                                if (_2TransitionPaired(mockWalkingIn, mockWalkingExit)) {
                                    merge2Transition(mockWalkingIn);
                                }
                                manipulator.add(coming);
                                modelHashMap.put(coming, icoming);
                                break;
                            case ON_BICYCLE:
                                removeTransitionBetweenInExit(enterLastValidIndex);

                                if (_2TransitionPaired(mockBicycleIn, mockBicycleExit)) {
                                    merge2Transition(mockBicycleIn);
                                }
                                manipulator.add(coming);
                                modelHashMap.put(coming, icoming);
                                // Bicycle, running and vehicle then drop the just-added exit when
                                // it comes under 60,000 or 120,000 ms after the enter it closes,
                                // leaving that enter last in the list.
                                removeTransitionByTime(activityType, 60000L, icoming);
                                break;
                            case RUNNING:
                                removeTransitionBetweenInExit(enterLastValidIndex);
                                if (_2TransitionPaired(mockRunningIn, mockRunningExit)) {
                                    merge2Transition(mockRunningIn);
                                }
                                manipulator.add(coming);
                                modelHashMap.put(coming, icoming);
                                removeTransitionByTime(activityType, 120000L, icoming);
                                break;
                            case IN_VEHICLE:
                                removeTransitionBetweenInExit(enterLastValidIndex);
                                if (_2TransitionPaired(mockInVehicleIn, mockInVehicleExit)) {
                                    merge2Transition(mockInVehicleIn);
                                }
                                manipulator.add(coming);
                                modelHashMap.put(coming, icoming);
                                removeTransitionByTime(activityType, 120000L, icoming);
                                break;
                        }
                    }

                } else {
                    // Transition types other than enter and exit are stored without pairing and
                    // leave transtionStart unchanged.
                    manipulator.add(coming);
                    modelHashMap.put(coming, icoming);
                }

                break;
            }
            default: {
                // no rule for other activity transition and put them in the set.
                manipulator.add(coming);
                modelHashMap.put(coming, icoming);
                break;
            }
        }

        // Syncs when the list ends with a walking exit. An empty list also matches, since
        // lastIndexOf gives -1 and size - 1 is -1; the sync then only resets the state.
        if (manipulator.lastIndexOf(mockWalkingExit) == (manipulator.size() - 1)) {
            syncData();
        }

    }


    public List<ActivityTransitionModel> filterInvalidOnBicycle(List<ActivityTransitionModel> data) {

        // Edits the caller's list in place and returns that same list, so the list must support
        // remove.
        List<ActivityTransitionModel> modelList = data;

        // cycling leave+arrive within 4 minutes is treated as too short

        int size = modelList.size();

        long start = 0;
        int ext = -1;
        ActivityTransitionModel model;
        // A bicycle exit records its time and index. A later bicycle enter less than 240,000 ms
        // after it removes everything from that exit through the enter; a start of 0 means no exit
        // has been seen yet.
        for (int i = 0; i < size; i++) {

            model = modelList.get(i);
            if (model.getActivityType() == ActivityEnum.ON_BICYCLE.value()) {
                if (model.getActivityType() == ActivityEnum.ON_BICYCLE.value() && model.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT) {
                    start = model.getTransitionTimeInMillis();
                    ext = i;
                }
                if (model.getActivityType() == ActivityEnum.ON_BICYCLE.value() && model.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER) {
                    long end = model.getTransitionTimeInMillis();
                    if (start != 0 && end >= start && ((end - start) < 4 * 60 * 1000)) {
                        // Each removal shifts the next element into ext and lowers i, so i - ext +
                        // 1 entries go and the outer i++ resumes right after the removed run. For
                        // example, ext 2 and i 5 removes four entries and resumes at index 2.
                        while (ext <= i) {
                            modelList.remove(ext);
                            i--;
                            size--;
                        }
                    }
                }
            }

        }

        // Then drops bicycle (code 1) enter-to-exit spans under 120,000 ms.
        return removeShortTimeTransition(1, modelList, 120000);
    }


    /**
     * Returns the first index equal to m, or -1 if there is none.
     */
    public int firstEnterTransitionIndex(ActivityTransitionIndicator m) {
        int mStart = -1;
        for (int i = 0; i < manipulator.size(); i++) {
            if (m.equals(manipulator.get(i))) {
                mStart = i;
                break;
            }
        }
        return mStart;
    }


    public void merge2Transition(ActivityTransitionIndicator m) {
        // Keeps the first occurrence of m and removes every later entry from both list and map.
        // Callers pass an m known to be listed, since -1 would make index 0 and empty both.
        int removeStart = firstEnterTransitionIndex(m);
        index = removeStart + 1;
        while (manipulator.size() > index) {
            modelHashMap.remove(manipulator.get(index));
            manipulator.remove(index);
        }
        index = -1;
    }

    /**
     * Same in-place scan as filterInvalidOnBicycle, but from an enter to an exit of the given
     * type. For example, with type 1, an enter at 10,000 ms at index 3, an exit at 70,000 ms at
     * index 5 and time 120,000, the 60,000 ms gap removes indices 3 to 5, including any other
     * activity between them.
     */
    public List<ActivityTransitionModel> removeShortTimeTransition(int type, List<ActivityTransitionModel> data, long time) {

        // arrive+leave of the given type within the given time is treated as too short
        List<ActivityTransitionModel> modelList = data;

        int size = modelList.size();


        long start = 0;
        int ext = -1;
        ActivityTransitionModel model;
        for (int i = 0; i < size; i++) {

            model = modelList.get(i);

            if (model.getActivityType() == type) {
                if (model.getActivityType() == type && model.getTransitionType() == ActivityTransitionModel.TRANSITION_ENTER) {
                    start = model.getTransitionTimeInMillis();
                    ext = i;
                }
                if (model.getActivityType() == type && model.getTransitionType() == ActivityTransitionModel.TRANSITION_EXIT) {
                    long end = model.getTransitionTimeInMillis();
                    if (start != 0 && end >= start && ((end - start) < time)) {
                        while (ext <= i) {
                            modelList.remove(ext);
                            i--;
                            size--;
                        }
                    }
                }
            }

        }
        return modelList;
    }


    /**
     * Keeps the entry at start and removes each later one. Its model leaves the map by identity,
     * so other instances equal to it keep their models.
     */
    public void removeTransitionBetweenInExit(int start) {
        index = start + 1;
        while (manipulator.size() > index) {
            modelHashMap.remove(manipulator.get(index));
            manipulator.remove(index);
        }
        index = -1;

    }


    public void removeTransitionByTime(int type, long timeInMills, ActivityTransitionModel exit) {
        // Only bicycle, vehicle and running have an enter key here; other types leave the index at
        // -1 and nothing is removed.
        int enterLastValidIndex = -1;
        ActivityTransitionModel enter = null;
        switch (ActivityEnum.valueOf(type)) {
            case ON_BICYCLE:
                enterLastValidIndex = manipulator.lastIndexOf(mockBicycleIn);
                break;
            case IN_VEHICLE:

                enterLastValidIndex = manipulator.lastIndexOf(mockInVehicleIn);
                break;
            case RUNNING:
                enterLastValidIndex = manipulator.lastIndexOf(mockRunningIn);
                break;
            default:
                break;

        }
        if (-1 != enterLastValidIndex) {
            // The exit is already appended, so trimming after its enter removes that exit. For
            // example, a bicycle enter at 1,000,000 ms and exit at 1,030,000 ms give 30,000 <
            // 60,000, so only the enter remains. A start of 0 or less never trims.
            enter = modelHashMap.get(manipulator.get(enterLastValidIndex));
            long start = enter.getTransitionTimeInMillis();
            long end = exit.getTransitionTimeInMillis();
            if (start > 0 && end >= start && ((end - start) < timeInMills)) {
                removeTransitionBetweenInExit(enterLastValidIndex);
            }

        }


    }
}
