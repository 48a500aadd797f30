/*
 * Adapts activity-result and task-failure callbacks to static handlers on AllPermissionFragment.
 * The kind given at construction picks which result handler runs, while failures always go to the
 * location settings failure handler.
 */
package com.motorola.mya.semantic.ui.screen;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

public final class AllPermissionResultCallback implements ActivityResultCallback, OnFailureListener {
    public final int kind;
    public final AllPermissionFragment fragment;

    public AllPermissionResultCallback(AllPermissionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The payload type depends on kind: every kind except 2 expects a Boolean grant flag,
        // while 2 expects an ActivityResult, so registering a kind with a launcher of the other
        // payload type throws ClassCastException here.
        switch (this.kind) {
            case 0:
                AllPermissionFragment.onAccessPermissionResult(this.fragment, (Boolean) obj);
                return;
            case 1:
                AllPermissionFragment.onBackgroundPermissionResult(this.fragment, (Boolean) obj);
                return;
            case 2:
                AllPermissionFragment.handleLocationSettingsResult(this.fragment, (ActivityResult) obj);
                return;
            default:
                AllPermissionFragment.onNotificationPermissionResult(this.fragment, (Boolean) obj);
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Ignores kind, so the same instance can act as both a result callback and a failure
        // listener.
        AllPermissionFragment.onLocationSettingsFailure(this.fragment, exc);
    }
}
