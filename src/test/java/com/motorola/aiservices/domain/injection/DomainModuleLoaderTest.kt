package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.appusage.usecase.CheckAppUsagePermissions
import com.motorola.aiservices.domain.appusage.usecase.TrainAppUsage
import com.motorola.aiservices.domain.memory.NotifyCriticalMemory
import com.motorola.aiservices.domain.memory.NotifyLowMemory
import com.motorola.aiservices.domain.memory.NotifyMemory
import com.motorola.aiservices.domain.memory.NotifyModerateMemory
import com.motorola.aiservices.domain.memory.annotation.CriticalMemory
import com.motorola.aiservices.domain.memory.annotation.LowMemory
import com.motorola.aiservices.domain.memory.annotation.ModerateMemory
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.domain.priorityqueue.QueueableTrainingUseCase
import com.motorola.aiservices.domain.usecase.GetModelStatus
import com.motorola.aiservices.domain.usecase.uninstallation.GetNextUninstallDelay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.TypeQualifier
import org.robolectric.RobolectricTestRunner

/**
 * DomainModuleLoader's module, as the Application loads it with the other loaders, builds its use
 * cases by each form of wiring it holds.
 */
@RunWith(RobolectricTestRunner::class)
class DomainModuleLoaderTest {

    @Test
    fun domainModuleBuildsEachFormOfDefinition() {
        // as the Application's Koin holds it
        val koin = GlobalContext.get()

        // factory objects bound also as QueueableTrainingUseCase: what ModelTrainerJob trains
        assertEquals(
            setOf(TrainAppUsage::class, TrainOptimizedCharging::class),
            koin.getAll<QueueableTrainingUseCase<*, *>>().map { it::class }.toSet()
        )
        // one NotifyMemory per level, told apart by the level's annotation
        assertEquals(NotifyModerateMemory::class, koin.get<NotifyMemory>(TypeQualifier(ModerateMemory::class))::class)
        assertEquals(NotifyLowMemory::class, koin.get<NotifyMemory>(TypeQualifier(LowMemory::class))::class)
        assertEquals(NotifyCriticalMemory::class, koin.get<NotifyMemory>(TypeQualifier(CriticalMemory::class))::class)
        // a factory class instance, a Lambda factory object and a by-type lambda
        koin.get<CheckAppUsagePermissions>()
        koin.get<GetModelStatus>()
        koin.get<GetNextUninstallDelay>()
    }
}
