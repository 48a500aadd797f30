/*
 * Stops the activity-transition updates started by TransitionRequest. It builds the PendingIntent
 * with the transition request code and asks Play services to remove transition updates for it. It
 * then records the outcome through Utils.setActivityTranstionSuccess, cancels the PendingIntent
 * and finally calls the optional RemoverCallback.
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

import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.user.datacollection.service.ActivityIntentService;

public class RemoveTransitionRequest extends AbstractRequest {
    private static final String TAG = "RemoveTransitionRequest";
    private PendingIntent mPendingIntent;
    private RemoveActivityRequest.RemoverCallback mCallback = null;

    public RemoveTransitionRequest(Context context, RemoveActivityRequest.RemoverCallback callback) {
        super(context);
        Intent intent = new Intent(context, ActivityIntentService.class);
        // Matches the PendingIntent that TransitionRequest registers, since the intent and request
        // code 4 are the same.
        mPendingIntent = PendingIntent.getService(context,
                PENDINGINTENT_REQUESTCODE_TANSITION, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        mCallback = callback;
    }

    /**
     * Cancelling after the removal completes invalidates the PendingIntent, so it can no longer
     * deliver to the service.
     */
    public void requestDisconnection() {
        if (null != mPendingIntent) {
            mPendingIntent.cancel();
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e(TAG, "The operation failed: " + e);
        // Stores false so the failed removal is recorded before the caller is notified.
        Utils.setActivityTranstionSuccess(mContext, false);
        requestDisconnection();

        if (mCallback != null) {
            mCallback.onCompletion();
        }
    }

    @Override
    public void onSuccess(Object object) {
        Log.d(TAG, "The operation was successful.");
        // Stores true before cancelling the PendingIntent and notifying the caller.
        Utils.setActivityTranstionSuccess(mContext, true);
        requestDisconnection();

        if (mCallback != null) {
            mCallback.onCompletion();
        }
    }

    /*
     * Remove activity transition updates
     */
    public void request() {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Missing ACTIVITY_RECOGNITION permission");
            // Without the permission no Task is started, so the flag is not updated and the
            // callback never runs.
            return;
        }

        ActivityRecognitionClient client = ActivityRecognition.getClient(mContext);
        Task<Void> t = client.removeActivityTransitionUpdates(mPendingIntent);

        t.addOnSuccessListener(this);
        t.addOnFailureListener(this);
    }
}
