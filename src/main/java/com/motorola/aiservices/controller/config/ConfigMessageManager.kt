/*
 * Routes set (401) and get (501) config messages to the first registered ConfigHandler whose
 * useCase matches the request's.
 */
package com.motorola.aiservices.controller.config

import android.os.Bundle
import android.os.Messenger
import com.motorola.aiservices.domain.model.AiUseCase

class ConfigMessageManager(
    private val configHandlers: List<ConfigHandler<Any, Any>>
) {
    fun isConfigMessage(what: Int) = what == SET_CONFIG || what == GET_CONFIG

    fun handleConfigMessage(what: Int, data: Bundle, messenger: Messenger, useCase: AiUseCase) {
        // If no handler matches, the message is dropped silently and the client gets no reply.
        val handler = configHandlers.firstOrNull { it.useCase == useCase }
        handler?.fulfillRequest(
            what = what,
            data = data,
            messenger = messenger
        )
    }

    companion object {
        const val SET_CONFIG = 401
        const val GET_CONFIG = 501
    }
}
