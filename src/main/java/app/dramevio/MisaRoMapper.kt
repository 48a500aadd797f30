/*
 * Converts the app-level MisaRoParams into the domain MisaRoParams; both types share a name, so
 * the parameter type is fully qualified.
 */
package app.dramevio

import com.motorola.aiservices.domain.misaro.model.MisaRoParams

object MisaRoMapper {

    fun toMisaRoParams(
        params: app.dramevio.MisaRoParams
    ): MisaRoParams {
        // Maps field by field: contentImage, referenceImage and modelType.
        return MisaRoParams(
            contentImage = params.contentImage,
            referenceImage = params.referenceImage,
            modelType = params.modelType
        )
    }
}
