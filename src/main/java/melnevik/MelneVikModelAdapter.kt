/*
 * Adapts the domain MelneVik model to a processing library. performMelneVik copies the input image
 * into the library's parameter type and runs it through the processor's runOnDispatcher. It then
 * wraps the returned image in the domain result.
 */
package melnevik

import app.cartoon4.MelneVikParams as MelneVikParams2
import app.cartoon.MelneVikProcessor
import app.cartoon4.MelneVikResult as MelneVikResult2
import com.motorola.aiservices.domain.melnevik.model.MelneVikParams
import com.motorola.aiservices.domain.melnevik.model.MelneVikResult
import com.motorola.aiservices.domain.melnevik.modelrepo.MelneVikModel
import app.cartoon.mapper.MelneVikParamMapper as ParamMapper
import app.cartoon.mapper.MelneVikResultMapper as ResultMapper

class MelneVikModelAdapter(
    private val facade: MelneVikProcessor,
    private val paramMapper: ParamMapper,
    private val resultMapper: ResultMapper,
) : MelneVikModel {

    override suspend fun performMelneVik(params: MelneVikParams): MelneVikResult {
        val lib = MelneVikParams2(params.image)
        // Suspends until the processor returns, passing null as its second argument.
        val libResult: MelneVikResult2 = facade.runOnDispatcher(lib, null)
        return MelneVikResult(libResult.image)
    }
}
