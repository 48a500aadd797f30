/*
 * Config entries parsed by TelteRenParser.parseConfig; the list is empty when the bundle holds
 * none.
 */
package com.motorola.aiservices.controller.telteren.model

data class TelteRenConfigParams(
    val config: List<TelteRenConfigData>,
)
