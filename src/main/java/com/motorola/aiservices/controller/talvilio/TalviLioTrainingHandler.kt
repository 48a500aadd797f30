/*
 * Handles training messages for the app recommendation feature. parseParams turns a Bundle into
 * training params through the parser, and handleTrainingRequest routes those params by message
 * code to TalviLio.
 */
package com.motorola.aiservices.controller.talvilio

import android.os.Bundle
import app.models.config.FeatureType
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.controller.talvilio.model.TalviLioParser
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingParams
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingResult
import com.motorola.aiservices.controller.training.TrainingHandler
import com.motorola.aiservices.controller.training.TrainingMessageManager

class TalviLioTrainingHandler(
    private val talviLio: TalviLio,
    private val parser: TalviLioParser,
    scopeProvider: CoroutineScopeHolder
) : TrainingHandler<TalviLioTrainingParams, TalviLioTrainingResult>(scopeProvider){
    override fun parseParams(bundle: Bundle) = parser.parseTrain(bundle)
    override suspend fun handleTrainingRequest(
        what: Int,
        params: TalviLioTrainingParams
    ): TalviLioTrainingResult {
        // Only TRAIN_MODEL stores data. Any other code returns an unsuccessful result without
        // calling talviLio.
        return when(what) {
            // Request to store training data
            TrainingMessageManager.TRAIN_MODEL -> talviLio.saveTrainingData(params)
            else -> TalviLioTrainingResult(false)
        }
    }
    /**
     * Sets the base type's feature type to APP_RECOMMENDATION.
     */
    override val featureType = FeatureType.APP_RECOMMENDATION
    companion object{
        const val INTENT_ACTION = "com.motorola.aiservice.APP_RECOMMENDATION"
    }
}
