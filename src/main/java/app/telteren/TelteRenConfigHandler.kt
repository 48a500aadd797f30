/*
 * Handles adaptive brightness config messages. parseParams turns the client's bundle into
 * TelteRenConfigParams through TelteRenParser. handleConfigRequest then sends only SET_CONFIG
 * requests on to TelteRenController.setConfig and returns whatever that call gives back.
 */
package app.telteren

import android.os.Bundle
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.controller.config.ConfigHandler
import com.motorola.aiservices.controller.config.ConfigMessageManager
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigParams
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigResult
import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.domain.model.AiUseCase

class TelteRenConfigHandler(
    val telteRen: TelteRenController,
    val parser: TelteRenParser,
    scopeProvider: CoroutineScopeHolder,
) : ConfigHandler<TelteRenConfigParams, TelteRenConfigResult>(scopeProvider) {

    override suspend fun handleConfigRequest(what: Int, params: TelteRenConfigParams): TelteRenConfigResult {
        // Only request type 401 is handled; any other gets an empty result.
        if (what == ConfigMessageManager.SET_CONFIG) {
            return telteRen.setConfig(params)
        }
        // Answers with an empty list at once, without touching the use case.
        return TelteRenConfigResult(ArrayList())
    }

    /**
     * All bundle checking and conversion is left to TelteRenParser.parseConfig.
     */
    override fun parseParams(bundle: Bundle): TelteRenConfigParams {
        return parser.parseConfig(bundle)
    }

    /**
     * The use case is fixed and does not depend on the message type, so every config message is
     * filed under ADAPTIVE_BRIGHTNESS.
     */
    override val useCase: AiUseCase
        get() = AiUseCase.ADAPTIVE_BRIGHTNESS
}
