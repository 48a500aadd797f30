/*
 * Implements BrightnessModel by passing each request's image, contrast and brightness to
 * BrightnessFacade and wrapping the facade's output image in a new BrightnessResult.
 * applyBrightness suspends, so callers must run it from a coroutine, and any exception from the
 * facade reaches them unchanged.
 */
package brightness.impl

import brightnessfacade.BrightnessFacade
import brightness.mapper.BrightnessParamsMapper
import brightness.mapper.BrightnessResultMapper
import com.motorola.aiservices.domain.brightness.model.BrightnessParams
import com.motorola.aiservices.domain.brightness.model.BrightnessResult
import com.motorola.aiservices.domain.brightness.modelrepo.BrightnessModel

class BrightnessModelImpl(
    private val facade: BrightnessFacade,
    private val paramMapper: BrightnessParamsMapper,
    private val resultMapper: BrightnessResultMapper,
) : BrightnessModel {

    /**
     * The facade gets image, contrast and brightness directly, and only the output image is
     * returned.
     */
    override suspend fun applyBrightness(params: BrightnessParams): BrightnessResult =
        BrightnessResult(
            facade.applyBrightness(params.image, params.contrast, params.brightness).image
        )
}
