/*
 * Static helpers for the context engine: they write rows through content providers, read saved
 * places, and gate features on resources, system features, package metadata and system properties.
 * isDynamicBindingFeatureSupported needs a token in the system server's metadata and a forecast
 * app that is new enough or not installed. isMayaEnabled checks the production flag first, then
 * the running package name against a matching system feature, then the mid-RAM property. logD has
 * an empty body, so every debug message routed through it is dropped. sendClientResponse turns a
 * Status code into the client's success or error callback.
 */
package com.motorola.mya.engine.common;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Build;
import android.os.RemoteException;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.mya.R;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.Status;
import com.motorola.mya.lib.engine.context.PlacesObject;
import com.motorola.mya.memorymodel.provider.tables.ContextAttributeTable;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTable;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;
import com.motorola.mya.semantic.api.LocationApi;
import com.motorola.mya.semantic.simplecontext.api.SimpleContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CEUtils {
    private static final String AISVC_PKG_NAME = "com.motorola.aiservices";
    private static final boolean DEBUG = false;
    private static final String FORECAST_PKG_NAME = "com.motorola.appforecast";
    /**
     * Lowest forecast app version code that allows dynamic binding.
     */
    private static final long FORECAST_SUPPORTED_VERSION = 10122;
    private static final String HAR_TESTING_FEATURE = "com.motorola.mya.semantic.har";
    private static final String MOTO_PKG_NAME = "com.motorola.moto";
    /**
     * Token looked for among the semicolon-separated entries of the system server's "feature"
     * metadata.
     */
    private static final String MOTO_SYSTEM_SERVER_FTR_DYNAMIC_BINDING = "DynamicBind";
    private static final String MOTO_SYSTEM_SERVER_FTR_METDATA = "feature";
    private static final String MOTO_SYSTEM_SERVER_PKG_NAME = "com.motorola.systemserver";
    private static final String ODP_SUPPORT_FEATURE = "com.motorola.mya.semantic.odp";
    private static final String TAG = (Constants.TAG + CEUtils.class.getSimpleName());

    /**
     * A null list does nothing, and tuples whose toContentValues returns null are skipped. The
     * provider is called only if at least one row is left, and all rows go in one bulkInsert.
     */
    public static void addContextExtras(Context context, ArrayList<ContextExtraTuple> contextExtraTupleList) {
        if (contextExtraTupleList != null) {
            ArrayList<ContentValues> list = new ArrayList<>();
            for (ContextExtraTuple contextExtraTuple : contextExtraTupleList) {
                ContentValues contentValues = contextExtraTuple.toContentValues();
                if (contentValues != null) {
                    list.add(contentValues);
                }
            }
            if (!list.isEmpty()) {
                context.getContentResolver().bulkInsert(ContextExtraTable.CONTENT_URI, list.toArray(new ContentValues[0]));
            }
        }
    }

    /**
     * 1 and 2 are PackageManager's enabled and disabled component states, and the flag 1 is
     * DONT_KILL_APP, so the app keeps running when the state changes.
     */
    public static final void enableComponent(Context context, ComponentName componentName, boolean enabled) {
        int newState;
        PackageManager pm = context.getPackageManager();
        if (enabled) {
            newState = 1;
        } else {
            newState = 2;
        }
        pm.setComponentEnabledSetting(componentName, newState, 1);
    }

    public static String formatDateStr(long dateTs) {
        // A new formatter is built on each call because SimpleDateFormat must not be shared
        // between threads. The output has day, short month name and 24-hour time but no year, in
        // the default locale and time zone.
        return new SimpleDateFormat("dd MMM HH:mm:ss", Locale.getDefault()).format(new Date(dateTs));
    }

    public static ArrayList<PlacesObject> getAllPlaces(Context context) {
        ArrayList<PlacesObject> pois = new ArrayList<>();
        // The projection is null, so the loop below reads columns by position and depends on the
        // provider's column order. A null cursor gives an empty list.
        Cursor c = context.getContentResolver().query(LocationApi.URI_POINTS_OF_INTEREST, null, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                // Columns 1 and 2 are read as doubles, column 0 as an int, 4 and 5 as strings, and
                // 3 and 6 as ints, in the order the PlacesObject constructor takes them.
                pois.add(new PlacesObject(c.getDouble(1), c.getDouble(2), c.getInt(0), c.getString(4), c.getString(5), c.getInt(3), c.getInt(6)));
            }
            c.close();
        }
        return pois;
    }

    /**
     * Returns -1 when the forecast package is not installed; isDynamicBindingFeatureSupported
     * treats that value as supported.
     */
    private static long getAppForecastVersion(Context context) {
        long versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(FORECAST_PKG_NAME, 0).getLongVersionCode();
            logD(TAG, "Forecast App VersionCode:" + versionCode);
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            logD(TAG, "Device does not have " + FORECAST_PKG_NAME);
            return versionCode;
        }
    }

    public static String getCEVersion(Context appContext) {
        try {
            // Any failure to read the resource yields an empty string rather than an exception.
            return appContext.getResources().getString(R.string.mya_core_version);
        } catch (Exception e) {
            return "";
        }
    }

    private static ArrayList<String> getMotoSystemServerFeature(Context context) {
        ArrayList<String> motoSystemServerFeatureList = new ArrayList<>();
        try {
            // The "feature" metadata value is split on ';' and empty pieces are dropped, e.g.
            // "DynamicBind;;X" gives [DynamicBind, X]. A missing package or missing metadata gives
            // an empty list.
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(MOTO_SYSTEM_SERVER_PKG_NAME, PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                String motoSystemServerMetadataStr = bundle.getString(MOTO_SYSTEM_SERVER_FTR_METDATA);
                if (motoSystemServerMetadataStr != null) {
                    for (String motoSystemServerMetadataSplitStr : motoSystemServerMetadataStr.split(";")) {
                        if (!TextUtils.isEmpty(motoSystemServerMetadataSplitStr)) {
                            motoSystemServerFeatureList.add(motoSystemServerMetadataSplitStr);
                            logD(TAG, "Feature " + motoSystemServerMetadataSplitStr + " supported by MotoSystemServer");
                        }
                    }
                }
            } else {
                logD(TAG, "MotoSystemServer does not list metadata.");
            }
        } catch (PackageManager.NameNotFoundException e) {
            logD(TAG, "Device does not have com.motorola.systemserver");
        }
        return motoSystemServerFeatureList;
    }

    private static boolean hasHarPropertyFlag(Context context) {
        // The HAR system feature is consulted only when Build.USER differs from Build.TYPE;
        // otherwise the result is false.
        if (!Build.USER.equals(Build.TYPE)) {
            return context.getPackageManager().hasSystemFeature(HAR_TESTING_FEATURE);
        }
        return false;
    }

    public static boolean hasOdpPropertyFlag(Context context) {
        return context.getPackageManager().hasSystemFeature(ODP_SUPPORT_FEATURE);
    }

    /**
     * Deletes any row with the same context_id and attribute_key before inserting, so each pair
     * keeps one row. These are two separate provider calls, not one transaction.
     */
    public static void insertOrUpdateContextAttributes(Context context, String ceId, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("context_id", ceId);
        values.put("attribute_key", key);
        values.put("attribute_value", value);
        String whereClause = "context_id = ? AND attribute_key = ?";
        int rowsRemoved = context.getContentResolver().delete(ContextAttributeTable.CONTENT_URI, whereClause, new String[]{ceId, key});
        context.getContentResolver().insert(ContextAttributeTable.CONTENT_URI, values);
        StringBuilder str = new StringBuilder();
        str.append("Inserting to ContextAttributes table");
        // The where clause is added to the log only when the delete removed at least one row.
        str.append(rowsRemoved > 0 ? " after deleting records where " + whereClause : "");
        logD(TAG, str.toString());
    }

    public static boolean isCustomPOIPredicate(String predicate) {
        return predicate.startsWith("at_poi");
    }

    public static boolean isDynamicBindingFeatureSupported(Context context) {
        ArrayList<String> featureList = getMotoSystemServerFeature(context);
        boolean dynamicBindFeature = featureList != null && featureList.contains(MOTO_SYSTEM_SERVER_FTR_DYNAMIC_BINDING);
        long currentForecastVersion = getAppForecastVersion(context);
        // -1 means the forecast app is not installed
        boolean forecastFeatureSupported = currentForecastVersion >= FORECAST_SUPPORTED_VERSION || currentForecastVersion == -1;
        // Both checks must pass: the version code is 10122 or more, or it is -1. For example,
        // 10121 fails, while 10122 and -1 pass.
        boolean dynamicBindingSupported = dynamicBindFeature && forecastFeatureSupported;
        String message = Build.DEVICE;
        if (!dynamicBindingSupported) {
            message = message + " does not";
        }
        logD(TAG, message + " support dynamic binding");
        return dynamicBindingSupported;
    }

    public static boolean isHarSupported(Context context) {
        // PRC devices support HAR whatever their system features.
        return isPrc() || hasHarPropertyFlag(context);
    }

    public static boolean isLearningEnabledProviderSupported(Context context) {
        // A null context gives false instead of throwing.
        return context != null && context.getResources().getBoolean(R.bool.learning_enabled_provider);
    }

    public static final boolean isMayaEnabled(Context context) {
        // Builds that are not production are always enabled, and the package and feature checks
        // are skipped.
        if (!context.getResources().getBoolean(R.bool.is_production)) {
            return true;
        }
        PackageManager pm = context.getPackageManager();
        boolean isMotoMayaSupported = pm.hasSystemFeature("com.motorola.maya");
        boolean isAiSrvcMayaSupported = pm.hasSystemFeature("com.motorola.aiservices.maya");
        boolean isLowRamDevice = com.motorola.mya.engine.common.SystemProperties.getSystemBooleanProperty(com.motorola.mya.engine.common.SystemProperties.RO_MID_RAM_DEVICE, false);
        String pkgname = context.getPackageName();
        boolean canRunInAiService = true;
        // The package name is compared without regard to case, and each package needs its own
        // feature. For example, running as com.motorola.aiservices with the aiservices.maya
        // feature but with the mid-RAM property true still returns false.
        boolean canRunInMoto = MOTO_PKG_NAME.equalsIgnoreCase(pkgname) && isMotoMayaSupported;
        if (!AISVC_PKG_NAME.equalsIgnoreCase(pkgname) || !isAiSrvcMayaSupported) {
            canRunInAiService = false;
        }
        Log.i(TAG, "isMotoMayaSupported:" + isMotoMayaSupported + "isAiSrvcMayaSupported:" + isAiSrvcMayaSupported + ", isLowRamDevice:" + isLowRamDevice + ", canRunInMoto:" + canRunInMoto + ", canRunInAiService:" + canRunInAiService);
        if (canRunInMoto || canRunInAiService) {
            return !isLowRamDevice;
        }
        return false;
    }

    public static boolean isOptinSupprted(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.maya_optin_supported);
    }

    public static boolean isPrc() {
        // Defaults to false when the property is missing or the reflective read fails.
        boolean isPrc = com.motorola.mya.engine.common.SystemProperties.getSystemBooleanProperty(com.motorola.mya.engine.common.SystemProperties.RO_PRODUCT_IS_PRC, false);
        logD(TAG, "isPrc: " + isPrc);
        return isPrc;
    }

    public static boolean isSemanticPredicate(String predicate) {
        return SimpleContext.isSupported(predicate) || isCustomPOIPredicate(predicate);
    }

    public static boolean isSystemUser(Context context) {
        boolean isSystemUser = false;
        // "user" is the name of the UserManager system service. A null manager leaves the result
        // false.
        UserManager um = (UserManager) context.getSystemService("user");
        if (um != null) {
            isSystemUser = um.isSystemUser();
        }
        logD(TAG, "isSystemUser = " + isSystemUser);
        return isSystemUser;
    }

    /**
     * Empty body: debug output is discarded, though callers still build their message strings.
     */
    public static void logD(String tag, String message) {
    }

    public static void sendClientResponse(IContextEngineCallback contextEngineCallback, Status status) {
        if (contextEngineCallback != null) {
            try {
                // Status 0 calls onSuccess and 1 calls onError; any other code sends nothing to
                // the client. A RemoteException is printed and not rethrown.
                switch (status.getStatus()) {
                    case 0:
                        Log.i(TAG, "invoking onSuccess callback of client");
                        contextEngineCallback.onSuccess(status);
                        return;
                    case 1:
                        Log.e(TAG, "invoking onError callback of client");
                        contextEngineCallback.onError(status);
                        return;
                    default:
                        return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            logD(TAG, "Ignoring callback since its null");
        }
    }
}
