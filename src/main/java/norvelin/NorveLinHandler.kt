package norvelin

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import aiservice.messenger.AiRequestHandler
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.domain.model.AiUseCase
import app.sepia.DefinitionType2
import style.transfer.FeatureExtractor
import style.transfer.MisaRoParams2
import style.transfer.MisaRoResult2

/**
 * Handler for NorveLin related requests.
 * Processes intents with action "com.motorola.aiservice.STYLE_TRANSFER_ALT" and manages
 * NorveLin operations (AI sepia, B&W regular, B&W art) using [NorveLinRunner].
 * Inherits from [AiRequestHandler] for common request handling logic.
 *
 * @property norveLin The NorveLin processor that handles the actual operations
 * @property parser Parser for the incoming style bundle
 * @param scopeProvider Provider for coroutine scopes used in asynchronous operations
 */
class NorveLinHandler(
    private val norveLin: NorveLinRunner,
    private val parser: FeatureExtractor,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<MisaRoParams2, MisaRoResult2>(scopeProvider) {

    /** The intent action that this handler processes for NorveLin requests */
    override val intentAction: String
        get() = "com.motorola.aiservice.STYLE_TRANSFER_ALT"

    /**
     * Resolves the AI use case based on the message type.
     * 
     * @param type The message type from the request (4: AI sepia, 5: B&W regular, 6: B&W art)
     * @return The corresponding [AiUseCase]
     * @throws IllegalArgumentException if the message type is invalid
     */
    override fun resolveUseCase(type: Int): AiUseCase =
        when (type) {
            // These codes must stay in step with handleRequest; a type accepted here but missing
            // there passes use-case resolution and then fails when the request runs.
            4 -> AiUseCase.AI_SEPIA
            5 -> AiUseCase.BW_REGULAR
            6 -> AiUseCase.BW_ART
            else -> throw IllegalArgumentException("Invalid request")
        }

    /**
     * Parses the incoming bundle containing NorveLin parameters.
     * Extracts the content image and definition type from the bundle.
     * 
     * @param bundle Bundle containing the NorveLin parameters
     * @return Parsed parameters as [MisaRoParams2]
     * @throws IllegalArgumentException if the content image is missing
     */
    override fun parseParams(bundle: Bundle): MisaRoParams2 {
        val contentImage = bundle.getParcelable<Bitmap>("content_image")
        // 0: HDR, 1: SDR, 2: LDR, anything else falls back to SDR
        val definitionType = when (bundle.getInt("definition_type")) {
            // Bundle.getInt returns 0 for an absent key, so a request without definition_type gets
            // HDR, not the SDR fallback; the fallback covers only present values outside 0 to 2,
            // such as 7 or -1.
            0 -> DefinitionType2.HDR
            1 -> DefinitionType2.SDR
            2 -> DefinitionType2.LDR
            else -> DefinitionType2.SDR
        }
        // A missing content_image rejects the whole request, whatever definition type was read
        // above.
        if (contentImage == null) {
            throw IllegalArgumentException("Parameters are not valid")
        }
        return MisaRoParams2(contentImage, definitionType)
    }

    /**
     * Processes the actual NorveLin request asynchronously based on the operation type.
     * Routes to the appropriate NorveLin operation based on the message type.
     * 
     * @param type The message type indicating which operation to perform (AI sepia, B&W regular, or B&W art)
     * @param params Parsed NorveLin parameters
     * @param message The original request message
     * @return Result of the NorveLin operation
     * @throws IllegalArgumentException if the message type is invalid
     */
    override suspend fun handleRequest(
        type: Int,
        params: MisaRoParams2,
        message: Message,
    ): MisaRoResult2 {
        // Uses the same 4/5/6 codes as resolveUseCase: 5 runs applyIxnoLix and 6 runs
        // applySeldeTec, matching BW_REGULAR and BW_ART there.
        return when (type) {
            4 -> norveLin.applyBradaBex(params)
            5 -> norveLin.applyIxnoLix(params)
            6 -> norveLin.applySeldeTec(params)
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    /**
     * Creates the response bundle to be sent back to the client.
     * Puts the stylized image under the "result" key.
     * 
     * @param params The original input parameters
     * @param result The result from NorveLin processing
     * @return Bundle containing the response data
     */
    override fun buildResponse(
        params: MisaRoParams2,
        result: MisaRoResult2,
    ): Bundle {
        // Only the stylized image is returned, under the key "result" that the client must read;
        // the input params are not echoed back.
        return bundleOf("result" to result.stylizedImage)
    }
}
