package com.motorola.aiservices.learn

import com.motorola.aiservices.testing.modelLayerModule
import ai.model.load.Watchdog
import android.app.Application
import app.appusage.data.AppUsageDataStore
import app.appusage.data.PreferencesSource
import app.charging.OptimizedChargingMapper
import app.charging.ParamsMapper
import app.charging2.OptimizedChargingModel2
import app.charging3.ChargingModelAdapter
import app.scheduler.PriorityQueueRouter
import app.selrarel.SubscriptionContextRepository
import app.usage.learning.AppUsageLearner
import app.usage.mapper.AppUsageParamsMapper
import app.usage.mapper.AppUsageResultMapper
import app.usage.model.AppUsageModelImpl
import com.motorola.aiservices.domain.appusage.data.PredictedApp
import com.motorola.aiservices.domain.contextengine.AppUsageLearningData
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams
import com.motorola.aiservices.domain.contextengine.ContextEngineResult
import com.motorola.aiservices.domain.contextengine.Contexts
import com.motorola.aiservices.domain.contextengine.LearningData
import com.motorola.aiservices.domain.contextengine.Status
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.core.installsource.InstallationSourceChecker
import com.motorola.aiservices.domain.appusage.usecase.TrainAppUsage
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.dynamicmanager.dynamicmodule.DynamicModuleState
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.domain.priorityqueue.QueueableTrainingUseCase
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelStatus
import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionUpdateListener
import org.koin.dsl.bind
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import preferences.SharedPrefsStore
import com.motorola.aiservices.appusage.injection.DynamicInjectionLoader as AppUsageLoader
import com.motorola.aiservices.optimizedcharging.injection.DynamicInjectionLoader as ChargingLoader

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

/**
 * Starts Koin with the learning features' model layer as the program joins it: ModuleLoader2
 * reaching each feature module's loader by module name, the model-runner beans, the priority queue
 * and the subscription stores. Services of other parts that aren't in the build yet (device
 * config, repositories, memory bookkeeping) are played by plain stand-ins here.
 */
fun startLearnKoin(app: Application, contextEngine: ContextEngineManager) {
    stopKoin()
    val watchdog = object : Watchdog {
        override fun start(action: suspend () -> Unit) {}
    }
    startKoin {
        androidContext(app)
        modules(modelLayerModule(app, mapOf("appusage" to { AppUsageLoader.load() }, "optimizedcharging" to { ChargingLoader.load() })), module {
            single { contextEngine }
            single { AppUsageDataStore(PreferencesSource(app)) }
            single { SubscriptionContextRepository(SharedPrefsStore(app)) }
            single { AppUsageModelImpl(AppUsageLearner(get(), watchdog, get()), AppUsageParamsMapper(), AppUsageResultMapper()) }
            single { ChargingModelAdapter(OptimizedChargingModel2(get(), watchdog, get()), ParamsMapper(), OptimizedChargingMapper()) }
            single { TrainAppUsage(get<AppUsageModelImpl>(), get<PriorityQueueRouter>(), get(), get(), get<AppUsageDataStore>()) } bind QueueableTrainingUseCase::class
            single { TrainOptimizedCharging(get<ChargingModelAdapter>(), get<PriorityQueueRouter>(), get(), get(), get<SubscriptionContextRepository>()) } bind QueueableTrainingUseCase::class
            single<DynamicDataProvider> {
                object : DynamicDataProvider {
                    override fun getInstalledModules() = setOf("appusage", "optimizedcharging")
                    override fun getModuleStatus(module: String?) = DynamicModuleState.INSTALLED
                    override fun getUninstalledModules(modelConfig: ModelConfig) = emptyList<String>()
                }
            }
            single<DynamicDownloadManager> {
                object : DynamicDownloadManager {
                    override fun requestInstall(useCase: AiUseCase, listener: RalleDexSessionUpdateListener) {}
                    override fun cancelInstall(useCase: AiUseCase) {}
                    override fun isDownloading(useCase: AiUseCase) = false
                }
            }
            single { GetModelStatus(get(), GetModelConfigurations(get()), get(), get(), InstallationSourceChecker(app)) }
        })
    }
}
