package com.motorola.mya.engine.service.predicates.semantic.odp;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

/**
 * ODP event predicate that reports full confidence, 1.0, whatever data it holds.
 */
public class OdpEventPredicate extends OdpPredicate {
    public OdpEventPredicate(String name, PredicateMgrCallback callback) {
        super(name, callback);
    }

    @Override
    public double getConfidence() {
        return 1.0;
    }
}
