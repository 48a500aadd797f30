/*
 * Exposes app usage data as a predicate. register reports success and schedules the hourly
 * collector, unregister cancels it, and refreshAppDataOnDemand starts a one-off collection. The
 * collectors push results into the predicate data through the predicate manager. The getters read
 * the on-demand flag, error code, invoker, request id and prediction limit back from that data,
 * with fallbacks when it is absent. Revoking PACKAGE_USAGE_STATS stores an error bundle, which
 * drops confidence to 0.
 */
package com.motorola.mya.engine.service.predicates.app;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.SettingsPermissionListener;
import com.motorola.mya.lib.engine.CEConstants;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Predicate consuming the App Usage Data.
 * Requires the usage stats permission to be present.
 */
public class PeriodicAppUsagePredicate extends Predicate implements SettingsPermissionListener {
    /**
     * Both collectors pass this ID to onPredicateUpdate.
     */
    public static final String ID = "periodic_app_usage";
    /**
     * Bundle key read by getErrorStatus and written by onSettingsPermissionChange.
     */
    public static final String EXTRA_PREDICATE_ERROR = "error";
    public static final String EXTRA_USED_APPS = "used_apps";
    public static final String EXTRA_ONDEMAND = "ondemand";
    public static final String EXTRA_INVOKER = "invoker";
    public static final String EXTRA_REQUESTID = "requestId";
    public static final String EXTRA_MAX_PREDICTIONS = "maxPredictions";

    public PeriodicAppUsagePredicate(PredicateMgrCallback callback) {
        super(ID, callback);
    }

    @Override
    public int getRegistrationFailureStatus() {
        return 303;
    }

    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        return new ArrayList<String>(Collections.singletonList(Manifest.permission.PACKAGE_USAGE_STATS));
    }

    @Override
    public ArrayList<String> getOptionalPermissions(Context context) {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public double getConfidence() {
        // Confidence is 0 only while the stored error equals ERROR_PERMISSION_DISABLED. Any other
        // state, including no data yet, gives 1.0.
        if (getErrorStatus() == CEConstants.ERROR_PERMISSION_DISABLED) {
            return 0;
        }

        return 1.0;
    }

    @Override
    public void register(Context context) {
        // Success is reported before the job is scheduled, whatever the scheduling outcome.
        onRegistrationSuccess();
        AppUsageDataCollector.startAppUsageDataCollection(context);
    }

    @Override
    public void unregister(Context context) {
        AppUsageDataCollector.stopAppUsageDataCollection(context);
    }

    public void refreshAppDataOnDemand(Context context, String invoker, String requestId, int maxPredictions) {
        OnDemandAppUsageCollector.refreshAppDataOnDemand(context, invoker, requestId, maxPredictions);
    }

    /**
     * Returns false when no data has arrived yet or when the flag is absent.
     */
    public boolean isAppDataUpdateOnDemand() {
        Bundle predicateData = getPredicateData();
        boolean onDemand = false;
        if (predicateData != null ) {
            onDemand = predicateData.getBoolean(EXTRA_ONDEMAND, false);
        }
        return onDemand;
    }

    /**
     * Returns 0 when there is no data or no error key.
     */
    public int getErrorStatus() {
        Bundle predicateData = getPredicateData();
        int error = 0;
        if (predicateData != null ) {
            error = predicateData.getInt(EXTRA_PREDICATE_ERROR, 0);
        }
        return error;
    }

    public String getInvoker() {
        Bundle predicateData = getPredicateData();
        String invoker = "";
        if (predicateData != null) {
            invoker = predicateData.getString(EXTRA_INVOKER, "");
        }
        return invoker;
    }

    public String getRequestId() {
        Bundle predicateData = getPredicateData();
        String requestId = "";
        if (predicateData != null) {
            requestId = predicateData.getString(EXTRA_REQUESTID, "");
        }
        return requestId;
    }

    /**
     * Returns 0 when no on-demand data with extras has arrived.
     */
    public int getMaxPredictions() {
        Bundle predicateData = getPredicateData();
        int maxPredictions = 0;
        if (predicateData != null) {
            maxPredictions = predicateData.getInt(EXTRA_MAX_PREDICTIONS, 0);
        }
        return maxPredictions;
    }

    /**
     * Only a revocation of PACKAGE_USAGE_STATS is handled. A grant (mode true) or any other
     * permission leaves the data untouched. The error bundle holds only the error code.
     */
    @Override
    public void onSettingsPermissionChange(boolean mode, String permission) {
        if (permission.compareTo(Manifest.permission.PACKAGE_USAGE_STATS) == 0) {
            if (!mode) {
                Bundle predicateData = new Bundle();
                predicateData.putInt(EXTRA_PREDICATE_ERROR, CEConstants.ERROR_PERMISSION_DISABLED);
                setPredicateData(predicateData);
            }
        }
    }
}
