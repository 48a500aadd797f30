package com.motorola.aiservices.safety

import com.motorola.aiservices.testing.modelLayerModule
import ai.model.load.Watchdog
import android.app.Application
import app.scheduler.PriorityQueueRouter
import app.whitelist.WhitelistStore
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import com.motorola.aiservices.domain.phishing.usecase.PutInWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RemoveFromWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RunPhishingPrediction
import com.motorola.aiservices.domain.phishing.usecase.RunSyncPhishingPrediction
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
import com.motorola.aiservices.torrinor.injection.DynamicInjectionLoader as TorriNorLoader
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
 * the phishing whitelist store. [featureModules] names the feature modules installed (by default
 * phishing and the content obfuscation module torrinor). Services of other parts not in the build yet (device config,
 * repositories, memory bookkeeping) are played by plain stand-ins here.
 */
fun startSafetyKoin(app: Application, vararg extra: Module, featureModules: Set<String> = setOf("phishing", "torrinor")) {
    stopKoin()
    val watchdog = object : Watchdog {
        override fun start(action: suspend () -> Unit) {}
    }
    startKoin {
        androidContext(app)
        val loaders = mapOf("phishing" to { PhishingLoader.load() }, "torrinor" to { TorriNorLoader.load() })
        modules(modelLayerModule(app, loaders.filterKeys { it in featureModules }), module {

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
