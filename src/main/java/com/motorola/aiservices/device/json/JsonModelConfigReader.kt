/*
 * Reads JSON lists of model configurations from the app's assets under one folder and parses them
 * with Gson. The default list is opened directly, so a missing file throws. A custom list is
 * parsed only if the folder listing holds that exact name; otherwise null is returned.
 */
package com.motorola.aiservices.device.json

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.motorola.aiservices.device.model.ModelConfig
import com.motorola.aiservices.device.model.ModelCustomConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * JsonModelConfigReader - [ModelConfigReader] implementation based on Json files
 */
class JsonModelConfigReader(private val context: Context): ModelConfigReader {

    private val gson: Gson = GsonBuilder().create()

    @Suppress("UNCHECKED_CAST")
    override fun readConfigs(fileName: String): List<ModelConfig> {
        val fullPath = CONFIG_PATH + fileName
        val input = context.assets.open(fullPath).bufferedReader().use { it.readText() }
        // The anonymous subclass keeps the generic element type, so Gson builds ModelConfig
        // objects rather than untyped maps.
        val type = object : TypeToken<List<ModelConfig>>() {}.type
        return gson.fromJson(input, TypeToken.get(type)) as List<ModelConfig>
    }

    @Suppress("UNCHECKED_CAST")
    override fun readCustomConfigs(fileName: String): List<ModelCustomConfig>? {
        val customConfigurationsList = context.assets.list(CONFIG_PATH)
        var modelCustomList: List<ModelCustomConfig>? = null

        // For fileName "x.json", only an entry named exactly x.json in device_config/ passes this
        // check. Without a match, the asset is never opened and null is returned.
        if (customConfigurationsList?.isNotEmpty() == true && customConfigurationsList.contains(fileName)) {
            val fullPath = CONFIG_PATH + fileName
            val input = context.assets.open(fullPath).bufferedReader().use { it.readText() }
            val type = object : TypeToken<List<ModelCustomConfig>>() {}.type
            modelCustomList = gson.fromJson(input, TypeToken.get(type)) as List<ModelCustomConfig>?
        }

        return modelCustomList
    }

    companion object {
        private const val CONFIG_PATH = "device_config/"
    }
}
