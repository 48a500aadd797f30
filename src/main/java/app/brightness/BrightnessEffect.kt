/*
 * Adapts a controller-level brightness request to the domain use case. It copies the image,
 * contrast and brightness into domain params, runs ApplyBrightness, and wraps the returned image
 * in a controller result.
 */
package app.brightness

import brightness.mapper.BrightnessParamsMapper
import brightness.mapper.BrightnessResultMapper
import com.motorola.aiservices.controller.brightness.model.BrightnessParams
import com.motorola.aiservices.controller.brightness.model.BrightnessResult
import com.motorola.aiservices.domain.brightness.usecase.ApplyBrightness

class BrightnessEffect(
    private val applyBrightness: ApplyBrightness,
    private val paramsMapper: BrightnessParamsMapper,
    private val resultMapper: BrightnessResultMapper
)  {
    suspend fun applyEffect(params: BrightnessParams): BrightnessResult {
        // Arguments are passed by position, so they must keep the domain constructor's image,
        // contrast, brightness order.
        val internalParams = com.motorola.aiservices.domain.brightness.model.BrightnessParams(
            params.image,
            params.contrast,
            params.brightness
        )
        val result = applyBrightness.invoke(internalParams)
        return BrightnessResult(result.image)
    }
}
