/*
 * Install session snapshot: status, downloaded and total bytes, and an error code defaulting to 0.
 */
package com.motorola.aiservices.domain.dynamicmanager.installsession

data class RalleDexSessionState (
val status: RalleDexSessionStatus,
val bytesDownloaded: Long,
val totalBytesToDownload: Long,
val errorCode: Int = 0
)
