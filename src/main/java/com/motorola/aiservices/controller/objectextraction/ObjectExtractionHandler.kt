/*
 * Adapts object extraction to the AiRequestHandler base. parseParams turns a request Bundle into
 * ObjectExtractionParams through the parser. handleRequest runs extraction through the
 * ObjectExtraction entry point when the message code is MSG_RUN_OBJECT_EXTRACTION. buildResponse
 * puts the result into a Bundle under KEY_RESULT.
 */
package com.motorola.aiservices.controller.objectextraction

import android.os.Bundle
import android.os.Message

import androidx.core.os.bundleOf

import app.coroutines.CoroutineScopeHolder

import aiservice.messenger.AiRequestHandler

import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParams
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParser
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Handler for all incoming and outgoing messages to the ObjectExtractionImpl service.
 *
 * @property objectExtraction Object Extraction entry point for controller layer.
 * @property parser Parser for Object Extraction incoming parameters.
 *
 */
class ObjectExtractionHandler(
    private val objectExtraction: ObjectExtraction,
    private val parser: ObjectExtractionParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<ObjectExtractionParams, ObjectExtractionResult>(scopeProvider) {
    override val intentAction: String get() = INTENT_ACTION

    /**
     * The what code is not consulted, so every code resolves to OBJECT_EXTRACTION, including codes
     * that handleRequest rejects.
     */
    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase = AiUseCase.OBJECT_EXTRACTION

    override suspend fun handleRequest(
        what: Int,
        params: ObjectExtractionParams,
        msg: Message
    ): ObjectExtractionResult {
        // Only code 1 is served, and any other what value throws IllegalArgumentException instead
        // of returning a result.
        return when (what) {
            MSG_RUN_OBJECT_EXTRACTION -> {
                objectExtraction.performObjectExtraction(params)
            }

            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    override fun parseParams(bundle: Bundle): ObjectExtractionParams = parser.parse(bundle)

    override fun buildResponse(
        params: ObjectExtractionParams,
        result: ObjectExtractionResult
    ): Bundle = bundleOf(KEY_RESULT to result)

    companion object {
        // The action string that identifies this handler, returned through intentAction.
        internal const val INTENT_ACTION = "com.motorola.aiservice.OBJECT_EXTRACTION"

        // The Bundle key under which buildResponse stores the Parcelable result.
        internal const val KEY_RESULT = "result"

        internal const val MSG_RUN_OBJECT_EXTRACTION = 1
    }
}
