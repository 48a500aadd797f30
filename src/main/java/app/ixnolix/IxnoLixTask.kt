package app.ixnolix

import mapper.UseCaseMapper
import usecase.ModelType
import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import module.registry.ModuleLoader2

/**
 * Runs the BW regular model obtained from the module loader, with timing logged in debug builds.
 */
class IxnoLixTask constructor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    useCaseMapper: UseCaseMapper
) : ModelConflictLoader<IxnoLixParams, Any?, IxnoLixResult>(ModelType.BW_REGULAR, watchdog, useCaseMapper) {

    override fun findModel(): AiModel? = provider.getModel(ModelType.BW_REGULAR)


    /**
     * Releases only when the facade is a IxnoLixSource; any other model is left untouched.
     */
    override fun reset() {
        (findModel() as? IxnoLixSource)?.release()
    }

    override suspend fun process(params: IxnoLixParams, options: Any?): IxnoLixResult {
        val startTime = System.currentTimeMillis()
        val final = (findModel() as? IxnoLixSource)?.applyIxnoLix(params)

        if (Logger.DEBUG) {
            Log.d(Logger.tag, "BW Regular took ${(System.currentTimeMillis() - startTime)} ms")
        }

        // When the facade is not a IxnoLixSource or gives null, the input image comes back
        // unchanged.
        return final ?: IxnoLixResult(params.image)
    }
}
