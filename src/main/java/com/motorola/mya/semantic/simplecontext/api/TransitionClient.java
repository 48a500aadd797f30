/*
 * Validates requests to subscribe to or unsubscribe from context transitions, and turns them into
 * SimpleContextRequest objects tied to a caller's PendingIntent. Both public overload pairs lead
 * into internalGetUpdates or internalRemoveUpdates, and the overloads without a location id pass
 * -1. Registration runs an ordered chain of capability and permission checks. The first check that
 * fails completes the returned Task with an exception instead of enqueueing. Passing requests go
 * to enqueue or dequeue from SimpleContextApi, and requests for at_airport also switch a stored
 * airport-detection flag in Utils.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.annotation.KeepName;
import com.motorola.mya.UserActivityChecker;
import com.motorola.mya.semantic.odp.OdpUtils;
import com.motorola.mya.semantic.utils.PermissionUtil;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

/**
 * Entry point for SimpleContext transitions functionalities.
 * Apps can subscribe to change events through PendingIntents.
 */
@KeepName
public class TransitionClient extends SimpleContextApi {
    private static final String TAG = "TransitionClient";

    /**
     * Register PendingIntent for a request type and location id
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission(allOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public Task getUpdates(String requestType, @IntRange(from = 0L) int locationId,
            PendingIntent pendingIntent) {
        return internalGetUpdates(requestType, locationId, pendingIntent);
    }

    /**
     * Remove PendingIntent for a request type and location id
     */
    public Task removeUpdates(String requestType, @IntRange(from = 0L) int locationId,
            PendingIntent pendingIntent) {
        return internalRemoveUpdates(requestType, locationId, pendingIntent);
    }

    /**
     * Register PendingIntent
     */
    public Task getUpdates(String requestType, PendingIntent pendingIntent) {
        return internalGetUpdates(requestType, -1, pendingIntent);
    }

    /**
     * Remove PendingIntent
     */
    public Task removeUpdates(String requestType, PendingIntent pendingIntent) {
        return internalRemoveUpdates(requestType, -1, pendingIntent);
    }

    public TransitionClient(Context context) {
        super(context);
    }

    /**
     * The wrappers in this group fix or forward the request type and go through the overload
     * without a location id, so they all use location id -1.
     */
    private Task getActivityUpdates(String requestType, PendingIntent pendingIntent) {
        return getUpdates(requestType, pendingIntent);
    }

    private Task getAtHomeUpdates(PendingIntent pendingIntent) {
        return getUpdates("at_home", pendingIntent);
    }

    private Task getAtWorkUpdates(PendingIntent pendingIntent) {
        return getUpdates("at_work", pendingIntent);
    }

    private Task getInOutDoorUpdates(String requestType, PendingIntent pendingIntent) {
        return getUpdates(requestType, pendingIntent);
    }

    private Task getNormalLocationUpdates(String uncategorizedLocation, PendingIntent pendingIntent) {
        return getUpdates(uncategorizedLocation, pendingIntent);
    }

    private Task getTravelStopsUpdates(String requestTypeStr, PendingIntent pendingIntent) {
        return getUpdates(requestTypeStr, pendingIntent);
    }

