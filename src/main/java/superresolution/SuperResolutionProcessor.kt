/*
 * Upscales a bitmap and hands its pixels back through Android shared memory. The output bytes are
 * copied into a region named output_image, and then the bitmap is recycled. The returned result
 * owns that region, so its receiver must close it.
 */
package superresolution

import analysis.AnalysisParams
import analysis.AnalysisResult
import android.os.SharedMemory
import android.system.OsConstants
import java.nio.ByteOrder
import superresolution2.SuperResolutionParams
import superresolution2.SuperResolutionResult
import upscaling.SuperResolutionRequest
import usecase.FrameSource

class SuperResolutionProcessor(
    private val applySuperResolution: FrameSource,
    private val paramsMapper: AnalysisParams,
    private val resultMapper: AnalysisResult,
) {

    suspend fun process(params: SuperResolutionParams): SuperResolutionResult {
        val request = SuperResolutionRequest(params.bitmap)
        val response = applySuperResolution.execute(request)

        // allocationByteCount is never smaller than the pixel byte count, so the mapped buffer has
        // room for copyPixelsToBuffer.
        val byteCount = response.bitmap.allocationByteCount
        // Copy the pixels of the upscaled bitmap into shared memory, then release the bitmap.
        val shmem = SharedMemory.create("output_image", byteCount)
        try {
            val outputBuffer = shmem.map(OsConstants.PROT_WRITE, 0, byteCount)
            try {
                outputBuffer.order(ByteOrder.nativeOrder())
                response.bitmap.copyPixelsToBuffer(outputBuffer)
            } finally {
                SharedMemory.unmap(outputBuffer)
            }
        } catch (e: Throwable) {
            // On failure the region is closed before the exception is rethrown, so it does not
            // outlive the error.
            shmem.close()
            throw e
        }
        val result = SuperResolutionResult(shmem, response.bitmap.height, response.bitmap.width)
        // The bitmap is recycled only after its height and width are read into the result.
        response.bitmap.recycle()
        return result
    }
}
