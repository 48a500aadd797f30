/*
 * Feeds audio to a shared WhisperManager for speech transcription, in two modes. In streaming
 * mode, receiveRecordingStream merges each incoming WAV chunk into one local MicInput.wav and
 * wakes the manager. On the first chunk it configures the manager and starts parallel processing
 * with whisperListener, which broadcasts partial and final results as JSON files. In one-shot
 * mode, performWhisper configures the manager for a whole file and suspends until the manager
 * reports "Processing done...!" or release resumes it, then returns per-word timestamp JSON.
 * Request flags are copied into instance fields, where the listener callbacks later read them;
 * release tears the manager down and resets that state.
 */
package com.motorola.aiservices.whisper.qcom

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.aiservices.core.exception.InterruptedModelOperationException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.whisper.model.WhisperResult
import whisper.facade.TranscribeMode
import whisper.facade.WhisperRequest
import whisper.facade.WhisperSource
import com.motorola.aiservices.whisper.utils.takeUtf8Bytes
import com.motorola.aiservices.whisper.utils.toJson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.RandomAccessFile
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class WhisperSourceQcomImpl(
    private val context: Context
) : WhisperSource {
    /**
     * Mirrors the latest request's isRecording; it is reset to false only by an empty last chunk.
     */
    private var isRecording = false
    private var finishedRecording = false
    /**
     * Read by the streaming listener: true wraps the word array in an object carrying the detected
     * language, false sends a bare array.
     */
    private var returnDetectedLang = true
    private var modelInitTime = 0L
    /**
     * Reused buffer that sendPartialResult clears and refills with the full text on every
     * broadcast.
     */
    private var partialTranscriptionString = StringBuilder()
    /**
     * Client of the current stream; it is emptied once a finished stream completes and on release.
     */
    private var clientPackage = ""

    /**
     * The static manager holds a Context, so the static-field-leak lint check is suppressed for
     * the companion.
     */
    @SuppressLint("StaticFieldLeak")
    companion object {
        private const val WORDS_TO_SKIP = 3
        /**
         * One manager is shared by all instances, and every construction replaces it, so older
         * instances then drive the newest manager.
         */
        lateinit var whisperManager: WhisperManager
    }

    init {
        whisperManager = WhisperManager(context)
    }

    override fun isLoaded(): Boolean = whisperManager.mIsModelLoaded

    override suspend fun receiveRecordingStream(request: WhisperRequest): WhisperResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "receiveRecordingStream qcom - $request")
        // A last chunk with no file ends the recording quietly here. Otherwise the missing-file
        // branch below would broadcast an error.
        if (request.isLastAndEmptyChunk()) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Received an empty last chunk")
            // Sets both local and manager flags before signalling, so a waiter woken below sees
            // the finished state.
            this.finishedRecording = true
            this.isRecording = false
            whisperManager.setFinishedRecording(true)
            whisperManager.setRecording(false)
            // Condition.signal requires the lock to be held, and the finally block releases it
            // even if signal throws.
            whisperManager.mReentrantLock.lock()
            try {
                whisperManager.mChunkAvailable.signal()
            } finally {
                whisperManager.mReentrantLock.unlock()
            }
            // "ignoreThis" is a placeholder return; real streaming output goes out through
            // broadcasts.
            return WhisperResult("ignoreThis", null, false)
        }
        val audioFile = request.audioFile
        val firstChunk = request.firstChunk
        val isRecording = request.isRecording
        val fileExists = audioFile.exists()
        val clientPackage = request.clientPackage
        val finishedRecording = request.finishedRecording
        if (!fileExists) {
            Log.e(Logger.tag, "Audio file does not exist")
            // Both is_finished and lost_transcription carry the request's finishedRecording value.
            handlePartialError(clientPackage, finishedRecording, finishedRecording, FileNotFoundException())
            return WhisperResult("ignoreThis", null, false)
        }
        try {
            if (Logger.DEBUG) Log.d(Logger.tag, "isRecording = $isRecording")
            if (Logger.DEBUG) Log.d(Logger.tag, "finishedRecording = $finishedRecording")
            if (Logger.DEBUG) Log.d(Logger.tag, "firstRequest = $firstChunk")
        } catch (e: Exception) {
            Log.e(Logger.tag, "there's no whisper chunks yet")
        }
        // These fields must be set before any listener callback fires, because the callbacks read
        // them instead of the request.
        this.returnDetectedLang = request.shouldDetectLang
        this.clientPackage = clientPackage
        this.finishedRecording = finishedRecording
        this.isRecording = isRecording
        whisperManager.setFinishedRecording(finishedRecording)
        whisperManager.setRecording(isRecording)
        // Every chunk of a stream lands in this single file in filesDir, which load, release and a
        // finished stream delete.
        val localChunkFile = File(context.filesDir, "MicInput.wav")
        appendWav(request.audioFile, localChunkFile)
        // Only the first chunk configures and starts the manager; later chunks just append audio
        // and signal.
        if (firstChunk) {
            when (request.language) {
                TranscribeMode.TRANSLATE -> {
                    whisperManager.setIsTranslate(true)
                    // Only TRANSLATE passes a language, namely the enum's name; other modes leave
                    // the language as it was.
                    whisperManager.setLanguage(request.language.toString())
                }
                else -> {
                    whisperManager.setIsTranslate(false)
                }
            }
            whisperManager.clearWhisperSegmentList()
            whisperManager.setFilePath(localChunkFile.absolutePath)
            whisperManager.setAutoDetect(true)
            whisperManager.setIsSetSegments(true)
            whisperManager.setListener(whisperListener)
            // Starts processing on the manager's own thread; results arrive through
            // whisperListener, and this call returns at once.
            whisperManager.startStreamInParallel()
        }
        return WhisperResult("ignoreThis", null, false)
    }

    /**
     * Holds the suspended performWhisper coroutine so release can resume it through
     * resumeExternally.
     */
    var externalContinuation: Continuation<Unit>? = null
    @SuppressLint("SuspiciousIndentation")
    override suspend fun performWhisper(request: WhisperRequest): WhisperResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "performWhisper qcom - $request")
        if (!request.audioFile.exists()) {
            Log.e(Logger.tag, "Audio file does not exist")
            Log.e(Logger.tag, "Transcription cancelled")
            // A missing file yields an empty, finished result and no broadcast.
            return WhisperResult("", null ,true)
        }

        whisperManager.clearWhisperSegmentList()
        whisperManager.setFilePath(request.audioFile.absolutePath)
        when(request.language) {
            TranscribeMode.TRANSLATE -> {
                whisperManager.setIsTranslate(true)
                whisperManager.setLanguage(request.language.toString())
            }
            else -> {
                whisperManager.setIsTranslate(false)
            }
        }
        whisperManager.setIsSetSegments(true)
        whisperManager.setAutoDetect(true)
        val startTime = System.currentTimeMillis()
        // Suspends until the anonymous listener sees "Processing done...!" or release resumes the
        // stored continuation; other messages do not resume it.
        suspendCancellableCoroutine<Unit> { cont ->
            externalContinuation = cont
            whisperManager.setListener(object: WhisperManager.IWhisperListener {
                override fun onResultReceived() {
                    if (Logger.DEBUG) Log.d(Logger.tag,  "onResultReceived")
                }

                override fun onUpdateReceived(message: String) {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Update is received, Message: $message")
                    when (message) {
                        "Transcription in progress..." -> {
                        }
                        "Processing done...!" -> {
                            // We get full transcription.
                            if (Logger.DEBUG) Log.d(Logger.tag, "Transcribe complete")
                            val everythingEndTime = System.currentTimeMillis()
                            val timeTaken = (everythingEndTime - startTime)
                            if (Logger.DEBUG) Log.d(Logger.tag,
                                "***** init:$modelInitTime transcription: $timeTaken total:${modelInitTime+timeTaken} ms"
                            )
                            for (segment in whisperManager.getWhisperSegmentList()) {
                                val text = segment.text
                            }
                            // Wakes performWhisper; segment collection happens after the
                            // suspension point, on the caller's coroutine.
                            cont.resume(Unit)
                        }
                        "Input file doesn't exist..!" -> {
                            if (Logger.DEBUG) Log.d(Logger.tag,"File not found error...!")
                        }
                    }
                }
            })
            whisperManager.startStreamFromTranscribeButton()
        }
        // Cleared so a later release does not try to resume an already completed continuation.
        externalContinuation = null
        val fullTranscription = StringBuilder()
        val whisperSegmentList = whisperManager.getWhisperSegmentList()
        for (segment in whisperSegmentList) {
            fullTranscription.append(segment.text)
        }

        // Splits each manager segment into word-level entries with spread-out timestamps before
        // encoding.
        val groupedResults = convertToWhisperSegments(whisperSegmentList)
        val jsonString = encodeToJson(
            groupedResults,
            whisperManager.detectedLanguage,
            request.shouldDetectLang
        )
        if (Logger.DEBUG) Log.d(Logger.tag, "performWhisper result: $fullTranscription")
            var modelResult =
                WhisperResult(fullTranscription.toString(), jsonString, true)
            // With generateUri, the whole result is written as JSON to a per-client cache file,
            // and the returned result carries only that path with null timestamps.
            if (request.generateUri) {
                val transcriptionDir = File(context.cacheDir, ".whisper/.transcriptions")
                if (!transcriptionDir.exists()) {
                    transcriptionDir.mkdirs()
                }
                val tempFile = transcriptionFile(transcriptionDir, request.clientPackage)
                tempFile.writeText(modelResult.toJson())
                modelResult = WhisperResult(tempFile.absolutePath, null, true)
                if (Logger.DEBUG) Log.d(Logger.tag, "Model result created with file path: $modelResult")
                // Segments are cleared on both branches so the next request starts from an empty
                // list.
                whisperManager.clearWhisperSegmentList()
            } else {
                whisperManager.clearWhisperSegmentList()
            }
            return modelResult
    }

    /**
     * Streaming-mode listener, installed on the first chunk; its callbacks run on whatever thread
     * the manager uses.
     */
    private val whisperListener= object : WhisperManager.IWhisperListener {
        override fun onResultReceived() {
            if (Logger.DEBUG) Log.d(Logger.tag,  "onResultReceived \n")
            // Each interim result rebroadcasts the full segment list so far with both finished
            // flags false.
            sendPartialResult(
                whisperManager.getWhisperSegmentList(),
                returnDetectedLang,
                false,
                false,
                clientPackage
            )
        }

        override fun onUpdateReceived(message: String) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Update is received, Message: $message")
            when (message) {
                "Processing..."-> {
                }
                "Processing done...!" -> {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Transcribe complete")
                    finishParallelTranscription()
                }
                "Processing cancelled...!" -> {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Transcribe cancelled")
                    // Cancellation is reported as lost transcription, with is_finished taken from
                    // the latest request.
                    handlePartialError(clientPackage, finishedRecording, true, InterruptedModelOperationException("Transcription cancelled"))
                }
                "Input file doesn't exist..!" -> {
                    if (Logger.DEBUG) Log.d(Logger.tag,"File not found error...!")
                }
            }
        }
    }

    /**
     * Turns sentence segments into word entries, such as " Hello, world." becoming "Hello", ",",
     * "world" and ".".
     */
    private fun convertToWhisperSegments(chunks: List<WhisperSegment>): List<com.motorola.aiservices.whisper.model.WhisperSegment> {
        val newSegments = mutableListOf<com.motorola.aiservices.whisper.model.WhisperSegment>()
        for (chunk in chunks) {
            // The lookahead splits before each punctuation mark without consuming it, so
            // punctuation becomes its own token, and whitespace runs are consumed; blanks such as
            // a leading "" are dropped.
            val words = chunk.text.split(Regex("(?=[.,!?()\\[\\]{}:<>])|\\s+"))
                .filter { it.isNotBlank() }
            val wordList = mutableListOf<String>()
            var i = 0
            while (i < words.size) {
                // A lone apostrophe token is glued to its neighbours, so "don ' t" becomes "don't"
                // and i skips all three tokens.
                if (i < words.size - 2 && words[i + 1] == "'") {
                    wordList.add(words[i] + words[i + 1] + words[i + 2])
                    i += 3
                } else {
                    wordList.add(words[i])
                    i ++
                }
            }
            // Spacing uses the token count before merging, and coerceAtLeast(1) avoids dividing by
            // zero for an empty chunk. For example, 0 to 1000 with 4 tokens gives 250, and words
            // start at 0, 250, 500 and 750.
            val chunkTdiff = (chunk.endTimestamp - chunk.startTimestamp) / words.size.coerceAtLeast(1)
            wordList.forEachIndexed { i, word ->
                newSegments.add(
                    com.motorola.aiservices.whisper.model.WhisperSegment(
                        chunk.startTimestamp + i * chunkTdiff,
                        word,
                        chunk.language
                    )
                )
            }
        }
        return newSegments
    }

    /**
     * With shouldDetectLang the output is {"lang":…,"Transcription":[{"t":…,"w":…}]}, and without
     * it the bare array of t/w objects.
     */
    private fun encodeToJson(transcriptions: List<com.motorola.aiservices.whisper.model.WhisperSegment>,
                             lang: String,
                             shouldDetectLang: Boolean): String {
        val gsonBuilder = GsonBuilder()
        // Keeps characters such as <, > and = literal instead of Gson's default unicode escapes.
        gsonBuilder.disableHtmlEscaping()
        val gson = gsonBuilder.create()
        if (shouldDetectLang) {
            val jsonObject = JsonObject().apply { addProperty("lang", lang) }
            val jsonArray = JsonArray().apply {
                for (segment in transcriptions) {
                    val jsonObj = JsonObject().apply {
                        addProperty("t", segment.t)
                        addProperty("w", segment.w)
                    }
                    add(jsonObj)
                }
            }
            jsonObject.add("Transcription", jsonArray)
            return gson.toJson(jsonObject)
        } else {
            val jsonArray = JsonArray().apply {
                for (segment in transcriptions) {
                    val jsonObj = JsonObject().apply {
                        addProperty("t", segment.t)
                        addProperty("w", segment.w)
                    }
                    add(jsonObj)
                }
            }
            return gson.toJson(jsonArray)
        }
    }

    /**
     * Sends the final broadcast with both flags true; cleanup happens only when the client has
     * marked the recording finished, otherwise state stays for more chunks.
     */
    private fun finishParallelTranscription() {
        sendPartialResult(
            whisperManager.getWhisperSegmentList(),
            returnDetectedLang,
            true,
            true,
            clientPackage
        )
        if (finishedRecording) {
            whisperManager.clearWhisperSegmentList()
            val localChunkFile = File(context.filesDir, "MicInput.wav")
            localChunkFile.delete()
            // Emptied only after the broadcast above, which needs the client name for its file and
            // extra.
            clientPackage = ""
        }
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        // Resumes any suspended performWhisper first, so it can return before the manager is
        // freed.
        resumeExternally()
        whisperManager.cancelTranscription()
        whisperManager.clearWhisperSegmentList()
        whisperManager.free()
        returnDetectedLang = true
        // A fresh builder is installed instead of clearing the old one.
        partialTranscriptionString = StringBuilder()
        clientPackage = ""
        finishedRecording = false
        val localChunkFile = File(context.filesDir, "MicInput.wav")
        localChunkFile.delete()
    }

    private fun resumeExternally() {
        if (Logger.DEBUG) Log.d(Logger.tag, "resumeExternally")
        try {
            // Resuming an already resumed continuation throws IllegalStateException, which is
            // swallowed here.
            externalContinuation?.resume(Unit)
            externalContinuation = null
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Loads the model from the app's native library directory and records the time taken for later
     * log lines.
     */
    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load qcom")
        val beginMillis = System.currentTimeMillis()
        val nativeLibraryDir = context.applicationInfo.nativeLibraryDir
        if (Logger.DEBUG) Log.d(Logger.tag, "***** load adsp qnnLibsPath: $nativeLibraryDir ")
        whisperManager.loadWhisperModel(nativeLibraryDir)
        val localChunkFile = File(context.filesDir, "MicInput.wav")
        // Removes a stale merged file so the next stream's first chunk is copied instead of
        // appended.
        localChunkFile.delete()
        modelInitTime = System.currentTimeMillis() - beginMillis
        if (Logger.DEBUG) Log.d(Logger.tag, "***** init time: $modelInitTime ms")
    }

    override suspend fun getSupportedLanguages(): List<String> {
        return whisperManager.getSupportedLanguages()
    }

    private fun getStringSizeInBytes(str: String?): Int {
        str?.let {
            return str.toByteArray(charset = Charsets.UTF_8).size
        }
        return 0
    }

    /**
     * Rebuilds the whole text from all segments each time, writes the result JSON to the client's
     * file and broadcasts its path to this package only.
     */
    private fun sendPartialResult(whisperSegments: List<WhisperSegment>,
                                  returnDetectedLang: Boolean,
                                 isFinished: Boolean, allChunksProcessed: Boolean,
                                 actualClientPackage: String) {
        partialTranscriptionString.clear()

        whisperSegments.forEach { segment ->
            partialTranscriptionString.append(segment.text)
        }
        val groupedResults = convertToWhisperSegments(whisperSegments)
        val detectedLang = whisperManager.detectedLanguage

        val jsonString = encodeToJson(groupedResults, detectedLang, returnDetectedLang)

        var modelResult = WhisperResult(
            partialTranscriptionString.toString(),
            jsonString,
            isFinished
        )
        val transcriptionDir = File(context.cacheDir, ".whisper/.transcriptions")
        if (!transcriptionDir.exists()) {
            transcriptionDir.mkdirs()
        }
        // The file name comes from the parameter, while the client_package extra below comes from
        // the field.
        val tempFile = transcriptionFile(transcriptionDir, actualClientPackage)
        tempFile.writeText(modelResult.toJson())
        val partialIntent = Intent("com.motorola.aiservice.WHISPER_PARTIAL_TRANSCRIPTION")
        if (Logger.DEBUG) Log.d(Logger.tag, "handlePartialResult ${tempFile.absolutePath}")
        partialIntent.putExtra("package", "com.motorola.aiservices")
        partialIntent.setPackage("com.motorola.aiservices")
        partialIntent.putExtra("transcription", tempFile.absolutePath)
        partialIntent.putExtra("client_package", clientPackage)
        partialIntent.putExtra("is_finished", isFinished)
        partialIntent.putExtra("all_chunks_processed", allChunksProcessed)
        context.sendBroadcast(partialIntent)
    }

    /**
     * The colon is stripped, so "com.app:svc" gives transcription_result_com.appsvc.txt.
     */
    private fun transcriptionFile(transcriptionDir: File, clientPackage: String): File {
        val tempFileName = "transcription_result_" + clientPackage.replace(":", "") + ".txt"
        val tempFile = File(transcriptionDir, tempFileName)
        // Comparing canonical parents rejects names that escape or nest, for example "a/b", which
        // would land in a subdirectory and throws IllegalArgumentException.
        if (tempFile.canonicalFile.parentFile != transcriptionDir.canonicalFile) {
            throw IllegalArgumentException("Invalid client package: $clientPackage")
        }
        return tempFile
    }

    private fun adjustTranscriptionSize(modelResult: WhisperResult, maxSizeInBytes: Int): WhisperResult {
        var transcriptionJson = modelResult.transcription
        val transcriptionSize = getStringSizeInBytes(transcriptionJson)

        val timestampsSize = getStringSizeInBytes(modelResult.timestamps) + 1
        if (transcriptionSize + timestampsSize > maxSizeInBytes) {
            val adjustedSize = maxOf(maxSizeInBytes - timestampsSize, 0)
            // The byte budget is applied to the UTF-8 encoding, cut at a character boundary.
            transcriptionJson = transcriptionJson.takeUtf8Bytes(adjustedSize)
        }
        return modelResult.copy(transcription = transcriptionJson)
    }
    /**
     * Merges a WAV chunk into outputFile, assuming the canonical 44-byte header, then wakes the
     * manager and deletes the input.
     */
    private fun appendWav(inputFile: File, outputFile: File) {
        if (Logger.DEBUG) Log.d(Logger.tag, "appendWav input:" + inputFile.length())
        if (outputFile.exists()) {
            if (Logger.DEBUG) Log.d(Logger.tag, "appendWav output:" + outputFile.length())
        }
        val payloadSize = inputFile.length() - 44 // Exclude the header size
        // Used only for the log line, as a whole number of seconds.
        val dataChunkSize = payloadSize / WhisperManager.WHISPER_1S_CHUNK_SIZE_IN_BYTES // bytes per second
        if (Logger.DEBUG) Log.d(Logger.tag, "chunk received has ${dataChunkSize} seconds")

        val buffer = ByteArray(4096)
        // The first chunk is copied whole, header included, giving later appends a header to
        // patch.
        if (!outputFile.exists()) {
            // If the output file doesn't exist, just copy the input file
            FileInputStream(inputFile).use { input ->
                FileOutputStream(outputFile).use { output ->
                    var bytes: Int
                    while (input.read(buffer).also { bytes = it } != -1) {
                        output.write(buffer, 0, bytes)
                    }
                }
            }
        } else {
            // Read existing header
            val header = ByteArray(44)
            FileInputStream(outputFile).use { fis ->
                fis.read(header)
            }

            // Append the new data
            FileOutputStream(outputFile, true).use { output ->
                FileInputStream(inputFile).use { input ->
                    input.skip(44) // Skip the header of the input file
                    // Only the PCM payload is appended; the input's own header is skipped.
                    var bytes: Int
                    while (input.read(buffer).also { bytes = it } != -1) {
                        output.write(buffer, 0, bytes)
                    }
                }
            }

            // Update the header with the new file size
            var fileSize = outputFile.length() - 8
            header[4] = (fileSize and 0xFF).toByte()
            header[5] = ((fileSize shr 8) and 0xFF).toByte()
            header[6] = ((fileSize shr 16) and 0xFF).toByte()
            header[7] = ((fileSize shr 24) and 0xFF).toByte()
            fileSize = outputFile.length() - 44
            header[40] = (fileSize and 0xFF).toByte()
            header[41] = ((fileSize shr 8) and 0xFF).toByte()
            header[42] = ((fileSize shr 16) and 0xFF).toByte()
            header[43] = ((fileSize shr 24) and 0xFF).toByte()

            // Write the updated header back to the output file
            RandomAccessFile(outputFile, "rw").use { raf ->
                raf.seek(0)
                raf.write(header)
            }
        }
        // The count is bumped before signalling, so a woken waiter sees the new chunk.
        whisperManager.mChunkCount.incrementAndGet()
        whisperManager.mReentrantLock.lock()
        try {
            whisperManager.mChunkAvailable.signal()
        } finally {
            whisperManager.mReentrantLock.unlock()
        }
        // Deleted only after a successful merge; an exception above leaves the input file in
        // place.
        inputFile.delete()
    }

    /**
     * Broadcasts an error to this package, passing the exception as a Serializable extra, which
     * may be null.
     */
    private fun handlePartialError(clientPackage: String?, isFinished: Boolean, lostTranscription: Boolean, e: Exception?) {
        if (Logger.DEBUG) Log.d(Logger.tag, "handlePartialError")
        val partialErrorIntent = Intent("com.motorola.aiservice.WHISPER_PARTIAL_ERROR")
        partialErrorIntent.putExtra("package", "com.motorola.aiservices")
        partialErrorIntent.setPackage("com.motorola.aiservices")
        partialErrorIntent.putExtra("client_package", clientPackage)
        partialErrorIntent.putExtra("lost_transcription", lostTranscription)
        partialErrorIntent.putExtra("is_finished", isFinished)
        partialErrorIntent.putExtra("exception", e)
        context.sendBroadcast(partialErrorIntent)
    }

    /**
     * A chunk counts as last and empty when recording has stopped, the client marked it finished
     * and no audio file was sent.
     */
    private fun WhisperRequest.isLastAndEmptyChunk(): Boolean =
        !this.isRecording && this.finishedRecording && !this.audioFile.exists()

}
