/*
 * Base for the message services: a Handler on the main looper that getBinder wraps in a new
 * Messenger for clients, while each subclass names its intent action.
 */
package app.messaging;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

public abstract class MessengerService extends Handler {
    public MessengerService() {
        super(Looper.getMainLooper());
    }

    public final IBinder getBinder() {
        IBinder binder = new Messenger(this).getBinder();
        b0.a.f(binder, "Messenger(this).binder");
        return binder;
    }

    public abstract String getIntentAction();
}
