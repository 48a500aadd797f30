/*
 * Receives packets from the graph's output stream and delivers their bytes to the ResultCallback
 * of the frame that produced them. A single instance built around a GraphSession is registered on
 * the graph, while instances built around a ResultCallback are stored in PendingFrame entries. zza
 * removes the pending frame keyed by the packet's zzb() value. Depending on the session's
 * resultType, it then fills a new direct buffer through zzdg.zza (2), wraps a byte array (1), or
 * reports any other type through onFailure.
 */
package evtavan;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzde;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdf;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdg;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.binding.BindingHelpers;
import result.ResultCallback;

/**
 * Receives output packets of the graph and hands their data to the result callback of the
 * matching pending frame.
 */
public final class PacketCallback implements zzde {

    // Either a ResultCallback or a GraphSession, depending on the constructor used.
    public final Object target;

    public PacketCallback(ResultCallback callback) {
        this.target = callback;
    }

    public PacketCallback(GraphSession session) {
        this.target = session;
    }

    @Override
    public final void zza(zzdf packet) {
        // Only an instance built from a GraphSession can handle packets, because this cast needs a
        // session as the target.
        GraphSession session = (GraphSession) target;
        // Using remove rather than get consumes each frame's entry once, so the map does not keep
        // finished frames. A packet with no matching entry yields null here.
        PendingFrame pendingFrame = session.pendingFrames.remove(packet.zzb());
        PacketCallback pendingCallback = pendingFrame.callback;

        // A frame stored with a null callback produces no result and no error.
        if (pendingCallback != null) {
            int resultType = session.config.resultType;
            Object resultCallback = pendingCallback.target;
            ByteBuffer byteBuffer;
            if (resultType == 2) {
                // Direct buffer of width * height * 4 bytes.
                byteBuffer = ByteBuffer.allocateDirect((int) (pendingFrame.width * pendingFrame.height * 4L))
                        .order(ByteOrder.nativeOrder());
                // The size is computed as a long and then narrowed to int for allocateDirect; for
                // example, 640 x 480 gives 1,228,800 bytes.
                zzdg.zza(packet, byteBuffer);
            } else if (resultType == 1) {
                // Wraps the packet's byte array.
                byteBuffer = ByteBuffer.wrap(zzdg.zza(packet));
            } else {
                String formatName = BindingHelpers.formatName(resultType);
                ((ResultCallback) resultCallback).onFailure(
                        new Exception(
                                new StringBuilder(26 + formatName.length())
                                        .append("ResultType not supported: ")
                                        .append(formatName)
                                        .toString()));
                // Returning here skips onSuccess, so the callback gets exactly one of the two
                // calls.
                return;
            }
            ((ResultCallback) resultCallback).onSuccess(byteBuffer);
        }
    }
}
