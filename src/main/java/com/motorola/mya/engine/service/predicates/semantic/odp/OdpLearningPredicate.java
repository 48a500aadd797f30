package com.motorola.mya.engine.service.predicates.semantic.odp;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.LearningPredicate;

/**
 * ODP predicate that stays in the LEARNING state until ODP has learnt its value.
 */
public class OdpLearningPredicate extends LearningPredicate {

    public OdpLearningPredicate(String name, PredicateMgrCallback callback) {
        super(name, callback);
    }
}
