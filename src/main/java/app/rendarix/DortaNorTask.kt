package app.rendarix

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import mapper.UseCaseMapper
import usecase.ModelType

class DortaNorTask constructor(
    private val source: LoadableModel,
    watchdog: Watchdog,
    useCaseMapper: UseCaseMapper
) : ModelConflictLoader<DortaNorParams2, Any?, DortaNorResult2>(ModelType.SHAPE_RECOGNITION, watchdog, useCaseMapper) {

    override fun findModel(): AiModel = source

    /**
     * Releases the same source that findModel hands out, so both always refer to one model.
     */
    override fun reset() {
        source.release()
    }

    override suspend fun process(params: DortaNorParams2, options: Any?): DortaNorResult2 {
        // Points, width and height pass straight to recognize.
        return source.recognize(params.src, params.width, params.height)
    }
}
