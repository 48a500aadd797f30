package com.motorola.aiservices.style

import app.coroutines.CoroutineScopeHolder
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.model.ModelStatus
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The shared services the style jobs' use cases take, as the program builds them: the priority
 * queue router and the preferred-hardware lookup. The device config and the execution
 * bookkeeping (other parts' repositories) are played by plain stand-ins.
 */
object StyleWiring {
    private val config = ModelConfig(
        null, ModelStatus.AVAILABLE, emptyList(), 0, 30, "LOW", true, 1, false,
        HardwareComponent.CPU, null, false, "1"
    )

    val deviceProvider = object : DeviceProvider {
        override fun isDeviceMidRam() = false
        override fun isDevicePrc() = false
        override fun getModelConfig(useCase: AiUseCase) = config.copy(model = useCase)
        override fun usesJapanCarrier() = false
        override fun isSupportQcomNpuWhisper() = false
        override fun getDeviceConfig() = listOf(config)
    }

    val priorityRepository = object : PriorityRepository {
        override fun getPriority(useCase: AiUseCase) = 1
    }

    internal fun queue() = PriorityQueueRouter(DefaultDispatcherProvider(), object : ModelExecutionInfoRepository {
        override fun isExecuting(useCase: AiUseCase) = false
        override fun canExecuteNow(useCase: AiUseCase) = true
        override fun startUseCaseExecution(useCase: AiUseCase) {}
        override fun stopUseCaseExecution(useCase: AiUseCase) {}
    })

    val hardware get() = GetModelPreferredHardwareComponent(deviceProvider)

    fun scope() = CoroutineScopeHolder(DefaultDispatcherProvider())

    /** Runs the suspending request off the test's (main) thread. */
    fun <T> offMain(block: suspend () -> T): T = try {
        Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(60, TimeUnit.SECONDS)
    } catch (e: ExecutionException) {
        throw e.cause!!
    }
}
