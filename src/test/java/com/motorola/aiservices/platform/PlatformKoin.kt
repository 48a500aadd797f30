package com.motorola.aiservices.platform

import analytics.ModelUsageReporter
import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import android.app.Application
import app.analytics.AnalyticsEventSet
import app.analytics.CheckInScheduler
import app.analytics.CheckInTimeControl
import app.dynamic.InstallStateHolder
import app.dynamic.SessionStateMapper
import app.dynamic.SplitDownloadManager
import app.dynamic.SplitDynamicDataProvider
import app.dynamic.SplitReflectionLoader
import app.dynamic.SplitUninstallManager
import app.installer.InstallerChecker
import app.modelinfo.FacadeSource
import app.modelinfo.ModelUsageInfoRepositoryImpl
import app.modelinfo.ServiceSource
import app.modelinfo.UninstallParametersRepositoryImpl
import app.modulestate.ModuleStateMapper
import app.prefs.CheckInPrefs
import app.ralledex.DownloadProgressNotifier
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.motorola.aiservices.contentprovider.injection.ContentProviderLoader
import com.motorola.aiservices.core.injection.CoreModuleLoader
import com.motorola.aiservices.device.injection.DeviceModuleLoader
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import com.motorola.aiservices.domain.dynamicmanager.DynamicUninstallManager
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.repository.UninstallParametersRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelStatus
import dynamicconfig.DynamicConfigStore
import mapper.UseCaseMapper
import modules.ModelConfigManager
import modules.ModelUsageIndex
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import ralledex.RalleDexManager
import ralledex.SessionStateListener
import splitinstall.SplitManagerHolder
import uninstall.UninstallParametersStore
import uninstall.UninstallPreferences

/**
 * The platform part's beans as the program's loaders give them: CoreModuleLoader, DeviceModuleLoader
 * and ContentProviderLoader as they are, plus the definitions the start part's module sets hold for
 * this part (app/di/aiservice split install, app/di/core check-in, app/di2/app/di4 usage and
 * uninstall repositories, the domain use cases), with the Play Store's side given by the caller.
 */
object PlatformKoin {

    fun platformModule(splitManager: SplitInstallManager) = module {
        // domain use cases (DomainModuleLoader)
        factory { GetModelConfigurations(get()) }
        factory { GetModelStatus(get(), get(), get(), get(), get()) }
        // split install (app/di/aiservice)
        single<DynamicDownloadManager> { SplitDownloadManager(get(), get(), get()) }
        factory<DynamicDataProvider> { SplitDynamicDataProvider(get()) }
        factory<DynamicUninstallManager> { SplitUninstallManager(get()) }
        factory<DynamicReflectionLoader> { SplitReflectionLoader(get()) }
        factory { RalleDexManager(get(), get(), get(), get(), get(), androidContext()) }
        single { SessionStateListener().apply { stateHolder = InstallStateHolder() } }
        factory { SessionStateMapper }
        single<SplitInstallManager> { splitManager }
        factory { DynamicConfigStore(get()) }
        // module messages (core's DownloadProgressNotifier) and usage analytics
        single { DownloadProgressNotifier(get(), get(), get(), get()) }
        factory { ModuleStateMapper() }
        single { ModelUsageReporter(androidApplication(), get(), get()) }
        // usage and uninstall repositories (app/di2, app/di4)
        factory<FacadeSource> { UninstallPreferences(get()) }
        factory<ServiceSource> { UninstallParametersStore(androidContext()) }
        factory { UseCaseMapper() }
        factory { ModelUsageInfoRepositoryImpl(get(), get()) }
        factory<ModelUsageInfoRepository> { ModelUsageInfoRepositoryImpl(get(), get()) }
        factory { UninstallParametersRepositoryImpl(get(), get()) }
        factory<UninstallParametersRepository> { UninstallParametersRepositoryImpl(get(), get()) }
        factory { ModelUsageIndex(get(), get(), get()) }
        factory { ModelConfigManager(get(), get()) }
        factory { SplitManagerHolder(get()) }
        factory { InstallerChecker(androidApplication()) }
        // check-in (app/di/core)
        factory { CheckInTimeControl(get()) }
        factory { CheckInScheduler(androidApplication(), get(), get(), get()) }
        single { AnalyticsEventSet(get(), get()) }
        single { PrefsLongMapSource(androidApplication()) }
        single { ListStatsStore(androidApplication()) }
        single { CheckInPrefs(get()) }
    }

    fun start(app: Application, splitManager: SplitInstallManager, vararg overrides: Module) {
        stopKoin() // the manifest's AiServicesApplication started Koin for this test
        startKoin {
            allowOverride(true)
            androidContext(app)
            modules(
                CoreModuleLoader.modules + DeviceModuleLoader.modules + ContentProviderLoader.modules +
                    platformModule(splitManager) + overrides.toList()
            )
        }
    }
}
