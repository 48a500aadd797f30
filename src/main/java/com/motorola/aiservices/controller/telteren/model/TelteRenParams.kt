/*
 * Lux value read by TelteRenParser.parse; it is 0 when the key is absent.
 */
package com.motorola.aiservices.controller.telteren.model

data class TelteRenParams(
    val lux: Float,
)
