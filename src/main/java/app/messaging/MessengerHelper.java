/*
 * Sends a response Bundle back to a client Messenger as a Message whose what is 1, logging the
 * reply first when debug logging is on. A RemoteException from send propagates to the caller.
 */
package app.messaging;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import app.logging.LogUtil;

public final class MessengerHelper {
    public static void reply(Messenger messenger, Bundle bundle) throws RemoteException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "response");
        String tag = LogUtil.getTag();
        if (LogUtil.debugLogging) {
            Log.d(tag, "replyToClient");
        }
        Message message = Message.obtain(null, 1);
        message.setData(bundle);
        messenger.send(message);
    }
}
