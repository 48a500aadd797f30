/*
 * Exception whose message is p2_2.recognizerErrorName(code) in square brackets plus a trailing
 * space; getCause always returns null.
 */
package app.auth;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

public final class FailureException extends Exception {
    public FailureException(int code) {
        super("[" + p2_2.recognizerErrorName(code) + "] ");
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return null;
    }
}
