/*
 * Value holder for a Bitmap, a client package name and a FrameCount; equals, hashCode and toString
 * each use all three fields.
 */
package app.zoom;

import android.graphics.Bitmap;

import app.frames.FrameCount;
import functions.util.Utils;

/**
 * Params for `DalviVel`.
 */
public final class ZoomParams {
    /**
     * The image to be zoomed.
     */
    public final Bitmap image;
    /**
     * The package name of the client that calls `DalviVel`.
     */
    public final String clientPackage;

    public final FrameCount frames;

    public ZoomParams(Bitmap bitmap, String clientPackage, FrameCount frames) {
        image = bitmap;
        this.clientPackage = clientPackage;
        this.frames = frames;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZoomParams)) {
            return false;
        }
        ZoomParams that = (ZoomParams) other;
        if (!b0.a.a(image, that.image)) {
            return false;
        }
        if (!b0.a.a(clientPackage, that.clientPackage)) {
            return false;
        }
        // frames is matched by reference, so only the same FrameCount instance counts as equal.
        if (frames != that.frames) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // hashCode is called directly on frames and image, so both must be non-null; clientPackage
        // is mixed in through Utils.hashWithSeed with seed image.hashCode() * 31 before the hash
        // of frames is added.
        return frames.hashCode() + Utils.hashWithSeed(clientPackage, image.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The label printed is DalviVelParams, not the class name.
        sb.append("DalviVelParams(image=");
        sb.append(image);
        sb.append(", clientPackage=");
        sb.append(clientPackage);
        sb.append(", frames=");
        sb.append(frames);
        sb.append(")");
        return sb.toString();
    }
}
