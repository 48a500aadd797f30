package app.ixveria.mapper

import com.motorola.aiservices.domain.misaro.model.MisaRoResult
import app.dramevio.MisaRoResult as ProcessorResult

/** The processor's result to the domain style transfer result. */
class MisaRoResultMapper {
    fun map(result: ProcessorResult) = MisaRoResult(result.stylizedImage)
}
