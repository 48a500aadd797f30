/*
 * Controller-side contract for offline speech transcription: transcribing a full request, listing
 * supported languages, building a Uri for a transcript file for a client package, and feeding a
 * live recording stream.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe

import android.net.Uri
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperFullParams
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperResult

interface OfflineAudioTranscribe {
    suspend fun performOfflineAudioTranscribe(params: WhisperFullParams): WhisperResult

    suspend fun getSupportedLanguages(): List<String>

    fun getUri(filePath: String, clientPackage: String): Uri

    /**
     * In the implementation, the Boolean is the domain result's isFinished flag.
     */
    suspend fun receiveRecordingStream(params: WhisperFullParams): Pair<WhisperResult, Boolean>
}
