/*
 * Runs when a removal request completes and restarts the paired controller's request. Kind 0
 * starts an activity request; any other kind starts a transition request.
 */
package com.motorola.mya;

import com.motorola.mya.user.datacollection.core.gms.RemoveActivityRequest;

public final class ControllerRemovalCallback implements RemoveActivityRequest.RemoverCallback {
    public final int kind;
    public final UserActivityController controller;

    public ControllerRemovalCallback(UserActivityController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onCompletion() {
        // The controller must match the kind. An object that is not an ActivityController with
        // kind 0, or not a TransitionController otherwise, throws ClassCastException.
        switch (this.kind) {
            case 0:
                ActivityController.startActivityRequest((ActivityController) this.controller);
                break;
            default:
                TransitionController.startTransitionRequest((TransitionController) this.controller);
        }
    }
}
