/*
 * Registers periodic activity-recognition updates with Play services, delivered to
 * ActivityIntentService through a PendingIntent. request checks the permission, builds the
 * PendingIntent with the activity request code, validates the interval and starts the update Task,
 * whose outcome onSuccess or onFailure only logs.
 */
package com.motorola.mya.user.datacollection.core.gms;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.tasks.Task;

import com.motorola.mya.user.datacollection.service.ActivityIntentService;

public class ActivityRequest extends AbstractRequest {
    private static final String TAG = "ActivityRequest";

    /**
     * Default update time in ms.
     */
    public static final long DEFAULT_UPDATE_INTERVAL = 60000L;
    /**
     * Milliseconds between requested updates, not checked until request is called.
     */
    private long mInterval;

    /**
     * ActivityRequest Constructor for default update interval.
     *
     * @param context The context of the application
     */
    public ActivityRequest(Context context) {
        this(context, DEFAULT_UPDATE_INTERVAL);
    }

    /**
     * ActivityRequest Constructor.
     *
     * @param context The context of the application
     * @param interval Report update time interval in milliseconds.
     */
    public ActivityRequest(Context context, long interval) {
        super(context);
        mInterval = interval;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e(TAG, "The operation failed: " + e);
    }

    @Override
    public void onSuccess(Object object) {
        Log.d(TAG,"The operation was successful.");
    }

    /*
     * Register activity recognition updates
     */
    public void request() {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Missing ACTIVITY_RECOGNITION permission");
            // Without the permission nothing is registered and neither listener is called.
            return;
        }
        Intent intent = new Intent(mContext, ActivityIntentService.class);
        // Uses the same component and request code as RemoveActivityRequest, so removal matches
        // this PendingIntent; FLAG_UPDATE_CURRENT reuses an existing one instead of creating a
        // second.
        PendingIntent pendingIntent = PendingIntent.getService(mContext,
                PENDINGINTENT_REQUESTCODE_ACTIVITY, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        ActivityRecognitionClient client = ActivityRecognition.getClient(mContext);
        long interval = mInterval;
        // A negative interval throws IllegalArgumentException here, before any registration; the
        // default 60000 passes.
        Preconditions.checkArgument(interval >= 0L, "intervalMillis can't be negative.");
        Preconditions.checkState(interval != Long.MIN_VALUE, "Must set intervalMillis.");
        Task<Void> t = client.requestActivityUpdates(interval, pendingIntent);
        // This object receives the result; listeners added without an executor run on the main
        // thread.
        t.addOnSuccessListener(this);
        t.addOnFailureListener(this);
    }
}
