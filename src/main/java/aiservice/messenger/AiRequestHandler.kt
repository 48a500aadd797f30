/*
 * Receives client requests through a Messenger on the main thread and routes each one by its what
 * code. Every message first passes a security check on the sender uid. Module codes go to the
 * download notifier. Other codes need an available use case and then go to the training manager,
 * the config manager or, for inference, a per-uid request counter followed by a coroutine that
 * runs RequestTask. Subclasses supply parsing, the request, the response bundle and the
 * what-to-use-case mapping, while handleException and ReplyHelper turn failures into error replies
 * on the client's replyTo messenger.
 */
package aiservice.messenger

import android.content.Context
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import app.ralledex.DownloadProgressNotifier
import app.error.ErrorCode
import app.error.ErrorInfo
import app.install.ModuleType
import app.memory.RamChecker
import analytics.ModelUsageReporter
import store.OrderedStore
import com.motorola.aiservices.R
import com.motorola.aiservices.controller.config.ConfigMessageManager
import com.motorola.aiservices.controller.training.TrainingMessageManager
import com.motorola.aiservices.core.annotation.HardCouplingLogic
import com.motorola.aiservices.core.exception.AiServiceBusyException
import com.motorola.aiservices.core.exception.AiServiceNotAvailableException
import com.motorola.aiservices.core.exception.ModelInternalException
import com.motorola.aiservices.core.exception.handleDeadObjectException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.core.security.MotoSecurity
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin injects the dependencies lazily, so each is resolved on first use; P is the parsed
 * parameter type and R the result type that buildResponse turns into the reply bundle.
 */
abstract class AiRequestHandler<P, R>(private val scopeProvider: CoroutineScopeHolder) : MessengerHandler(), KoinComponent {

    val responder: ReplyHelper by inject()
    internal val memoryInfoProvider: RamChecker by inject()
    private val manager: DownloadProgressNotifier by inject()
    private val configMessageManager: ConfigMessageManager by inject()
    private val trainingMessageManager: TrainingMessageManager by inject()
    /**
     * Serves as both the lock and the store of per-uid request counts; handleMessage synchronizes
     * on this object before it reads or writes requestCounts.
     */
    internal val overloadController: OrderedStore by inject()
    private val analyticsEventReport: ModelUsageReporter by inject()
    private val motoSecurity: MotoSecurity by inject()
    private val context: Context by inject()

    /**
     * Of the declared exceptions, ModelInternalException maps to MODEL_INTERNAL_ERROR in
     * handleException, while JSONException has no branch of its own and falls through to
     * UNKNOWN_ERROR.
     */
    @Throws(ModelInternalException::class, JSONException::class)
    abstract fun buildResponse(
        params: P,
        result: R
    ): Bundle

    @HardCouplingLogic
    override fun handleMessage(msg: Message) {
        // Runs before the replyTo check, so the sender check applies even to messages that are
        // later ignored.
        motoSecurity.ensureSecurity(msg.sendingUid)

        val currentModel = resolveUseCase(msg.what)

        if (Logger.DEBUG) Log.d(Logger.tag, "handleMessage - ${currentModel.modelName}")

        // Without a replyTo messenger no reply of any kind can be delivered, so the message is
        // dropped with only a log line.
        if(msg.replyTo == null){
            Log.e(Logger.tag, "No messenger registered to receive the response. Ignoring command.")
            return
        }

        val clientMessenger = msg.replyTo
        // Resolve module with the message type

        val moduleToCheck = ModuleType.entries.firstOrNull { it.code == msg.what }

        // Module codes skip both the availability check and the request counter, and they return
        // before usage is reported.
        if (moduleToCheck != null) {
            val what = msg.what
            val scope = scopeProvider.getActiveScope()
            scope.launch {
                manager.handleModuleRequest(what, clientMessenger, currentModel)
            }
            return
        } else {
            Log.i(Logger.tag, "isModuleAvailable")
            // Training and config codes are checked before the inference path, so a code claimed
            // by either manager never reaches the request counter.
            if (manager.modelStatusUseCase(currentModel) == ModelStatus.AVAILABLE) {
                if (trainingMessageManager.isTrainingMessage(msg.what)) {
                    trainingMessageManager.handleTrainingMessage(
                        msg.what,
                        msg.data,
                        clientMessenger,
                        currentModel
                    )
                } else if (configMessageManager.isConfigMessage(msg.what)) {
                    configMessageManager.handleConfigMessage(
                            msg.what,
                            msg.data,
                            clientMessenger,
                            currentModel
                    )
                } else {
                    // The fields are copied out before the coroutine starts, because the Looper
                    // recycles the Message once handleMessage returns.
                    val what = msg.what
                    val data = msg.data
                    val sendingUid = msg.sendingUid

                    // Counts the requests of a client; refused once it has 60 or more
                    fun receiveRequest(uid: Int): Boolean {
                        var accepted = false
                        synchronized(overloadController) {
                            var requestCount: Int? = overloadController.requestCounts[uid]
                            if (requestCount == null)  {
                                overloadController.requestCounts[uid] = 1
                                accepted = true
                            } else if (requestCount in 0..59) {
                                requestCount = requestCount + 1
                                overloadController.requestCounts[uid] = requestCount
                                accepted = true
                            }
                            if (Logger.DEBUG) Log.d(Logger.tag, "receiveRequest from $uid - total = $requestCount")
                        }
                        return accepted
                    }

                    val ok = receiveRequest(sendingUid)
                    if (ok) {
                        val className = this.javaClass.simpleName
                        // Parsing and inference run off the main thread; RequestTask turns any
                        // failure into an error reply instead of crashing the handler.
                        scopeProvider.getActiveScope().launch {
                            RequestTask(what, clientMessenger, data, sendingUid, this@AiRequestHandler, className).run()
                        }
                        // analytics info
                        val useCase = resolveUseCase(what)
                        val packageName = analyticsEventReport.context.packageManager.getNameForUid(sendingUid)
                        // Only use cases with a known event are counted, under the fixed action
                        // key astu; a uid with no package name also skips the counter.
                        val action = if (ModelUsageReporter.findEvent(useCase) != null) "astu" else null

                        if (Logger.DEBUG) Log.d(Logger.tag, "reportAppUsage - $useCase - $sendingUid - $packageName - $action")
                        if (packageName != null && action != null) {
                            analyticsEventReport.concatenatedEvent.incrementCount(action, packageName)
                        }

                    } else {
                        Log.w(Logger.tag, "replyOverload")
                        // A refused request gets a reply with what -2 and tag 1, sent only while
                        // the client's binder is still alive.
                        clientMessenger?.let {
                            if (it.binder.isBinderAlive) {
                                handleDeadObjectException(ReplySender(clientMessenger, Message.obtain(null, -2), 1))
                            }
                        }
                    }

                }

                // Usage is reported for every available use case except WHISPER, whether the
                // message was a training, config, accepted or refused request.
                if (currentModel != AiUseCase.WHISPER )
                analyticsEventReport.reportUsage(currentModel, msg.sendingUid)

            } else {
                Log.e(Logger.tag, "Feature ${currentModel.modelName} not available for execution")
                replyUnavailable(clientMessenger, currentModel.modelName)

            }
        }

    }


