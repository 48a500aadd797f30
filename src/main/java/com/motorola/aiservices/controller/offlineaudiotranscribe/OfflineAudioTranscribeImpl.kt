/*
 * Connects controller-layer Whisper models to domain use cases. Each method maps the params to
 * domain form with WhisperMapper, calls one use case and maps the answer back. Full transcription
 * returns the text itself unless generateUri is set, in which case the transcription is passed to
 * getTranscriptionUri and the resulting Uri string is returned in its place. Streaming returns the
 * text and reports completion separately as the pair's Boolean.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe

import android.net.Uri
import com.motorola.aiservices.controller.offlineaudiotranscribe.mapper.WhisperMapper
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperFullParams
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperResult
import com.motorola.aiservices.domain.whisper.model.WhisperResult as DomainWhisperResult
import com.motorola.aiservices.domain.whisper.usecase.ApplyOfflineTranscription
import com.motorola.aiservices.domain.whisper.usecase.GetSupportedLanguages
import com.motorola.aiservices.domain.whisper.usecase.GetTranscriptionUri
import com.motorola.aiservices.domain.whisper.usecase.ReceiveRecordingStream

class OfflineAudioTranscribeImpl(
    private val applySyncWhisper: ApplyOfflineTranscription,
    private val getSupportedLanguagesUC: GetSupportedLanguages,
    private val paramsMapper: WhisperMapper,
    private val getTranscriptionUri: GetTranscriptionUri,
    private val receiveRecordingStream: ReceiveRecordingStream,
) : OfflineAudioTranscribe {

    override suspend fun performOfflineAudioTranscribe(params: WhisperFullParams): WhisperResult {
        val whisperResult: DomainWhisperResult
        // Both branches map the params and run the transcription in the same way; they differ only
        // in what is returned.
        if (!params.generateUri) {
            val domainParams = paramsMapper.toDomain(params)
            whisperResult = applySyncWhisper(domainParams)
        } else {
            val domainParams = paramsMapper.toDomain(params)
            whisperResult = applySyncWhisper(domainParams)
            // requestId is "<caller package>:<audio path>"; the read grant goes to the caller package.
            val transcriptionUri = getTranscriptionUri(whisperResult.transcription, params.requestId.substringBefore(":"))
            return paramsMapper.toController(
                DomainWhisperResult(transcriptionUri.toString(), null, whisperResult.isFinished)
            )
        }

        return paramsMapper.toController(whisperResult)
    }

    override suspend fun getSupportedLanguages(): List<String> = getSupportedLanguagesUC(Unit)

    override fun getUri(filePath: String, clientPackage: String) =
        getTranscriptionUri(filePath, clientPackage)

    override suspend fun receiveRecordingStream(params: WhisperFullParams): Pair<WhisperResult, Boolean> {
       val domainParams = paramsMapper.toDomain(params)
       val whisperResult = receiveRecordingStream.invoke(domainParams)
       // The second WhisperResult field is null here; completion is reported through the pair's
       // Boolean instead.
       return Pair(WhisperResult(whisperResult.transcription, null), whisperResult.isFinished)
    }

}
