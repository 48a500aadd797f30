/*
 * Declares how model configurations are loaded by file name; the custom list may be absent, so it
 * is nullable.
 */
package com.motorola.aiservices.device.json

import com.motorola.aiservices.device.model.ModelConfig
import com.motorola.aiservices.device.model.ModelCustomConfig

interface JsonModelConfigProvider {
    fun readConfigs(fileName: String): List<ModelConfig>
    fun readCustomConfigs(fileName: String): List<ModelCustomConfig>?
}