    /**
     * Tells the client that the use case is not available, with what -3, the module name under the
     * key module and tag 3; nothing is sent to a dead binder.
     */
    private fun replyUnavailable(clientMessenger: Messenger, moduleName: String) {
        Log.w(Logger.tag, "replyUnavailable")
        clientMessenger?.let {
            if (it.binder.isBinderAlive) {
                handleDeadObjectException(ReplySender(clientMessenger, Message.obtain(null, -3).apply {
                    data = bundleOf("module" to moduleName)

                }, 3))
            }
        }
    }

    // Maps the failure to an error code and message and sends it to the client
    internal fun handleException(e: Throwable, messenger: Messenger) {
        // Worked example: a java.util.concurrent.CancellationException matches none of the typed
        // branches, so it is reported as UNKNOWN_ERROR.
        val error = when (e) {
            is IllegalArgumentException -> {
                if (Logger.DEBUG) Log.d(Logger.tag, "Error processing request: ${e.localizedMessage}")
                ErrorInfo(ErrorCode.INVALID_INPUT_PARAMS, context.getString(R.string.core_error_invalid_input))
            }
            is ModelInternalException -> {
                if (Logger.DEBUG) Log.d(Logger.tag, "Model Internal Error - ${e.errorCode}")
                ErrorInfo(ErrorCode.MODEL_INTERNAL_ERROR, context.getString(R.string.core_error_model_internal))
            }
            is OutOfMemoryError -> {
                Log.e(Logger.tag, "Error - ${e.message}")
                ErrorInfo(ErrorCode.OUT_OF_MEMORY, context.getString(R.string.core_error_out_of_memory))
            }
            is AiServiceNotAvailableException -> {
                Log.e(Logger.tag, "Error - ${e.message}")
                ErrorInfo(ErrorCode.SERVICE_NOT_AVAILABLE, context.getString(R.string.core_error_service_not_available))
            }
            is AiServiceBusyException -> {
                Log.e(Logger.tag, "Error - ${e.message}")
                ErrorInfo(ErrorCode.AI_SERVICE_BUSY, context.getString(R.string.core_error_service_not_available))
            }
            is DeadObjectException -> {
                Log.e(Logger.tag, "Error - client is dead! - ${e.message}")
                // A dead client gets no reply at all; returning here also skips sendError.
                return
            }
            else -> {
                Log.e(Logger.tag, "Unknown error occurred: $e")
                ErrorInfo(ErrorCode.UNKNOWN_ERROR, context.getString(R.string.core_error_unknown))
            }
        }
        // A CancellationException is replaced by a plain Exception with the same message, so the
        // client never receives the cancellation type itself.
        val exception = if (e is CancellationException) Exception(e.message) else e
        try {
            responder.sendError(messenger, exception, error)
        } catch (deadObject: DeadObjectException) {
            Log.e(Logger.tag, "Error - client is dead! - $deadObject")
        }
    }

    /**
     * Turns the request Bundle into P; an IllegalArgumentException that reaches handleException
     * maps to INVALID_INPUT_PARAMS.
     */
    abstract fun parseParams(bundle: Bundle): P

    /**
     * Because it is a suspend function, it can only be called from a coroutine, such as the ones
     * launched in handleMessage.
     */
    abstract suspend fun handleRequest(
        what: Int,
        params: P,
        msg: Message
    ): R

    /**
     * For an accepted inference request this is called twice with the same what, once at the top
     * of handleMessage and once for analytics.
     */
    abstract fun resolveUseCase(what: Int): AiUseCase

    companion object {
        const val CLIENT_UID_PARAM = "client_uid"
    }

}
