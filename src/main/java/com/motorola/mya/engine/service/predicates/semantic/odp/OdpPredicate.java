package com.motorola.mya.engine.service.predicates.semantic.odp;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

/**
 * Predicate whose state comes from the on-device personalisation (ODP) events, delivered like any
 * other semantic predicate update.
 */
public class OdpPredicate extends SemanticPredicate {

    public OdpPredicate(String name, PredicateMgrCallback callback) {
        super(name, callback);
    }
}
