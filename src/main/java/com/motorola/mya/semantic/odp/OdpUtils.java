/*
 * Static helpers around ODP. They format received attributes for logs, map ODP confidence levels
 * to the 0–100 probabilities used in notifications, and read and write the home and work learned
 * flags in the "Maya-Preferences" store. They also clear or stop ODP through the OdpController
 * singleton. LocationTypeEventProcessor sets these learned flags once confidence is high enough
 * and checks them before sending home or work states. The flag and config helpers treat a null
 * context as a no-op or as false.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.R;
import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.utils.PermissionUtil;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserAge;
import com.qualcomm.qti.odpmanagerlib.api.UserCurrentActivity;
import com.qualcomm.qti.odpmanagerlib.api.UserFitness;
import com.qualcomm.qti.odpmanagerlib.api.UserInterests;
import com.qualcomm.qti.odpmanagerlib.api.UserLocation;
import com.qualcomm.qti.odpmanagerlib.api.UserLocationType;

import java.util.List;
import java.util.stream.Collectors;

public class OdpUtils {

    private static final String TAG = Utils.getTagName(OdpUtils.class);

    /**
     * Probabilities returned by getProbability; -1 marks a confidence level the switch does not
     * know.
     */
    private static final int PROBABILITY_UNKNOWN = -1;
    private static final int PROBABILITY_LOW = 30;
    private static final int PROBABILITY_MEDIUM = 75;
    private static final int PROBABILITY_HIGH = 100;

    /*
    Describes an ODP attribute for logging
    */
    private static String getAttributeString(OdpUserAttribute attribute) {
        // Starts with the attribute type and adds fields for each known subclass; any other
        // subclass yields only "type = ...".
        StringBuilder reason = new StringBuilder("type = "
                + attribute.getType());
        if (attribute instanceof UserLocationType) {
            UserLocationType userLocation = (UserLocationType) attribute;
            reason.append(", value = " + userLocation.getValue()
                    + ", timestamp = " + userLocation.getTimestamp()
                    + ", confidence = " + userLocation.getConfidence());
        } else if (attribute instanceof UserLocation) {
            UserLocation userLocation = (UserLocation) attribute;
            reason.append(", value = " + userLocation.getValue()
                    + ", timestamp = " + userLocation.getTimestamp());
        } else if (attribute instanceof UserAge) {
            UserAge userAge = (UserAge) attribute;
            reason.append(", value = " + userAge.getValue()
                    + ", confidence = " + userAge.getConfidence());
        } else if (attribute instanceof UserCurrentActivity) {
            UserCurrentActivity userActivity = (UserCurrentActivity) attribute;
            reason.append(", value = " + userActivity.getValue()
                    + ", timestamp = " + userActivity.getTimestamp()
                    + ", confidence = " + userActivity.getConfidence());
        } else if (attribute instanceof UserFitness) {
            UserFitness userFitness = (UserFitness) attribute;
            reason.append(", value = " + userFitness.getValue());
        } else if (attribute instanceof UserInterests) {
            UserInterests userInterests = (UserInterests) attribute;
            // Interests are listed by their getInterest value and printed through List.toString as
            // a bracketed, comma-separated list.
            reason.append(", value = " + userInterests.getValue().stream()
                    .map(value -> String.valueOf(value.getInterest())).collect(Collectors.toList()));
        }
        return reason.toString();
    }

    /**
     * Wraps each description in braces with no separator, so two attributes give "{type =
     * ...}{type = ...}" and an empty list gives an empty string.
     */
    public static String getAttributesString(List<OdpUserAttribute> attributes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (OdpUserAttribute attr : attributes) {
            stringBuilder.append("{").append(getAttributeString(attr)).append("}");
        }
        return stringBuilder.toString();
    }

    public static void clearOdpData(Context context) {
        LogUtil.d(TAG, " clearOdpData ");
        OdpController odpCont = OdpController.getInstance(context);
        // With a null controller the method only logs an error and nothing is cleared.
        if (odpCont != null) {
            odpCont.clearOdpData(context);
        } else {
            Log.e(TAG, " Failed to clearOdpData, controller is null! ");
        }
    }

    public static void clearOdpDataOnAppDataClear(Context context) {
        LogUtil.d(TAG, " clearOdpDataOnAppDataClear ");
        OdpController odpCont = OdpController.getInstance(context);
        if (odpCont != null) {
            // Data is cleared only when the controller reports no init status key; when
            // getInstance returns null, nothing is cleared or logged.
            if (!odpCont.hasOdpInitStatusKey(context)) {
                LogUtil.d(TAG, " Odp init key not available, clear ODP data ");
                clearOdpData(context);
            } else {
                LogUtil.d(TAG, "  Odp init key available, Not clearing ODP data ");
            }
        }
    }

    public static int getProbability(int confidenceLevel) {
        // Maps the library's three confidence constants to 30, 75 and 100. For example,
        // CONFIDENCE_MEDIUM gives 75, and any other input gives -1.
        switch (confidenceLevel) {
            case OdpUserAttribute.CONFIDENCE_LOW:
                return PROBABILITY_LOW;
            case OdpUserAttribute.CONFIDENCE_MEDIUM:
                return PROBABILITY_MEDIUM;
            case OdpUserAttribute.CONFIDENCE_HIGH:
                return PROBABILITY_HIGH;
            default:
                return PROBABILITY_UNKNOWN;
        }
    }

    public static boolean isODPHomeLearned(Context context) {
        // Defaults to false both for a null context and when the key was never written.
        boolean isHomeLearned = false;
        if (context != null) {
            isHomeLearned = StorageManager
                .getInstance(context, "Maya-Preferences")
                .getValue("odp_home_learned", false);
        }
        LogUtil.d(TAG, "ODP home is learned " + isHomeLearned);
        return isHomeLearned;
    }

    public static void setODPHomeLearned(Context context, boolean learned) {
        // A null context skips the write without logging.
        if (context != null) {
            LogUtil.d(TAG, "set ODP home as learned " + learned);
            StorageManager.getInstance(context, "Maya-Preferences")
                .setValue("odp_home_learned", learned);
        }
    }

    public static boolean isODPWorkLearned(Context context) {
        boolean isWorkLearned = false;
        // Same rules as the home flag, stored under its own key.
        if (context != null) {
            isWorkLearned = StorageManager
                .getInstance(context, "Maya-Preferences")
                    .getValue("odp_work_learned", false);
        }
        LogUtil.d(TAG, "ODP work is learned " + isWorkLearned);
        return isWorkLearned;
    }

    public static void setODPWorkLearned(Context context, boolean learned) {
        if (context != null) {
            LogUtil.d(TAG, "set ODP work as learned " + learned);
            StorageManager.getInstance(context, "Maya-Preferences")
                .setValue("odp_work_learned", learned);
        }
    }

    public static boolean isOdpEnabled() {
        // Reads the controller's static flag directly, without fetching or creating the
        // controller.
        return OdpController.sIsEnabled;
    }

    public static boolean isOdpSupportedConfig(Context context) {
        boolean isOdpSupported = false;
        if (context != null) {
            // Read from the boolean resource maya_config_odp_supported; a null context leaves the
            // result false.
            isOdpSupported = context.getResources()
                    .getBoolean(R.bool.maya_config_odp_supported);
        }
        return isOdpSupported;
    }

    public static void stopOdpService(Context context) {
        OdpController odpController = OdpController.getInstance(context);
        if (odpController != null) {
            // ODP is stopped when location permission is missing or, when Utils.isPrc() is false,
            // when activity permission is missing; when isPrc() is true, activity permission is
            // not required.
            if (!PermissionUtil.hasLocationPermissions(context) || (!Utils.isPrc()
                    && !PermissionUtil.hasActivityPermission(context))) {
                LogUtil.d(TAG, "permission not granted stopping Odp");
                // When all required permissions are present, nothing happens.
                odpController.stopOdp();
            }
        } else {
            LogUtil.e(TAG, "OdpController instance is null, cannot stop Odp");
        }
    }
}
