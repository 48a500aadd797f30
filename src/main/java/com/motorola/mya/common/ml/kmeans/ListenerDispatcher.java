package com.motorola.mya.common.ml.kmeans;

import android.os.Message;

import java.util.function.Consumer;

/**
 * Applied to each listener. Mode 0 reports an error; any other mode reports a stop. Both pass job
 * id value and the message's obj.
 */
public final class ListenerDispatcher implements Consumer {
   public final  int mode;
   public final  int value;
   public final  Message message;

    public ListenerDispatcher(int i, Message message, int mode) {
        this.mode = mode;
        this.value = i;
        this.message = message;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        int value = this.value;
        Message message = this.message;
        // Stream elements must be KMeansProgressListener, or this cast throws.
        KMeansProgressListener kMeansProgressListener = (KMeansProgressListener) obj;
        switch (mode) {
            case 0:
                KmeansManager.IncomingMessageHandler.notifyError(value, message, kMeansProgressListener);
                return;
            default:
                KmeansManager.IncomingMessageHandler.notifyStopped(value, message, kMeansProgressListener);
                return;
        }
    }
}
