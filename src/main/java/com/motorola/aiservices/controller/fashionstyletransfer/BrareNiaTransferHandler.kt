/*
 * Routes incoming messages for the fashion style transfer use case to the matching
 * BrareNiaTransfer operation and wraps each result in a reply bundle. Most request codes return
 * one operation's result directly. The run-all request also streams progress to the caller: it
 * keeps the message's replyTo messenger, registers a broadcast receiver on the main looper, and
 * forwards each accepted progress broadcast through a LiveData observer as a reply message.
 * Observation is started before the work and always stopped in a finally block. Clients whose
 * reported SDK version is at or below LEGACY_SDK get an extra OpenCV result appended to the
 * run-all output.
 */
package com.motorola.aiservices.controller.fashionstyletransfer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import aiservice.messenger.AiRequestHandler
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParams
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParser
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase

class BrareNiaTransferHandler(
    private val context: Context,
    private val brareNiaTransfer: BrareNiaTransfer,
    private val parser: BrareNiaTransferParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<BrareNiaTransferParams, BrareNiaTransferResult>(scopeProvider) {

    /**
     * Set only by the run-all request and cleared once its binder is found missing or dead, so
     * progress goes only to the client whose request is running.
     */
    private var replyToMessenger: Messenger? = null

    companion object {
        /**
         * Request codes read from the incoming message's what, while MSG_SUCCESS is the what of
         * outgoing progress replies, so it can share a value with a request code.
         */
        internal const val MSG_FIND_PATCHES = 1
        internal const val MSG_APPROACH_GENERATIVE = 2
        internal const val MSG_APPROACH_OIL_PAINTING = 3
        internal const val MSG_APPROACH_OPEN_CV = 4
        internal const val MSG_RUN_ALL = 5
        internal const val MSG_SUCCESS = 1

        internal const val KEY_RESULT = "result"
        internal const val LEGACY_SDK = 1154
        internal const val INTENT_ACTION = "com.motorola.aiservice.FASHION_STYLE_TRANSFER"
        internal const val INTENT_PROGRESS_ACTION = "com.motorola.aiservice.FASHION_STYLE_TRANSFER_PROGRESS"
        internal const val SDK_VERSION_EXTRA_STRING = "sdk_version"
        internal const val AI_SERVICES_PACKAGE = "com.motorola.aiservices"
    }

    override fun parseParams(bundle: Bundle): BrareNiaTransferParams {
        return parser.parse(bundle)
    }

    override val intentAction: String get() = INTENT_ACTION

    @HardCouplingMethod
    override fun resolveUseCase(what: Int) = AiUseCase.FASHION_STYLE_TRANSFER

    override fun buildResponse(
        params: BrareNiaTransferParams,
        result: BrareNiaTransferResult
    ): Bundle = bundleOf(KEY_RESULT to result)

    override suspend fun handleRequest(
        what: Int,
        params: BrareNiaTransferParams,
        msg: Message
    ): BrareNiaTransferResult {
        // Any code not listed here falls through to the IllegalArgumentException below.
        when (what) {
            MSG_FIND_PATCHES -> return brareNiaTransfer.findPatches(params)
            MSG_APPROACH_GENERATIVE -> return brareNiaTransfer.approachGenerative(params)
            MSG_APPROACH_OIL_PAINTING -> return brareNiaTransfer.approachOilPainting(params)
            MSG_APPROACH_OPEN_CV -> return brareNiaTransfer.approachCV(params)
            MSG_RUN_ALL -> {
                replyToMessenger = msg.replyTo
                startObserving()

                val result = try { if (getSdkVersion(clientIntent) <= LEGACY_SDK) {
                    // Legacy clients: run the OpenCV approach on the third found patch separately
                    // and append its result to the runAll output
                    val preppedMat = brareNiaTransfer
                        .findPatches(
                            param = BrareNiaTransferParams(params.mat, null, null)
                        ).matList?.getOrNull(2)
                    val cv = brareNiaTransfer.approachCV(BrareNiaTransferParams(null, preppedMat, null)).mat
                    val matList = brareNiaTransfer.runAll(
                        param = params
                    ).matList?.toMutableList() ?: mutableListOf()
                    // The OpenCV result is appended only when approachCV produced a mat.
                    cv?.let { matList.add(it) }
                    BrareNiaTransferResult(matList, null, null)
                } else {
                    brareNiaTransfer.runAll(
                        param = params
                    )
                } } finally {
                    // Runs on success and on failure, so the receiver and observer are released
                    // even when runAll throws.
                    stopObserving()
                }
                return result
            }
        }
        throw IllegalArgumentException("Invalid request")
    }

    private val progressLiveData by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Called on the main thread for every new value, including the initial 0 set when observation
     * starts.
     */
    private val progressObserver = Observer<Int> {
        Log.d(Logger.tag, "progressObserver. Value=$it")
        sendProgress(it)
    }

    private fun sendProgress(newProgress: Int) {
        val msg = Message.obtain(null, MSG_SUCCESS).apply {
            val result = BrareNiaTransferResult(null, null, mutableListOf(newProgress))
            data = bundleOf(KEY_RESULT to result)
        }

        Log.i(Logger.tag, "sending result, messenger is alive = ${replyToMessenger != null}")
        try {
            // A missing or dead client binder stops all later progress forwarding for this request
            // instead of retrying each value.
            if (replyToMessenger?.binder == null || !replyToMessenger!!.binder.isBinderAlive) {
                stopObserving()
                replyToMessenger = null // stop reusing
            } else {
                replyToMessenger?.send(msg)
            }
        } catch (e: DeadObjectException) {
            Log.e(Logger.tag, "Error - client is dead! - $e")
        }
    }

    private fun getSdkVersion(intent: Intent?): Long {
        val sdkVersion = intent?.getStringExtra(SDK_VERSION_EXTRA_STRING) ?: LEGACY_SDK.toString()
        // The part after the first '-' is dropped and dots are removed, so "12.0.5-x" becomes
        // 1205, which is above LEGACY_SDK and takes the non-legacy path; a missing extra yields
        // 1154 and the legacy path, and a non-numeric remainder makes toLong throw
        // NumberFormatException.
        val sdkVersionFinal = sdkVersion.split('-')[0].replace(".", "")

        return sdkVersionFinal.toLong()
    }

    private fun startObserving() {
        // Registration and observeForever are posted to the main looper, since LiveData observers
        // must be added on the main thread.
        Handler(Looper.getMainLooper()).post { runStartObserving() }
        // Updated immediately rather than in the posted block, so broadcasts stamped before this
        // request started are ignored.
        receiver.updateLastRegistrationTimestamp()

    }

    private fun stopObserving() {
        Handler(Looper.getMainLooper()).post { runStopObserving() }
    }

    private val receiver = object : BroadcastReceiver() {
        private var lastRegistrationTimestamp = 0L

        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            if (intent != null) {
                val timestamp = intent.getLongExtra("timestamp", 0)
                val action = intent.action
                val pkg = intent.getStringExtra("package")

                // A broadcast with no timestamp extra reads as 0 and is never accepted, because
                // lastRegistrationTimestamp is always at least 0.
                if ((action == INTENT_PROGRESS_ACTION) &&
                    (pkg == AI_SERVICES_PACKAGE) &&
                    (timestamp > lastRegistrationTimestamp)
                ) {
                    val progress = intent.getIntExtra("progress", 0)
                    Log.d(Logger.tag, "progress received! progress = $progress")
                    // postValue lets the value be set from any thread; the observer then forwards
                    // it to the client.
                    progressLiveData.postValue(progress)
                }
            }
        }

        fun updateLastRegistrationTimestamp() {
            lastRegistrationTimestamp = System.currentTimeMillis()
        }
    }

    private fun runStartObserving() {
        context.registerReceiver(receiver, IntentFilter(INTENT_PROGRESS_ACTION), Context.RECEIVER_NOT_EXPORTED)
        progressLiveData.value = 0 // initialize
        progressLiveData.observeForever(progressObserver)
    }

    private fun runStopObserving() {
        try {
            // Throws IllegalArgumentException when the receiver is not registered, for example
            // when sendProgress has already stopped observing before the finally block stops it
            // again.
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Log.e(Logger.tag, "receiver not registered.")
        }
        progressLiveData.removeObserver(progressObserver)
    }
}
