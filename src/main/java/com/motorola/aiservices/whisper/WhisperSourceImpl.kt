package com.motorola.aiservices.whisper

import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.aiservices.core.exception.InterruptedModelOperationException
import com.motorola.aiservices.core.exception.ModelNotLoadedException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.whisper.model.WhisperResult
import com.motorola.aiservices.whisper.model.WhisperSegment
import com.motorola.aiservices.whisper.model.whisperjava.TokenizerConfig
import com.motorola.aiservices.whisper.model.whisperjava.asr.IWhisperListener
import com.motorola.aiservices.whisper.model.whisperjava.asr.Whisper
import com.motorola.aiservices.whisper.utils.takeUtf8Bytes
import com.motorola.aiservices.whisper.utils.toJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.Vector
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import whisper.facade.TranscribeMode
import whisper.facade.WhisperFilesHolder
import whisper.facade.WhisperRequest
import whisper.facade.WhisperSource

/**
 * One-shot transcription suspends in performWhisper until the model finishes. Streaming appends
 * chunks to MicInput.wav and delivers results by broadcast. Both modes share langCountMap, lang
 * and clientPackage.
 */
class WhisperSourceImpl(
    private val context: Context,
    private val whisper: Whisper,
    private val modelExtractor: WhisperFilesHolder
) : WhisperSource {
    // Control fields
    private var finishedRecording = false
    /**
     * These fields copy the flags of the last streaming request so that whisperListener can read
     * them from its callbacks.
     */
    private var isRecording = false
    private var shouldRestartTranscription = false
    private var returnDetectedLang = true
    private var clientPackage = ""

    // External continuation of the running offline transcription
    var externalContinuation: Continuation<Unit>? = null

    // Tokenizer
    private var tokenizerConfig = TokenizerConfig()

    // Partial result handling
    private var partialTranscriptionString = StringBuilder()
    private var langCountMap = mutableMapOf<String, Int>()
    var lang = ""

    // Constants
    companion object {
        private const val PERFORMANCE = "performance"
        private const val FILE_NAME_PREFIX = "whisper_audio"
        private const val WORDS_TO_SKIP = 3

        // Android package
        const val AI_SERVICES_PACKAGE = "com.motorola.aiservices"

        // Intent actions
        const val INTENT_PARTIAL_RESULT_ACTION =
            "com.motorola.aiservice.WHISPER_PARTIAL_TRANSCRIPTION"

        const val INTENT_PROGRESS_ACTION =
            "com.motorola.aiservice.WHISPER_PROGRESS"

        const val INTENT_PARTIAL_ERROR_ACTION =
            "com.motorola.aiservice.WHISPER_PARTIAL_ERROR"

        // RegEx
        const val WHITESPACE_PATTERN = "(\\s+|(\\r\\n|\\r|\\n))"

        // Audio configs
        const val SAMPLE_RATE = 16000
        const val SEGMENT_SIZE_IN_SECONDS = 30f
        const val BYTES_PER_SAMPLE = 2

        // Bundle limit
        const val BUNDLE_LIMIT = 50_000
        const val ONE_HUNDRED = 100

        // Mel filter
        const val MEL_N_LEN = 3000
        const val MEL_N_MEL = 80
    }

    init {
        // The native library is loaded when the object is built, before any model call. If it is
        // missing, System.loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("tensorflowlite")
    }

    override suspend fun getSupportedLanguages(): List<String> {
        return tokenizerConfig.smallTokenizer.values.toList()
    }

    override fun isLoaded(): Boolean {
        return whisper.mIsModelLoaded
    }

    /**
     * Loads the Whisper model from extracted files.
     * This method is suspending, meaning that it can be safely called from a suspending function.
     *
     * @throws ModelNotLoadedException if the model extraction fails.
     */
    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")

        val modelFiles = modelExtractor.extractWhisperModelFiles()
        // The vocabulary is copied out of the assets on first use and reused from filesDir
        // afterwards.
        val vocabularyFilePath =
            getFilePath("whisper/vocabulary", "filters_vocab_multilingual.bin")

        // Throw an exception if the model extraction failed
        if (modelFiles.isEmpty()) {
            throw ModelNotLoadedException(message = "Model extraction failed.")
        }

        whisper.loadModel(modelFiles, vocabularyFilePath, true)

        // Resets the Whisper state before starting a new transcription.
        langCountMap = mutableMapOf()
        clientPackage = ""
        // appendWav copies a chunk whole only when MicInput.wav is absent. Deleting the file here
        // keeps a new recording from being appended to audio left over from an earlier one.
        File(context.filesDir, "MicInput.wav").delete()
    }

    /**
     * Performs Whisper transcription on the provided request.
     * This method is suspending, meaning that it can be safely called from a suspending function.
     *
     * @param request The WhisperRequest containing the audio file and language for transcription.
     * @return The WhisperResult containing the transcription text and other metadata.
     */
    override suspend fun performWhisper(request: WhisperRequest): WhisperResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "performWhisper - $request")

        // Ensure that the audio file exists
        if (!request.audioFile.exists()) {
            Log.e(Logger.tag, "Audio file does not exist")
            Log.e(Logger.tag, "Transcription cancelled")
            return WhisperResult(transcription = "", timestamps = null, isFinished = true)
        }

        var isFailed = false

        // Chunks from an earlier run are cleared first, so the result holds text for this file
        // only.
        whisper.clearWhisperChunks()
        whisper.setClientPackage(request.clientPackage)
        clientPackage = request.clientPackage

        whisper.setFilePath(request.audioFile.absolutePath)
        when (request.language) {
            TranscribeMode.TRANSLATE -> {
                whisper.setAction("TRANSLATE")
            }

            else -> {
                // Default goes to transcribe
                whisper.setAction("TRANSCRIBE")
            }
        }

        // Suspend and wait for transcription to complete
        whisper.startStreamFromTranscribeButton()
        // The continuation is resumed only on "Transcription failed!" or "Processing done...!". It
        // is also stored in externalContinuation so release can resume a caller that is still
        // suspended here.
        suspendCancellableCoroutine { continuation ->
            externalContinuation = continuation

            whisper.setListener(object : IWhisperListener {
                override fun onUpdateReceived(message: String) {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Update is received, Message: $message")
                    when (message) {
                        "Transcription in progress..." -> {
                        }

                        "Transcription failed!" -> {
                            Log.e(
                                Logger.tag,
                                "Fatal error! Cancelling offline transcription"
                            )
                            isFailed = true
                            continuation.resume(Unit)
                        }

                        "Input file doesn't exist..!" -> {
                            if (Logger.DEBUG) Log.d(Logger.tag, "File not found error...!")
                        }

                        "Processing done...!" -> {
                            if (Logger.DEBUG) Log.d(Logger.tag, "Transcribe complete")
                            for (c in whisper.whisperChunks) {
                                c.fragment
                            }

                            continuation.resume(Unit)
                        }
                    }
                }

                override fun onResultReceived(result: String) {
                    if (Logger.DEBUG) Log.d(Logger.tag, "onResultReceived = $result")
                }

                override fun onLanguageIDReceived(result: Int) {
                    if (Logger.DEBUG) Log.d(Logger.tag, "onLanguageIDReceived = $result")
                    // An ID missing from the tokenizer is counted under the key "".
                    lang = tokenizerConfig.smallTokenizer[result] ?: ""
                    langCountMap[lang] = langCountMap.getOrDefault(lang, 0) + 1
                }

                override fun onProgressUpdateReceived(pCount: Int, rCount: Int) {
                    val progress = "Chunk count : $pCount  Retry count : $rCount"
                    if (Logger.DEBUG) Log.d(Logger.tag, "onProgressUpdateReceived = $progress")
                }
            })
        }
        // The continuation is cleared once it has resumed, so a later release does not try to
        // resume it again.
        externalContinuation = null

        // If the transcription failed, stop and return error
        if (isFailed) {
            Log.e(Logger.tag, "Transcription failed")
            return WhisperResult(transcription = "", timestamps = null, isFinished = true)
        }

        // Process the results of the completed transcription
        val resultBuilder = StringBuilder()
        val chunks = whisper.whisperChunks
        for (chunk in chunks) {
            resultBuilder.append(chunk.fragment)
        }

        val segments = convertToWhisperSegments(chunks)
        // Determine the most frequently occurring language
        if (Logger.DEBUG) Log.d(Logger.tag, "Language occurrences: $langCountMap")
        // maxByOrNull returns the first entry with the highest count. mutableMapOf keeps insertion
        // order, so on a tie the language seen first wins. An empty map gives "".
        val maxEntry = langCountMap.maxByOrNull { it.value }
        val detectedLanguage = maxEntry?.key ?: ""
        if (Logger.DEBUG) Log.d(Logger.tag, "Determined language: $detectedLanguage")
        // The counts are reset so the next request starts its majority vote from zero.
        langCountMap = mutableMapOf()

        val encodedSegmentsString = encodeToJson(
            transcriptions = segments,
            languageCode = detectedLanguage,
            returnDetectedLanguage = request.shouldDetectLang
        )

        val actualModelResult = WhisperResult(
            transcription = resultBuilder.toString(),
            timestamps = encodedSegmentsString,
            isFinished = true
        )

        val actualResult: WhisperResult
        // With generateUri, the full result is written to a file and its path is returned in the
        // transcription field, with no size limit. Otherwise the text is cut to fit 512_000 bytes.
        if (request.generateUri) {
            val cacheDir = context.cacheDir
            val dir = File(cacheDir, ".whisper/.transcriptions")
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val outputFile = transcriptionResultFile(dir, request.clientPackage)
            outputFile.writeText(actualModelResult.toJson())

            // Create a result with the file path for the encoder
            actualResult = WhisperResult(
                transcription = outputFile.absolutePath,
                timestamps = null,
                isFinished = true
            )
            if (Logger.DEBUG) Log.d(Logger.tag, "Model result created with file path: $actualResult")
            whisper.clearWhisperChunks()
        } else {
            val maxWhisperResultSize = 512_000
            whisper.clearWhisperChunks()
            actualResult = adjustTranscriptionSize(actualModelResult, maxWhisperResultSize)
        }

        return actualResult
    }

    override suspend fun receiveRecordingStream(request: WhisperRequest): WhisperResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "receiveRecordingStream - $request")
        // Streaming results are delivered by broadcast, not by this return value. "ignoreThis"
        // with isFinished false marks a return the caller should drop.
        if (request.isLastAndEmptyChunk()) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Received an empty last chunk")
            this.finishedRecording = true
            this.isRecording = false
            whisper.setFinishedRecording(true)
            whisper.setRecording(false)
            CoroutineScope(Dispatchers.IO).launch { whisper.stop() }
            return WhisperResult(transcription = "ignoreThis", timestamps = null, isFinished = false)
        }

        // Info pulling
        val audioFile = request.audioFile
        val firstRequest = request.firstChunk
        val isRecording = request.isRecording
        val fileExists = audioFile.exists()
        val clientPackage = request.clientPackage
        val finishedRecording = request.finishedRecording

        // Check if file exists
        if (!fileExists) {
            Log.e(Logger.tag, "Audio file does not exist")
            // A missing file is reported as a lost transcription only when it was the final chunk.
            // An earlier missing chunk is reported without losing the result.
            handlePartialError(
                actualClientPackage = clientPackage,
                isRecordingFinished = finishedRecording,
                lostTranscription = finishedRecording,
                exception = FileNotFoundException()
            )
            return WhisperResult(transcription = "ignoreThis", timestamps = null, isFinished = false)
        }

        try {
            if (Logger.DEBUG) Log.d(Logger.tag, "isRecording = $isRecording")
            if (Logger.DEBUG) Log.d(Logger.tag, "finishedRecording = $finishedRecording")
            if (Logger.DEBUG) Log.d(Logger.tag, "firstRequest = $firstRequest")
            if (Logger.DEBUG) Log.d(Logger.tag, "shouldRestartTranscription = $shouldRestartTranscription")
        } catch (e: Exception) {
            Log.e(Logger.tag, "there's no whisper chunks yet")
        }

        returnDetectedLang = request.shouldDetectLang
        this.clientPackage = clientPackage
        this.finishedRecording = finishedRecording
        this.isRecording = isRecording

        // Every chunk, including the first, is appended to MicInput.wav before the first-request
        // setup. The file therefore exists by the time its path is handed to the model.
        val recordedFile = File(context.filesDir, "MicInput.wav")
        appendWav(request.audioFile, recordedFile)

        // Handle first request
        if (firstRequest) {
            // Only the first chunk starts the background stream. Later chunks just append audio
            // and signal in appendWav.
            whisper.setFilePath(recordedFile.absolutePath)

            when (request.language) {
                TranscribeMode.TRANSLATE -> {
                    whisper.setAction("TRANSLATE")
                }

                else -> {
                    // Default goes to transcribe
                    whisper.setAction("TRANSCRIBE")
                }
            }

            whisper.setListener(whisperListener)
            whisper.setClientPackage(clientPackage)
            whisper.setRecording(true)
            whisper.startStreamInParallel()
            whisper.allChunksProcessed = false
        }

        whisper.setFinishedRecording(finishedRecording)
        whisper.setRecording(isRecording)
        // stop runs on the IO dispatcher, so this call returns without waiting for it. The final
        // result then arrives through whisperListener.
        if (finishedRecording) CoroutineScope(Dispatchers.IO).launch { whisper.stop() }

        return WhisperResult(transcription = "ignoreThis", timestamps = null, isFinished = false)
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")

        // Any suspended performWhisper caller is resumed before the model is cancelled and freed,
        // so it does not stay suspended.
        resumeExternally()
        whisper.cancelTranscription()
        whisper.clearWhisperChunks()
        whisper.freeModel()

        // State fields
        returnDetectedLang = true
        partialTranscriptionString = StringBuilder()
        clientPackage = ""
        finishedRecording = false

        // Deletes the recorded audio file
        File(context.filesDir, "MicInput.wav").delete()
        langCountMap = mutableMapOf()
    }

    private var whisperListener: IWhisperListener = object : IWhisperListener {
        override fun onUpdateReceived(message: String) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Update is received, Message: $message")
            when (message) {
                "Transcription in progress..." -> {
                }

                "Transcription failed!" -> {
                    Log.e(
                        Logger.tag,
                        "Fatal error! Cancelling parallel transcription"
                    )

                    handlePartialError(
                        actualClientPackage = clientPackage,
                        isRecordingFinished = finishedRecording,
                        lostTranscription = true,
                        exception = InterruptedModelOperationException()
                    )
                }

                "Input file doesn't exist..!" -> {
                    if (Logger.DEBUG) Log.d(Logger.tag, "File not found error...!")
                    handlePartialError(
                        actualClientPackage = clientPackage,
                        isRecordingFinished = finishedRecording,
                        lostTranscription = finishedRecording,
                        exception = FileNotFoundException()
                    )
                }

                "Processing done...!" -> {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Transcribe complete")
                    if (Logger.DEBUG) Log.d(Logger.tag, "Language occurrences: ${langCountMap.toString()}")
                    val maxEntry = langCountMap.maxByOrNull { it.value }
                    val language = maxEntry?.key ?: ""
                    if (Logger.DEBUG) Log.d(Logger.tag, "Determined language: $language")

                    finishParallelTranscription()
                }

                "Processing cancelled...!" -> {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Transcribe cancelled")

                    handlePartialError(
                        actualClientPackage = clientPackage,
                        isRecordingFinished = finishedRecording,
                        lostTranscription = true,
                        exception = InterruptedModelOperationException("Transcription cancelled")
                    )
                }
            }
        }

        override fun onResultReceived(result: String) {
            if (Logger.DEBUG) Log.d(Logger.tag, "onResultReceived = $result\n")

            val allChunksProcessed = whisper.allChunksProcessed
            val chunks = whisper.whisperChunks

            sendPartialResult(
                chunks,
                returnDetectedLang,
                isFinished = false,
                allChunksProcessed,
                clientPackage
            )
        }

        override fun onLanguageIDReceived(result: Int) {
            if (Logger.DEBUG) Log.d(Logger.tag, "onLanguageIDReceived = $result")
            lang = tokenizerConfig.smallTokenizer[result] ?: ""
            langCountMap[lang] = langCountMap.getOrDefault(lang, 0) + 1
        }

        override fun onProgressUpdateReceived(pCount: Int, rCount: Int) {
            val progress = "Chunk count : $pCount  Retry count : $rCount"
            if (Logger.DEBUG) Log.d(Logger.tag, "onProgressUpdateReceived = $progress")
        }
    }

    /**
     * Called when all chunks have been processed and the parallel transcription is finished.
     *
     * Sends the final result back to the client.
     *
     */
    private fun finishParallelTranscription() {
        if (Logger.DEBUG) Log.d(Logger.tag, "finishParallelTranscription")

        val chunks = whisper.whisperChunks
        // The flag and package are read from the fields set by the last streaming request.
        val isLanguageExhibited = returnDetectedLang
        val clientPackage = this.clientPackage

        sendPartialResult(
            chunks,
            isLanguageExhibited,
            isFinished = true,
            allChunksProcessed = true,
            clientPackage
        )

        // Resets the Whisper state before starting a new transcription.
        if (finishedRecording) {
            whisper.clearWhisperChunks()
            // This reset happens only after the last chunk has arrived. A "Processing done"
            // message while still recording keeps the chunks and audio, so later partial results
            // still contain the full text.
            File(context.filesDir, "MicInput.wav").delete()
            langCountMap = mutableMapOf()
            this.clientPackage = ""
        }
    }

    /**
     * Builds the transcription result file for the given client package inside [dir],
     * rejecting names that would resolve to a location outside of it.
     */
    private fun transcriptionResultFile(dir: File, clientPackage: String): File {
        val fileName = "transcription_result_${clientPackage.substringBefore(":")}.txt"
        val outputFile = File(dir, fileName)
        // The request id is "<package>:<audio path>"; the package before the colon names the
        // file, so "com.app:/rec.wav" gives "transcription_result_com.app.txt". A package
        // containing a separator or ".." resolves outside dir and is rejected with
        // IllegalArgumentException.
        if (outputFile.canonicalFile.parentFile != dir.canonicalFile) {
            throw IllegalArgumentException("Invalid client package: $clientPackage")
        }
        return outputFile
    }

    private fun solveFileName(originalFileName: String, language: TranscribeMode): String {
        val extension = originalFileName.substring(originalFileName.indexOf('.'))

        // All audios are named whisper_audio
        return "$FILE_NAME_PREFIX$extension"
    }

    /**
     * Reconstructs a WAV file from one or more WAV file chunks.
     *
     * @param wavFile The WAV file chunk to append. [File] object representing the WAV file chunk to append. Its 44-byte WAV header is skipped and only its audio data is added to the final WAV file.
     * @param totalChunkFile The accumulated WAV file. If this file doesn't exist, it will be created. [File] object representing the final WAV file. This file should be the one to which the `wavFile` data will be appended.
     *
     * @throws IOException If an I/O error occurs during file operations.
     */
    private fun appendWav(wavFile: File, totalChunkFile: File) {
        if (Logger.DEBUG) Log.d(Logger.tag, "appendWav")
        // 32000 bytes per second is SAMPLE_RATE 16000 times BYTES_PER_SAMPLE 2, which is one
        // channel. A chunk of 44 + 96000 bytes logs 3 seconds.
        if (Logger.DEBUG) Log.d(Logger.tag, "chunk received has ${(wavFile.length() - 44) / 32000} seconds")

        val buffer = ByteArray(4096)

        // If the totalChunkFile doesn't exist, copy the wavFile to totalChunkFile exactly
        if (!totalChunkFile.exists()) {
            FileInputStream(wavFile).use { input ->
                FileOutputStream(totalChunkFile).use { output ->
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }
        } else {
            // Read WAV header (first 44 bytes)
            val header = ByteArray(44)
            // The header is taken from the accumulated file before appending. Its format fields
            // are kept unchanged, and only the two size fields are patched before the header is
            // written back.
            FileInputStream(totalChunkFile).use { input ->
                input.read(header)
            }

            // Append audio data from wavFile
            FileOutputStream(totalChunkFile, true).use { output ->
                FileInputStream(wavFile).use { input ->
                    input.skip(44) // Skip the header of wavFile
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }

            // Update the file size in the header (RIFF chunk size)
            val fileSize = totalChunkFile.length() - 8
            // The RIFF size field counts every byte after itself, so it is the file length minus
            // the 4-byte "RIFF" tag and the 4-byte size field. It is written little-endian, low
            // byte first. For a 44-byte header plus 64000 bytes of audio, the length is 64044 and
            // the value is 64036.
            header[4] = (fileSize and 0xff).toByte()
            header[5] = (fileSize shr 8 and 0xff).toByte()
            header[6] = (fileSize shr 16 and 0xff).toByte()
            header[7] = (fileSize shr 24 and 0xff).toByte()

            // Update the data chunk size
            val dataSize = totalChunkFile.length() - 44
            // The data size assumes the plain 44-byte header that this method copies from the
            // first chunk. The value is the length minus 44, so 64044 bytes gives 64000 bytes of
            // audio, which is 2 seconds at 32000 bytes per second.
            header[40] = (dataSize and 0xff).toByte()
            header[41] = (dataSize shr 8 and 0xff).toByte()
            header[42] = (dataSize shr 16 and 0xff).toByte()
            header[43] = (dataSize shr 24 and 0xff).toByte()

            // Write updated header to totalChunkFile
            RandomAccessFile(totalChunkFile, "rw").use { raf ->
                raf.seek(0)
                raf.write(header)
            }
        }
        // Notify the transcription thread that a new chunk is available
        whisper.mChunkCount.incrementAndGet()
        whisper.mReentrantLock.lock()
        try {
            whisper.mChunkAvailable.signal()
        } finally {
            whisper.mReentrantLock.unlock()
        }
        // The chunk file is deleted only after its audio has been appended. If any step above
        // throws, the chunk stays on disk.
        wavFile.delete()
    }

    /**
     * Converts a list of [Whisper.WhisperChunk] into a list of [WhisperSegment].
     *
     * This function iterates through each chunk, processes its fragment to handle apostrophes,
     * calculates the time interval between words within the chunk, and creates a [WhisperSegment]
     * for each processed word.
     *
     * @param chunks The list of [Whisper.WhisperChunk] representing audio segments.
     * @return The list of [WhisperSegment] objects, each containing the time and processed word.
     */
    private fun convertToWhisperSegments(chunks: List<Whisper.WhisperChunk>): List<WhisperSegment> {
        val segments = mutableListOf<WhisperSegment>()
        for (chunk in chunks) {
            val fragment = chunk.fragment

            // Split the fragment into words, starting a new token before each punctuation mark
            val words = fragment.split(Regex("(?=[.,!?()\\[\\]{}:<>])|\\s+")).filter { it.isNotBlank() }

            // Time is spread evenly over the token count before apostrophe merging. A chunk from 0
            // to 3000 with 3 tokens gives a step of 1000, so words start at 0, 1000 and 2000.
            val wordTimeDiff = (chunk.endTime - chunk.startTime) / max(words.size, 1)
            val processedWords = mutableListOf<String>()
            var i = 0
            while (i < words.size) {
                // A standalone apostrophe token is rejoined with its neighbours, so "don", "'",
                // "t" becomes "don't". The i < size - 2 check ensures words[i + 2] exists.
                if (i < words.size - 2 && words[i + 1] == "'") { // Special handling for apostrophes
                    val word1 = words[i]
                    val word2 = words[i + 1]
                    val word3 = words[i + 2]
                    processedWords.add("$word1$word2$word3")
                    i += 3
                } else {
                    processedWords.add(words[i])
                    i++
                }
            }

            processedWords.forEachIndexed { index, word ->
                val wordTime = chunk.startTime + index * wordTimeDiff
                val segment =
                    WhisperSegment(
                        wordTime,
                        word,
                        lang
                    )

                segments.add(segment)
            }
        }
        return segments
    }

    /**
     * Encodes the segments as JSON. When the detected language is requested, the result is an
     * object with the language and the segments, otherwise only the array of segments.
     */
    private fun encodeToJson(
        transcriptions: List<WhisperSegment>,
        languageCode: String,
        returnDetectedLanguage: Boolean
    ): String {
        val builder = GsonBuilder()
        builder.disableHtmlEscaping()
        val gson: Gson = builder.create()
        // With the language requested, the output is an object holding "lang" and a
        // "Transcription" array. Otherwise it is the bare array. Both arrays hold one object per
        // segment with its word under "w".
        if (returnDetectedLanguage) {
            val root = JsonObject()
            root.addProperty("lang", languageCode)
            val segmentArray = JsonArray()
            for (segment in transcriptions) {
                val segmentObject = JsonObject()
                segmentObject.addProperty("t", segment.t)
                segmentObject.addProperty("w", segment.w)
                segmentArray.add(segmentObject)
            }
            root.add("Transcription", segmentArray)
            return gson.toJson(root)
        }
        val segmentArray = JsonArray()
        for (segment in transcriptions) {
            val segmentObject = JsonObject()
            segmentObject.addProperty("t", segment.t)
            segmentObject.addProperty("w", segment.w)
            segmentArray.add(segmentObject)
        }
        return gson.toJson(segmentArray)
    }

    private fun handlePartialError(
        actualClientPackage: String,
        isRecordingFinished: Boolean,
        lostTranscription: Boolean,
        exception: Exception
    ) {
        if (Logger.DEBUG) Log.d(Logger.tag, "handlePartialError")
        val intent = Intent(INTENT_PARTIAL_ERROR_ACTION).apply {
            putExtra("package", AI_SERVICES_PACKAGE)
            `package` = AI_SERVICES_PACKAGE
            putExtra("client_package", actualClientPackage)
            putExtra("lost_transcription", lostTranscription)
            putExtra("is_finished", isRecordingFinished)
            // The exception goes into the intent as a Serializable extra.
            putExtra("exception", exception)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Sends a partial transcription result to the client via a broadcast.
     *
     * The full text of all chunks and the JSON-encoded timestamps are packed into a [WhisperResult],
     * which is written to a file in the cache directory. The path of that file and other metadata
     * are put into an [Intent] with the action [INTENT_PARTIAL_RESULT_ACTION], which is then broadcast.
     *
     * @param chunks The list of [Whisper.WhisperChunk] containing the current transcription results.
     * @param returnDetectedLanguage A flag indicating whether to return the detected language in the result.
     * @param isFinished A flag indicating whether the transcription is complete.
     * @param allChunksProcessed A flag indicating whether all audio chunks have been processed.
     * @param clientPackage The package name of the client requesting the transcription.
     */
    private fun sendPartialResult(
        chunks: Vector<Whisper.WhisperChunk>,
        returnDetectedLanguage: Boolean,
        isFinished: Boolean,
        allChunksProcessed: Boolean,
        clientPackage: String
    ) {
        if (Logger.DEBUG) Log.d(Logger.tag, "sendPartialResult - isFinished: $isFinished, allChunksProcessed: $allChunksProcessed")
        // Rebuild the partial transcription text from all chunks
        val segments = whisper.whisperChunks.joinToString("") { it.fragment }
        // The text is rebuilt from all chunks each time instead of appended, so every broadcast
        // carries the full transcription so far.
        partialTranscriptionString.clear()
        partialTranscriptionString.append(segments)
        val timestamps = convertToWhisperSegments(chunks)

        // Determine the most frequently occurring language
        if (Logger.DEBUG) Log.d(Logger.tag, "Language occurrences: $langCountMap")
        val maxEntry = langCountMap.maxByOrNull { it.value }
        val language = maxEntry?.key ?: ""
        if (Logger.DEBUG) Log.d(Logger.tag, "Determined language: $language")

        // Encode the timestamps as JSON
        val endcodedTimeStampList =
            encodeToJson(
                transcriptions = timestamps,
                languageCode = language,
                returnDetectedLanguage = returnDetectedLanguage
            )

        val whisperResult =
            WhisperResult(
                transcription = partialTranscriptionString.toString(),
                timestamps = endcodedTimeStampList,
                isFinished
            )

        val cacheDir = context.cacheDir
        val dir = File(cacheDir, ".whisper/.transcriptions")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // Each client has one result file that every partial result overwrites. The broadcast
        // carries only its path.
        val outputFile = transcriptionResultFile(dir, clientPackage)
        outputFile.writeText(whisperResult.toJson())

        val intent =
            Intent(INTENT_PARTIAL_RESULT_ACTION).apply {
                if (Logger.DEBUG) Log.d(Logger.tag, "handlePartialResult")
                putExtra("package", AI_SERVICES_PACKAGE)
                // Setting the package makes the broadcast explicit, so it is delivered only to
                // components in that package.
                `package` = AI_SERVICES_PACKAGE
                putExtra("transcription", outputFile.absolutePath)
                putExtra("client_package", clientPackage)
                putExtra("is_finished", isFinished)
                putExtra("all_chunks_processed", allChunksProcessed)
            }

        context.sendBroadcast(intent)
    }

    /**
     * Gets the file path for a given asset file, copying it to the app's internal storage if it doesn't exist.
     *
     * Three things:
     * 1. It creates a new file in the app's internal storage (filesDir) - File(context.filesDir, assetName)
     * 2. If the file doesn't already exist, it copies the asset from the app's assets folder into this new file
     * 3. It returns the absolute path of this file
     * The point of copying the asset to internal storage is because Android assets can only be accessed as streams,
     * but the Whisper API needs a file path it can read from. So this function extracts bundled files from the APK's
     * asset directory to internal storage where they can be accessed via regular file paths.
     *
     * @param folderName The name of the folder containing the asset file.
     * @param assetName The name of the asset file.
     * @return The absolute path to the asset file in the app's internal storage.
     */
    private fun getFilePath(folderName: String, assetName: String): String {
        val file = File(context.filesDir, assetName)
        // The copy is skipped whenever the file exists, so a file already in filesDir is never
        // replaced by a newer asset.
        if (!file.exists()) {
            if (Logger.DEBUG) Log.d(Logger.tag, "File not found - copying asset to ${file.absolutePath}")
            context.assets.open("$folderName/$assetName").use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } else {
            if (Logger.DEBUG) Log.d(Logger.tag, "File already exists - ${file.absolutePath}")
        }
        if (Logger.DEBUG) Log.d(Logger.tag, "Returned asset path: ${file.absolutePath}")
        return file.absolutePath
    }

    /**
     * Adjusts the transcription size of a [WhisperResult] to fit within a maximum byte limit.
     *
     * Because we don't know how much will be the final size of the transcription, we need to adjust the size
     * of the transcription to fit within the maximum byte limit.
     *
     * @param modelResult The [WhisperResult] to adjust.
     * @param maxSizeInBytes The maximum allowed size in bytes.
     * @return A new [WhisperResult] with the transcription adjusted to fit within the size limit.
     */
    private fun adjustTranscriptionSize(modelResult: WhisperResult, maxSizeInBytes: Int) : WhisperResult {
        val timeStampStringValue = modelResult.timestamps
        //Start fitting the size
        val transcription = modelResult.transcription
        val transcriptionSize = getStringSizeInBytes(transcription)
        // The extra byte is part of the budget. For 100 bytes of timestamps, timestampSize is 101.
        val timestampSize = getStringSizeInBytes(timeStampStringValue) + 1
        var usedSize = transcriptionSize + timestampSize
        return if (usedSize > maxSizeInBytes) {
            // The byte budget is applied to the UTF-8 encoding, and the text is cut at a character
            // boundary. With a limit of 512000 and timestampSize 101, at most the first 511899
            // bytes are kept. max with 0 gives an empty text when the timestamps alone
            // exceed the limit.
            val adjustedText = transcription.takeUtf8Bytes(max(maxSizeInBytes - timestampSize, 0)) // adjust text size by cutting it down
            modelResult.copy(transcription = adjustedText)
        } else modelResult.copy(transcription = transcription)
    }

    /**
     * Calculates the size of a string in bytes using UTF-8 encoding.
     *
     * If the string is null, it returns 0.
     *
     * @param str The string to measure.
     * @return The size of the string in bytes, or 0 if the string is null.
     */
    private fun getStringSizeInBytes(str: String?): Int {
        // A null string counts as 0 bytes, so a null timestamps value adds only the extra byte.
        return str?.toByteArray(Charsets.UTF_8)?.size ?: 0
    }

    /**
     * Check if this was our last audio "chunk" with
     * nothing inside for transcription.
     * Because in an empty last chunk, that we closed the microphone,
     * we have no audioFile, so we return true here.
     *
     * @return true if it's our last chunk and has nothing for transcribing, false otherwise
     */
    private fun WhisperRequest.isLastAndEmptyChunk() =
        !isRecording && finishedRecording && !audioFile.exists()

    /**
     * Resumes the caller suspended on the externalContinuation field,
     * so that it does not stay suspended.
     */
    private fun resumeExternally() {
        if (Logger.DEBUG) Log.d(Logger.tag, "resumeExternally")

        // Resume the continuation
        try {
            // Resuming a continuation that has already resumed throws IllegalStateException, which
            // is caught below.
            externalContinuation?.resume(Unit)
            externalContinuation = null
        } catch (_: IllegalStateException) {
            // Already resumed
        }
    }
}
