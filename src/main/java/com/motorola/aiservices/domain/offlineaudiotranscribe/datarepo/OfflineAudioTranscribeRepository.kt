/*
 * Data contract for offline transcription: resolve a Uri for a client's file path, then read that
 * Uri's audio into a ByteBuffer.
 */
package com.motorola.aiservices.domain.offlineaudiotranscribe.datarepo

import android.net.Uri
import java.io.IOException
import java.nio.ByteBuffer

interface OfflineAudioTranscribeRepository {
    fun getTranscriptionUri(filePath: String, clientPackage: String): Uri

    @Throws(IOException::class) fun getAudioByteBuffer(data: Uri): ByteBuffer
}
