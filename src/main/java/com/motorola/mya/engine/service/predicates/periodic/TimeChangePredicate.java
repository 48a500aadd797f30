/*
 * Publishes the current part of the day and day of the week as predicate data, and keeps a
 * scheduled job running to refresh them. register() arms TimeCheckerJob and stores a first bundle
 * built from TimeChangeController. Every later setPredicateData call re-arms the job, and
 * unregister() cancels it. Readers pull the period and day back out of the stored bundle.
 */
package com.motorola.mya.engine.service.predicates.periodic;

import android.content.Context;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

import java.util.ArrayList;

public class TimeChangePredicate extends Predicate {

    public static final String ID = "time_changed";
    public static final String EXTRA_POD = "extra_pod";
    public static final String EXTRA_DOW = "extra_dow";

    private Context mContext;

    public TimeChangePredicate(Context context, PredicateMgrCallback predicateMgrCallback) {
        super(ID, predicateMgrCallback);
        mContext = context;
    }

    @Override
    public double getConfidence() {
        return 1.0;
    }

    /**
     * Returns UNKNOWN until a bundle holding EXTRA_POD has been stored.
     */
    public PERIOD getPeriodOfDay() {
        PERIOD pod = PERIOD.UNKNOWN;
        Bundle data = getPredicateData();
        if (data != null && data.containsKey(EXTRA_POD)) {
            pod = (PERIOD) data.getSerializable(EXTRA_POD);
        }
        return pod;
    }

    /**
     * Returns -1 when no bundle is stored or it lacks EXTRA_DOW, otherwise the Calendar day
     * constant from 1 to 7.
     */
    public int getDayOfWeek() {
        int dow = -1;
        Bundle data = getPredicateData();
        if (data != null) {
            dow = data.getInt(EXTRA_DOW, -1);
        }
        return dow;
    }

    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<String> getOptionalPermissions(Context context) {
        return null;
    }

    @Override
    public void register(Context context) {
        // Schedule the timer
        TimeCheckerJob.scheduleNext(mContext);

        // Post the current status
        TimeChangeController controller = new TimeChangeController();
        PERIOD pod = controller.getPeriodOfDay();
        int day = controller.getDayOfWeek();

        Bundle data = new Bundle();
        data.putSerializable(EXTRA_POD, pod);
        data.putInt(EXTRA_DOW, day);

        // Calls the base setter directly, since this class's override would schedule the job a
        // second time.
        super.setPredicateData(data);
        onRegistrationSuccess();
    }

    @Override
    public void unregister(Context context) {
        TimeCheckerJob.stopTimeChecker(mContext);
    }

    @Override
    public void setPredicateData(Bundle bundle) {
        super.setPredicateData(bundle);
        // Each new bundle re-arms the job for the next slot boundary; TimeCheckerJob.onStartJob
        // itself never schedules.
        TimeCheckerJob.scheduleNext(mContext);
    }

}
