/*
 * Reads model configuration lists from JSON asset files with Gson. The required list is read
 * unconditionally, while the custom list is read only when its file sits in the assets root.
 */
package com.motorola.aiservices.device.json

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import android.content.Context

import com.motorola.aiservices.device.model.ModelConfig
import com.motorola.aiservices.device.model.ModelCustomConfig

class JsonModelConfigProviderImpl(private val context: Context) : JsonModelConfigProvider {

    private val gson = GsonBuilder().create()

    override fun readConfigs(fileName: String): List<ModelConfig> {
        // Opening a missing asset throws instead of returning an empty list; use closes the reader
        // once the text is read.
        val jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        val listConfigType = object : TypeToken<List<ModelConfig>>() {}.type
        return gson.fromJson(jsonString, listConfigType)
    }

    override fun readCustomConfigs(fileName: String): List<ModelCustomConfig>? {
        var list: List<ModelCustomConfig>? = null
        // Only read the file when it exists in the assets root
        if (context.assets.list("")?.contains(fileName) == true) {
            val jsonString = context.assets
                .open(fileName)
                .bufferedReader()
                .use { stream -> stream.readText() }
            val listConfigType = object : TypeToken<List<ModelCustomConfig>>() {}.type
            list = gson.fromJson(
                jsonString,
                listConfigType
            )
        }
        // Stays null when the file is absent, so callers can tell a missing custom config from an
        // empty one.
        return list
    }
}
