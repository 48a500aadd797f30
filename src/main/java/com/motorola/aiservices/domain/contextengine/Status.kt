/*
 * Reports the outcome of a context request as an overall status plus a finer statusCode, both
 * defaulting to SUCCESS, with an optional context id and denied-permission list; statusCode and
 * deniedPermissions are var, so they can be changed after construction.
 */
package com.motorola.aiservices.domain.contextengine

data class Status constructor(
    val status: Int = SUCCESS,
    var statusCode: Int= SUCCESS,
    val contextId: String? = null,
    var deniedPermissions: ArrayList<String>? = null
) {
    companion object {
        const val SUCCESS = 0
        const val FAILED = 1
        const val STATUS_NONE = 2

        const val STATUS_UNSUPPORTED_RULE = 301
        const val STATUS_INTERNAL_FAILURE = 302
        const val STATUS_LEARNING_DISABLED = 307
        const val STATUS_PERMISSION_DISABLED = 303
        const val STATUS_LOCATION_ACCURACY_LOW = 309
        const val STATUS_MISSING_OPTIONAL_PERMISSIONS = 310
        const val STATUS_PERMISSION_DO_NOT_ASK = 306
        const val STATUS_PERMISSION_GRANTED = 304
        const val STATUS_PREDICTION_NOT_SUBSCRIBED = 305
        const val STATUS_PERMISSION_GRANTED_APP_IN_FOREGROUND = 307
    }

    /**
     * Produces the same format as the generated data-class string, spelled out explicitly.
     */
    override fun toString(): String {
        return "Status(status=$status, statusCode=$statusCode, contextId=$contextId, deniedPermissions=$deniedPermissions)"
    }
}
