/*
 * Turns a coordinate into address text with the platform Geocoder, held in a lazily created single
 * instance. Lookups request one result, and each returned address contributes its last address
 * line. Exceptions and empty results give an empty string, and each failure case is logged once.
 */
package com.motorola.mya.semantic.common.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.motorola.mya.semantic.location.MotoLatLng;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ReverseGeocoder {
    private static ReverseGeocoder mReverseGeocoder = null;
    private Geocoder mGeocoder;

    private ReverseGeocoder(Context context) {
        this.mGeocoder = new Geocoder(context, Locale.getDefault());
    }

    public static ReverseGeocoder getInstance(Context context) {
        if (mReverseGeocoder == null) {
            // The first caller's context and the default locale are fixed into the Geocoder for
            // all later calls.
            mReverseGeocoder = new ReverseGeocoder(context);
        }
        return mReverseGeocoder;
    }

    public String getAddress(MotoLatLng motoLatLng) {
        String addressText;
        String message = "";
        List<Address> addresses = null;
        try {
            // This lookup is blocking and asks for at most one address.
            addresses = this.mGeocoder.getFromLocation(motoLatLng.getLatitude(), motoLatLng.getLongitude(), 1);
        } catch (IOException e) {
            message = "Network or I/O issue";
            Log.e("SemanticLocations", message, e);
        } catch (IllegalArgumentException e2) {
            message = "Invalid Latitude and Longitude";
            Log.e("SemanticLocations", message + ". Latitude = " + motoLatLng.getLatitude() + ", Longitude = " + motoLatLng.getLongitude(), e2);
        }
        if (addresses == null || addresses.size() == 0) {
            // An empty message means no exception occurred, so only the no-result case is logged
            // here; errors were already logged above.
            if (message.isEmpty()) {
                Log.e("SemanticLocations", "No Address Found");
            }
            addressText = "";
        } else {
            StringBuilder addressLines = new StringBuilder();
            Iterator it = addresses.iterator();
            while (it.hasNext()) {
                Address address = (Address) it.next();
                if (address.getMaxAddressLineIndex() >= 0) {
                    addressLines.append(address.getAddressLine(address.getMaxAddressLineIndex()));
                }
            }

            addressText = addressLines.toString();
        }

        return addressText;
    }
}
