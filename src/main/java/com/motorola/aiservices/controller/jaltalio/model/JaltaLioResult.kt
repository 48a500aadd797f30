package com.motorola.aiservices.controller.jaltalio.model

/**
 * Holds the integer from runJaltaLio, sent back under the result key.
 */
data class JaltaLioResult(val result: Int)
