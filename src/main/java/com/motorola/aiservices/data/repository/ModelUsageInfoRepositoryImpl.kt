package com.motorola.aiservices.data.repository

import android.content.SharedPreferences
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository

/**
 * Model usage in the app's preferences, under the keys its other readers use: "<USE_CASE>_last_use"
 * (ms, the dynamic uninstall job), "<USE_CASE>_uninstall", and the measured memory of each run in
 * MB as a string set under the model name (app.memory.RamChecker averages it).
 */
class ModelUsageInfoRepositoryImpl(private val preferences: SharedPreferences) : ModelUsageInfoRepository {

    override fun isUninstallRequested(model: AiUseCase): Boolean =
        preferences.getBoolean("${model.name}_uninstall", false)

    override fun saveUninstallRequested(model: AiUseCase) {
        preferences.edit().putBoolean("${model.name}_uninstall", true).apply()
    }

    override fun saveModelUsage(model: AiUseCase, memoryConsumption: Int) {
        val usages = preferences.getStringSet(model.modelName, setOf()).orEmpty() + memoryConsumption.toString()
        preferences.edit().putStringSet(model.modelName, usages).apply()
    }

    override fun getAverageMemoryUsage(model: AiUseCase): Float {
        val usages = preferences.getStringSet(model.modelName, setOf()).orEmpty().map { it.toInt() }
        return if (usages.isEmpty()) 0f else usages.sum().toFloat() / usages.size
    }

    override fun saveUseDate(model: AiUseCase) {
        preferences.edit()
            .putLong("${model.name}_last_use", System.currentTimeMillis())
            .putBoolean("${model.name}_uninstall", false)
            .apply()
    }

    override fun getElapsedTime(model: AiUseCase): Long =
        System.currentTimeMillis() - preferences.getLong("${model.name}_last_use", 0L)
}
