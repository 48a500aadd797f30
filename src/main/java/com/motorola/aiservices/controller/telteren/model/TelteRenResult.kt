/*
 * Single nits float produced as a TelteRen outcome.
 */
package com.motorola.aiservices.controller.telteren.model

data class TelteRenResult(
    val nits: Float,
)
