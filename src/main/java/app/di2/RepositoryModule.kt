/*
 * Declares six Koin modules that bind repository and mapper interfaces to concrete implementations
 * for dependency injection. Each get() argument is resolved by type from the same Koin graph when
 * an instance is requested, so every constructor parameter needs a matching definition in some
 * loaded module. Most definitions are factories, building a fresh instance per request, while
 * TranscriptionLocker and ModelExecutionInfoRepository are singles shared by every consumer.
 */
package app.di2

import telteren.mapper.TelteRenMapper
import app.ai.usecase.AiUseCaseMapper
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
import app.appusage.data.AppUsageDataStore
import app.dalvivel.repo.DalviVelRepositoryImpl
import app.modelinfo.ModelUsageInfoRepositoryImpl
import app.modelinfo.UninstallParametersRepositoryImpl
import app.model.timeout.CachedModelTimeoutRepository
import app.selrarel.SubscriptionContextRepository
import app.whisper.audio.FileAudioSaver
import app.whisper.audio.SingleClientLocker
import audio.transcribe.AudioFileRepository
import com.motorola.aiservices.data.repository.ModelExecutionInfoRepositoryImpl
import com.motorola.aiservices.data.repository.PriorityRepositoryImpl
import misaro.data.MisaRoRepositoryImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.module
import phishing.PhishingWhitelistRepository
import telteren.data.TelteRenRepositoryImpl

/**
 * Each factory here is exposed only under the interface type given in angle brackets, so consumers
 * must inject the interface rather than the implementation class.
 */
val dataModule = module {
    factory<TelteRenRepository> { TelteRenRepositoryImpl(get(), get() ) }
    factory<OfflineAudioTranscribeRepository> { AudioFileRepository(get()) }
    factory<DalviVelRepository> { DalviVelRepositoryImpl(get()) }
    factory<OptimizedChargingRepository> { SubscriptionContextRepository(get()) }
    factory<AppUsageRepository> { AppUsageDataStore(get()) }
    factory<PhishingRepository> { PhishingWhitelistRepository(get()) }
    factory<TelteRenMapper> { TelteRenMapper() }
}

val misaRoModule = module {
    factory<MisaRoRepository> { MisaRoRepositoryImpl(get(), get()) }
    factory<ConfigMapper> { ConfigMapper() }
}

val priorityModule = module {
    factory<PriorityRepository> { PriorityRepositoryImpl(get()) }
}

val modelTimeoutModule = module {
    factory<ModelTimeoutRepository> {
        CachedModelTimeoutRepository(get(), get(), get())
    }
}

val transcriptionModule = module {
    // androidApplication() fails at resolution time unless Koin was started with an Android
    // context.
    factory<TranscriptionAudioSaver> { FileAudioSaver(androidApplication()) }
    // Declared as single so all callers share one locker and its state; a factory would hand each
    // caller a separate lock.
    single<TranscriptionLocker> { SingleClientLocker() }
}

val usageModule = module {
    factory<AiUseCaseMapper> { AiUseCaseMapper() }
    // With no explicit type, this registers under the implementation class, and bind also makes it
    // resolvable as ModelUsageInfoRepository; either lookup yields a new instance.
    factory { ModelUsageInfoRepositoryImpl(get(), get()) } bind ModelUsageInfoRepository::class
    factory { UninstallParametersRepositoryImpl(get(), get()) } bind UninstallParametersRepository::class
    // Being a single, one instance lives for the Koin container's lifetime, so any state it keeps
    // is shared across injectors.
    single<ModelExecutionInfoRepository> { ModelExecutionInfoRepositoryImpl(get()) }
}
