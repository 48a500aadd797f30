/*
 * Runs the fashion style transfer model for one style request. The model is fetched from the
 * module loader each time a runner is needed, and it is used only when it is a MisaRoSource;
 * otherwise the fields that depend on it stay null. process turns the style into a numeric code
 * and uses that code to choose the runner call. Depending on the code, the result holds a list of
 * images, a single image, or patches with their colors.
 */
package brarenia

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.graphics.Bitmap
import mapper.UseCaseMapper
import usecase.ModelType
import kotlin.NoWhenBranchMatchedException
import module.registry.ModuleLoader2

class BrareNiaTransferProcessor(
    val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<InternalStyleParams, BrareNia, InternalStyleResult>(
    aiUseCase = ModelType.FASHION_STYLE_TRANSFER,
    watchdog= watchdog,
    useCaseMapper = mapper
) {

    override fun findModel(): AiModel? {
        return provider.getModel(ModelType.FASHION_STYLE_TRANSFER)
    }

    /**
     * Asks the provider again on every call, and returns null when the model is not a
     * MisaRoSource.
     */
    fun getRunner(): MisaRoSource? {
        val model = findModel()
        return model as? MisaRoSource
    }

    /**
     * Releases only when the model is a MisaRoSource.
     */
    override fun reset() {
        getRunner()?.release()
    }

    override suspend fun process(
        params: InternalStyleParams,
        styleInfo: BrareNia
    ): InternalStyleResult {
        // A 1x1 placeholder stands in when no mat is given
        val mat: Bitmap = params.mat ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        // Each branch fills only its own fields. A null style maps to -1 and takes the same runAll
        // branch as ALL.
        when (styleInfo.toStyleCode()) {
            -1, 1 -> {
                return InternalStyleResult(
                    matList = getRunner()?.runAll(mat),
                    mat = null,
                    colorList = null
                )
            }
            2 -> {
                return InternalStyleResult(
                    matList = null,
                    mat = getRunner()?.approachCV(mat),
                    colorList = null
                )
            }
            3 -> {
                return InternalStyleResult(
                    matList = null,
                    mat = getRunner()?.approachOilPainting(mat),
                    colorList = null
                )
            }
            // When no color list is given, the generative call receives a one-element list holding
            // 0.
            4 -> {
                return InternalStyleResult(
                    matList = null,
                    mat = getRunner()?.let { runner ->
                        runner.approachGenerative(mat, params.colorList ?: mutableListOf(0))
                    },
                    colorList = null
                )
            }
            // Uses params.image when present and the mat otherwise. If the runner or its patch
            // result is null, the result holds an empty list and null colors.
            5 -> {
                val source = params.image ?: mat
                var matList: List<Bitmap> = ArrayList()
                var colorList: List<Int>? = null
                getRunner()?.findPatches(source)?.let {
                    matList = it.first ?: ArrayList()
                    colorList = it.second
                }
                return InternalStyleResult(
                    matList = matList,
                    mat = null,
                    colorList = colorList
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/**
 * Maps a style, or a missing one, to the numeric code that process switches on.
 */
private fun BrareNia?.toStyleCode() =
    when (this) {
        null -> -1
        BrareNia.ALL -> 1
        BrareNia.GENERATIVE -> 4
        BrareNia.FEATURES -> 5
        BrareNia.ACCELERATED -> 2
        BrareNia.PAINTING -> 3
    }
