package com.motorola.aiservices.learn

import com.motorola.aiservices.domain.appusage.data.PredictedApp
import com.motorola.aiservices.domain.contextengine.AppUsageLearningData
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams
import com.motorola.aiservices.domain.contextengine.ContextEngineResult
import com.motorola.aiservices.domain.contextengine.Contexts
import com.motorola.aiservices.domain.contextengine.LearningData
import com.motorola.aiservices.domain.contextengine.Status
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The context engine as the learning features see it: every permission granted, every
 * subscription accepted, and the learning data the test hands it.
 */
class TestContextEngine : ContextEngineManager {
    var appUsageData = ArrayList<AppUsageLearningData>()
    var chargingData = ArrayList<LearningData>()
    val subscribed = ArrayList<String>()
    val unsubscribed = ArrayList<String>()
    var permissionGranted = 1
    var acceptedSubscriptions = Int.MAX_VALUE

    override suspend fun checkPermissions(contextEngineParams: ContextEngineParams) =
        ContextEngineResult(0).apply {
            permissionsResult = ArrayList(contextEngineParams.permissionsQuery!!.map { permissionGranted })
        }

    override suspend fun subscribeContext(contextEngineParams: ContextEngineParams) =
        ContextEngineResult(0).apply {
            subscribed.add(contextEngineParams.contextRule)
            val accepted = subscribed.size <= acceptedSubscriptions
            status = Status(statusCode = Status.STATUS_NONE, contextId = if (accepted) "id${subscribed.size}" else null)
        }

    override suspend fun unsubscribeContext(contextEngineParams: ContextEngineParams) =
        ContextEngineResult(0).also { unsubscribed.add(contextEngineParams.contextId!!) }

    override suspend fun getAppUsageLearningData(startTimestamp: Long) =
        ArrayList(appUsageData.filter { it.timestamp > startTimestamp })

    override suspend fun getLearningData(learningDatList: ArrayList<Contexts>, startTimestamp: Long) =
        ArrayList(chargingData.filter { it.timestamp > startTimestamp })

    override suspend fun getTopAppUsage(): ArrayList<PredictedApp>? = null
    override suspend fun getNextAlarmTs(): Long? = null
    override suspend fun getNextWakeFromSleepTs(): Long? = null
    override suspend fun getHeadsetStateAtTime(time: Long): Int? = 0
    override suspend fun getBatteryLevelAtTime(time: Long): Int? = 60
    override suspend fun getBluetoothStateAtTime(time: Long): Int? = 0

    override fun getSupportedContexts() = TODO("not used by the learning features")
    override fun getSupportedPredicates() = TODO("not used by the learning features")
    override suspend fun getContextStates(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun grantUriPermission(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun queryDeviceSettings(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun enableLearning(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun disableLearning(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun isLearningEnabled(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun clearLearningData(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun getLearntLocations(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun getPlacesInfo(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun getActivitiesInfo(contextEngineParams: ContextEngineParams) = TODO()
    override suspend fun getCurrentPersona(contextEngineParams: ContextEngineParams) = TODO()
}

/** The device's context engine (the Maya service, absent here) played by [engine] in the Application's Koin. */
fun playContextEngine(engine: ContextEngineManager) {
    loadKoinModules(module { single<ContextEngineManager> { engine } })
}
