/*
 * Adapts the domain MisaRoModel to MisaRoProcessor: it maps the params to the processor's form,
 * runs them, and maps the result back.
 */
package app.ixveria

import app.ixveria.mapper.MisaRoParamsMapper
import app.ixveria.mapper.MisaRoResultMapper
import com.motorola.aiservices.domain.misaro.model.MisaRoParams
import com.motorola.aiservices.domain.misaro.model.MisaRoResult
import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel

/** The domain's style transfer model, run through the processor on its dispatcher. */
class MisaRoModelImpl(
    private val processor: MisaRoProcessor,
    private val paramsMapper: MisaRoParamsMapper,
    private val resultMapper: MisaRoResultMapper
) : MisaRoModel {
    /**
     * Options are passed as null because MisaRoProcessor.process never reads them.
     */
    override suspend fun performMisaRo(params: MisaRoParams): MisaRoResult =
        resultMapper.map(processor.runOnDispatcher(paramsMapper.map(params), null))
}
