/*
 * Gates incoming Messenger messages by the sending app and then routes each accepted message by
 * its what code. handleMessage resolves the sender's package from its uid, lets it through if it
 * is already in the shared allowed set, and otherwise requires every signing certificate to hash
 * to a known value before adding it to that set. handleAllowedMessage then sends module-type codes
 * to a DynamicMessageCoroutine, and checks that the feature is available before it passes training
 * or config codes to their managers. Any other code becomes a rate-limited request, launched as a
 * RequestHandlerCoroutine on the provided scope. Subclasses supply the use case mapping and the
 * parse, handle and response steps typed by P and R.
 */
package app.messaging

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.util.Log
import androidx.core.os.bundleOf
import aiservice.messenger.MessengerHandler
import analytics.ModelUsageReporter
import app.logging.LogUtil
import app.models.config.AvailabilityStatus
import app.models.config.FeatureType
import app.install.ModuleType
import app.modules.ModuleStatusReporter
import com.motorola.aiservices.domain.model.AiUseCase
import store.OrderedStore
import com.motorola.aiservices.controller.config.ConfigMessageManager
import com.motorola.aiservices.controller.training.TrainingMessageManager
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import scope.ScopeProvider
import signature.SignatureChecker
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Arrays

abstract class SecureMessageHandler<P, R>(
    private val scopeProvider: ScopeProvider
) : MessengerHandler(), KoinComponent {

    /**
     * Koin resolves each of these lazily on first access, so nothing is looked up until a message
     * arrives.
     */
    private val responder: MessengerHelper by inject()
    internal val manager: ModuleStatusReporter by inject()
    private val configMessageManager: ConfigMessageManager by inject()
    private val trainingMessageManager: TrainingMessageManager by inject()
    /**
     * Shared per-uid request counters; access to them is synchronized on this object.
     */
    internal val overloadController: OrderedStore by inject()
    private val analyticsEventReport: ModelUsageReporter by inject()
    private val motoSecurity: SignatureChecker by inject()

    companion object {
        // Bundle key under which the sender's uid is added to the request data before the request
        // coroutine runs.
        const val CLIENT_UID_PARAM = "client_uid"
    }

    override fun handleMessage(msg: Message) {
        val packageManager = motoSecurity.packageManager
        // An unresolvable uid is rejected outright rather than falling through to the signature
        // check.
        val callingPackage = packageManager.getNameForUid(msg.sendingUid)
            ?: throw SecurityException("Not possible to identify application")
        val allowedPackages = motoSecurity.allowedPackages
        if (!allowedPackages.contains(callingPackage)) {
            val signatures = try {
                // A package that vanished between uid lookup and this call yields null signatures
                // and is rejected below.
                packageManager.getPackageInfo(callingPackage, PackageManager.GET_SIGNATURES).signatures
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(LogUtil.getTag(), "isClientAllowed - PackageManager.NameNotFoundException - $e")
                null
            }
            // Every signing certificate of the client has to be on the allow list
            val allowed = if (signatures != null) {
                var total = 0
                var matched = 0
                for (signature in signatures) {
                    total++
                    try {
                        // A certificate that fails to parse only logs, so it is not counted as
                        // matched and the client is rejected.
                        val certFactory = CertificateFactory.getInstance("X509")
                        val cert = certFactory.generateCertificate(
                            ByteArrayInputStream(signature?.toByteArray())
                        ) as X509Certificate
                        val md = MessageDigest.getInstance("SHA256")
                        val encodedCert = md.digest(cert.encoded)
                        // The known-hash set is compared against this value, so the digest and its
                        // string form must stay exactly as built here.
                        val hash = SignatureChecker.sha1Hex(Arrays.toString(encodedCert))
                        if (hash != null && motoSecurity.knownHashes.contains(hash)) {
                            matched++
                        }
                    } catch (e: CertificateException) {
                        Log.e(LogUtil.getTag(), "checkSignatures - CertificateException - $e")
                    } catch (e: NoSuchAlgorithmException) {
                        Log.e(LogUtil.getTag(), "checkSignatures - NoSuchAlgorithmException - $e")
                    }
                }
                // For example, 2 certificates with 1 matched gives 1 != 2 and a SecurityException;
                // an empty array is rejected because total is 0.
                total > 0 && total == matched
            } else {
                false
            }
            if (!allowed) {
                throw SecurityException("Not allowed application - $callingPackage")
            }
        }
        // Caching the package here lets later messages from it skip the signature check; adding
        // one that is already present is a no-op for a set.
        allowedPackages.add(callingPackage)
        handleAllowedMessage(msg)
    }

    /** The message of a caller that passed the check above. */
    fun handleAllowedMessage(msg: Message) {
        val useCase = resolveUseCase(msg.what)
        // Training and config handlers and analytics are keyed by AiUseCase: those of the use case
        // with this feature's model name, if any. Module status and messages come from the
        // feature's own module chain (ModuleStatusReporter).
        val aiUseCase = AiUseCase.entries.firstOrNull { it.modelName == useCase.modelName }

        if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "handleMessage - ${useCase.modelName}")

        if (msg.replyTo == null) {
            Log.e(
                LogUtil.getTag(),
                "No messenger registered to receive the response. Ignoring command."
            )
            return
        }

        // Module-type codes are dispatched without the availability check that guards every other
        // code.
        if (ModuleType.entries.any { it.code == msg.what }) {

            // Fields are copied out because the Looper recycles the Message once dispatch returns,
            // before the coroutine runs.
            val what = msg.what
            val replyTo = msg.replyTo
            scopeProvider.scope().launch {
                DynamicMessageCoroutine(this@SecureMessageHandler, what, replyTo, useCase).handle()
            }

        } else {
            if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "isModuleAvailable")

            // Availability is read from the module chain's configuration for this feature at the
            // moment the message is handled.
            if (manager.modelConfigurations.configurationFor(useCase).availabilityStatus == AvailabilityStatus.AVAILABLE) {

                if (trainingMessageManager.isTrainingMessage(msg.what)) {
                    // Training falls back to the FeatureType overload when no AiUseCase shares the
                    // feature's model name.
                    if (aiUseCase != null) trainingMessageManager.handleTrainingMessage(
                        msg.what, msg.data, msg.replyTo, aiUseCase
                    ) else trainingMessageManager.handleTrainingMessage(msg.what, msg.data, msg.replyTo, useCase)
                } else if (configMessageManager.isConfigMessage(msg.what)) {
                    // Config handlers are keyed by use case only: without one the message is
                    // dropped, as the manager drops one that no handler takes.
                    if (aiUseCase != null) configMessageManager.handleConfigMessage(msg.what, msg.data, msg.replyTo, aiUseCase)
                } else {
                    val what = msg.what
                    val replyTo = msg.replyTo
                    val data = msg.data
                    val sendingUid = msg.sendingUid

                    // Each client may have at most 30 requests counted at a time
                    var accepted = true
                    synchronized(overloadController) {
                        var count = overloadController.requestCounts[sendingUid]
                        if (count == null) {
                            overloadController.requestCounts[sendingUid] = 1
                        } else if (count in 0 until 30) {
                            count = count + 1
                            overloadController.requestCounts[sendingUid] = count
                        } else {
                            accepted = false
                        }
                        if (LogUtil.debugLogging) {
                            Log.d(LogUtil.getTag(), "receiveRequest from $sendingUid - total = $count")
                        }
                    }

                    if (!accepted) {
                        Log.w(LogUtil.getTag(), "replyOverload")
                        // A what of -2 signals overload to the client, with no data attached.
                        replyTo.send(Message.obtain(null, -2))
                    } else {
                        val simpleName = this@SecureMessageHandler.javaClass.simpleName
                        scopeProvider.scope().launch {
                            if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "$simpleName - handleRequest $what")
                            // Runs inside the coroutine, so the uid is in the bundle by the time
                            // the request handler reads it.
                            data.putInt(CLIENT_UID_PARAM, sendingUid)
                            RequestHandlerCoroutine(this@SecureMessageHandler, data, what, simpleName, replyTo, sendingUid).handle()
                        }

                        val requestUseCase = aiUseCase
                        val requestPackage =
                            analyticsEventReport.context.packageManager.getNameForUid(sendingUid)
                        // App usage is counted only when the use case has an analytics event and
                        // the uid still maps to a package.
                        val eventKey = requestUseCase?.let { ModelUsageReporter.findEvent(it) }?.appUsageKey
                        if (requestPackage != null && eventKey != null) {
                            analyticsEventReport.concatenatedEvent.incrementCount(eventKey, requestPackage)
                        }
                    }
                }

                // This counter is updated for every message of an available feature, including
                // training and config ones, keyed as model name and package joined by a colon.
                val mupaPackage =
                    analyticsEventReport.context.packageManager.getNameForUid(msg.sendingUid)
                if (mupaPackage != null) {
                    analyticsEventReport.concatenatedEvent.incrementCount("mupa", "${useCase.modelName}:$mupaPackage")
                }
            } else {
                Log.e(
                    LogUtil.getTag(),
                    "Feature ${useCase.modelName} not available for execution"
                )
                val replyTo = msg.replyTo
                Log.w(LogUtil.getTag(), "replyUnavailable")
                // A what of -3 tells the client the feature is unavailable, with the feature's
                // model name under the "module" key.
                val message = Message.obtain(null, -3)
                message.data = bundleOf("module" to useCase.modelName)
                replyTo.send(message)
            }
        }
    }

    /**
     * Maps the message code to the feature whose availability, configuration and analytics are
     * used for the message.
     */
    abstract fun resolveUseCase(what: Int): FeatureType
    /**
     * The P produced here is the value later passed to both handleRequest and buildResponse.
     */
    abstract fun parseParams(bundle: Bundle): P
    abstract suspend fun handleRequest(what: Int, params: P): R
    abstract fun buildResponse(params: P, result: R): Bundle

}
