package app.memory

import com.motorola.aiservices.domain.model.AiUseCase

class UnbindUseCasesJob(private val flowList: List<AiUseCase?>,
                        private val dependencies: TrimmerDependencies) {

    /**
     * Unbinds every non-null use case in the list
     */
    suspend fun unbindUseCases() {
        // Unbinds in list order. An exception from notifyUnbind stops the remaining entries.
        flowList.forEach { aiUseCase ->
            aiUseCase?.let { dependencies.notifyUnbind.invoke(it) }
        }
    }
}
