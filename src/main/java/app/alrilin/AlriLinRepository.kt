package app.alrilin

import alrilin.AlriLinParams2
import alrilin.AlriLinResult2
import alrilin.AlriLinProcessor
import app.alrilin.mapper.ParamMapper
import app.alrilin.mapper.ResultMapper
import com.motorola.aiservices.domain.alrilin.model.AlriLinParams
import com.motorola.aiservices.domain.alrilin.model.AlriLinResult
import com.motorola.aiservices.domain.alrilin.modelrepo.AlriLinModel

class AlriLinRepository(
    private val facade: AlriLinProcessor,
    private val paramMapper: ParamMapper,
    private val resultMapper: ResultMapper,
) : AlriLinModel {
    /**
     * Copies the image and expand ratio into AlriLinParams2, runs the processor with no
     * second argument, and wraps only the output image in the result.
     */
    override suspend fun performAlriLin(params: AlriLinParams): AlriLinResult {
        val alriLinParams = AlriLinParams2(params.image, params.expandRatio)
        val modelResult = facade.process(alriLinParams, null) as AlriLinResult2
        return AlriLinResult(modelResult.newIcon)
    }
}
