package app.error

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Describes an error information
 */
@Parcelize
data class ErrorInfo(
    /**
     * Error code
     */
    val errorCode: ErrorCode,

    /**
     * Error message
     */
    val message: String? = null,
) : Parcelable
