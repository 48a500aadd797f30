package com.motorola.mya.semantic.datacollection.location;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow for the device the location tests play: Play services is present there (its
 * results reach the app as the LocationResult intents these tests deliver), so its availability
 * check answers SUCCESS. Without Play on the JVM the check answers SERVICE_INVALID and
 * LocationCollectorHandler would never read a delivered result.
 */
@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
