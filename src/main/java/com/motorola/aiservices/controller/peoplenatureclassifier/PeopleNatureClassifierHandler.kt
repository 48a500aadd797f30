/*
 * Serves people/nature classification requests by overriding the AiRequestHandler hooks.
 * parseParams turns the client bundle into a Bitmap through the parser. handleRequest runs the
 * classifier for message code 1. buildResponse packs one label and its score into a Bundle. Every
 * request resolves to the PEOPLE_NATURE_CLASSIFIER use case.
 */
package com.motorola.aiservices.controller.peoplenatureclassifier

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message

import androidx.core.os.bundleOf

import app.coroutines.CoroutineScopeHolder

import com.motorola.aiservices.controller.peoplenatureclassifier.model.PeopleNatureClassifierParser
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

import aiservice.messenger.AiRequestHandler

class PeopleNatureClassifierHandler(
    private val peopleNatureClassifier: PeopleNatureClassifier,
    private val parser: PeopleNatureClassifierParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<Bitmap, Map<String, Float>>(scopeProvider) {

    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase {
        // what is ignored here, so even codes that handleRequest rejects map to this use case.
        return AiUseCase.PEOPLE_NATURE_CLASSIFIER
    }

    override suspend fun handleRequest(
        what: Int,
        params: Bitmap,
        msg: Message
    ): Map<String, Float> {
        return when (what) {
            MSG_RUN_PEOPLE_NATURE_CLASSIFIER -> {
                peopleNatureClassifier.performPeopleNatureClassifier(params)
            }

            else -> {
                // Any what other than MSG_RUN_PEOPLE_NATURE_CLASSIFIER fails here instead of
                // returning an empty map.
                throw IllegalArgumentException("Invalid request")
            }
        }
    }

    override fun buildResponse(
        params: Bitmap,
        result: Map<String, Float>
    ): Bundle {
        return bundleOf().apply {
            // Only the map's first key in iteration order is sent, with its score. An empty result
            // makes first() throw NoSuchElementException.
            putString(KEY_TYPE, result.keys.first())
            putFloat(KEY_CONFIDENCE, result[result.keys.first()] ?: 0f)
        }
    }

    override fun parseParams(bundle: Bundle): Bitmap {
        return parser.parse(bundle)
    }

    override val intentAction: String get() = INTENT_ACTION

    companion object {

        internal const val MSG_RUN_PEOPLE_NATURE_CLASSIFIER = 1
        internal const val KEY_TYPE = "type"
        internal const val KEY_CONFIDENCE = "confidence"

        internal const val INTENT_ACTION = "com.motorola.aiservice.PEOPLE_NATURE_CLASSIFIER"

    }
}
