/*
 * Keeps, per instance, the times of the last five frames with format -1 and the time of the last
 * warning, and checkFrame updates both on each such frame.
 */
package app.frame;

import android.os.SystemClock;
import android.util.Log;

import app.checks.NullChecks;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import app.logging.TagLogger;
import app.image.ImageInput;

/** Logs warnings if a non-optimal frame format is being used for detection. */
public final class BitmapFrameWarner {
    public static final TagLogger logger =
        new TagLogger("StreamingFormatChecker");

    public final LinkedList<Long> timestamps = new LinkedList();

    /**
     * -1 means no warning has been logged yet, so the first qualifying burst skips the cooldown
     * check.
     */
    public long lastWarningTime = -1;

    public final void checkFrame(ImageInput _inputImage) {
        // Frames in any other format return here without being recorded, so they neither fill nor
        // reset the window.
        if (_inputImage.format != -1) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.timestamps.add(Long.valueOf(elapsedRealtime));
        // Caps the window at five times. Frames at 0, 1000, 2000, 3000 and 4000 ms span 4000 ms
        // and warn; a sixth at 4500 ms spans 3500 ms but is within 5 s of that warning, so it
        // stays silent.
        if (this.timestamps.size() > 5) {
            this.timestamps.removeFirst();
        }
        if (this.timestamps.size() == 5) {
            Long l = (Long) this.timestamps.peekFirst();
            NullChecks.checkNotNull(l);
            // Warn only if the last five frames came within 5 s and no warning was given in the last 5 s.
            if (elapsedRealtime - l.longValue() >= 5000 || (this.lastWarningTime != -1 && elapsedRealtime - this.lastWarningTime < TimeUnit.SECONDS.toMillis(5))) {
                return;
            }
            this.lastWarningTime = elapsedRealtime;
            TagLogger tagLogger = logger;
            if (Log.isLoggable(tagLogger.tag, 5)) {
                String concat = tagLogger.prefix;
                Log.w("StreamingFormatChecker", concat != null ? concat.concat("ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.") : "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
            }
        }
    }
}
