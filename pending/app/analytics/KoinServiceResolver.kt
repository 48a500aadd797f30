/*
 * Resolves one dependency from Koin's root scope each time it is invoked, with the type chosen by
 * the id fixed at construction. The owner supplies the Koin instance on every call and nothing is
 * cached here, so the lookup happens only when invoke runs. Whatever Koin's definition for that
 * type yields is returned as Any.
 */
package app.analytics

import android.content.Context
import app.ralledex.DownloadProgressNotifier
import aiservice.messenger.ReplyHelper
import analytics.ModelUsageReporter
import app.messaging.MessageDispatcher
import app.usecase.UseCaseMapper
import app.vendor.VendorCommandBuilder
import ai.model.load.MemoryMonitor
import com.motorola.aiservices.controller.config.ConfigMessageManager
import com.motorola.aiservices.controller.training.TrainingMessageManager
import com.motorola.aiservices.core.security.MotoSecurity
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.modelextractor.FileExtractor
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RunSyncPhishingPrediction
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.whisper.usecase.ExtractWhisperModelFiles
import di.KoinOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * The id is never range-checked. 0 through 21 map to the listed types, and every other value,
 * negative ones included, falls through to MemoryReleaser; for example, id 22 and id -1 both
 * return a MemoryReleaser.
 */
class KoinServiceResolver(val owner: KoinOwner, val id: Int) : Lambda<Any>(0), Function0<Any> {

  /**
   * Each branch passes a null qualifier and null parameters, so only the unnamed definition of the
   * class is found, and Koin throws when the root scope has none. Callers must cast the Any result
   * to the type that matches the id.
   */
  override fun invoke(): Any = when (id) {
    // Ids 0 and 1 resolve the same type, CheckInScheduler, so either returns what Koin binds for
    // it.
    0 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(CheckInScheduler::class.java), null)
    1 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(CheckInScheduler::class.java), null)
    // If Koin constructs a new CheckInTimeControl on this call, its initializer resets the shared
    // calendar's time of day to 23:55:00.
    2 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(CheckInTimeControl::class.java), null)
    3 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(ReplyHelper::class.java), null)
    4 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(VendorCommandBuilder::class.java), null)
    5 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(DownloadProgressNotifier::class.java), null)
    6 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(ConfigMessageManager::class.java), null)
    7 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(TrainingMessageManager::class.java), null)
    8 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(MessageDispatcher::class.java), null)
    9 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(ModelUsageReporter::class.java), null)
    10 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(MotoSecurity::class.java), null)
    11 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(Context::class.java), null)
    12 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(RunSyncPhishingPrediction::class.java), null)
    13 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(GetWhitelist::class.java), null)
    14 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(ExtractWhisperModelFiles::class.java), null)
    15 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(UseCaseMapper::class.java), null)
    16 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(GetModelConfigurations::class.java), null)
    17 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(FileExtractor::class.java), null)
    18 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(MemoryMonitor::class.java), null)
    19 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(ModelTimeoutRepository::class.java), null)
    20 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(ModelUsageInfoRepository::class.java), null)
    21 -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(ModelConflictInfoProvider::class.java), null)
    else -> owner.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(MemoryReleaser::class.java), null)
  }
}
