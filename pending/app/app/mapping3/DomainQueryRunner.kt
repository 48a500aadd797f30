/*
 * Runs a super-resolution request by wrapping its input in SuperResolutionParams, passing them to
 * the processor's suspending execute, and returning the result's output wrapped in a
 * SuperResolutionResponse.
 */
package app.mapping3

import mappers.ParamMapper
import mappers.ResultMapper
import superresolution3.SuperResolutionParams
import superresolution3.SuperResolutionProcessor
import v7.SuperResolutionRequest
import v7.SuperResolutionResponse

class DomainQueryRunner(
    val facade: SuperResolutionProcessor,
    val paramMapper: ParamMapper,
    val resultMapper: ResultMapper
) {
    suspend fun execute(domainParams: SuperResolutionRequest): SuperResolutionResponse {
        val params = SuperResolutionParams(domainParams.input)
        val result = facade.execute(params)
        return SuperResolutionResponse(result.output)
    }
}
