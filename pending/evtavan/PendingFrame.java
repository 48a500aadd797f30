/*
 * Per-frame entry in GraphSession.pendingFrames that keeps the callback to notify and the
 * dimensions PacketCallback uses to size a direct buffer.
 */
package evtavan;

/**
 * Container for timestamp-associated data.
 */
public final class PendingFrame {

    public final PacketCallback callback;

    public final int width;
    public final int height;

    public PendingFrame(PacketCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }
}
