package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.jk;

import java.util.HashSet;

import app.model.ElementDefault;
import app.model.ModelUsageIndex;
import app.split.SplitStateListener;

/**
 * Encapsulates registering and unregistering of a BroadcastReceiver. Subclasses provide the
 * logic to perform on an incoming broadcast.
 */
public abstract class BroadcastRegistration {

    public final Context context;
    public final IntentFilter filter;
    public final jk callbackHandler;
    public DelegatingReceiver receiver = null;
    public volatile boolean registered = false;
    public final HashSet<ModelUsageIndex> listeners = new HashSet<>();

    public BroadcastRegistration(
        jk callbackHandler, IntentFilter intentFilter, Context context) {
        this.callbackHandler = callbackHandler;
        this.filter = intentFilter;
        // The application context keeps the registration from holding a short-lived Activity or
        // Service. The given context is the fallback when that is null.
        this.context = context.getApplicationContext() != null
            ? context.getApplicationContext()
            : context;
    }

    /**
     * Used by DelegatingReceiver to handle an incoming broadcast.
     *
     * @param context the context.
     * @param intent  the received intent.
     */
    public abstract void dispatch(Context context, Intent intent);

    /**
     * Registers the receiver while it is needed and unregisters it once it is no longer needed.
     */
    public final void updateRegistration() {
        // Needed but not registered yet: register it.
        if ((registered || !listeners.isEmpty()) && receiver == null) {
            // A null receiver means nothing is registered. Creating the receiver here keeps each
            // registerReceiver paired with exactly one later unregisterReceiver.
            receiver = new DelegatingReceiver(this);
            context.registerReceiver(receiver, filter);
        }
        // No longer needed but still registered: unregister it.
        if (!registered && listeners.isEmpty() && receiver != null) {
            // Android throws if an unregistered receiver is unregistered, so this runs only while
            // receiver is non-null, and clears it afterwards.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final synchronized void notifyListeners(Object result) {
        // Iterate over a snapshot of the listeners.
        HashSet<ModelUsageIndex> localListeners = new HashSet<>(listeners);
        for (ModelUsageIndex listener : localListeners) {
            // Every listener must be a SplitStateListener and every result an ElementDefault,
            // otherwise the cast throws.
            SplitStateListener stateListener = (SplitStateListener) listener;
            // Throws NullPointerException for a null listener.
            stateListener.getClass();
            stateListener.onStateChanged((ElementDefault) result);
        }
    }
}
