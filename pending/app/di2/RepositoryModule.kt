package app.di2

import telteren.TelteRenMapper
import ai.usecase.AiUseCaseMapper
import ai.usecase.ConfigMapper
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.telteren.datarepo.TelteRenRepository
import com.motorola.aiservices.domain.dalvivel.datarepo.DalviVelRepository
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.offlineaudiotranscribe.datarepo.OfflineAudioTranscribeRepository
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.repository.UninstallParametersRepository
import com.motorola.aiservices.domain.misaro.repository.MisaRoRepository
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionAudioSaver
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionLocker
import org.koin.dsl.module

/**
 * Each get() is resolved by the constructor parameter's type. That type must be declared in a
 * loaded module, or resolution fails when the object is first requested.
 */
val dataModule = module {
    factory<TelteRenRepository> { TelteRenRepository(get(), get() ) }
    factory<OfflineAudioTranscribeRepository> { OfflineAudioTranscribeRepository(get()) }
    factory<DalviVelRepository> { DalviVelRepository(get()) }
    factory<OptimizedChargingRepository> { OptimizedChargingRepository(get(), get()) }
    factory<AppUsageRepository> { AppUsageRepository(get(), get()) }
    factory<PhishingRepository> { PhishingRepository(get()) }
    factory<TelteRenMapper> { TelteRenMapper(get()) }
}

val misaRoModule = module {
    factory<MisaRoRepository> { MisaRoRepository(get()) }
    factory<ConfigMapper> { ConfigMapper() }
}

val priorityModule = module {
    factory<PriorityRepository> { PriorityRepository(get(), get(), get()) }
}

val modelTimeoutModule = module {
    factory<ModelTimeoutRepository> {
        ModelTimeoutRepository(get())
    }
}

val transcriptionModule = module {
    factory<TranscriptionAudioSaver> { TranscriptionAudioSaver(get(), get()) }
    // single keeps one TranscriptionLocker for the whole Koin container, so every class that
    // injects it shares one instance and its state. Turning it into a factory would hand each
    // caller its own separate copy.
    single<TranscriptionLocker> { TranscriptionLocker() }
}

val usageModule = module {
    factory<AiUseCaseMapper> { AiUseCaseMapper(get()) }
    factory<ModelUsageInfoRepository> { ModelUsageInfoRepository(get(), get()) }
    factory<UninstallParametersRepository> { UninstallParametersRepository(get(), get(), get()) }
    // Also a single, so all users see one shared ModelExecutionInfoRepository. The repositories
    // above are factories and are rebuilt on every injection.
    single<ModelExecutionInfoRepository> { ModelExecutionInfoRepository() }
}
