/*
 * Decides whether activity recognition can be served and returns an ApiException for the blocking
 * problem, or null when requests may go ahead. When the ODP flag is set, it requires four location
 * and activity-recognition permissions. Otherwise it requires Google Play services to be both
 * preinstalled and available, plus the activity-recognition permission.
 * isRequiredPermissionGranted is a boolean form of the same check, and isActivitySupported picks
 * its request-type test by the same flag.
 */
package com.motorola.mya;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACTIVITY_RECOGNITION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.simplecontext.api.ApiException;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserActivityChecker {

    private static final String TAG = "ActivityChecker_GMS";

    /**
     * Collects every missing permission instead of stopping at the first, so the message lists
     * them all. For example, denying only background location yields code 2004 naming just that
     * permission; null means none are missing.
     */
    private static ApiException checkOdpPermissions(Context ctx, String requester) {
        List<String> requiredPermissions = new ArrayList<>(Arrays.asList(ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION, ACTIVITY_RECOGNITION));
        List<String> missingPermissions = new ArrayList<>();
        for (String requiredPermission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(ctx, requiredPermission) != PERMISSION_GRANTED) {
                missingPermissions.add(requiredPermission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            LogUtil.e(TAG, "ODP prod, missing permissions: " + missingPermissions);
            return new ApiException(requester, 2004,
                    "Missing Permissions required by " + requester + ": " + missingPermissions);
        }

        return null;
    }

    public static ApiException getApiException(Context ctx, String requester) {
        if (OdpController.sIsEnabled) {
            return checkOdpPermissions(ctx, requester);
        }

        // Availability is checked only when the service is preinstalled. If it is not
        // preinstalled, the result is code 2006 even when the permission is granted.
        boolean isGooglePlayServicePreinstalled = Utils.isGooglePlayServicePreinstalled(ctx);
        boolean isGMSAvailable =
                isGooglePlayServicePreinstalled && Utils.isGooglePlayServicesAvailable(ctx);
        boolean isPermissionAvailable =
                ctx.checkSelfPermission(ACTIVITY_RECOGNITION) == PERMISSION_GRANTED;

        if (isGMSAvailable) {
            if (!isPermissionAvailable) {
                LogUtil.e(TAG, "ROW prod, Activity recognition perm is missing");
                return new ApiException(requester,
                        2004,
                        "Missing Permissions required by " + requester + ": " + ACTIVITY_RECOGNITION);
            }
        } else {
            LogUtil.e(TAG, "GMS unavailable, cannot support Activity Recognition in ROW");
            return new ApiException(requester, 2006,
                    "GMS unavailable, cannot support Activity Recognition in ROW");
        }

        return null;
    }

    public static boolean isActivitySupported(String requestType) {
        return OdpController.sIsEnabled ? CurrentState.isOdpActivityRelatedRequestType(requestType) :
                CurrentState.isActivityRelatedRequestType(requestType);
    }

    /**
     * True only when Play services are both available and preinstalled; no permissions are checked
     * here.
     */
    public static boolean isFeatureSupported(Context context, boolean isPremium) {
        return Utils.isGooglePlayServicesAvailable(context) && Utils.isGooglePlayServicePreinstalled(context);
    }

    public static boolean isRequiredPermissionGranted(Context context, String requester) {
        return getApiException(context, requester) == null;
    }
}
