package app.install

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Install status for one use case; both byte counts may be null.
 */
data class RalleDexResponse(
    val useCase: AiUseCase,
    val response: Int,
    val bytesDownloaded: Long?,
    val totalBytesToDownload: Long?,
    val errorCode: Int,
)
