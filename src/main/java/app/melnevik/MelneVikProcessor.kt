/*
 * Connects the request layer to the ApplyMelneVik use case. It wraps the input image in a
 * MelneVikParams, invokes the use case and returns the image from its result inside a
 * MelneVikResult2.
 */
package app.melnevik

import app.melnevik.mapper.MelneVikConfig
import app.melnevik.mapper.MelneVikSettings
import calvotra.MelneVikParams2
import calvotra.MelneVikResult2
import com.motorola.aiservices.domain.melnevik.model.MelneVikParams
import com.motorola.aiservices.domain.melnevik.usecase.ApplyMelneVik

class MelneVikProcessor(
    private val applyMelneVik: ApplyMelneVik,
    private val paramsMapper: MelneVikConfig,
    private val resultMapper: MelneVikSettings
) {
    /**
     * Only the image crosses over, both into ApplyMelneVik and back into the result.
     */
    suspend fun process(params: MelneVikParams2): MelneVikResult2 {
        val melneVikParams = MelneVikParams(params.image)
        // There is no try block, so any exception from the use case reaches the caller unchanged.
        val result = applyMelneVik.invoke(melneVikParams)
        return MelneVikResult2(result.image)
    }
}
