/*
 * Shared fakes for the messenger tests: a device configuration that answers for every use case, a
 * ModelConfig builder with test defaults, a minimal request handler, and a client that records
 * replies. FakeDeviceProvider uses config for any use case missing from its map, so a test lists
 * only the entries it wants to change.
 */
package aiservice.messenger

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.model.ModelStatus
import org.robolectric.Shadows.shadowOf

/** Device configuration with one entry per use case; [configs] overrides single entries. */
class FakeDeviceProvider(private val configs: Map<AiUseCase, ModelConfig> = emptyMap()) : DeviceProvider {
    /**
     * All four device traits answer false in every test.
     */
    override fun isDeviceMidRam() = false
    override fun isDevicePrc() = false
    override fun usesJapanCarrier() = false
    override fun isSupportQcomNpuWhisper() = false
    /**
     * A use case absent from configs gets config(useCase) with its defaults, for example AVAILABLE
     * with LOW memory and a timeout of 60.
     */
    override fun getModelConfig(useCase: AiUseCase): ModelConfig = configs[useCase] ?: config(useCase)
    /**
     * Lists one config per AiUseCase entry, each built through getModelConfig, so overrides show
     * up here too.
     */
    override fun getDeviceConfig(): List<ModelConfig> = AiUseCase.entries.map { getModelConfig(it) }
}

fun config(
    useCase: AiUseCase,
    status: ModelStatus = ModelStatus.AVAILABLE,
    timeout: Int = 60,
    priority: Int = 1,
    memoryUsage: String = "LOW",
    modules: List<String> = emptyList()
) = ModelConfig(
    model = useCase, availabilityStatus = status, dynamicModules = modules, disuseThresholdTime = 0L,
    timeout = timeout, memoryUsage = memoryUsage, prcAvailable = true, priority = priority, preloaded = false,
    preferredHardware = HardwareComponent.CPU, allowPrecisionLoss = null, doGpuSerialization = false, version = "1"
)

/** A request handler of the served path: upper-cases the "text" it gets. */
class EchoHandler(scope: CoroutineScopeHolder) : AiRequestHandler<String, String>(scope) {
    override val intentAction: String = "com.motorola.aiservice.KEY_EXTRACTION"
    // A bundle without text makes the !! throw NullPointerException.
    override fun parseParams(bundle: Bundle): String = bundle.getString("text")!!
    override suspend fun handleRequest(what: Int, params: String, msg: Message): String = params.uppercase()
    override fun buildResponse(params: String, result: String): Bundle = bundleOf("result" to result)
    // Every what maps to KEY_EXTRACTION, matching the intent action above.
    override fun resolveUseCase(what: Int): AiUseCase = AiUseCase.KEY_EXTRACTION
}

/** A client Messenger that keeps a copy of every reply it gets. */
class RecordingClient {
    val replies = mutableListOf<Message>()
    /**
     * Message.obtain(it) copies the delivered message because the looper recycles the original
     * once the callback returns. Returning true marks the message as handled.
     */
    val messenger = Messenger(Handler(Looper.getMainLooper()) { replies.add(Message.obtain(it)); true })

    fun drain(): List<Message> {
        // Replies are posted to the main looper, so idling it delivers every queued reply before
        // the list is read. The live list is returned, so callers can clear it between requests.
        shadowOf(Looper.getMainLooper()).idle()
        return replies
    }
}