    /**
     * Only BLUETOOTH_CONNECT is tested; it gates the request types that CurrentState marks as
     * Bluetooth related.
     */
    private boolean hasBTPermissions() {
        return mContext.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A missing SensorManager counts the same as no pressure sensor, and either makes in_flight
     * requests fail with code 2006.
     */
    private boolean hasBarometerSensor() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) return false;
        return sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null;
    }

    /**
     * The else-if chain is ordered, so only the first failing condition is reported. For example,
     * an in_flight request on a device with no pressure sensor stops at the barometer check with
     * code 2006 and never reaches the permission checks. Only when every check passes and
     * CurrentState knows the type is the request enqueued with this TaskCompletionSource, which
     * leaves completion to the queue.
     */
    private Task internalGetUpdates(String requestTypeStr, int locationId, PendingIntent pendingIntent) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        boolean isOdpEnabled = OdpUtils.isOdpEnabled();
        // The ODP permission lookup runs only when ODP is enabled; otherwise exception stays null
        // and the first branch cannot fire.
        ApiException exception =
            isOdpEnabled ? PermissionUtil.hasOdpPermissions(mContext, requestTypeStr) : null;
        if ((isOdpEnabled && CurrentState.isOdpRelatedRequestType(requestTypeStr) && exception != null)) {
            taskCompletionSource.setException(exception);
        } else if (CurrentState.isOdpOnlyRelatedRequestType(requestTypeStr) && !isOdpEnabled) {
            // Reached for an ODP-only type while ODP is off. ODP-related types with ODP on and
            // their permissions present fall through to the later checks.
            taskCompletionSource.setException(new ApiException(requestTypeStr,
                2006, "ODP is not enabled."));
        } else if ("in_flight".equalsIgnoreCase(requestTypeStr) && !hasBarometerSensor()) {
            taskCompletionSource.setException(new ApiException(requestTypeStr,
                2006, "No Barometer sensor available on the device"));
        } else if (CurrentState.isLocationRelatedRequestType(requestTypeStr)
                && !com.motorola.mya.semantic.utils.Utils.isSemanticLocationEnabled(mContext)) {
            // Location-related types first need semantic location enabled. The later branches then
            // require location permissions and location turned on, and high-accuracy types also
            // need the network provider.
            taskCompletionSource.setException(new ApiException(requestTypeStr,
                2006, "No not support location permission in android R "));
        } else if (UserActivityChecker.isActivitySupported(requestTypeStr) && !UserActivityChecker.isRequiredPermissionGranted(mContext, requestTypeStr)) {
            // requireNonNull turns a null result from getApiException into a NullPointerException
            // thrown to the caller, instead of a failed Task.
            taskCompletionSource.setException(
                    Objects.requireNonNull(UserActivityChecker.getApiException(mContext, requestTypeStr)));
        } else if (CurrentState.isBluetoothRelatedRequestType(requestTypeStr) && !hasBTPermissions()) {
            taskCompletionSource.setException(new ApiException(requestTypeStr,
                2004, "Missing Permissions required by " +
                requestTypeStr + ": " + Manifest.permission.BLUETOOTH_CONNECT));
        } else if (CurrentState.isLocationRelatedRequestType(requestTypeStr) && !Utils.hasLocationPermission(mContext)) {
            // Utils.hasLocationPermission needs coarse, fine and background location all granted,
            // so a location-related type lacking any one of them ends here with code 2004.
            taskCompletionSource.setException(new ApiException(requestTypeStr,
                    2004, "Missing Permissions required by " +
                    requestTypeStr + ": " + Manifest.permission.ACCESS_COARSE_LOCATION + " or "
                    + Manifest.permission.ACCESS_FINE_LOCATION + " or "
                    + Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        } else if (CurrentState.isLocationRelatedRequestType(requestTypeStr) && !Utils.isLocationOn(mContext)) {
            taskCompletionSource.setException(new ApiException(requestTypeStr,
                2005, "Location is off, please ensure that location service is turned on for " + requestTypeStr));
        } else if (CurrentState.isHighAccuracyLocationRelatedRequestType(requestTypeStr) && !Utils.isHighAccuracyLocationMode(mContext) && !isOdpEnabled) {
            // Skipped whenever ODP is enabled, so with ODP on a high-accuracy type is accepted
            // even when the network location provider is off.
            taskCompletionSource.setException(new ApiException(requestTypeStr,
                2009, "High accuracy location mode is required by " + requestTypeStr));
        } else if ("at_poi".equals(requestTypeStr) && locationId < 0) {
            // This comes after every capability and permission check, so an earlier failing check
            // is reported instead of this one.
            taskCompletionSource.setException(new IllegalArgumentException("For at_poi requestType, this locationId should greater than or equal to 0"));
        } else {
            if (CurrentState.isValidRequestType(requestTypeStr)) {
                // getTransitionType combines the type string with the location id, which is -1 for
                // the overloads without an id.
                RequestType requestType = RequestType.getTransitionType(requestTypeStr, locationId);
                enqueue(new SimpleContextRequest(requestType, taskCompletionSource,
                        pendingIntent));
            } else {
                // Types unknown to CurrentState end here, and the message lists the accepted
                // types.
                taskCompletionSource.setException(new IllegalArgumentException(
                        "Unsupported requestType, requestType should be one of "
                                + CurrentState.getRequestTypes()));
            }
        }
        // The airport flag is set only when the chain above has not already failed the task.
        if ("at_airport".equals(requestTypeStr) && taskCompletionSource.getTask().getException() == null) {
            // getException is null both for a pending Task and for one that has not failed, so the
            // flag is set as soon as the request is enqueued, before the queue reports its result.
            Utils.setAirPortDetectionFlag(mContext, true);
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Follows the same shape as registration but skips the capability and permission checks:
     * removal needs only a valid type and, for at_poi, a non-negative id.
     */
    private Task internalRemoveUpdates(String requestTypeStr, int locationId, PendingIntent pendingIntent) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        if ("at_airport".equals(requestTypeStr)) {
            // The airport flag is cleared before validation, so it is turned off even if the
            // removal request then fails.
            Utils.setAirPortDetectionFlag(mContext, false);
        }
        if ("at_poi".equals(requestTypeStr) && locationId < 0) {
            taskCompletionSource.setException(new IllegalArgumentException("For at_poi requestType, this locationId should greater than or equal to 0"));
        } else if (CurrentState.isValidRequestType(requestTypeStr)) {
            RequestType requestType = RequestType.getTransitionType(requestTypeStr, locationId);
            // dequeue receives a new SimpleContextRequest built from the same type, id and
            // PendingIntent that were used to register.
            dequeue(new SimpleContextRequest(requestType, taskCompletionSource, pendingIntent));
        } else {
            taskCompletionSource.setException(new IllegalArgumentException(
                "Unsupported requestType, requestType should be one of " + CurrentState.getRequestTypes()));
        }
        return taskCompletionSource.getTask();
    }

    /**
     * These removal wrappers go through the overload without a location id, so they use location
     * id -1, like their registration counterparts.
     */
    private Task removeActivityUpdates(String requestType, PendingIntent pendingIntent) {
        return removeUpdates(requestType, pendingIntent);
    }

    private Task removeAtHomeUpdates(PendingIntent pendingIntent) {
        return removeUpdates("at_home", pendingIntent);
    }

    private Task removeAtWorkUpdates(PendingIntent pendingIntent) {
        return removeUpdates("at_work", pendingIntent);
    }

    private Task removeInOutDoorUpdates(String requestType, PendingIntent pendingIntent) {
        return removeUpdates(requestType, pendingIntent);
    }

    private Task removeNormalLocationUpdates(String uncategorizedLocation, PendingIntent pendingIntent) {
        return removeUpdates(uncategorizedLocation, pendingIntent);
    }

    private Task removeTravelStopsUpdates(String requestTypeStr, PendingIntent pendingIntent) {
        return removeUpdates(requestTypeStr, pendingIntent);
    }
}
