/*
 * Turns a content Uri into raw sample bytes from its audio track, and shares a transcription file
 * with a client app. The audio is copied to a cache file first, because MediaExtractor is given a
 * file path here. Samples are read into a fixed-size buffer and cut off once it is full. Sharing
 * goes through a FileProvider Uri plus a read grant for the named package only.
 */
package audio.transcribe

import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider

import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.offlineaudiotranscribe.datarepo.OfflineAudioTranscribeRepository

import app.context2.ContextHolder

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.BufferOverflowException
import java.nio.ByteBuffer

class AudioFileRepository(val source: RepositoryDataSource) : OfflineAudioTranscribeRepository {

    @Throws(IOException::class)
    override fun getAudioByteBuffer(data: Uri): ByteBuffer {
        // The context comes from the concrete data source implementation
        val context = (source as ContextHolder).context
        val inputStream: InputStream = BufferedInputStream(context.contentResolver.openInputStream(data))
        // The same cache file name is used on every call and deleted after extraction.
        val tmpFile = File(context.cacheDir, "audio_file")
        val out: OutputStream = FileOutputStream(tmpFile)
        inputStream.copyTo(out)
        inputStream.close()
        out.flush()
        out.close()
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "readAudio")
        }
        val extractor = MediaExtractor()
        extractor.setDataSource(tmpFile.absolutePath)
        // Only the first track whose MIME type starts with "audio/" is selected. If a track has no
        // MIME type, mime!! throws.
        for (i in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            val isAudio = mime!!.startsWith("audio/")
            if (isAudio) {
                extractor.selectTrack(i)
                break
            }
        }
        // The capacity is 2 * 16000 * 60 * 2 = 3,840,000 bytes, and audio past that is dropped.
        var audioData = ByteBuffer.allocate(2 * 16000 * 60 * 2)
        audioData!!.rewind()
        // This gives 160,000 bytes of room for each sample read.
        val buffer = ByteBuffer.allocate(10 * 16000)
        buffer.rewind()
        while (extractor.readSampleData(buffer, 0) > 0) {
            extractor.advance()
            try {
                // A bulk put that overflows throws without copying anything, so the catch copies
                // byte by byte until audioData is full and then stops reading.
                audioData!!.put(buffer)
            } catch (e: BufferOverflowException) {
                // Fill the remaining space and return what fits
                while (audioData.hasRemaining()) {
                    audioData.put(buffer.get())
                }
                break
            }
        }
        extractor.release()
        tmpFile.delete()
        // After flip, the position is 0 and the limit is the number of bytes written, so the
        // caller sees only the filled part.
        audioData.flip()
        return audioData
    }

    override fun getTranscriptionUri(filePath: String, clientPackage: String): Uri {
        val context = (source as ContextHolder).context
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "getTranscriptionUri for client: $clientPackage")
        }
        val fileToShare = File(filePath)
        // The authority must match a FileProvider declared with that string, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(context, "com.motorola.aiservices.dataprovider.offlineaudiotranscribe", fileToShare)
        context.grantUriPermission(clientPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri
    }
}
