/*
 * Semantic predicate that also tracks a LEARNING state. The confidence in each incoming bundle
 * decides whether the predicate is learning or registered, and this happens before the data goes
 * through SemanticPredicate's change filtering.
 */
package com.motorola.mya.engine.service.predicates.semantic;

import android.content.Intent;
import android.os.Bundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;

public class LearningPredicate extends SemanticPredicate {

    public LearningPredicate(String predicateId, PredicateMgrCallback predicateMgrCallback) {
        super(predicateId, predicateMgrCallback);
    }

    @Override
    public void setPredicateData(Bundle data) {
        if (data != null) {
            Intent intent = new Intent().putExtras(data);
            // Stays 0 when neither a CurrentState result nor key_confidence is present, which
            // counts as REGISTERED.
            double confidence = 0.0;

            if (CurrentState.hasResult(intent)) {
                CurrentState currentState = CurrentState.extractResult(intent);
                if (currentState != null) {
                    // The raw probability is used unscaled here; only its sign is tested below.
                    confidence = currentState.getProbability();
                }
            } else if (data.containsKey("key_confidence")) {
                confidence = data.getDouble("key_confidence");
            }
            PredicateState prevState = getPredicateState();
            PredicateState state;
            if (confidence < 0) {
                // A negative confidence means the predicate value
                // could not be determined yet, so it is still learning.
                state = PredicateState.LEARNING;
            } else {
                state = PredicateState.REGISTERED;
            }
            // State is set before the base setter, which may drop unchanged data, so a move into
            // or out of LEARNING is kept even when no update is published. Example: -1 gives
            // LEARNING, and a later 0.8 gives REGISTERED and is logged because the previous state
            // was LEARNING.
            setPredicateState(state);
            if (state == PredicateState.LEARNING || prevState == PredicateState.LEARNING) {
                // One of the state is learning
                // Log only if the state is changing to or from learning.
                CEUtils.logD(TAG, "Setting predicate to " + state + " state since confidence = " + confidence);
            }
        }
        super.setPredicateData(data);
    }

    public boolean isLearning() {
        return getPredicateState() == PredicateState.LEARNING;
    }
}
