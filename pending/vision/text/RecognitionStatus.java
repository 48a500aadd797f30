/*
 * Value holder pairing an int exception type with a kk object; TextDetector.initialize returns it
 * with type 0 on success and 1 on a pipeline failure.
 */
package vision.text;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kk;

public final class RecognitionStatus {
    public final int exceptionType;
    public final kk remoteException;

    public RecognitionStatus(int exceptionType, kk remoteException) {
        this.exceptionType = exceptionType;
        this.remoteException = remoteException;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RecognitionStatus) {
            var other = (RecognitionStatus) obj;
            return exceptionType == other.exceptionType && remoteException.equals(other.remoteException);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The same mixing as the other value types: exceptionType XOR 1000003, times 1000003
        // (overflow wraps), then XOR the kk's hash.
        return ((exceptionType ^ 1000003) * 1000003) ^ remoteException.hashCode();
    }

    @Override
    public final String toString() {
        String remoteStr = remoteException.toString();
        return "VkpStatus{exceptionType=" + exceptionType + ", remoteException=" + remoteStr + "}";
    }
}
