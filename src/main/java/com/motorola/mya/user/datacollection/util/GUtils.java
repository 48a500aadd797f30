package com.motorola.mya.user.datacollection.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.List;
import java.util.Locale;

/**
 * Location helpers for the user data collection layer.
 */
public class GUtils {
    private static final String TAG = "GUtils";

    /**
     * The street of the first address the platform geocoder finds for a point (its first address
     * line when it names no street); "" when none is found or the lookup fails.
     */
    public static String getStreetForLocation(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            if (address.getThoroughfare() != null) {
                return address.getThoroughfare();
            }
            return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
        } catch (Exception e) {
            LogUtil.e(TAG, "getStreetForLocation failed", e);
            return "";
        }
    }
}
