/*
 * Registers activity-transition updates with Play services for six activity types, delivered to
 * ActivityIntentService through a PendingIntent with the transition request code. request checks
 * the permission, builds an enter and an exit transition per type via getTransitionList, and
 * starts the Task. onSuccess and onFailure only log the result.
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
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.Task;

import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.service.ActivityIntentService;

import java.util.ArrayList;
import java.util.List;

public class TransitionRequest extends AbstractRequest {
    private static final String TAG = "TransitionRequest";

    public TransitionRequest(Context context) {
        super(context);
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        LogUtil.e(TAG, "The operation failed: " + e);
    }

    @Override
    public void onSuccess(Object object) {
        LogUtil.d(TAG, "The operation was successful.");
    }

    /**
     * Returns two transitions per type, enter then exit, in input order, so six types give twelve
     * entries. An empty array gives an empty list.
     */
    private List<ActivityTransition> getTransitionList(int[] activityTypes) {
        //Set Detected Activity Types
        List<ActivityTransition> _transitionList;
        _transitionList = new ArrayList<ActivityTransition>();
        for (int type : activityTypes) {
            // A type of -1 throws IllegalStateException and abandons the whole list.
            Preconditions.checkState(type != -1, "Activity type not set.");
            _transitionList.add(new ActivityTransition.Builder().setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build());

            Preconditions.checkState(type != -1, "Activity type not set.");
            _transitionList.add(new ActivityTransition.Builder().setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build());
        }
        return _transitionList;
    }

    /*
     * Register activity transition updates
     */
    public void request() {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Missing ACTIVITY_RECOGNITION permission");
            // Nothing is registered and neither listener runs when the permission is missing.
            return;
        }
        Intent intent = new Intent(mContext, ActivityIntentService.class);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent with request code 4 so
        // RemoveTransitionRequest can match it; FLAG_MUTABLE lets the platform attach the
        // transition result to the intent it delivers.
        PendingIntent pendingIntent = PendingIntent.getService(mContext,
                PENDINGINTENT_REQUESTCODE_TANSITION, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // IN_VEHICLE, ON_FOOT, RUNNING, WALKING, ON_BICYCLE and STILL each get enter and exit, so
        // the request carries twelve transitions.
        ActivityTransitionRequest request =
                new ActivityTransitionRequest(getTransitionList(new int[]{DetectedActivity.IN_VEHICLE, DetectedActivity.ON_FOOT, DetectedActivity.RUNNING, DetectedActivity.WALKING, DetectedActivity.ON_BICYCLE, DetectedActivity.STILL}));

        ActivityRecognitionClient client = ActivityRecognition.getClient(mContext);
        Task<Void> t = client.requestActivityTransitionUpdates(request, pendingIntent);
        // Success and failure are only logged; callers get no notification of the outcome.
        t.addOnSuccessListener(this);
        t.addOnFailureListener(this);
    }
}
