/*
 * Transcribes an audio item given by a Uri when the Runner base class runs this task. trainStep
 * copies the content into a cache file and selects its first audio track with MediaExtractor. It
 * then gathers samples into one fixed-size byte buffer and hands that buffer to model.transcriber.
 * The task's priority is read from priorityRepository under OFFLINE_AUDIO_TRANSCRIBE, the same
 * feature type that is passed to Runner.
 */
package app.audio

import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.util.Log
import app.availability.DeviceConfigProvider
import app.context.ContextHolder
import app.logging.LogUtil
import app.models.config.FeatureType
import app.priority.PriorityRepository
import app.processing.Processor
import app.processing.Runner
import app.repository.Interactor
import app.transcription.Model
import g0.y_2
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.BufferOverflowException
import java.nio.ByteBuffer

class AudioTranscribeTask(
    val model: Model,
    val priorityRepository: PriorityRepository,
    val repository: Interactor,
    queue: Processor,
    getPreferredHardware: DeviceConfigProvider
) : Runner(
    queue = queue,
    featureType = FeatureType.OFFLINE_AUDIO_TRANSCRIBE,
    deviceConfigProvider = getPreferredHardware
) {

    /**
     * The priority is looked up again on every call, so a change in the repository takes effect on
     * the next query.
     */
    override fun getPriority(): Int {
        return priorityRepository.getPriorityForFeatureType(FeatureType.OFFLINE_AUDIO_TRANSCRIBE)
    }

    /**
     * data must be a Uri, and repository.contextHolder must be a ContextHolder; otherwise the
     * casts below throw ClassCastException.
     */
    override suspend fun trainStep(data: Any?): Any {
        val uri = data as Uri
        val context = (repository.contextHolder as ContextHolder).context
        val input = BufferedInputStream(context.contentResolver.openInputStream(uri))
        // Every run uses the same cache file name, "audio_file", and overwrites it. MediaExtractor
        // reads from this path, and the file is deleted once reading stops.
        val cacheFile = File(context.cacheDir, "audio_file")
        val output = FileOutputStream(cacheFile)
        y_2.l(input, output)
        input.close()
        output.flush()
        output.close()

        val tag = LogUtil.getTag()
        if (LogUtil.isEnabled) {
            Log.d(tag, "readAudio")
        }
        val extractor = MediaExtractor()
        extractor.setDataSource(cacheFile.absolutePath)
        var format: MediaFormat? = null
        var mime: String
        // If no track's mime type starts with "audio/", no track is selected.
        val numTracks = extractor.trackCount
        // Select the first audio track
        for (i in 0 until numTracks) {
            format = extractor.getTrackFormat(i)
            mime = format.getString(MediaFormat.KEY_MIME)!!
            if (mime.startsWith("audio/")) {
                extractor.selectTrack(i)
                break
            }
        }

        // byteBuffer caps the collected audio at 120 * 32000 = 3,840,000 bytes. chunkBuffer holds
        // one sample read of up to 160,000 bytes.
        var byteBuffer = ByteBuffer.allocate(120 * 32000).rewind() as ByteBuffer
        val chunkBuffer = ByteBuffer.allocate(160000).rewind() as ByteBuffer
        var readBytes: Int

        while (true) {
            readBytes = extractor.readSampleData(chunkBuffer, 0)
            // At the end of the stream readSampleData returns a negative count. The buffer is then
            // flipped so that transcribe sees only the bytes written; for example, 50,000 bytes
            // written gives position 0 and limit 50,000.
            if (readBytes > 0) {
                extractor.advance()
                try {
                    byteBuffer.put(chunkBuffer)
                } catch (e: BufferOverflowException) {
                    // Fill whatever space is left, then stop reading
                    while (byteBuffer.hasRemaining())
                        byteBuffer.put(chunkBuffer.get())
                    cacheFile.delete()
                    byteBuffer = byteBuffer.flip() as ByteBuffer
                    break
                }
            } else {
                cacheFile.delete()
                byteBuffer = byteBuffer.flip() as ByteBuffer
                break
            }
        }

        extractor.release()
        // The extractor is released before transcription, and the transcriber's result becomes
        // this step's result.
        return model.transcriber.transcribe(byteBuffer)
    }
}
