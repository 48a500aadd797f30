/*
 * One factory class serves two singleton definitions, which it tells apart by an integer type
 * fixed at construction. The companion holds the two shared instances. When invoked, it resolves
 * the needed dependencies from the given scope. It then returns either a PriorityQueueRouter or a
 * WhisperRequestQueue built on the Android application.
 */
package app.di5

import org.koin.android.ext.koin.androidApplication
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionAudioSaver
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionLocker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transcription.queue.WhisperRequestQueue

class ServiceFactory(val type: Int) : Function2<Scope, ParametersHolder, Any?> {

    companion object {
        /**
         * Callers cast each result to a specific queue type, so each instance's type value must
         * select the branch that builds that queue.
         */
        val serviceFactory = ServiceFactory(type = 0)
        val transcriptionFactory = ServiceFactory(type = 1)
    }

    // Type 0 builds the priority queue, any other type the transcription queue.
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val instance = when (type) {
            0 -> PriorityQueueRouter(
                scope.get<DispatcherProvider>(), scope.get<ModelExecutionInfoRepository>()
            )
            else -> WhisperRequestQueue(
                scope.androidApplication(),
                scope.get<TranscriptionLocker>(),
                scope.get<TranscriptionAudioSaver>()
            )
        }
        return instance
    }


}
