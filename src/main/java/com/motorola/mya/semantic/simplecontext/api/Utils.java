/*
 * Static helpers that read device state for the SimpleContext API: location permissions and
 * settings, whether Google Play services is present, notification listener access, and flags
 * stored in the Maya-Preferences StorageManager. TransitionClient uses the location checks and the
 * airport flag when it validates requests.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.motorola.mya.semantic.common.core.StorageManager;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Set;

public class Utils {

    /**
     * The foreground location permissions checked first by hasLocationPermission; background
     * location is tested separately after the loop.
     */
    static final String[] PERMISSIONS_LOCATION = {
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Returns true only if coarse, fine and background location are all granted; the first missing
     * one is logged and ends the check.
     */
    public static boolean hasLocationPermission(Context c) {
        for (String permission : PERMISSIONS_LOCATION) {
            if (c.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.w(SimpleContext.TAG, "Permissions have NOT been granted: " + permission);
                return false;
            }
        }
        if (c.checkSelfPermission(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.w(SimpleContext.TAG, "Permissions have NOT been granted: " + Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            return false;
        }
        return true;
    }

    /**
     * True when the Play services package is a system app or an updated system app. A package that
     * is not installed raises NameNotFoundException and gives false.
     */
    public static boolean isGooglePlayServicePreinstalled(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo("com.google.android.gms", 0);
            // FLAG_UPDATED_SYSTEM_APP = 0x80
            return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM)
                    == ApplicationInfo.FLAG_SYSTEM
                    || (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) ==
                    ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A result of 0 is ConnectionResult.SUCCESS. Any other code, such as Play services being
     * missing or outdated, is logged and reported as unavailable.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == 0) {
            return true;
        }
        Log.w(SimpleContext.TAG, "Google Play Services are NOT present or not the right version!");
        return false;
    }

    /**
     * Uses the network provider being enabled as the test for high accuracy; a missing
     * LocationManager counts as false.
     */
    public static boolean isHighAccuracyLocationMode(Context context) {
        LocationManager locMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locMgr != null) {
            boolean isNetworkEnabled = locMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return isNetworkEnabled;
        }

        return false;
    }

    /**
     * Reads the device-wide location switch through LocationManager.isLocationEnabled, and gives
     * false when the service is not available.
     */
    public static boolean isLocationOn(Context context) {
        LocationManager locMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locMgr != null) {
            return locMgr.isLocationEnabled();
        }
        return false;
    }

    /**
     * True only if this app's own package is among the packages allowed to listen to
     * notifications.
     */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        Set<String> enabledListenerPackageSet = NotificationManagerCompat
                .getEnabledListenerPackages(context);
        if (enabledListenerPackageSet.contains(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes need_airport_detection. Turning it off also removes the stored last latitude, last
     * longitude and distance_to_update, so no earlier position is kept. A null context is ignored.
     */
    public static void setAirPortDetectionFlag(Context context, boolean isEnabled) {
        if (context != null) {
            StorageManager storage = StorageManager.getInstance(context, "Maya-Preferences");
            Log.d(SimpleContext.TAG, "setAirPortDetectionFlag to :" + isEnabled);
            storage.setValue("need_airport_detection", isEnabled);
            if (!isEnabled) {
                storage.removeValue("last.location.longitude");
                storage.removeValue("last.location.latitude");
                storage.removeValue("distance_to_update");
            }
        }
    }

    /**
     * Stores sleep_pattern_enable in the same preferences; a null context is ignored.
     */
    public static void setSleepPatternEnable(Context context, boolean isEnabled) {
        if (context != null) {
            StorageManager storage = StorageManager.getInstance(context, "Maya-Preferences");
            storage.setValue("sleep_pattern_enable", isEnabled);
        }
    }
}
