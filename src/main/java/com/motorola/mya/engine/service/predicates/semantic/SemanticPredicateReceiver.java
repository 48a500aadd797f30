/*
 * Receives broadcasts from the SimpleContext subscription PendingIntent, works out which predicate
 * an intent is about, and forwards a bundle of its extras to PredicateManager.onPredicateUpdate.
 * It handles three intent shapes: an ApiException, a CurrentState result, or plain key_predicate
 * and key_confidence extras.
 */
package com.motorola.mya.engine.service.predicates.semantic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.semantic.simplecontext.api.ApiException;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;

public class SemanticPredicateReceiver extends BroadcastReceiver {

    private final String TAG = "com.motorola.mya.aiservices-CE-SemanticPredicateReceiver";


    public SemanticPredicateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String predicate = null;
        Bundle extras = new Bundle();

        if (ApiException.hasApiException(intent)) {
            ApiException apiException = ApiException.extractApiException(intent);
            // On an error the predicate ID comes from the request type, and only the intent extras
            // are forwarded.
            predicate = apiException.getRequestType();
            int errorCode = apiException.getExceptionCode();
            Log.e(TAG, "Predicate " + predicate + " encountered ApiException: " + errorCode);
        } else if (CurrentState.hasResult(intent)) {
            CurrentState currentState = CurrentState.extractResult(intent);
            CEUtils.logD(TAG, "Predicate Update: " + currentState.toString());

            predicate = currentState.getActivityType();

            // Handle any extras in the CurrentState object
            PersistableBundle extra = currentState.getExtras();
            if (extra != null) {
                int slotId = ((BaseBundle) extra).getInt("location_id", 0);
                // For a custom POI predicate a positive location_id is appended to the ID, so ID p
                // with location_id 3 becomes p3; 0 or a missing key leaves it unchanged.
                if (slotId > 0 && CEUtils.isCustomPOIPredicate(predicate)) {
                    predicate += slotId;
                }
                extras.putAll(extra);
            }
        } else {
            predicate = intent.getStringExtra("key_predicate");
            double confidence = intent.getDoubleExtra("key_confidence", 0);
            CEUtils.logD(TAG, "Detected change in predicate " + predicate + " confidence -> " + confidence);
        }

        // Put the whole intent's extras into the data
        CEUtils.logD(TAG, "passing the update to predicate");
        // These are added after the CurrentState extras, so intent extras win on shared keys. They
        // also carry the CurrentState result that SemanticPredicate reads back by wrapping the
        // bundle in a new Intent.
        extras.putAll(intent.getExtras());
        PredicateManager.getInstance().onPredicateUpdate(predicate, extras);
    }
}
