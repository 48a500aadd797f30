/*
 * Controller-side request parameters: the charger plug-in timestamp read from the client's bundle.
 */
package com.motorola.aiservices.controller.optimizedcharging.model

data class OptimizedChargingParams(val chargerPluginTs: Long)
