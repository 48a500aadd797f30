/*
 * Predicate that exposes a stored persona string and treats every non-null invocation bundle as a
 * change.
 */
package com.motorola.mya.engine.service.predicates.semantic.inference_engine;

import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

public class PersonaPredicate extends SemanticPredicate {
    public PersonaPredicate(String id, PredicateMgrCallback callback) {
        super(id, callback);
    }

    public String getUserPersonaData() {
        // Returns null when no predicate data is stored and also when the data lacks the persona
        // entry.
        BaseBundle bundle = getPredicateData();
        if (bundle != null) {
            return bundle.getString("persona_data", null);
        }
        return null;
    }

    @Override
    public boolean hasExtrasChanged(Bundle invocationBundle) {
        // No contents are compared, so any non-null bundle counts as changed, even an empty one.
        return invocationBundle != null;
    }
}
