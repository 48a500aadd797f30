/*
 * Lifecycle observer that forwards each state change it receives, with its source and event, to
 * one of two static ComponentActivity handlers, picked by the selector fixed at construction.
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class a implements LifecycleEventObserver {
    public final int b;
    public final ComponentActivity c;

    public a(ComponentActivity componentActivity, int i) {
        this.b = i;
        this.c = componentActivity;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only selector 0 reaches d; every other value falls through to e.
        switch (this.b) {
            case 0:
                ComponentActivity.d(this.c, source, event);
                break;
            default:
                ComponentActivity.e(this.c, source, event);
                break;
        }
    }
}
