/*
 * Memory-maps a bundled TensorFlow Lite model from the app assets and builds a
 * drawing-classification model wrapper from it. The thread count defaults to 16. memoryMapFile
 * maps only the asset's byte range, read-only, and getModel passes that buffer to the builder.
 */
package com.motorola.aiservices.drawing.provider

import app.models.config.FeatureType
import app.tflite.TfLiteModelBuilder
import app.tflite.TfLiteModelWrapper
import android.content.Context
import android.content.res.AssetManager
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

class TfLiteModelProvider(private val context: Context) {
    fun getModel(threadCount: Int = THREAD_COUNT): TfLiteModelWrapper? {
        val mappedByteBuffer = context.assets.memoryMapFile(MODEL_PATH) ?: return null
        return TfLiteModelBuilder(FeatureType.DRAWING_CLASSIFICATION, mappedByteBuffer)
            .also { it.threadCount = threadCount }
            .build()
    }

    private fun AssetManager.memoryMapFile(modelPath: String): MappedByteBuffer? {
        // openFd only gives a descriptor for an asset stored uncompressed in the package.
        return openFd(modelPath).use { assetFd ->
            val bufferOffset = assetFd.startOffset
            val bufferSize = assetFd.declaredLength
            // A mapped buffer stays valid after its channel closes, so closing the channel and
            // descriptor through use does not invalidate the result.
            FileInputStream(assetFd.fileDescriptor).channel.use { channel ->
                channel.map(
                    FileChannel.MapMode.READ_ONLY, bufferOffset, bufferSize
                )
            }
        }
    }

    companion object {
        private const val MODEL_PATH = "drawing_classifier.tflite"
        private const val THREAD_COUNT = 16
    }
}
