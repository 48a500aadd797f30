/*
 * Receives Whisper transcription requests as messages and answers each client through the reply
 * messenger stored for it. Each request is keyed "callerPackage:audioPath", and that key names the
 * client's messenger in clientsMap, its saved audio copy, its queue entry and its lock. Whole-file
 * and streamed-chunk requests are only queued in handleRequest; the queue's work comes back
 * through processRequest or handleRequestFailure, and results go out either directly or through
 * broadcast receivers that forward progress, partial transcriptions and partial errors. The
 * receivers are registered while work is pending and unregistered by stopObserving once clientsMap
 * is empty. Every ending path releases the lock, deletes the saved audio, drops the messenger and
 * restarts queue processing.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log

import androidx.core.os.bundleOf

import com.motorola.aiservices.R
import com.motorola.aiservices.controller.offlineaudiotranscribe.mapper.WhisperMapper
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.OfflineAudioTranscribeParser
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperFullParams
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.WhisperResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.core.exception.AiServiceBusyException
import com.motorola.aiservices.core.exception.InterruptedModelOperationException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.core.version.VersionComparator
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionAudioSaver
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionLocker
import com.motorola.aiservices.domain.whisper.queue.TranscriptionRequestProcessor
import com.motorola.aiservices.domain.whisper.queue.TranscriptionRequestQueue
import com.motorola.aiservices.domain.whisper.request.OfflineTranscriptionRequest
import com.motorola.aiservices.domain.whisper.request.ParallelTranscriptionRequest
import com.motorola.aiservices.domain.whisper.request.TranscriptionRequest

import aiservice.messenger.AiRequestHandler

import analytics.ModelUsageReporter

import app.coroutines.CoroutineScopeHolder

import app.error.ErrorCode
import app.error.ErrorInfo

import java.io.FileNotFoundException
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.delay

class OfflineAudioTranscribeHandler(
    private val offlineAudioTranscribe: OfflineAudioTranscribe,
    private val parser: OfflineAudioTranscribeParser,
    private val whisperMapper: WhisperMapper,
    private val transcriptionLocker: TranscriptionLocker,
    private val requestsQueue: TranscriptionRequestQueue,
    private val audioSaver: TranscriptionAudioSaver,
    private val autoCancellation: AutoCancellation,
    private val analyticsEventReport: ModelUsageReporter,
    scopeProvider: CoroutineScopeHolder,
    private val context: Context
) : AiRequestHandler<WhisperFullParams, WhisperResult>(scopeProvider), TranscriptionRequestProcessor {
    /**
     * The one pending task that unregisters the receivers after an hour with no new parallel
     * chunk; each chunk cancels it and schedules a new one.
     */
    private var stopTask: TimerTask? = null
    /**
     * Guards against registering the receivers twice. Callers set it right after startObserving,
     * but registration is posted to the main thread, so the flag is true before the receivers
     * actually exist.
     */
    internal var isObserving = false
    /**
     * Reported to clients by buildResponse under KEY_ALL_CHUNKS_PROCESSED; the partial receiver's
     * local variable of the same name shadows it.
     */
    private var allChunksProcessed = false
    /**
     * Holds the second element of the last receiveRecordingStream result and is reported by
     * buildResponse; the receiver's locals of the same name shadow it.
     */
    private var isFinished = false
    /**
     * Reply messengers keyed by request id "callerPackage:audioPath". Whether it is empty decides
     * if stopObserving unregisters the receivers, so entries must be removed before that call.
     */
    private var clientsMap: MutableMap<String, Messenger> = mutableMapOf()
    private val timer: Timer = Timer()

    /**
     * Forwards progress broadcasts to the client named by the client_package extra. Broadcasts
     * whose package extra differs from AI_SERVICES_PACKAGE are ignored.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (Logger.DEBUG) Log.d(Logger.tag, "onReceive - progressReceiver")
            val action: String? = intent?.action

            if (intent != null && intent.getStringExtra("package") == AI_SERVICES_PACKAGE) {
                if (action == INTENT_PROGRESS_ACTION) {
                    val progress = intent.getIntExtra("progress", 0)
                    // The fallback has no colon, while every clientsMap key contains one, so it
                    // matches no messenger and the send below is skipped.
                    val clientPackage =
                        intent.getStringExtra("client_package") ?: "com.motorola.clientnotfound"
                    if (Logger.DEBUG) Log.d(Logger.tag, "progress received! progress = $progress")
                    sendProgress(progress, clientPackage)
                }
            }
        }
    }

    /**
     * Registered for both the partial-result and the partial-error action, so the action string
     * selects the branch.
     */
    private val partialTranscriptionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (Logger.DEBUG) Log.d(Logger.tag, "onReceive - transcriptionReceiver")
            val action: String? = intent?.action

            if (intent != null && intent.getStringExtra("package") == AI_SERVICES_PACKAGE) {
                if (action == INTENT_PARTIAL_RESULT_ACTION) {
                    if (Logger.DEBUG) Log.d(
                        Logger.tag,
                        "onReceive - com.motorola.aiservice.WHISPER_PARTIAL_TRANSCRIPTION"
                    )

                    val transcription = intent.getStringExtra("transcription") ?: ""
                    val clientPackage =
                        intent.getStringExtra("client_package") ?: "com.motorola.clientnotfound"
                    // Both flags default to true, so a broadcast without them counts as the final
                    // chunk and triggers the cleanup below.
                    val isFinished = intent.getBooleanExtra(KEY_IS_FINISHED, true)
                    val allChunksProcessed =
                        intent.getBooleanExtra(KEY_ALL_CHUNKS_PROCESSED, true)

                    // Only the caller part of the key reaches getUri, e.g.
                    // "com.example.app:/audio/a.wav" gives "com.example.app".
                    val uri = offlineAudioTranscribe.getUri(
                        transcription,
                        clientPackage.substringBefore(":")
                    )
                    // stopObserving runs before sendPartialTranscription removes this client's
                    // entry, so it only unregisters when the map is already empty. Lock release
                    // and audio deletion happen here, and sendPartialTranscription releases the
                    // lock again.
                    if (isFinished) {
                        stopObserving()
                        autoCancellation.cancel()
                        transcriptionLocker.releaseLock()
                        audioSaver.deleteFilesFromRequestId(clientPackage)
                    }
                    sendPartialTranscription(uri, isFinished, allChunksProcessed, clientPackage)

                } else if (action == INTENT_PARTIAL_ERROR_ACTION) {
                    if (Logger.DEBUG) Log.d(
                        Logger.tag,
                        "onReceive - com.motorola.aiservice.WHISPER_PARTIAL_ERROR"
                    )
                    val clientPackage =
                        intent.getStringExtra("client_package") ?: "com.motorola.clientnotfound"
                    // Defaults to true, so an error broadcast without this extra makes
                    // handlePartialError send a full error and release the lock.
                    val lostTranscription = intent.getBooleanExtra(KEY_LOST_TRANSCRIPTION, true)
                    val isFinished = intent.getBooleanExtra(KEY_IS_FINISHED, true)
                    // When no exception is attached, a plain Exception is used, which
                    // buildPartialErrorInfo maps to MODEL_INTERNAL_ERROR.
                    val exception = intent.getSerializableExtra("exception", Exception::class.java)
                        ?: Exception(context?.getString(R.string.internal_error_exception))

                    handlePartialError(clientPackage, isFinished, lostTranscription, exception)
                }
            }
        }
    }

    override val intentAction: String
        get() = INTENT_ACTION

    /**
     * Every message code maps to the same use case; what is not inspected.
     */
    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase {
        return AiUseCase.WHISPER
    }

    /**
     * For both transcription codes the work is only queued, and the returned WhisperResult is not
     * the transcription. The real output reaches the client later through the messenger stored in
     * clientsMap.
     */
    override suspend fun handleRequest(
        what: Int, params: WhisperFullParams, msg: Message,
    ): WhisperResult {
        val result: WhisperResult
        when (what) {
            MSG_RUN_OFFLINE_AUDIO_TRANSCRIBE -> {
                Log.i(Logger.tag, "handleOfflineRequest")
                // Registered before queuing, so progress broadcasts sent during processing already
                // have a receiver.
                if (!isObserving) {
                    startObserving()
                    isObserving = true
                }

                // getNameForUid can return null, which makes the key start with "null:".
                val callerPackage: String? = context.packageManager.getNameForUid(msg.sendingUid)
                // Example: caller "com.example.app" and uri path "/audio/a.wav" give
                // "com.example.app:/audio/a.wav". A repeat request for the same caller and path
                // replaces the stored messenger.
                val mapKey = "$callerPackage:${generateId(params.audioUri)}"
                clientsMap[mapKey] = msg.replyTo
                if (Logger.DEBUG) Log.d(Logger.tag, "MessengerMap: $clientsMap")

                // A client that supplies no intent or no sdk_version extra is given LEGACY_SDK and
                // so is treated as legacy.
                val sdkVersion = getSdkVersion(clientIntent)
                // The audio is copied before queuing; if the copy fails, the request fails with
                // the uri in the exception message.
                params.audioFile = audioSaver.saveFileFromUri(mapKey, params.audioUri)
                    ?: throw FileNotFoundException(params.audioUri.toString())
                params.requestId = mapKey
                analyticsEventReport.reportUsage(AiUseCase.WHISPER, msg.sendingUid)

                // Legacy clients later get a result bundle; others get the transcription sent as a
                // uri through sendUri (see processOfflineRequest).
                if (isLegacySdk(sdkVersion))
                    params.generateUri = false
                else
                    params.generateUri = true

                // Passes this handler, whose processRequest and handleRequestFailure implement the
                // queue's processor interface.
                requestsQueue.offer(whisperMapper.toDomain(params), this)
                result = WhisperResult("ignoreThis", null)
            }

            MSG_GET_SUPPORTED_LANGUAGES -> {
                Log.i(Logger.tag, "handleGetSupportedLanguages")
                val languages = offlineAudioTranscribe.getSupportedLanguages()
                result = WhisperResult(languages.joinToString(","), null)
            }

            MSG_PARALLEL_STREAM_TRANSCRIBE -> {
                Log.i(Logger.tag, "handleParallelRequest")
                if (Logger.DEBUG) Log.d(Logger.tag, "Delay (20ms) before processing parallel request")
                delay(20L)
                // Parallel params come from this request's own bundle. The audio uri is still read
                // from params.
                val parsedParams = parser.parseParallel(msg.data)
                parsedParams.generateUri = true

                val callerPackage: String? = context.packageManager.getNameForUid(msg.sendingUid)
                val clientKey = "$callerPackage:${generateId(params.audioUri)}"
                parsedParams.audioFile = audioSaver.saveFileFromUri(clientKey, params.audioUri)
                    ?: throw FileNotFoundException(params.audioUri.toString())
                parsedParams.requestId = clientKey
                // The check must come before the insert on the next line; otherwise every chunk,
                // the first included, would look like a continuation. This decides the single
                // analytics report and the first-request argument to requestLock.
                parsedParams.firstRequest = !clientsMap.keys.contains(clientKey)
                clientsMap[clientKey] = msg.replyTo
                if (parsedParams.firstRequest)
                    analyticsEventReport.reportUsage(AiUseCase.WHISPER, msg.sendingUid)

                val lockAcquired = transcriptionLocker.requestLock(
                    clientKey,
                    parsedParams.firstRequest
                )
                // A busy client gets MSG_PARALLEL_ERROR with AI_SERVICE_BUSY. If recording is
                // still going on, the chunk is queued anyway below. If recording has finished,
                // sendPartialError has already dropped the messenger, released the lock for this
                // key and dequeued it; the saved audio is then deleted before the throw.
                if (lockAcquired.not()) {
                    sendPartialError(
                        clientKey,
                        ErrorInfo(
                            ErrorCode.AI_SERVICE_BUSY,
                            context.getString(R.string.service_busy_exception)
                        ),
                        parsedParams.finishedRecording,
                        parsedParams.finishedRecording
                    )
                    if (parsedParams.finishedRecording) {
                        if (Logger.DEBUG) Log.d(Logger.tag, "Throwing AiServiceBusyException")
                        requestsQueue.removeById(clientKey)
                        audioSaver.deleteFilesFromRequestId(clientKey)
                        throw AiServiceBusyException()
                    }
                }

                requestsQueue.offer(whisperMapper.toDomain(parsedParams), this)
                result = WhisperResult("ignoreThis", null)
            }

            else -> {
                throw IllegalArgumentException("Invalid request")
            }
        }
        return result
    }

    /**
     * Parallel requests are parsed here too, but handleRequest parses their bundle again with
     * parseParallel and keeps only the audio uri from this result.
     */
    override fun parseParams(bundle: Bundle): WhisperFullParams {
        val params = parser.parse(bundle)
        return params
    }

    /**
     * Maps a failure to an error code and a localized message. Any type not listed gets
     * MODEL_INTERNAL_ERROR, the same as an interrupted model operation.
     */
    private fun buildPartialErrorInfo(exception: Exception): ErrorInfo {
        val errorCode: ErrorCode
        val message: String
        when (exception) {
            is InterruptedModelOperationException -> {
                errorCode = ErrorCode.MODEL_INTERNAL_ERROR
                message = context.getString(R.string.internal_error_exception)
            }

            is FileNotFoundException -> {
                errorCode = ErrorCode.INVALID_INPUT_PARAMS
                message = context.getString(R.string.file_not_found_exception)
            }

            is AiServiceBusyException -> {
                errorCode = ErrorCode.AI_SERVICE_BUSY
                message = context.getString(R.string.service_busy_exception)
            }

            else -> {
                errorCode = ErrorCode.MODEL_INTERNAL_ERROR
                message = context.getString(R.string.internal_error_exception)
            }
        }
        return ErrorInfo(errorCode, message)
    }

    /**
     * A request of neither type is ignored.
     */
    override suspend fun processRequest(request: TranscriptionRequest<*>) {
        when (request) {
            is OfflineTranscriptionRequest -> processOfflineRequest(request)
            is ParallelTranscriptionRequest -> processParallelRequest(request)
        }
    }

    /**
     * Takes chunks with getRequestChunk until it returns null, transcribing each in turn. Each
     * chunk re-registers the receivers if the idle timer turned them off, re-arms that timer and
     * sets auto-cancellation.
     */
    private suspend fun processParallelRequest(
        transcriptionRequest: ParallelTranscriptionRequest
    ) {
        if (Logger.DEBUG) Log.d(Logger.tag, "processParallelRequest - $transcriptionRequest")
        var request = transcriptionRequest.getRequestChunk()
        while (request != null) {
            if (!isObserving) {
                startObserving()
                isObserving = true
            }
            // A TimerTask cannot be scheduled twice, so a new object replaces the old one.
            // Cancelling first leaves only one hour-long countdown.
            stopTask?.cancel()
            stopTask = object : TimerTask() {
                override fun run() {
                    stopObserving()
                    if (clientsMap.isEmpty()) isObserving = false
                }
            }
            // 60 × 60000 ms = 3,600,000 ms, one hour after the latest chunk.
            timer.schedule(stopTask, MINUTES_60 * MINUTE_1)

            // handlePartialError is passed as the callback, so an auto-cancel reports through the
            // same path as broadcast errors.
            autoCancellation.setTimerToAutoCancel(request, ::handlePartialError)
            if (Logger.DEBUG) Log.d(Logger.tag, "MessengerMap: $clientsMap")
            val result = offlineAudioTranscribe.receiveRecordingStream(
                whisperMapper.toController(request)
            )
            isFinished = result.second
            request = transcriptionRequest.getRequestChunk()
        }
    }

    private suspend fun processOfflineRequest(request: OfflineTranscriptionRequest) {
        if (Logger.DEBUG) Log.d(Logger.tag, "processOfflineRequest - $request")
        // Registered once only: a second registration of the same receivers would deliver every
        // progress broadcast twice.
        if (!isObserving) {
            startObserving()
            isObserving = true
        }

        val params: WhisperFullParams = whisperMapper.toController(request.params)
        // This is true only for legacy clients, where generateUri was set to false.
        val sendUriToClient = !params.generateUri
        val result = offlineAudioTranscribe.performOfflineAudioTranscribe(params)
        // Non-legacy case with output: the transcription string is parsed as a uri and sent.
        // sendUri then removes the messenger, so the else branch below finds none and sends no
        // bundle.
        if (!sendUriToClient && !(result.transcription == "" && result.timestamps == null))
            sendUri(Uri.parse(result.transcription), request.requestId)

        // Only non-legacy clients get an error for an empty result with no timestamps; legacy
        // clients receive that empty result as a normal bundle.
        if (result.transcription == "" && result.timestamps == null && !sendUriToClient) {
            Log.e(Logger.tag, "Invalid result!")
            val error = InterruptedModelOperationException(
                "Model replied error during the inference"
            )
            replyError(
                request.requestId,
                buildPartialErrorInfo(error),
                error
            )
        } else {
            clientsMap[request.requestId]?.let { messenger ->
                Log.i(Logger.tag, "sending result to client")
                val replyHelper = responder
                val response = buildResponse(params, result)
                replyHelper.sendResponse(messenger, response)
            }
        }
        // The messenger must be dropped before stopObserving, which unregisters only when
        // clientsMap is empty.
        clearMessengerMap(request.requestId)
        requestsQueue.retryProcessing(this)
        stopObserving()
        transcriptionLocker.releaseLock()
        audioSaver.deleteFilesFromRequestId(request.requestId)
    }


    /**
     * The flags come from this handler's fields, not from params, so they reflect the last
     * streamed chunk processed.
     */
    override fun buildResponse(params: WhisperFullParams, result: WhisperResult): Bundle {
        return bundleOf(
            "result" to result,
            KEY_IS_FINISHED to isFinished,
            KEY_ALL_CHUNKS_PROCESSED to allChunksProcessed
        )
    }

    /**
     * Both request types get the same cleanup: dequeue, release the lock, reply, then drop the
     * messenger and the saved audio. replyError also restarts queue processing.
     */
    override fun handleRequestFailure(request: TranscriptionRequest<*>, exception: Exception) {
        if (Logger.DEBUG) Log.d(Logger.tag, "handleRequestFailure - $request, exception=$exception")
        when (request) {
            is OfflineTranscriptionRequest -> {
                requestsQueue.removeById(request.requestId)
                transcriptionLocker.releaseLock()

                replyError(request.requestId, buildPartialErrorInfo(exception), exception)
                clearMessengerMap(request.requestId)
                stopObserving()
                audioSaver.deleteFilesFromRequestId(request.requestId)
            }

            is ParallelTranscriptionRequest -> {
                // Clears the chunks still buffered in the failed stream so none of them is
                // transcribed.
                if (request.params.isNotEmpty())
                    request.params.clear()
                requestsQueue.removeById(request.requestId)
                transcriptionLocker.releaseLock()

                replyError(request.requestId, buildPartialErrorInfo(exception), exception)
                clearMessengerMap(request.requestId)
                stopObserving()
                audioSaver.deleteFilesFromRequestId(request.requestId)
            }
        }
    }

    /**
     * Removes the given key and also prunes every entry whose binder has died. Keys are collected
     * first and removed after iteration, because changing a HashMap-backed map while iterating
     * over it throws ConcurrentModificationException.
     */
    private fun clearMessengerMap(key: String) {
        if (Logger.DEBUG) Log.d(Logger.tag, "clearMessengerMap")
        if (Logger.DEBUG) Log.d(Logger.tag, "Removing $key entry from messenger map")
        clientsMap.remove(key)
        val it = clientsMap.iterator()
        val keysToRemove = mutableListOf<String>()

        while (it.hasNext()) {
            val messengerEntry = it.next()
            // This local shadows the key parameter.
            val key = messengerEntry.key
            if (Logger.DEBUG) Log.d(Logger.tag, "$key.isBinderAlive: ${messengerEntry.value.binder.isBinderAlive}")
            if (!messengerEntry.value.binder.isBinderAlive) {
                keysToRemove.add(key)
            }
        }

        // Remove collected keys
        for (k in keysToRemove) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Removing $k entry from messenger map")
            clientsMap.remove(k)
        }

    }

    /**
     * Only the path is used, so two uris with the same path from one caller share a key. A null
     * path yields "null".
     */
    private fun generateId(audioUri: Uri): String {
        return "${audioUri.path}"
    }

    private fun getSdkVersion(intent: Intent?): String {
        return intent?.getStringExtra(SDK_VERSION_EXTRA_STRING) ?: LEGACY_SDK
    }

    /**
     * Always sends a partial error. A finished stream also stops the receivers and cancels
     * auto-cancellation. A lost transcription additionally sends a full error and releases the
     * lock. When both flags are true, sendPartialError has already removed the messenger, so
     * replyError sends nothing but still restarts the queue.
     */
    internal fun handlePartialError(
        clientPackage: String, isFinished: Boolean, lostTranscription: Boolean, exception: Exception,
    ) {
        val errorInfo: ErrorInfo = buildPartialErrorInfo(exception)

        sendPartialError(clientPackage, errorInfo, lostTranscription, isFinished)

        if (isFinished) {
            stopObserving()
            autoCancellation.cancel()
        }
        if (lostTranscription) {
            stopObserving()
            autoCancellation.cancel()
            replyError(clientPackage, errorInfo, exception)
            transcriptionLocker.releaseLock()
        }
    }

    private fun isLegacySdk(currentVersion: String): Boolean {
        val versionComparator = VersionComparator
        if ((versionComparator.compareVersions(currentVersion, LEGACY_SDK) <= 0) ||
            (versionComparator.compareVersions(currentVersion, MIN_DEV_LEGACY_SDK) >= 0 &&
                    versionComparator.compareVersions(currentVersion, MAX_DEV_LEGACY_SDK) < 0)
        ) {
            return true
        }
        return false
    }

    /**
     * The error is sent only to a live binder, and a dead entry is removed. Queue processing
     * restarts whether or not a messenger was found.
     */
    private fun replyError(requestId: String, errorInfo: ErrorInfo, exception: Exception) {
        Log.i(Logger.tag, "replyError: $errorInfo, exception=$exception")
        clientsMap[requestId]?.let { messenger ->
            if (messenger.binder.isBinderAlive) {
                responder.sendError(messenger, exception, errorInfo)
            } else {
                clientsMap.remove(requestId)
            }
        }
        requestsQueue.retryProcessing(this)
    }

    /**
     * Reports a stream error to the client with MSG_PARALLEL_ERROR, without an exception object.
     */
    private fun sendPartialError(
        requestId: String, errorInfo: ErrorInfo, lostTranscription: Boolean, isFinished: Boolean,
    ) {
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "sendPartialError: params[$requestId, $errorInfo, lostTranscription=$lostTranscription, isFinished=$isFinished]"
        )

        val response =
            Message.obtain(null, MSG_PARALLEL_ERROR).apply {
                data = bundleOf(
                    "error_code" to errorInfo.errorCode.code,
                    "error_message" to errorInfo.message,
                    "lost_transcription" to lostTranscription
                )
            }


        Log.i(Logger.tag, "sending sendPartialError, messenger is alive =" +
                "${clientsMap[requestId] != null}")
        try {
            // The safe call skips the send when no messenger is stored for this id.
            clientsMap[requestId]?.send(response)
        } catch (e: DeadObjectException) {
            Log.e(Logger.tag, "Error - client is dead! - $e")
            clearMessengerMap(requestId)
        }

        // A finished stream is closed here: messenger dropped, lock released for this id, and
        // request dequeued. Queue processing is not restarted here.
        if (isFinished) {
            clearMessengerMap(requestId)
            transcriptionLocker.releaseLock(requestId)
            requestsQueue.removeById(requestId)
        }
    }

    /**
     * Sends one streamed result uri with the finished and all-chunks flags. On the final chunk it
     * also closes the request and restarts the queue.
     */
    private fun sendPartialTranscription(
        uri: Uri,
        isFinished: Boolean, allChunksProcessed: Boolean, requestId: String,
    ) {
        val msg = Message.obtain(null, MSG_PARALLEL_STREAM_TRANSCRIBE)
        msg.data = bundleOf(
            "result_uri" to uri,
            KEY_IS_FINISHED to isFinished,
            KEY_ALL_CHUNKS_PROCESSED to allChunksProcessed,
        )
        Log.i(Logger.tag, "sending sendPartialTranscription, messenger is alive =" +
                "${clientsMap[requestId] != null}")
        try {
            clientsMap[requestId]?.send(msg)
        } catch (e: DeadObjectException) {
            Log.e(Logger.tag, "Error - client is dead! - $e")
            clearMessengerMap(requestId)
            transcriptionLocker.releaseLock(requestId)
        }
        if (isFinished) {
            clearMessengerMap(requestId)
            // Unlike the error paths, this release passes no request id.
            transcriptionLocker.releaseLock()
            requestsQueue.removeById(requestId)
            requestsQueue.retryProcessing(this)
        }
    }

    /**
     * Failures drop the messenger and release this id's lock, but leave the request queued.
     */
    private fun sendProgress(newProgress: Int, requestId: String) {
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "sendProgress: [$newProgress, $requestId]"
        )
        val msg = Message.obtain(null, MSG_PROGRESS).apply {
            data = bundleOf("progress" to newProgress)
        }
        Log.i(Logger.tag, "sending progress, messenger is alive = ${clientsMap[requestId] != null}")
        try {
            clientsMap[requestId]?.send(msg)
        } catch (e: DeadObjectException) {
            Log.e(Logger.tag, "Error - client is dead! - $e")
            clearMessengerMap(requestId)
            transcriptionLocker.releaseLock(requestId)
        }
    }

    /**
     * The messenger is removed after the send whether it succeeded or not, so an offline request
     * gets one uri at most.
     */
    private fun sendUri(uri: Uri, clientPackage: String) {
        val msg = Message.obtain(null, MSG_SUCCESS_URI).apply {
            data = bundleOf("result_uri" to uri)
        }
        Log.i(Logger.tag, "sending uri, messenger is alive = ${clientsMap[clientPackage] != null}")
        try {
            clientsMap[clientPackage]?.send(msg)
        } catch (e: DeadObjectException) {
            Log.e(Logger.tag, "Error - client is dead! - $e")
        }
        clearMessengerMap(clientPackage)
    }

    /**
     * Registration is posted to the main looper and so happens later than this call.
     * RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app.
     */
    private fun startObserving() {
        if (Logger.DEBUG) Log.d(Logger.tag, "startObserving")

        // Receivers are registered from the main thread
        Handler(Looper.getMainLooper()).post {
            context.registerReceiver(
                receiver,
                IntentFilter(INTENT_PROGRESS_ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
            context.registerReceiver(
                partialTranscriptionReceiver,
                IntentFilter(INTENT_PARTIAL_RESULT_ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
            context.registerReceiver(
                partialTranscriptionReceiver,
                IntentFilter(INTENT_PARTIAL_ERROR_ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * Whether clientsMap is empty is checked now, not when the posted block runs. One
     * unregisterReceiver call removes a receiver from every filter it was registered with. A
     * second call throws IllegalArgumentException, which is logged, and isObserving is already
     * false by then.
     */
    internal fun stopObserving() {
        if (Logger.DEBUG) Log.d(Logger.tag, "stopObserving")
        if (clientsMap.isEmpty()) {
            // Receivers are unregistered from the main thread
            Handler(Looper.getMainLooper()).post {
                try {
                    isObserving = false
                    context.unregisterReceiver(receiver)
                    context.unregisterReceiver(partialTranscriptionReceiver)
                } catch (e: IllegalArgumentException) {
                    Log.e(Logger.tag, "receiver not registered.")
                }
            }
        }
    }

    companion object {

        /**
         * Development legacy range: the lower bound is inclusive, the upper exclusive.
         */
        internal const val MAX_DEV_LEGACY_SDK = "1.1.76"
        internal const val MIN_DEV_LEGACY_SDK = "1.1.72"

        /**
         * Codes sent to clients are kept apart from the incoming codes handled in handleRequest,
         * so MSG_PROGRESS and MSG_GET_SUPPORTED_LANGUAGES can both be 2 without clashing.
         */
        private const val MSG_PROGRESS = 2
        private const val MSG_SUCCESS_URI = 3
        private const val MSG_PARALLEL_ERROR = -3
        private const val MSG_PARALLEL_STREAM_TRANSCRIBE = 10

        internal const val MSG_RUN_OFFLINE_AUDIO_TRANSCRIBE = 1
        internal const val MSG_GET_SUPPORTED_LANGUAGES = 2

        internal const val INTENT_ACTION = "com.motorola.aiservice.WHISPER"
        internal const val INTENT_PROGRESS_ACTION = "com.motorola.aiservice.WHISPER_PROGRESS"
        internal const val INTENT_PARTIAL_RESULT_ACTION =
            "com.motorola.aiservice.WHISPER_PARTIAL_TRANSCRIPTION"
        internal const val INTENT_PARTIAL_ERROR_ACTION =
            "com.motorola.aiservice.WHISPER_PARTIAL_ERROR"

        internal const val AI_SERVICES_PACKAGE = "com.motorola.aiservices"
        internal const val SDK_VERSION_EXTRA_STRING = "sdk_version"
        /**
         * Also the version assumed when a client sends none.
         */
        internal const val LEGACY_SDK = "1.1.71.4"

        /**
         * Multiplied together in processParallelRequest to give the one-hour idle timeout in
         * milliseconds.
         */
        private const val MINUTES_60 = 60
        private const val MINUTE_1: Long = 60000

        internal const val KEY_PROGRESS = "progress"
        internal const val KEY_IS_FINISHED = "is_finished"
        internal const val KEY_LOST_TRANSCRIPTION = "lost_transcription"
        internal const val KEY_ALL_CHUNKS_PROCESSED = "all_chunks_processed"

        internal const val KEY_URI_RESULT = "result_uri"
        internal const val KEY_RESULT = "result"
    }
}
