package com.motorola.aiservices.safety

import ai.model.load.MemoryMonitor
import ai.model.load.Watchdog
import android.app.Application
import app.scheduler.PriorityQueueRouter
import app.whitelist.WhitelistStore
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.model.ModelStatus
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import com.motorola.aiservices.domain.phishing.usecase.PutInWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RemoveFromWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RunPhishingPrediction
import com.motorola.aiservices.domain.phishing.usecase.RunSyncPhishingPrediction
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import phishing.ConfigDataSource
import phishing.PhishingWhitelistRepository
import phishing.facade.PhishingFacade
import phishing.impl.PhishingModelImpl
import phishing.mapper.PhishingParamsMapper
import phishing.mapper.PhishingResultMapper
import com.motorola.aiservices.phishing.injection.DynamicInjectionLoader as PhishingLoader
import ai.usecase.CacheStore
import ai.usecase.ModelReleaser
import app.belvovo.ModelRouter
import app.contentfilter.ContentFilterRunner
import app.modelusage.ModelUsageRecorder
import app.models.config.FeatureType
import app.timeout.TimeoutRepository
import app.usage2.ActivityTimeTracker
import config.DeviceConfigSource
import koinmodules.KoinModuleRegistry
import styleselection.StyleTransferSelector
import uninstall.preferences.SharedPreferencesStore
import usecase.FilterModel
import app.availability.AvailabilityChecker
import app.obfuscation.TorriNorProcessor
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.ApplyTorriNor
import com.motorola.aiservices.domain.torrinor.usecase.ClassifySocialNetwork
import com.motorola.aiservices.domain.torrinor.usecase.GetSensitiveAreas
import com.motorola.aiservices.domain.torrinor.usecase.PreDetectBoundingBoxes
import torrinor.impl.TorriNorModelImpl
import torrinor.mapper.TorriNorParamsMapper
import torrinor.mapper.TorriNorResultMapper

/**
 * Starts Koin with the safety features' model layer as the program joins it: ModuleLoader2
 * reaching each feature module's loader by module name, the model runners, the priority queue and
 * the phishing whitelist store. Services of other parts not in the build yet (device config,
 * repositories, memory bookkeeping) are played by plain stand-ins here.
 */
