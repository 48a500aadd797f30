/*
 * Stores and removes audio files per transcription request under the app's private files
 * directory, one folder per request. The folder name is the request id passed through
 * toWavFileName, so saving and deleting find the same folder. Saving copies a content Uri's bytes
 * into a new file there, and failures return File("") instead of throwing.
 */
package app.whisper.audio

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionAudioSaver
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDateTime

class FileAudioSaver(context: Application) : TranscriptionAudioSaver {
    private val appContext: Context = context

    override fun deleteFilesFromRequestId(requestId: String): Boolean {
        val fileId = requestId.toWavFileName()
        val folder = File(appContext.filesDir, fileId)
        val deleted: Boolean
        // Returns false when no such folder exists; otherwise it returns the result of the
        // recursive delete.
        if (folder.exists() && folder.isDirectory) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Deleted files from request $requestId")
            deleted = folder.deleteRecursively()
        } else {
            if (Logger.DEBUG) Log.d(Logger.tag, "Did not found files from request $requestId")
            deleted = false
        }
        return deleted
    }

    override fun saveFileFromUri(requestId: String, fileUri: Uri): File {
        val uriFileName = if (fileUri == Uri.EMPTY) {
            Log.i(Logger.tag, "Uri is empty")
            return File("")
        } else {
            // Falls back to a default name when the provider reports no display name.
            var fileName = "live_transcription_audio_file"
            // The display name is read only to be logged; it does not affect the saved file's
            // name.
            appContext.contentResolver.query(fileUri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex("_display_name")
                    if (columnIndex >= 0) {
                        cursor.getString(columnIndex)?.let { fileName = it }
                    }
                }
            }
            fileName
        }
        if (Logger.DEBUG) Log.d(Logger.tag, "uriFileName: $uriFileName")

        // Each save gets a new name built from the current local date-time, so saves made at
        // different times for one request sit side by side in its folder.
        val destFileName = "whisper_audio_${LocalDateTime.now()}"
        if (Logger.DEBUG) Log.d(Logger.tag, "destFileName: $destFileName")

        val folder = File(appContext.filesDir, requestId.toWavFileName())
        if (!folder.exists()) folder.mkdirs()
        val destFile = File(folder, destFileName)
        if (!destFile.exists()) Log.i(Logger.tag, "destFileName does not exist")
        return try {
            val uriInputStream = appContext.contentResolver.openInputStream(fileUri)
            if (uriInputStream == null) Log.i(Logger.tag, "uriInputStream is null")
            // With a null stream nothing is copied, but the path of destFile is still returned.
            uriInputStream?.use { input ->
                FileOutputStream(destFile).use { output ->
                    if (output.fd.valid()) Log.i(Logger.tag, "dest output is valid!")
                    input.copyTo(output)
                }
            }
            if (Logger.DEBUG) Log.d(Logger.tag, "destFile absolute path: ${destFile.absolutePath}")
            return destFile
        } catch (e: IOException) {
            Log.e(Logger.tag, "audioFile saving failed with exception: $e")
            File("")
        }

    }

    /**
     * Makes the folder name from a request id; for example, "req:1/a b.wav" becomes "req_1-a_b".
     */
    private fun String.toWavFileName(): String {
        return this
            .replace(':', '_')
            .replace('/', '-')
            .replace(' ', '_')
            .removeSuffix(".wav")
    }

}
