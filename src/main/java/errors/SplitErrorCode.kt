/*
 * Mirrors the Play Feature Delivery split-install error constants as enum entries. Each entry's
 * code is the int value of the library constant with the same name, so a reported error code can
 * be matched to a named entry.
 */
package errors

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode

/**
 * The split-install error codes that app.dynamic.SessionStateMapper passes on to clients, one entry
 * per Play Feature Delivery SplitInstallErrorCode; a code missing here is reported as 0.
 */
enum class SplitErrorCode(val code: Int) {
    /**
     * Codes come from the library constants rather than literals, so they follow the linked
     * library's values. Match entries on code, because ordinals and declaration order have nothing
     * to do with the library's numbering.
     */
    NO_ERROR(SplitInstallErrorCode.NO_ERROR),
    ACTIVE_SESSIONS_LIMIT_EXCEEDED(SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED),
    MODULE_UNAVAILABLE(SplitInstallErrorCode.MODULE_UNAVAILABLE),
    INVALID_REQUEST(SplitInstallErrorCode.INVALID_REQUEST),
    SESSION_NOT_FOUND(SplitInstallErrorCode.SESSION_NOT_FOUND),
    API_NOT_AVAILABLE(SplitInstallErrorCode.API_NOT_AVAILABLE),
    NETWORK_ERROR(SplitInstallErrorCode.NETWORK_ERROR),
    ACCESS_DENIED(SplitInstallErrorCode.ACCESS_DENIED),
    INCOMPATIBLE_WITH_EXISTING_SESSION(SplitInstallErrorCode.INCOMPATIBLE_WITH_EXISTING_SESSION),
    SERVICE_DIED(SplitInstallErrorCode.SERVICE_DIED),
    INSUFFICIENT_STORAGE(SplitInstallErrorCode.INSUFFICIENT_STORAGE),
    SPLITCOMPAT_VERIFICATION_ERROR(SplitInstallErrorCode.SPLITCOMPAT_VERIFICATION_ERROR),
    SPLITCOMPAT_EMULATION_ERROR(SplitInstallErrorCode.SPLITCOMPAT_EMULATION_ERROR),
    SPLITCOMPAT_COPY_ERROR(SplitInstallErrorCode.SPLITCOMPAT_COPY_ERROR),
    PLAY_STORE_NOT_FOUND(SplitInstallErrorCode.PLAY_STORE_NOT_FOUND),
    APP_NOT_OWNED(SplitInstallErrorCode.APP_NOT_OWNED),
    INTERNAL_ERROR(SplitInstallErrorCode.INTERNAL_ERROR)
}
