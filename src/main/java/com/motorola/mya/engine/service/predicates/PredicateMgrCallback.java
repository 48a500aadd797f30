/*
 * Predicates report their registration outcome by id; the manager then keeps or drops them.
 */
package com.motorola.mya.engine.service.predicates;

public interface PredicateMgrCallback {
    void onRegistrationSucessful(String predicateId);
    void onRegistrationFailure(String predicateId);
}
