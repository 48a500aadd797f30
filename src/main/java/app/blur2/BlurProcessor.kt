/*
 * Converts controller blur params to the domain model, runs the blur use case, and wraps the
 * returned image in a controller result.
 */
package app.blur2

import blur.mapper.BlurParamsMapper
import blur.mapper.BlurResultMapper
import com.motorola.aiservices.controller.blur.model.BlurParams
import com.motorola.aiservices.controller.blur.model.BlurResult
import com.motorola.aiservices.domain.blur.usecase.ApplyBlur

internal class BlurProcessor(
    private val applyBlur: ApplyBlur,
    private val paramsMapper: BlurParamsMapper,
    private val resultMapper: BlurResultMapper
) {
    /**
     * Only image and blurLevel are passed into the domain params, and only the output image comes
     * back in the BlurResult.
     */
    suspend fun blur(params: BlurParams): BlurResult = BlurResult(
        applyBlur(
            com.motorola.aiservices.domain.blur.model.BlurParams(params.image, params.blurLevel)
        ).image
    )
}
