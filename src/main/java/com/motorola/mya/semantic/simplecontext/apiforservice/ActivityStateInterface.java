/*
 * Exposes a single accessor that returns the current activity state.
 */
package com.motorola.mya.semantic.simplecontext.apiforservice;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;

public interface ActivityStateInterface {
    CurrentState getActivityState();
}
