package brightness.impl

import brightnessfacade.BrightnessFacade
import brightnessfacade.BrightnessFacadeParams
import brightnessmappers.BrightnessParamMapper
import brightnessmappers.BrightnessResultMapper
import com.motorola.aiservices.domain.brightness.model.BrightnessParams
import com.motorola.aiservices.domain.brightness.model.BrightnessResult
import com.motorola.aiservices.domain.brightness.modelrepo.BrightnessModel

class BrightnessModelImpl(
    private val facade: BrightnessFacade,
    private val paramMapper: BrightnessParamMapper,
    private val resultMapper: BrightnessResultMapper,
) : BrightnessModel {

    /**
     * Facade params are built directly from image, contrast and brightness. The second process
     * argument is always null, and only the output is returned.
     */
    override suspend fun applyBrightness(params: BrightnessParams): BrightnessResult =
        BrightnessResult(
            facade.process(
                BrightnessFacadeParams(params.image, params.contrast, params.brightness),
                null
            ).output
        )
}
