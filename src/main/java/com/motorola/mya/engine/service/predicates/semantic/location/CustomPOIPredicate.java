/*
 * Predicate for a user-defined place, registered with the transition client for "at_poi" updates
 * keyed by a number taken from the predicate id. A removal request deletes the place, marks the
 * location state as removed, unregisters and then notifies observers. An edit request is only
 * forwarded. Registration and unregistration build identical broadcast PendingIntents to the same
 * receiver, so the removal call can match the pending intent used at registration.
 */
package com.motorola.mya.engine.service.predicates.semantic.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicateReceiver;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.simplecontext.api.SimpleContext;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

public class CustomPOIPredicate extends LocationPredicate {
    /**
     * Request codes accepted by handlePredicateRequest; any other value is ignored.
     */
    public static final int REQ_EDIT_LOCATION = 2;
    public static final int REQ_REMOVE_LOCATION = 1;

    public CustomPOIPredicate(String id, PredicateMgrCallback callback) {
        super(id, callback);
    }

    public void handlePredicateRequest(Context context, int userReqCode, int reqCode) {
        // The state is set to LOCATION_REMOVED before observers are notified, so they see
        // isLocationRemoved() return true.
        if (reqCode == REQ_REMOVE_LOCATION) {
            SemanticApi.getLocationApi(context).removePlace(userReqCode);
            setLocationState(LocationPredicate.LocationState.LOCATION_REMOVED);
            unregister(context);
            setChanged();
            notifyObservers();
        } else if (reqCode == REQ_EDIT_LOCATION) {
            SemanticApi.getLocationApi(context).editPlace(userReqCode);
        }
    }

    public boolean isLocationRemoved() {
        return getLocationState() == LocationPredicate.LocationState.LOCATION_REMOVED;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void register(Context context) {
        Intent intent = new Intent("com.motorola.mya.engine.update_predicate");
        intent.setClass(context, SemanticPredicateReceiver.class);
        // Uses the same action, target class and request code 0 as unregister, so both calls
        // resolve to the same PendingIntent. FLAG_UPDATE_CURRENT updates the extras of an existing
        // PendingIntent instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The characters after the first six of the id are parsed as the place number. A shorter
        // id or a non-numeric tail throws before any request is sent.
        Task task = SimpleContext.getTransitionClient(context).getUpdates("at_poi", Integer.parseInt(this.id.substring(6)), pendingIntent);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SemanticPredicate.RegisterSuccessCallback());
        task.addOnFailureListener(new SemanticPredicate.RegisterFailureCallback());
    }

    @Override
    public void unregister(Context context) {
        Intent intent = new Intent("com.motorola.mya.engine.update_predicate");
        intent.setClass(context, SemanticPredicateReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Task task = SimpleContext.getTransitionClient(context).removeUpdates("at_poi", Integer.parseInt(this.id.substring(6)), pendingIntent);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                CEUtils.logD(CustomPOIPredicate.this.TAG, "Successfully unregistered from predicate " + CustomPOIPredicate.this.getId());
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(CustomPOIPredicate.this.TAG, "Failed to unregister from predicate " + CustomPOIPredicate.this.getId());
            }
        });
        // Runs as soon as the removal request is queued, without waiting for its success or
        // failure callbacks.
        PredicateManager.getInstance().removePredicate(getId());
    }
}
