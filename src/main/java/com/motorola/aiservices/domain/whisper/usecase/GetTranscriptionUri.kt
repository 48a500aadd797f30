/*
 * Forwards a file path and client package name to the offline transcription repository and returns
 * its Uri.
 */
package com.motorola.aiservices.domain.whisper.usecase

import android.net.Uri

import com.motorola.aiservices.domain.offlineaudiotranscribe.datarepo.OfflineAudioTranscribeRepository

class GetTranscriptionUri(
    val repository: OfflineAudioTranscribeRepository
) {
    operator fun invoke(filePath: String, clientPackage:String):Uri {
        return repository.getTranscriptionUri(filePath, clientPackage)
    }
}
