/*
 * Dispatches clicks to DisableLearningFragment's static disable, close or cancel handler according
 * to the kind passed in, letting one listener class back three buttons.
 */
package com.motorola.mya.semantic.ui.screen;

import android.view.View;

public final class DisableLearningClickListener implements View.OnClickListener {
    public final int kind;
    public final DisableLearningFragment fragment;

    public DisableLearningClickListener(DisableLearningFragment disableLearningFragment, int kind) {
        this.kind = kind;
        this.fragment = disableLearningFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 disables and 1 closes; any other kind, including negative values, falls through to
        // cancel.
        switch (this.kind) {
            case 0:
                DisableLearningFragment.onDisableClick(this.fragment, view);
                return;
            case 1:
                DisableLearningFragment.onCloseClick(this.fragment, view);
                return;
            default:
                DisableLearningFragment.onCancelClick(this.fragment, view);
                return;
        }
    }
}
