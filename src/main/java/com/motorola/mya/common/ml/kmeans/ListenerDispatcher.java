/*
 * Delivers one error or stopped message to a single listener, as the per-listener action in
 * KmeansManager's parallel listener streams.
 */
package com.motorola.mya.common.ml.kmeans;

import android.os.Message;

import java.util.function.Consumer;

public final class ListenerDispatcher implements Consumer {
   public final  int mode;
   public final  int jobId;
   public final  Message message;

    public ListenerDispatcher(int jobId, Message message, int mode) {
        this.mode = mode;
        this.jobId = jobId;
        this.message = message;
    }

    @Override
    public final void accept(Object obj) {
        KMeansProgressListener kMeansProgressListener = (KMeansProgressListener) obj;
        // KmeansManager passes 0 for error messages, whose obj is an ERROR, and 1 for stopped
        // ones, whose obj is a Status; any non-zero mode is treated as stopped.
        switch (mode) {
            case 0:
                KmeansManager.IncomingMessageHandler.notifyError(jobId, message, kMeansProgressListener);
                return;
            default:
                KmeansManager.IncomingMessageHandler.notifyStopped(jobId, message, kMeansProgressListener);
                return;
        }
    }
}
