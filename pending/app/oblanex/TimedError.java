/*
 * Error type that adds an integer code, a time in milliseconds and a detail string to the status
 * and message its parent holds.
 */
package app.oblanex;

public final class TimedError extends com.google.android.gms.internal.mlkit_vision_mediapipe.f0_2 {
    public final int code;
    public final long timeMillis;
    public final String detail;

    public TimedError(int status, String message, int code, long timeMillis, String detail) {
        super(status, message);
        this.code = code;
        this.timeMillis = timeMillis;
        this.detail = detail;
    }
}
