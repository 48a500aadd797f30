/*
 * Predicate whose value comes from the SimpleContext service. register() subscribes with a
 * broadcast PendingIntent aimed at SemanticPredicateReceiver, and unregister() removes that
 * subscription. Updates arrive as bundles holding either a CurrentState result or a key_confidence
 * double, and getConfidence() and changeDetected() read confidence from both shapes the same way.
 * setPredicateData() passes on the first bundle, and afterwards only bundles whose confidence
 * differs or whose extras a subclass reports as changed. Registration results are handed to the
 * predicate executor under PredicateManager.lock.
 */
package com.motorola.mya.engine.service.predicates.semantic;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.semantic.simplecontext.api.ApiException;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.SimpleContext;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;

public class SemanticPredicate extends Predicate {

    public SemanticPredicate(String predicateId, PredicateMgrCallback predicateMgrCallback) {
        super(predicateId, predicateMgrCallback);
    }

    private boolean changeDetected(Bundle data) {
        // Compares confidence from the stored bundle with the confidence the new bundle would
        // give; a null new bundle keeps the old value, so only hasExtrasChanged can report a
        // change for it.
        double currentConfidence = getConfidence();
        double newConfidence = currentConfidence;
        if (data != null) {
            Intent intent = new Intent().putExtras(data);
            if (CurrentState.hasResult(intent)) {
                CurrentState currentState = CurrentState.extractResult(intent);
                if (currentState != null) {
                    // CurrentState probability is divided by 100, so a probability of 85 gives
                    // 0.85.
                    newConfidence = currentState.getProbability() / 100.0;
                }
            } else {
                // Without a CurrentState result, a missing key_confidence reads as 0.
                newConfidence = data.getDouble("key_confidence", 0);
            }
        }

        boolean changed = newConfidence != currentConfidence;
        // Falls back to hasExtrasChanged only when confidence is equal, so subclasses can report
        // changes that keep the same confidence.
        return !changed ? hasExtrasChanged(data) : changed;
    }

    /**
     * Always false here; subclasses can override it to flag changes in other bundle values.
     */
    public boolean hasExtrasChanged(Bundle data) {
        return false;
    }

    @Override
    public void setPredicateData(Bundle data) {
        // The first bundle is always stored; later ones are dropped unless changeDetected reports
        // a difference.
        if (getPredicateData() != null) {
            if (!changeDetected(data)) {
                CEUtils.logD(TAG, "No change in predicate & hence not notifying context");
                return;
            }
        }
        super.setPredicateData(data);
    }

    @Override
    public int getRegistrationFailureStatus() {
        int failureStatus;
        Exception ex = getRegException();
        // ApiException code 2004 maps to failure status 303; any other exception uses the base
        // class status.
        if (ex instanceof ApiException
                && ((ApiException)ex).getExceptionCode() == 2004) {
            failureStatus = 303;
        } else {
            failureStatus = super.getRegistrationFailureStatus();
        }
        return failureStatus;
    }

    @Override
    public double getConfidence() {
        // Returns 0 when no bundle is stored, and uses the same scaling rules as changeDetected.
        double confidence = 0.0;
        Bundle data = getPredicateData();
        if (data != null) {
            Intent intent = new Intent().putExtras(data);
            if (CurrentState.hasResult(intent)) {
                CurrentState currentState = CurrentState.extractResult(intent);
                if (currentState != null) {
                    confidence = currentState.getProbability() / 100.0;
                }
            } else {
                confidence = data.getDouble("key_confidence", 0);
            }
        }

        return confidence;
    }

    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<String> getOptionalPermissions(Context context) {
        return null;
    }

    @Override
    public boolean isSupportedPredicate(Context context, String predicateId) {
        // check ID is supported
        if (!SimpleContext.isSupportedPredicate(predicateId, context)) {
            CEUtils.logD(TAG, "predicate is not supported: " + getId());
            return false;
        }
        return true;
    }

    @Override
    public void register(Context context) {
        // Now subscribe to context events
        Intent subscribeIntent = new Intent("com.motorola.mya.engine.update_predicate");
        subscribeIntent.setClass(context, SemanticPredicateReceiver.class);

        // Uses the same action, receiver class and request code 0 as unregister, so both calls
        // resolve to the same PendingIntent and removeUpdates can match the subscription.
        // FLAG_UPDATE_CURRENT reuses it, and FLAG_MUTABLE lets the sender fill in the result
        // extras that the receiver reads.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, subscribeIntent
                , PendingIntent.FLAG_MUTABLE
                        | PendingIntent.FLAG_UPDATE_CURRENT);
        Task subscribeTask = SimpleContext.getTransitionClient(context)
                .getUpdates(id, pendingIntent);
        Task subscribeTaskImpl = subscribeTask;
        // Success is delivered on the main thread, then moved onto the predicate executor by the
        // callback.
        subscribeTaskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                new RegisterSuccessCallback());
        subscribeTaskImpl.addOnFailureListener(new RegisterFailureCallback());
    }

    public class RegisterSuccessCallback implements OnSuccessListener {
        @Override
        public void onSuccess(Object result) {
            // The raw OnSuccessListener passes an Object, which is cast to Void and forwarded to
            // the typed overload.
            onSuccess((Void) result);
        }

        public void onSuccess(Void v) {
            // Runs onRegistrationSuccess on the predicate executor while holding
            // PredicateManager.lock, serialising it with other code that takes that lock.
            PredicateManager.getInstance().executeOnPredicateExecutor(new Runnable() {
                @Override
                public void run() {
                    synchronized (PredicateManager.lock) {
                        onRegistrationSuccess();
                    }
                }
            });
        }
    }

    public class RegisterFailureCallback implements OnFailureListener {
        @Override
        public void onFailure(@NonNull Exception e) {
            // Failure takes the same executor-and-lock path, handing the exception to
            // onRegistrationFailure.
            PredicateManager.getInstance().executeOnPredicateExecutor(new Runnable() {
                @Override
                public void run() {
                    synchronized (PredicateManager.lock) {
                        onRegistrationFailure(e);
                    }
                }
            });
        }
    }

    @Override
    public void unregister(Context context) {
        Intent subscribeIntent = new Intent("com.motorola.mya.engine.update_predicate");
        subscribeIntent.setClass(context, SemanticPredicateReceiver.class);

        // Must stay identical to the PendingIntent in register, or the subscription cannot be
        // found and removed.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                subscribeIntent,
                PendingIntent.FLAG_MUTABLE
                        | PendingIntent.FLAG_UPDATE_CURRENT);

        Task unSubscribeTask = SimpleContext.getTransitionClient(context)
                .removeUpdates(id, pendingIntent);
        Task unSubscribeTaskImpl = unSubscribeTask;
        // Unsubscribe results are only logged; no predicate state changes either way.
        unSubscribeTaskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        onSuccess((Void) result);
                    }

                    public void onSuccess(Void v) {
                        CEUtils.logD(TAG, "Successfully unregistered from predicate " + getId());
                    }
                });
        unSubscribeTaskImpl.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, "Failed to unregister from predicate " + getId());
            }
        });
    }

}
