/*
 * Forwards each broadcast, with its context and intent unchanged, to the one registration given at
 * construction; BroadcastRegistration.updateRegistration creates and registers one such receiver
 * while it is needed.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that delegates received broadcasts to {@link BroadcastRegistration#dispatch}.
 */
public final class DelegatingReceiver extends BroadcastReceiver {
    public final BroadcastRegistration registration;

    public DelegatingReceiver(BroadcastRegistration registration) {
        this.registration = registration;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        this.registration.dispatch(context, intent);
    }
}
