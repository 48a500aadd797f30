/*
 * Runs a suspending train call as priority-queue work and waits for its result. Invoke holds
 * invokeMutex, clears the shared result and enqueues an executable. That executable stores train's
 * output, then unlocks a pre-locked mutex. Invoke suspends on that mutex before reading result.
 */
package com.motorola.aiservices.domain.priorityqueue

import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import java.util.ConcurrentModificationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class QueueableTrainingUseCase<D, T> (queue: AiPriorityQueue, val aiUseCase: AiUseCase, getPreferredHardware: GetModelPreferredHardwareComponent) :
    Queueable(queue, aiUseCase, getPreferredHardware) {
    abstract suspend fun train(data: D): T

    /**
     * Shared by invoke and the executable, so it is only meaningful while invokeMutex is held.
     */
    private var result: T? = null
    private val invokeMutex = Mutex()
    private fun getExecutable(param: D?, mutex: Mutex) : PriorityQueueExecutable{
        return object : PriorityQueueExecutable {
            override val priority: Int
                get() = this@QueueableTrainingUseCase.priority
            override val useCase: AiUseCase
                get() = this@QueueableTrainingUseCase.aiUseCase

            override suspend fun execute() {
                try {
                    @Suppress("UNCHECKED_CAST")
                    result = train(param as D)
                } finally {
                    // Unlocks even when train throws, so invoke never stays suspended; result then
                    // stays null.
                    mutex.unlock()
                }
            }
        }
    }

    suspend operator fun invoke(param: D? = null) : T {
        invokeMutex.withLock {
            result = null
            // The mutex starts locked and is released by the queued executable once training is done
            val mutex : Mutex = Mutex(locked = true)
            enqueue(getExecutable(param, mutex))
            mutex.lock()
            // A null result, for example after train threw or when T is nullable and train
            // returned null, becomes a ConcurrentModificationException.
            return result ?: throw ConcurrentModificationException("Training did not complete successfully")
        }
    }
}
