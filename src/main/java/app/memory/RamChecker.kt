/*
 * Decides whether a use case may run by comparing the device's currently available RAM with a
 * per-model requirement. The requirement is the average of the megabyte samples stored under the
 * model's name, plus a 15% margin.
 */
package app.memory

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase

class RamChecker(context: Application, private val preferences: SharedPreferences) {

    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    fun hasEnoughMemory(model: AiUseCase): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Integer division truncates to whole megabytes.
        val availableRamMb = (memoryInfo.availMem / (1024 * 1024))
        if (Logger.DEBUG) Log.d(Logger.tag, "Available amount of RAM in device - ${availableRamMb}MB")

        val requirements =
            preferences.getStringSet(model.modelName, setOf())?.map { it.toInt() }
                ?.toList() ?: listOf()
        val averageUseCaseRequirement =
            if (requirements.isEmpty()) 0f else requirements.sum().toFloat() / requirements.size
        // For example, samples of 200 and 300 average 250, and adding 15% gives a requirement of
        // 287.5MB.
        val normalizedAverageRequirement = (averageUseCaseRequirement + (averageUseCaseRequirement * 0.15f))

        if (Logger.DEBUG) Log.d(Logger.tag, "$model requires an average of ${normalizedAverageRequirement}MB of RAM to execute the feature")
        // With no stored samples the requirement is 0, so this is always true.
        val hasEnoughMemory = availableRamMb >= normalizedAverageRequirement
        if (!hasEnoughMemory) {
            Log.e(Logger.tag, "$model requires at least ${normalizedAverageRequirement}MB of RAM to execute the feature and there's only ${availableRamMb}MB free RAM in the device.")
        }
        return hasEnoughMemory
    }
}
