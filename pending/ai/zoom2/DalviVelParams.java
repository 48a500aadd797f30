/*
 * Immutable zoom request holding an image, the client's package name and a frame count. Equality
 * compares all three fields, and the hash combines all three.
 */
package ai.zoom2;

import android.graphics.Bitmap;

import functions.util.Utils;

public final class DalviVelParams {
    public final String clientPackage;
    public final FrameCount frames;
    public final Bitmap image;

    public DalviVelParams(Bitmap bitmap, String str, FrameCount frameCount) {
        b0.a.g(bitmap, "image");
        b0.a.g(str, "clientPackage");
        this.image = bitmap;
        this.clientPackage = str;
        this.frames = frameCount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DalviVelParams)) {
            return false;
        }
        DalviVelParams dalviVelParams = (DalviVelParams) obj;
        if (!b0.a.a(this.image, dalviVelParams.image)) {
            return false;
        }
        if (!b0.a.a(this.clientPackage, dalviVelParams.clientPackage)) {
            return false;
        }
        // Enum constants are singletons, so an identity comparison is enough here.
        if (this.frames != dalviVelParams.frames) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The image hash times 31 seeds Utils.hashWithSeed with the package name, and the frame
        // count's hash is added on top. Because frames is dereferenced here, hashing needs a
        // non-null frame count.
        return this.frames.hashCode() + Utils.hashWithSeed(this.clientPackage, this.image.hashCode() * 31, 31);
    }

    public String toString() {
        return "DalviVelParams(image=" + this.image + ", clientPackage=" + this.clientPackage + ", frames=" + this.frames + ")";
    }
}
