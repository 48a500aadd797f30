package app.di5

import app.core.ApplicationProvider
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionAudioSaver
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionLocker
import definition.DefinitionParameters
import scope.Scope
import transcription.queue.WhisperRequestQueue

/**
 * One class serves both queue bindings and picks what to build from type, so each binding needs
 * its own instance.
 */
class ServiceFactory(val type: Int) : Function2<Scope, DefinitionParameters, Any?> {

    companion object {
        /**
         * Shared instances that QueueModule passes into its two bean definitions.
         */
        val serviceFactory = ServiceFactory(type = 0)
        val transcriptionFactory = ServiceFactory(type = 1)
    }

    // Type 0 builds the priority queue, any other type the transcription queue.
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): Any? {
        // Each `as` cast throws if the scope returns null or an object of another type, so a
        // missing binding fails here.
        val instance = when (type) {
            0 -> PriorityQueueRouter(
                scope.get(
                    null,
                    DispatcherProvider::class,
                    null
                ) as DispatcherProvider, scope.get(
                    null,
                    ModelExecutionInfoRepository::class,
                    null
                ) as ModelExecutionInfoRepository
            )
            else -> WhisperRequestQueue(
                ApplicationProvider.provideContext(scope),
                scope.get(
                    null,
                    TranscriptionLocker::class,
                    null
                ) as TranscriptionLocker,
                scope.get(
                    null,
                    TranscriptionAudioSaver::class,
                    null
                ) as TranscriptionAudioSaver
            )
        }
        return instance
    }


}
