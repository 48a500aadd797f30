package com.motorola.aiservices.controller.torrinor

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message

import androidx.core.os.bundleOf

import app.coroutines.CoroutineScopeHolder

import aiservice.messenger.AiRequestHandler

import com.motorola.aiservices.controller.torrinor.model.TorriNorParser
import com.motorola.aiservices.domain.model.AiUseCase

class TorriNorLegacyHandler(
    private val torriNor: TorriNor,
    private val parser: TorriNorParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<Bitmap, Bitmap>(scopeProvider) {

    override val intentAction: String get() = INTENT_ACTION

    override fun resolveUseCase(what: Int) = AiUseCase.CONTENT_OBFUSCATION

    override fun parseParams(bundle: Bundle): Bitmap = parser.parse(bundle).bitmap

    override fun buildResponse(params: Bitmap, result: Bitmap) =
        bundleOf(RESULT_DATA to result)

    override suspend fun handleRequest(what: Int, params: Bitmap, msg: Message): Bitmap {
        // Codes 2 to 4 of the newer protocol are also rejected here.
        return when (what) {
            MSG_APPLY_CONTENT_OBFUSCATION -> torriNor.performTorriNor(params)
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    companion object {
        const val MSG_APPLY_CONTENT_OBFUSCATION = 1
        const val INTENT_ACTION = "com.motorola.aiservice.CONTENT_OBFUSCATION"
        const val RESULT_DATA = "result"
    }
}
