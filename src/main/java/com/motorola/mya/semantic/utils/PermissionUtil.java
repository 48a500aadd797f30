/*
 * Answers whether an app holds Android runtime permissions, either the calling app through
 * Context.checkSelfPermission or any named package through PackageManager. The array overloads
 * stop at the first missing permission. The fixed permission groups feed hasActivityPermission,
 * hasLocationPermissions and hasVipPermissions. hasOdpPermissions builds on the activity and
 * location checks: it chooses, per request type, which of them count, and turns the first missing
 * group into an ApiException.
 */
package com.motorola.mya.semantic.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.motorola.mya.semantic.simplecontext.api.ApiException;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class PermissionUtil {

    private static final String TAG = "SemanticLocationsPermissionUtil";

    private static final String[] PERMISSION_ACTIVITY_RECOGNITION = new String[] {
            "android.permission.ACTIVITY_RECOGNITION" };

    private static final String[] PERMISSIONS_VIP = new String[] {
            "android.permission.READ_CONTACTS",
            "android.permission.READ_CALL_LOG",
            "android.permission.READ_SMS"
    };

    public static final String[] PERMISSIONS_LOCATION = new String[] {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    /**
     * getLocationPermissionList returns this group, so location checks require background location
     * access as well as coarse and fine.
     */
    public static final String[] PERMISSIONS_LOCATION_Q = new String[] {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION"
    };

    /**
     * Checks packageName rather than the caller, so it can report on another installed app. The
     * result is true only for PERMISSION_GRANTED.
     */
    public static boolean checkPermission(Context context, String permission, String packageName) {
        PackageManager pm = context.getPackageManager();
        if (pm.checkPermission(
                permission,
                packageName) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isMNC() {
        // Returns true unconditionally, so both hasSelfPermission overloads always go through
        // checkSelfPermission.
        return true;
    }

    @SuppressLint("NewApi")
    public static boolean hasSelfPermission(Context context, String permission) {
        if (isMNC()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.w(TAG, "Permissions have NOT been granted: " + permission);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Stops at the first permission not granted to packageName and returns false. An empty array
     * yields true.
     */
    public static boolean checkPermission(Context context, String[] permissions,
            String packageName) {
        for (String permission : permissions) {
            if (!checkPermission(context, permission, packageName)) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    public static boolean hasSelfPermission(Context context, String[] permissions) {
        if (isMNC()) {
            // Logs only the first missing permission before returning false, and later entries are
            // not checked. An empty array yields true.
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    Log.w(TAG, "Permissions have NOT been granted: " + permission);
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public static String [] getActivityPermissionList() {
        return PERMISSION_ACTIVITY_RECOGNITION;
    }

    public static String [] getLocationPermissionList() {
        return PERMISSIONS_LOCATION_Q;
    }

    public static boolean hasActivityPermission(Context context) {
        return hasSelfPermission(context, getActivityPermissionList());
    }

    public static boolean hasLocationPermissions(Context context) {
        return hasSelfPermission(context, getLocationPermissionList());
    }

    /**
     * Returns null in two cases: requestedType is not ODP-related, or every required permission is
     * held. Otherwise it returns an ApiException with code 2004 that names the missing group.
     */
    public static ApiException hasOdpPermissions(Context context, String requestedType) {
        if (!CurrentState.isOdpRelatedRequestType(requestedType)) return null;

        boolean noLocPerm;
        boolean noActPerm;
        // consider all request types
        switch (requestedType) {
            case "at_work":
            case "at_home":
                // For the place types, location is always required, and activity recognition is
                // required only when Utils.isPrc() is false.
                noLocPerm = !PermissionUtil.hasLocationPermissions(context);
                // for PRC, only location permission checks are done
                noActPerm = Utils.isPrc() ? false : !PermissionUtil.hasActivityPermission(context);
                break;
            case "in_vehicle":
            case "on_bicycle":
            case "running":
            case "still":
            case "walking":
                // For the motion types the roles swap: activity recognition is always required,
                // and location only when Utils.isPrc() is false.
                noActPerm = !PermissionUtil.hasActivityPermission(context);
                noLocPerm = Utils.isPrc() ? false : !PermissionUtil.hasLocationPermissions(context);
                break;
            default:
                noLocPerm = !PermissionUtil.hasLocationPermissions(context);
                noActPerm = !PermissionUtil.hasActivityPermission(context);
                break;
        }

        LogUtil.d(TAG, "hasOdpPermissions: " + requestedType);
        // Location is tested first, so a caller missing both groups gets the location message. For
        // example, "at_home" with neither group granted reports location.
        if (noLocPerm) {
            return  new ApiException(requestedType, 2004,
                    "Missing Permissions required by " + requestedType +
                            ": " + Manifest.permission.ACCESS_FINE_LOCATION + " or " + android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
            );
        } else if (noActPerm) {
            return new ApiException(requestedType, 2004,
                    "Missing Permissions required by " + requestedType +
                            ": " + Manifest.permission.ACTIVITY_RECOGNITION
            );
        }
        LogUtil.d(TAG, "hasOdpPermissions: " + "Request Type: " + requestedType + " has all permissions");
        return null;
    }

    public static boolean hasVipPermissions(Context context) {
        return hasSelfPermission(context, PERMISSIONS_VIP);
    }
}
