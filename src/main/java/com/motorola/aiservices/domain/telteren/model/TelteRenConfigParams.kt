/*
 * Wraps a list of TelteRenConfigData entries as a single configuration parameter object.
 */
package com.motorola.aiservices.domain.telteren.model

data class TelteRenConfigParams(
    val config: List<TelteRenConfigData>
)
