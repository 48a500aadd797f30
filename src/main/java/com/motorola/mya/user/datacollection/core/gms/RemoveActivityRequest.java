/*
 * Stops the periodic activity-recognition updates started by ActivityRequest. The constructor
 * rebuilds a PendingIntent that matches the registered one, and request asks Play services to
 * remove updates for it. Both outcomes log and then call the optional RemoverCallback, so the
 * caller learns that the removal finished.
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

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.tasks.Task;

import com.motorola.mya.user.datacollection.service.ActivityIntentService;

public class RemoveActivityRequest extends AbstractRequest {
    private static final String TAG = "RemoveActivityRequest";

    private PendingIntent mPendingIntent;
    private RemoverCallback mCallback = null;

    /**
     * Notified once per finished removal, whether it succeeded or failed.
     */
    public interface RemoverCallback {
        // Called when a request is completed
        void onCompletion();
    }

    public RemoveActivityRequest(Context context, RemoverCallback callback) {
        super(context);
        Intent intent = new Intent(context, ActivityIntentService.class);
        // The service intent and request code are the same as in ActivityRequest, so this resolves
        // to the PendingIntent Play services holds for those updates.
        mPendingIntent = PendingIntent.getService(context,
                PENDINGINTENT_REQUESTCODE_ACTIVITY, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        mCallback = callback;
    }

    public void requestDisconnection() {
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e(TAG, "The operation failed: " + e);

        requestDisconnection();

        // The callback may be null, in which case completion goes unreported.
        if (mCallback != null) {
            mCallback.onCompletion();
        }
    }

    @Override
    public void onSuccess(Object object) {
        Log.d(TAG, "The operation was successful.");
        requestDisconnection();

        if (mCallback != null) {
            mCallback.onCompletion();
        }
    }

    /*
     * Remove activity recognition updates
     */
    public void request() {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Missing ACTIVITY_RECOGNITION permission");
            // Returning here never calls onCompletion, so a caller waiting on the callback is not
            // notified.
            return;
        }

        ActivityRecognitionClient client = ActivityRecognition.getClient(mContext);
        Task<Void> t = client.removeActivityUpdates(mPendingIntent);

        t.addOnSuccessListener(this);
        t.addOnFailureListener(this);
    }
}
