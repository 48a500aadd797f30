package com.motorola.aiservices.superresolution.provider

import app.models.config.FeatureType as ModelType
import app.tflite.TfLiteModelBuilder
import app.tflite.TfLiteModelWrapper as TfLiteModel
import android.content.Context
import android.content.res.AssetManager
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/** The super resolution module's model, mapped from its asset as the drawing and scene modules map theirs. */
class TfLiteModelProvider(private val context: Context) {
    fun getModel(threadCount: Int = THREAD_COUNT): TfLiteModel? {
        val mappedByteBuffer = context.assets.memoryMapFile(MODEL_PATH) ?: return null
        return TfLiteModelBuilder(ModelType.SUPER_RESOLUTION, mappedByteBuffer)
            .apply { this.threadCount = threadCount }
            .build()
    }

    private fun AssetManager.memoryMapFile(modelPath: String): MappedByteBuffer? {
        return openFd(modelPath).run {
            FileInputStream(fileDescriptor).channel.map(
                FileChannel.MapMode.READ_ONLY, startOffset, declaredLength
            )
        }
    }

    companion object {
        private const val MODEL_PATH = "superresolution/super_resolution_x4.tflite"
        private const val THREAD_COUNT = 4
    }
}
