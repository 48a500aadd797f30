/*
 * Saves audio from a Uri as a file under a request id, and deletes a request's files.
 */
package com.motorola.aiservices.domain.whisper.datarepo

import android.net.Uri
import java.io.File

interface TranscriptionAudioSaver {

  fun saveFileFromUri(requestId: String, fileUri: Uri): File?

  fun deleteFilesFromRequestId(requestId: String): Boolean
}
