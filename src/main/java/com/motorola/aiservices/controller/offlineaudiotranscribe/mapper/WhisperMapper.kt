/*
 * Converts Whisper request parameters, language values and results between the controller model
 * and the domain model, copying field by field. The two parameter converters mirror each other,
 * except that the domain side carries a shortArray that the controller side has no field for. The
 * language converters map four constants to four in a `when` with no else branch. Adding a
 * constant to the controller Language enum therefore stops compilation until a matching branch
 * exists. Results are converted only from domain to controller.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe.mapper

import com.motorola.aiservices.controller.offlineaudiotranscribe.model.Language
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperFullParams
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperResult
import com.motorola.aiservices.domain.whisper.model.Language as DomainLanguage
import com.motorola.aiservices.domain.whisper.model.WhisperParams
import com.motorola.aiservices.domain.whisper.model.WhisperResult as DomainWhisperResult

class WhisperMapper {

    /**
     * The only renamed field is language detection: the domain's shouldDetectLang becomes
     * shouldDetectLanguage, and the domain shortArray is not read.
     */
    fun toController(domainWhisperParams: WhisperParams): WhisperFullParams {
        return with(domainWhisperParams) {
            WhisperFullParams(
                audioUri = audioUri,
                audioFile = audioFile,
                language = toController(language),
                showTimestamps = showTimestamps,
                shouldDetectLanguage = shouldDetectLang,
                generateUri = generateUri,
                requestId = requestId,
                isRecording = isRecording,
                finishedRecording = finishedRecording,
                firstRequest = firstRequest,
                isParallel = isParallel
            )
        }
    }

    /**
     * The controller params hold no audio samples, so the domain shortArray is always set to null
     * here.
     */
    fun toDomain(controllerWhisperParams: WhisperFullParams): WhisperParams {
        return with(controllerWhisperParams) {
            WhisperParams(
                audioUri = audioUri,
                audioFile = audioFile,
                language = toDomain(language),
                showTimestamps = showTimestamps,
                shortArray = null,
                shouldDetectLang = shouldDetectLanguage,
                generateUri = generateUri,
                requestId = requestId,
                isRecording = isRecording,
                finishedRecording = finishedRecording,
                firstRequest = firstRequest,
                isParallel = isParallel
            )
        }
    }

    fun toController(language: DomainLanguage): Language {
        return when (language) {
            DomainLanguage.ENGLISH -> Language.ENGLISH
            DomainLanguage.SPANISH -> Language.SPANISH
            DomainLanguage.FRENCH -> Language.FRENCH
            DomainLanguage.CHINESE -> Language.CHINESE
        }
    }

    fun toDomain(language: Language): DomainLanguage {
        return when (language) {
            Language.ENGLISH -> DomainLanguage.ENGLISH
            Language.SPANISH -> DomainLanguage.SPANISH
            Language.FRENCH -> DomainLanguage.FRENCH
            Language.CHINESE -> DomainLanguage.CHINESE
        }
    }

    /**
     * Timestamps pass through unchanged, including null.
     */
    fun toController(result: DomainWhisperResult): WhisperResult {
        return with(result) {
            WhisperResult(transcription = transcription, timestamps = timestamps)
        }
    }

}
