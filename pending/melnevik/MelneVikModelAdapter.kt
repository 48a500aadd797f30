package melnevik

import app.cartoon.MelneVikParams2
import app.cartoon.MelneVikProcessor
import app.cartoon.MelneVikResult2
import com.motorola.aiservices.domain.melnevik.model.MelneVikParams
import com.motorola.aiservices.domain.melnevik.model.MelneVikResult
import com.motorola.aiservices.domain.melnevik.modelrepo.MelneVikModel
import mapper.ParamMapper
import mapper.ResultMapper

class MelneVikModelAdapter(
    private val facade: MelneVikProcessor,
    private val paramMapper: ParamMapper,
    private val resultMapper: ResultMapper,
) : MelneVikModel {

    /**
     * Converts the domain params into the processor's own type and back again; only the image
     * crosses in either direction.
     */
    override suspend fun performMelneVik(params: MelneVikParams): MelneVikResult {
        val lib = MelneVikParams2(params.image)
        val libResult: MelneVikResult2 = facade.process(lib, null)
        return MelneVikResult(libResult.image)
    }
}