fun startSafetyKoin(app: Application, vararg extra: Module) {
    stopKoin()
    val config = ModelConfig(
        null, ModelStatus.AVAILABLE, emptyList(), 0, 30, "LOW", true, 1, false,
        HardwareComponent.CPU, null, false, "1"
    )
    val watchdog = object : Watchdog {
        override fun start(action: suspend () -> Unit) {}
    }
    startKoin {
        androidContext(app)
        modules(module {
            single { UseCaseMapper() }
            single<DynamicReflectionLoader> {
                object : DynamicReflectionLoader {
                    override fun load(module: String?): Boolean = when (module) {
                        "phishing" -> true.also { PhishingLoader.load() }
                        else -> false
                    }
                }
            }
            single { ModuleLoader2(get(), get()) }
            single { MemoryMonitor(app) }
            single<ModelConflictInfoProvider> { object : ModelConflictInfoProvider { override fun getCompetingModels(useCase: AiUseCase) = emptyList<AiUseCase?>() } }
            single<MemoryReleaser> { object : MemoryReleaser { override suspend fun release(models: List<AiUseCase>, forced: Boolean) {} } }
            single<ModelTimeoutRepository> {
                object : ModelTimeoutRepository {
                    override fun getModelTimeout(model: AiUseCase) = 30
                    override fun saveModelTimeout(model: AiUseCase, timeout: Int) {}
                    override fun getModelInitElapsedTime(model: AiUseCase) = 0L
                    override fun saveModelInitTime(model: AiUseCase) {}
                }
            }
            single<ModelUsageInfoRepository> {
                object : ModelUsageInfoRepository {
                    override fun isUninstallRequested(model: AiUseCase) = false
                    override fun saveUninstallRequested(model: AiUseCase) {}
                    override fun saveModelUsage(model: AiUseCase, memoryConsumption: Int) {}
                    override fun getAverageMemoryUsage(model: AiUseCase) = 0f
                    override fun saveUseDate(model: AiUseCase) {}
                    override fun getElapsedTime(model: AiUseCase) = 0L
                }
            }
            single<ModelExecutionInfoRepository> {
                object : ModelExecutionInfoRepository {
                    override fun isExecuting(useCase: AiUseCase) = false
                    override fun canExecuteNow(useCase: AiUseCase) = true
                    override fun startUseCaseExecution(useCase: AiUseCase) {}
                    override fun stopUseCaseExecution(useCase: AiUseCase) {}
                }
            }
            single<DeviceProvider> {
                object : DeviceProvider {
                    override fun isDeviceMidRam() = false
                    override fun isDevicePrc() = false
                    override fun getModelConfig(useCase: AiUseCase) = config.copy(model = useCase)
                    override fun usesJapanCarrier() = false
                    override fun isSupportQcomNpuWhisper() = false
                    override fun getDeviceConfig() = listOf(config)
                }
            }
            single<PriorityRepository> {
                object : PriorityRepository { override fun getPriority(useCase: AiUseCase) = 1 }
            }
            single { GetModelConfigurations(get()) }
            single { GetModelPreferredHardwareComponent(get()) }
            single { PriorityQueueRouter(DefaultDispatcherProvider(), get()) }

            // PHISHING: the definitions the start's module sets hold for it (app/di2, app/di6, domain)
            single<ConfigDataSource> { WhitelistStore(app) }
            single<PhishingRepository> { PhishingWhitelistRepository(get()) }
            single { PhishingFacade(get(), watchdog, get()) }
            single<PhishingModel> { PhishingModelImpl(get(), PhishingParamsMapper(), PhishingResultMapper()) }
            factory { RunPhishingPrediction(get(), get(), get(), get<PriorityQueueRouter>(), get()) }
            factory { RunSyncPhishingPrediction(get()) }
            factory { GetWhitelist(get(), get(), get<PriorityQueueRouter>(), get()) }
            factory { PutInWhitelist(get(), get(), get<PriorityQueueRouter>(), get()) }
            factory { RemoveFromWhitelist(get(), get(), get<PriorityQueueRouter>(), get()) }

            // CONTENT_FILTER: the FeatureType model runner and its collaborators
            val aiWatchdog = object : ai.usecase.Watchdog {
                override fun start(action: suspend () -> Unit) {}
            }
            single<TimeoutRepository> {
                object : TimeoutRepository {
                    override val activityTimeTracker = ActivityTimeTracker()
                    override fun timeoutFor(model: FeatureType) = 30
                }
            }
            single { ModelUsageRecorder(SharedPreferencesStore(app.getSharedPreferences("safety-test", 0)), usecase.mapping.UseCaseMapper()) }
            single<CacheStore> { object : CacheStore { override fun findLoaded(modelType: FeatureType) = emptyList<FeatureType>() } }
            single { ModelRouter(StyleTransferSelector(AvailabilityChecker(object : DeviceConfigSource {
                override fun getDeviceConfig() = emptyList<Any>()
                override fun getModelConfig(featureType: FeatureType) = throw UnsupportedOperationException()
                override fun isDevicePrc() = false
            }))) }
            single { ModelReleaser(ArrayList(), get(), get()) }
            single { KoinModuleRegistry() }
            single { ContentFilterRunner(get(), aiWatchdog, get()) }
            single { FilterModel(get()) }

            // CONTENT_OBFUSCATION(_NEW)
            single { TorriNorProcessor(get(), watchdog, get()) }
            single<TorriNorModel> { TorriNorModelImpl(get(), TorriNorResultMapper(), TorriNorParamsMapper()) }
            factory { ApplyTorriNor(get(), get(), get<PriorityQueueRouter>(), get()) }
            factory { ClassifySocialNetwork(get(), get(), get<PriorityQueueRouter>(), get()) }
            factory { PreDetectBoundingBoxes(get(), get(), get<PriorityQueueRouter>(), get()) }
            factory { GetSensitiveAreas(get(), get(), get<PriorityQueueRouter>(), get()) }
        }, *extra)
    }
}
