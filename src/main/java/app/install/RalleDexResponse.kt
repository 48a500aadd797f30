package app.install

/**
 * Install status for one use case (an AiUseCase on the served path, a FeatureType on the older
 * handlers' path); both byte counts may be null.
 */
data class RalleDexResponse<U>(
    val useCase: U,
    val response: Int,
    val bytesDownloaded: Long?,
    val totalBytesToDownload: Long?,
    val errorCode: Int,
)
