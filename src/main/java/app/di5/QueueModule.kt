package app.di5

import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.whisper.queue.TranscriptionRequestQueue
import org.koin.core.module.Module

// Registers both queues as singletons in the root scope.
val QueueModule: Module.() -> Unit = {
    single<AiPriorityQueue> { ServiceFactory.serviceFactory(this, it) as AiPriorityQueue }
    single<TranscriptionRequestQueue> { ServiceFactory.transcriptionFactory(this, it) as TranscriptionRequestQueue }
}
