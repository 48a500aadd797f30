/*
 * Base for a per-request lock that implementations grant or release by request id, plus a shared
 * mutable requestId.
 */
package com.motorola.aiservices.domain.whisper.datarepo

abstract class TranscriptionLocker {

  abstract fun requestLock(requestId: String, firstRequest: Boolean = false): Boolean

  abstract fun releaseLock(requestId: String? = null)

  var requestId: String = ""
}
