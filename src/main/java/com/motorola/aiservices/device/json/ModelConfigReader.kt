package com.motorola.aiservices.device.json

import com.motorola.aiservices.device.model.ModelConfig
import com.motorola.aiservices.device.model.ModelCustomConfig

/**
 * ModelConfigReader - Interface designed to read device models configurations
 */
interface ModelConfigReader {

    fun readConfigs(fileName: String): List<ModelConfig>

    /**
     * Returns null when no custom file exists for the given name.
     */
    fun readCustomConfigs(fileName: String): List<ModelCustomConfig>?
}
