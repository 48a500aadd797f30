package app.di5

import app.core.BeanKeys
import bean.BeanDefinition
import bean.BeanKind
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.whisper.queue.TranscriptionRequestQueue
import factory.SingleInstanceFactory
import modulebuilder.ModuleBuilder
import registry.ScopeRegistry

// Registers both queues as singletons in the root scope.
val QueueModule: ModuleBuilder.() -> Unit = {
    val kind = BeanKind.Singleton
    val scopeQualifier = ScopeRegistry.rootScopeQualifier

    val priorityQueueClass = AiPriorityQueue::class
    val priorityQueueDefinition = BeanDefinition(
        scopeQualifier,
        priorityQueueClass,
        null,
        ServiceFactory.serviceFactory,
        kind,
        emptyList()
    )
    val priorityQueueKey = BeanKeys.indexKey(priorityQueueClass, null, scopeQualifier)
    val priorityQueueFactory = SingleInstanceFactory(priorityQueueDefinition)
    saveMapping(priorityQueueKey, priorityQueueFactory, false)
    val eagerSet = eagerInstances
    val eager = createdAtStart
    if (eager) {
        // The flag and the eager set are read once above, so both queues follow the same
        // createdAtStart setting. The mapping is saved either way.
        eagerSet.add(priorityQueueFactory)
    }
    Pair(this, priorityQueueFactory)

    val transcriptionQueueClass = TranscriptionRequestQueue::class
    val transcriptionQueueDefinition = BeanDefinition(
        scopeQualifier,
        transcriptionQueueClass,
        null,
        ServiceFactory.transcriptionFactory,
        kind,
        emptyList()
    )
    val transcriptionQueueKey = BeanKeys.indexKey(transcriptionQueueClass, null, scopeQualifier)
    val transcriptionQueueFactory = SingleInstanceFactory(transcriptionQueueDefinition)
    saveMapping(transcriptionQueueKey, transcriptionQueueFactory, false)
    if (eager) {
        // Same condition as the priority queue. With createdAtStart off, neither factory goes into
        // the eager set.
        eagerSet.add(transcriptionQueueFactory)
    }
    Pair(this, transcriptionQueueFactory)
}
