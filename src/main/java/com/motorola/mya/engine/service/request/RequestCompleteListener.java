/*
 * Callback that requests invoke to report they have finished running.
 */
package com.motorola.mya.engine.service.request;

public interface RequestCompleteListener {
    void OnRequestComplete();
}
