/*
 * Starts background loading of the model wrapper whose use case maps to the requested AiUseCase,
 * running the load on the IO dispatcher.
 */
package modelloading

import ai.model.load.ModelConflictLoader
import mapper.UseCaseMapper
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.domain.loader.ModelLoader
import com.motorola.aiservices.domain.model.AiUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ModelLoaderImpl(
    private val dispatcherProvider: DispatcherProvider,
    private val useCaseMapper: UseCaseMapper,
    private val loadableWrappers: List<ModelConflictLoader<*, *, *>>,
) : ModelLoader {

    override fun loadModel(useCase: AiUseCase) {
        // Returns at once; the load runs in a new scope that is not tied to the caller.
        CoroutineScope(dispatcherProvider.io()).launch {
            // Takes the first wrapper in list order that matches; if none matches, nothing is
            // loaded.
            loadableWrappers.find {
                useCaseMapper.toUseCase(it.aiUseCase) == useCase
            }?.run {
                loadModel()
            }
        }
    }

}
