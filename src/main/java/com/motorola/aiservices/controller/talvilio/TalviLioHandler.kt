/*
 * Handles app recommendation requests as a SecureMessageHandler over TalviLioParams and
 * TalviLioResult. TalviLioParser turns the Bundle into params. The what code chooses between model
 * suggestions and a rule-based lookup by day and period. The result's packages and suggestion type
 * are then written into a response Bundle.
 */
package com.motorola.aiservices.controller.talvilio

import android.os.Bundle
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.talvilio.model.TalviLioParams
import com.motorola.aiservices.controller.talvilio.model.TalviLioParser
import com.motorola.aiservices.controller.talvilio.model.TalviLioResult
import app.models.config.FeatureType
import app.messaging.SecureMessageHandler
import scope.ScopeProvider

class TalviLioHandler (
    private val talviLio: TalviLio,
    private val parser: TalviLioParser,
    scopeProvider: ScopeProvider
) : SecureMessageHandler<TalviLioParams, TalviLioResult>(scopeProvider) {

    override val intentAction: String
        get() = INTENT_ACTION

    override fun parseParams(bundle: Bundle): TalviLioParams {
        return parser.parse(bundle)
    }

    /**
     * Every what code maps to APP_RECOMMENDATION, even ones that handleRequest rejects.
     */
    override fun resolveUseCase(what: Int): FeatureType {
        return FeatureType.APP_RECOMMENDATION
    }

    override suspend fun handleRequest(
        what: Int,
        params: TalviLioParams
    ): TalviLioResult {
        // For example, what = 2 runs findPackagesByDayAndPeriod; any code other than 1 or 2 throws
        // IllegalArgumentException.
        return when (what) {
            EXECUTE_MODEL_SUGGESTIONS -> talviLio.runTalviLio(params)
            EXECUTE_RULE_BASED_SUGGESTIONS -> talviLio.findPackagesByDayAndPeriod(params)
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    override fun buildResponse(
        params: TalviLioParams,
        result: TalviLioResult
    ): Bundle {
        // Both keys are always written, with values taken directly from the result.
        return bundleOf(
            KEY_PACKAGE_OCCURRENCES to result.packages,
            KEY_TYPE_OF_SUGGESTIONS to result.typeOfSuggestions
        )
    }

    companion object {
        const val EXECUTE_MODEL_SUGGESTIONS = 1
        const val EXECUTE_RULE_BASED_SUGGESTIONS = 2
        const val INTENT_ACTION = "com.motorola.aiservice.APP_RECOMMENDATION"
        const val KEY_PACKAGE_OCCURRENCES = "package_occurrences"
        const val KEY_TYPE_OF_SUGGESTIONS = "type_of_suggestions"
    }
}
