package usecase

import superresolution3.SuperResolutionParams
import superresolution3.SuperResolutionProcessor
import superresolution3.SuperResolutionResult
import upscaling.SuperResolutionRequest
import upscaling.SuperResolutionResponse

/**
 * SUPER_RESOLUTION's use case as superresolution.SuperResolutionProcessor calls it: hands the
 * request's bitmap to the model runner (router id 12), which upscales it with the super resolution
 * module's model on its own dispatcher (the input unchanged when none is loaded).
 */
class FrameSource(private val runner: SuperResolutionProcessor) {

    suspend fun execute(request: SuperResolutionRequest): SuperResolutionResponse {
        val result = runner.runOnDispatcher(SuperResolutionParams(request.bitmap)) as SuperResolutionResult
        return SuperResolutionResponse(result.output)
    }
}
