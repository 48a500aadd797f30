/*
 * Answers a one-shot status query for one context type. It checks device settings and app
 * permissions locally, and only when every check passes does it wrap the type in a snapshot
 * request and hand it to the inherited enqueue. The returned task fails at once on a failed check.
 * Otherwise it stays pending until the manager receives a state of that type or an exception for
 * it.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

public class SnapshotClient extends SimpleContextApi {

    public SnapshotClient(Context context) {
        super(context);
    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    @SuppressLint("MissingPermission")
    public Task getStatus(String requestType, @IntRange(from = 0) int locationId) {
        return internalGetStatus(requestType, locationId);
    }

    public Task getStatus(String requestType) {
        // Passes -1 for no location, which every valid type accepts except at_poi, which then
        // fails.
        return internalGetStatus(requestType, -1);
    }
    /**
     * These private helpers all delegate to the one-argument getStatus without a locationId.
     */
    private Task getActivityStatus(String requestType) {
        return getStatus(requestType);
    }
    private Task getAtHomeStatus() {
        return getStatus("at_home");
    }
    private Task getAtWorkStatus() {
        return getStatus("at_work");
    }
    private Task getInOutDoorStatus(String requestType) {
        return getStatus(requestType);
    }
    private Task getNormalLocationStatus(String requestType) {
        return getStatus(requestType);
    }
    private Task getTravelStopsStatus(String requestType) {
        return getStatus(requestType);
    }

    /**
     * A task is always returned, either already failed or waiting for the service. The checks
     * form one else-if chain, which decides whether the request is enqueued.
     */
    private Task internalGetStatus(String requestType, int locationId) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();

        // Order matters in this chain: semantic location support, the activity, wifi and bluetooth
        // permissions, location permission, then location on, then high-accuracy mode, then
        // locationId, then type validity. The first condition that fails sets the error, and
        // nothing is enqueued.
        if (CurrentState.isLocationRelatedRequestType(requestType)
                && !com.motorola.mya.semantic.utils.Utils.isSemanticLocationEnabled(this.mContext)) {
            // This check comes before every permission check, so a location type on a device
            // without semantic location reports this error even when permissions are also missing.
            taskCompletionSource.setException(new ApiException(requestType, 2006,
                    "No not support location permission in android R "));
        } else if (CurrentState.isActivityRelatedRequestType(requestType)
                &&mContext.checkSelfPermission(
                Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            taskCompletionSource.setException(new ApiException(requestType, 2004,
                    "Missing Permissions required by " + requestType + ": "
                            + Manifest.permission.ACTIVITY_RECOGNITION));
        } else if (CurrentState.isWifiRequestType(requestType) && mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Wifi types need fine location specifically; having coarse location alone still fails
            // here.
            taskCompletionSource.setException(new ApiException(requestType, 2004,
                    "Missing Permissions required by " + requestType + ": "
                            + Manifest.permission.ACCESS_FINE_LOCATION));
        } else if (CurrentState.isBluetoothRelatedRequestType(requestType) && mContext.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            taskCompletionSource.setException(new ApiException(requestType, 2004,
                    "Missing Permissions required by " + requestType + ": " +
                            Manifest.permission.BLUETOOTH_CONNECT));
        } else if (CurrentState.isLocationRelatedRequestType(requestType) &&
                !Utils.hasLocationPermission(mContext)) {
            taskCompletionSource.setException(new ApiException(requestType, 2004,
                    "Missing Permissions required by " + requestType + ": "
                            + Manifest.permission.ACCESS_COARSE_LOCATION + " or "
                            + Manifest.permission.ACCESS_FINE_LOCATION + " or "
                            + Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        } else if (CurrentState.isLocationRelatedRequestType(requestType) &&
                !Utils.isLocationOn(mContext)) {
            // Reached only after the location permission check passed, so a location type with no
            // permission never reports that location is off.
            taskCompletionSource.setException(new ApiException(requestType, 2005,
                    "Location is off, please ensure that location service is turned on for " + requestType));
        } else if (CurrentState.isHighAccuracyLocationRelatedRequestType(requestType) &&
                !Utils.isHighAccuracyLocationMode(mContext)) {
            // Applies only to types that CurrentState marks as high-accuracy, after the general
            // location checks passed.
            taskCompletionSource.setException(new ApiException(requestType, 2009,
                "High accuracy location mode is required by " + requestType));
        } else if ("at_poi".equals(requestType) && locationId < 0) {
            // Fails with IllegalArgumentException rather than ApiException, so no error code is
            // attached. For example, getStatus("at_poi") passes -1 and, once the location checks
            // pass, fails here.
            taskCompletionSource.setException(
                    new IllegalArgumentException("For at_poi requestType, this locationId should greater than or equal to 0"));
        } else if (CurrentState.isValidRequestType(requestType)) {
            // Only this branch queues anything; the task completes later, from the manager's
            // handler thread.
            enqueue(new SimpleContextRequest(RequestType.getSnapshotType(requestType, locationId),
                    taskCompletionSource));
        } else {
            // Any type that passed the earlier checks because none of their categories applied
            // ends up here if CurrentState does not accept it.
            taskCompletionSource.setException(new IllegalArgumentException("Unsupported requestType, requestType should be one of "
                    + CurrentState.getRequestTypes()
            ));
        }
        // The same task object is returned on every path; a failure is already set, so listeners
        // attached later still receive it.
        return taskCompletionSource.getTask();
    }
}
