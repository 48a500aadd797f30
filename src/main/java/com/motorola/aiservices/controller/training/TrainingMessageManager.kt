package com.motorola.aiservices.controller.training

import android.os.Bundle
import android.os.Messenger
import app.models.config.FeatureType
import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Manages the intake of messages related to training and forwards to appropriate use cases
 */
class TrainingMessageManager(private val trainingHandlers: List<TrainingHandler<Any, Any>>) {
    companion object {
        /**
         * Message code for training a model
         */
        const val TRAIN_MODEL = 201

        /**
         * Message code for resetting a model
         */
        const val RESET_MODEL = 301

    }

    /**
     * Only codes 201 and 301 count as training messages.
     */
    fun isTrainingMessage(what: Int) = what == TRAIN_MODEL || what == RESET_MODEL

    /**
     * Queries the [trainingHandlers] to find the first one that provides the handler for
     * the provided [useCase]
     */
    fun handleTrainingMessage(what: Int, data: Bundle, messenger: Messenger, useCase: AiUseCase) {
        // If several handlers share a use case, the first in the list wins. If none matches, the
        // message is dropped and no reply is sent.
        trainingHandlers.firstOrNull { trainer ->
            trainer.useCase == useCase
        }?.let { trainer ->
            trainer.fulfillRequest(what, data, messenger)
        }
    }

    /**
     * The same for a feature type (app.messaging.SecureMessageHandler) that no use case shares.
     */
    fun handleTrainingMessage(what: Int, data: Bundle, messenger: Messenger, useCase: FeatureType) {
        trainingHandlers.firstOrNull { it.featureType == useCase }?.fulfillRequest(what, data, messenger)
    }
}
