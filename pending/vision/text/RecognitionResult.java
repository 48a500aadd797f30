/*
 * Value holder pairing a RecognitionStatus with a text parcel and a cold-call flag, with equality,
 * hash and string form over all three fields.
 */
package vision.text;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.om;

public final class RecognitionResult {
    public final RecognitionStatus status;
    public final om textParcel;
    public final boolean fromColdCall;

    public RecognitionResult(RecognitionStatus status, om textParcel, boolean fromColdCall) {
        this.status = status;
        this.textParcel = textParcel;
        this.fromColdCall = fromColdCall;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RecognitionResult) {
            var other = (RecognitionResult) obj;
            // Both objects' fields are compared; a null status or parcel in this object throws
            // NullPointerException here.
            return status.equals(other.status) && textParcel.equals(other.textParcel) && fromColdCall == other.fromColdCall;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int statusHash = status.hashCode();
        int parcelHash = textParcel.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int coldCallHash = fromColdCall ? 1231 : 1237;
        // Each hash is folded in by XOR then multiplication by 1000003, so field order matters:
        // status, then parcel, then the flag.
        return ((((statusHash ^ 1000003) * 1000003) ^ parcelHash) * 1000003) ^ coldCallHash;
    }

    @Override
    public final String toString() {
        String statusStr = status.toString();
        String parcelStr = textParcel.toString();
        return "VkpResults{status=" + statusStr + ", textParcel=" + parcelStr + ", fromColdCall=" + fromColdCall + "}";
    }
}
