/*
 * Serves adaptive brightness requests sent under the com.motorola.aiservice.ADAPTIVE_BRIGHTNESS
 * action. TelteRenParser turns the bundle into TelteRenParams, request type 1 goes to
 * TelteRenController.applyBrightness, and the nits of its TelteRenResult go back in a bundle under
 * the key "nits".
 */
package app.telteren

import aiservice.messenger.AiRequestHandler
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.controller.telteren.model.TelteRenParams
import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.telteren.model.TelteRenResult
import com.motorola.aiservices.domain.model.AiUseCase

class TelteRenRequestHandler(
    val telteRen: TelteRenController,
    val parser: TelteRenParser,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<TelteRenParams, TelteRenResult>(scopeProvider) {

    /**
     * params is not read here; the reply carries only the nits value.
     */
    override fun buildResponse(params: TelteRenParams, result: TelteRenResult): Bundle {
        return bundleOf("nits" to result.nits)
    }

    override val intentAction: String
        get() = "com.motorola.aiservice.ADAPTIVE_BRIGHTNESS"

    /**
     * Any request type other than 1 ends in IllegalArgumentException instead of a result.
     */
    override suspend fun handleRequest(what: Int, params: TelteRenParams, msg: Message): TelteRenResult {
        if (what == 1) {
            return telteRen.applyBrightness(params)
        }
        throw IllegalArgumentException("Invalid request")
    }

    override fun parseParams(bundle: Bundle): TelteRenParams {
        return parser.parse(bundle)
    }

    override fun resolveUseCase(what: Int): AiUseCase {
        return AiUseCase.ADAPTIVE_BRIGHTNESS
    }
}
