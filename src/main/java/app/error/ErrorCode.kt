package app.error

/**
 * Error codes sent to clients under "error_code" in the what -1 reply.
 */
enum class ErrorCode(val code: Int) {
    NO_ERROR(0),
    UNKNOWN_ERROR(1),
    INVALID_INPUT_PARAMS(2),
    MODEL_INTERNAL_ERROR(3),
    OUT_OF_MEMORY(4),
    SERVICE_NOT_AVAILABLE(5),
    AI_SERVICE_BUSY(6),
    MODEL_NOT_DOWNLOADED(7),
    AI_TRAINING_EXCEPTION(8),
    AI_RESET_EXCEPTION(9),
    BAD_PARCELABLE_EXCEPTION(10),
    CANCEL(11)
}
