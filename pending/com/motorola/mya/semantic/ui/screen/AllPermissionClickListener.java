/*
 * Asks the user for the location permissions listed by PermissionUtil, reports the outcome as a
 * broadcast to the aiservices package, then finishes and removes its task. onCreate starts the
 * request, and if every permission is already granted it replies 1001 at once. Otherwise the
 * system result arrives in onRequestPermissionsResult, which picks one code: 1001 when all are
 * granted, 1004 when fine location is granted but background is denied, 1003 for a denial the
 * system will no longer prompt for, and 1002 otherwise. Every reply goes through sendResult, and
 * leaving the foreground also ends the activity.
 */
package com.motorola.mya.semantic.ui.screen;

import android.view.View;

/**
 * Routes a view click to one of two static handlers on AllPermissionFragment, chosen by the kind
 * fixed at construction, so one class serves both buttons.
 */
public final class AllPermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final AllPermissionFragment fragment;

    public AllPermissionClickListener(AllPermissionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 accepts; every other value, not just 1, goes to the close handler.
        switch (this.kind) {
            case 0:
                AllPermissionFragment.onAcceptClicked(this.fragment, view);
                return;
            default:
                AllPermissionFragment.onCloseClicked(this.fragment, view);
                return;
        }
    }
}
