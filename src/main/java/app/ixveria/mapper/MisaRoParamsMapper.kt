package app.ixveria.mapper

import com.motorola.aiservices.domain.misaro.model.MisaRoParams
import app.dramevio.MisaRoParams as ProcessorParams

/** Domain style transfer params to the processor's params. */
class MisaRoParamsMapper {
    fun map(params: MisaRoParams) = ProcessorParams(params.contentImage, params.referenceImage, params.modelType)
}
