package com.motorola.aiservices.domain.priorityqueue

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import java.util.ConcurrentModificationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class QueueableUseCase<P, R> (queue: AiPriorityQueue, private val aiUseCase: AiUseCase, getPreferredHardware: GetModelPreferredHardwareComponent) :
    Queueable(queue, aiUseCase, getPreferredHardware) {
    abstract suspend fun execute(params: P) : R

    private var result: R? = null
    private var failure: Exception? = null
    // Lets only one invocation at a time use the shared result and failure fields.
    private val invokeMutex = Mutex()
    /**
     * The executable reads priority and aiUseCase from this instance when the queue asks, not when
     * it is created.
     */
    private fun getExecutable(param: P?, mutex: Mutex) : PriorityQueueExecutable{
        return object : PriorityQueueExecutable {
            override val priority: Int
                get() = this@QueueableUseCase.priority
            override val useCase: AiUseCase
                get() = this@QueueableUseCase.aiUseCase

            override suspend fun execute() {
                val tag = Logger.tag
                if (Logger.DEBUG) {
                    Log.d(tag, "Execute")
                }
                // A null param skips execute but still unlocks, so the waiting caller always
                // resumes; a failure of execute is handed to the caller.
                try {
                    if (param != null) {
                        result = this@QueueableUseCase.execute(param)
                    }
                } catch (e: Exception) {
                    failure = e
                }
                mutex.unlock()
            }
        }
    }

    suspend operator fun invoke(param: P) : R = invokeMutex.withLock {
        // The mutex starts locked and is released by the queued executable once the operation is done
        val mutex : Mutex = Mutex(locked = true)
        failure = null
        result = null
        enqueue(getExecutable(param, mutex))
        // Suspends until the queued executable has run and unlocked.
        mutex.lock()
        failure?.let { throw it }
        // A null result from execute surfaces as this exception.
        return result ?: throw ConcurrentModificationException("Operation did not complete successfully")
    }
}
