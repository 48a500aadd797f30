/*
 * Forwards clicks to OptinFragment's static agree, disagree or cancel handler, picked by the kind
 * stored at construction.
 */
package com.motorola.mya.semantic.ui.screen;

import android.view.View;

public final class OptinClickListener implements View.OnClickListener {
    public final int kind;
    public final OptinFragment fragment;

    public OptinClickListener(OptinFragment optinFragment, int kind) {
        this.kind = kind;
        this.fragment = optinFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 are agree and disagree; every other value is treated as cancel.
        switch (this.kind) {
            case 0:
                OptinFragment.onAgreeClick(this.fragment, view);
                return;
            case 1:
                OptinFragment.onDisagreeClick(this.fragment, view);
                return;
            default:
                OptinFragment.onCancelClick(this.fragment, view);
                return;
        }
    }
}
