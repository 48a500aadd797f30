/*
 * Publishes app-usage results held by the shared "periodic_app_usage" predicate. When the
 * predicate has no permission error, onPredicateUpdate copies the request details (on-demand flag,
 * request id, invoker and prediction limit) into fields read through the getters, then hands the
 * update to the parent. On a permission error it sends the context directly, and addExtras
 * replaces the transition and confidence extras with a status code and the permission list.
 * refreshAppDataOnDemand clears those fields and asks the predicate for fresh data.
 * writeLearningData at interval 0 bulk-inserts the predicate's used apps and then clears the
 * predicate data.
 */
package com.motorola.mya.engine.service.context.device_activity.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.EventContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.app.PeriodicAppUsagePredicate;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.memorymodel.provider.tables.AppUsageTable;
import com.motorola.mya.memorymodel.provider.tables.AppUsageTuple;
import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppUsageModel;

import java.util.ArrayList;

public class PeriodicAppUsageContext extends EventContext {

    // Whether this is an on-demand request
    private boolean mOnDemand = false;
    // Unique Id of request
    private String mRequestId = "";
    /**
     * Holds "" until the first update without a permission error, and again after each
     * refreshAppDataOnDemand call.
     */
    private String mInvoker = "";
    // maximum number of predictions
    private int mMaxPredictions = 0;

    public PeriodicAppUsageContext(Context context, String contextName,
                                   ArrayList<Predicate> master, CEContext.RegisterCallback callBack) {
        super(context, contextName, master, callBack);
        // Internal broadcasting is enabled when the context is created, before any predicate
        // update arrives.
        broadcastContextInternal(true);
    }

    public boolean isAppDataUpdateOnDemand() {
        return mOnDemand;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getInvoker() {
        return mInvoker;
    }

    public int getMaxPredictions() {
        return mMaxPredictions;
    }

    @Override
    public void addExtras(Intent intent) {
        // The error status is read from the shared predicate on every call, not from this
        // context's fields.
        PeriodicAppUsagePredicate predicate = (PeriodicAppUsagePredicate) PredicateManager.getInstance()
                .getPredicate("periodic_app_usage");
        // -103: required permissions were denied
        if (predicate.getErrorStatus() == CEConstants.ERROR_PERMISSION_DISABLED) {
            // When permissions are denied, receivers get a status code and the needed permissions
            // instead of a transition and confidence.
            intent.removeExtra("transition_type");
            intent.removeExtra("context_confidence");
            intent.putExtra("status_code", -103);
            ArrayList<String> permissions = predicate.getRequiredPermissions(mContext);
            intent.putStringArrayListExtra("denied_permissions", permissions);
        }
        // The class extra is added in both the error and the normal case.
        intent.putExtra("context_class", CEConstants.CLASS_APP_USAGE);
    }

    @Override
    public int getContextClass() {
        return CEConstants.CLASS_APP_USAGE;
    }

    @Override
    public void onPredicateUpdate(Predicate p) {
        // Updates from any other predicate type are ignored completely.
        if (p instanceof PeriodicAppUsagePredicate) {
            PeriodicAppUsagePredicate pred = (PeriodicAppUsagePredicate)p;
            if (pred.getErrorStatus() != CEConstants.ERROR_PERMISSION_DISABLED) {
                mOnDemand = pred.isAppDataUpdateOnDemand();
                mRequestId = pred.getRequestId();
                mInvoker = pred.getInvoker();
                mMaxPredictions = pred.getMaxPredictions();
                // The fields are set before the parent call, so they already hold this update's
                // values while the parent processes it.
                super.onPredicateUpdate(pred);
            } else {
                // The parent's handling is skipped and the stored fields are left untouched, but
                // subscribers and internal listeners are still notified.
                sendCeContextToSubscribers();
                sendCeContextInternal();
            }
        }
    }

    public void refreshAppDataOnDemand(String requestId, String invoker, int maxPredictions) {
        // The previous request's values are cleared first and stay cleared until a later
        // onPredicateUpdate copies the predicate's values. If the predicate is not found, no
        // refresh is requested and the fields remain reset.
        mOnDemand = false;
        mMaxPredictions = 0;
        mRequestId = "";
        mInvoker = "";
        PeriodicAppUsagePredicate predicate = (PeriodicAppUsagePredicate) PredicateManager.getInstance()
                .getPredicate("periodic_app_usage");
        if (predicate != null) {
            predicate.refreshAppDataOnDemand(mContext, requestId, invoker, maxPredictions);
        }
    }

    @Override
    public Uri writeLearningData(int interval) {
        // Only interval 0 writes data. Any other interval returns null without touching the
        // predicate.
        if (interval == 0) {
            Predicate predicate = (PeriodicAppUsagePredicate) PredicateManager.getInstance()
                    .getPredicate("periodic_app_usage");
            if (predicate != null) {
                Bundle data = predicate.getPredicateData();
                if (data != null && data.containsKey("used_apps")) {
                    ArrayList<AppUsageModel> appUsage = data.getParcelableArrayList("used_apps");
                    if (appUsage != null) {
                        ArrayList<ContentValues> cvs = new ArrayList<>();
                        // Each model becomes one row, so three used apps produce one bulkInsert of
                        // three ContentValues.
                        for (AppUsageModel a: appUsage) {
                            AppUsageTuple tuple = new AppUsageTuple(a);
                            cvs.add(tuple.toContentValues());
                            CEUtils.logD(TAG, "Insert App usage " + tuple.toString());
                        }

                        mContext.getContentResolver().bulkInsert(AppUsageTable.CONTENT_URI,
                                cvs.toArray(new ContentValues[0]));
                    }
                }
                // The data is cleared whenever the predicate exists, even if no apps were
                // inserted, so the next call cannot insert the same entries twice.
                predicate.clearPredicateData();
            }
        }
        // Returns null even after rows were inserted.
        return null;
    }
}
