package app.parcel;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Parcelable subtype. Implementors share the NULL constant declared here.
 */
public interface SafeParcelable extends Parcelable {
    /**
     * String that stands for null.
     */
    @NonNull
    String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
