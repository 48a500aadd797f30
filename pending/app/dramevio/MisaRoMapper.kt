package app.dramevio

import app.velmetro.MisaRoParams2
import com.motorola.aiservices.domain.misaro.model.MisaRoParams

object MisaRoMapper {

    fun toMisaRoParams(
        params: MisaRoParams2
    ): MisaRoParams {
        // Maps field by field: contentImage to contentImagePath, referenceImage to styleImagePath,
        // modelType to quality.
        return MisaRoParams(
            contentImagePath = params.contentImage,
            styleImagePath = params.referenceImage,
            quality = params.modelType
        )
    }
}
