/*
 * Asks the FileExtractor to unzip the whisper-small.zip asset into the whisper directory, passing
 * the size constant along, but only when GetModelStatus reports the WHISPER model as AVAILABLE.
 */
package com.motorola.aiservices.domain.whisper.usecase

import android.util.Log

import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelStatus
import com.motorola.aiservices.domain.modelextractor.FileExtractor
import com.motorola.aiservices.domain.usecase.GetModelStatus

class ExtractWhisperModelFiles(
    private val extractor: FileExtractor,
    private val getModelStatus: GetModelStatus
) {
    suspend operator fun invoke(): String {
        Log.i(Logger.tag, "ExtractWhisperModelFiles")
        // For any other status the extractor is never called and an empty string comes back, so
        // callers must treat an empty result as no extraction; otherwise the extractor's own
        // string is returned unchanged.
        return if (getModelStatus(AiUseCase.WHISPER) == ModelStatus.AVAILABLE) {
            extractor.unzipFromAssets(
                WHISPER_MODEL_ZIP,
                WHISPER_DIR,
                WHISPER_BINARY_SIZE
            )
        } else ""
    }

    companion object {
        private const val WHISPER_BINARY_SIZE = 248064048L
        private const val WHISPER_DIR = "whisper"
        private const val WHISPER_MODEL_ZIP = "whisper-small.zip"
    }
}
