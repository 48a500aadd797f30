/*
 * Callers start updates against a PendingIntent, stop them by passing that same PendingIntent, and
 * can then ask whether the last registration succeeded.
 */
package com.motorola.mya.semantic.datacollection.location.core;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Requests location updates delivered to a PendingIntent, and stops them.
 */
public interface LocationClient {
    void startLocationUpdate(Context context, LocationRequestDetails request,
            PendingIntent pendingIntent, int collectType);

    void startLocationUpdateForProvider(Context context, String provider,
            LocationRequestDetails request, PendingIntent pendingIntent);

    void stopLocationUpdate(Context context, PendingIntent pendingIntent, int collectType);

    /**
     * Outcome of the most recent start request, as the implementation records it.
     */
    boolean isRegisterLocationSuccess();
}
