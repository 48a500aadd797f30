/*
 * Passes the caller's image through the injected task and returns a result that holds only the
 * image the task produced.
 */
package app.cartoon3

import app.cartoon2.MelneVikTask
import cartoonganmodel.MelneVikTaskParams
import cartoonmapper.MelneVikParamsMapper
import cartoonmapper.MelneVikResultMapper
import cartoonmodel.MelneVikParams
import cartoonmodel.MelneVikResult

class CartoonUseCase(
    val applyMelneVik: MelneVikTask,
    val paramsMapper: MelneVikParamsMapper,
    val resultMapper: MelneVikResultMapper,
) {
    suspend fun process(params: MelneVikParams): MelneVikResult {
        val melneVikParams = MelneVikTaskParams(params.image)
        // Suspends until the task finishes, then reads only its image field.
        val melneVikResult = applyMelneVik.apply(melneVikParams)
        return MelneVikResult(melneVikResult.image)
    }
}
