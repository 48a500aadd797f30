/*
 * Provides the scene recognition TFLite model from app assets for scene detection. getModel
 * memory-maps the asset on every call and hands the buffer and a thread count to
 * TfLiteModelBuilder.
 */
package com.motorola.aiservices.velnono.provider

import app.models.config.FeatureType
import app.tflite.TfLiteModelBuilder
import app.tflite.TfLiteModelWrapper

import android.content.Context
import android.content.res.AssetManager

import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

class TfLiteModelProvider(private val context: Context) {

    companion object {
        private const val MODEL_PATH = "scene_recog.tflite"
        private const val THREAD_COUNT = 16
    }

    fun getModel(threadCount: Int = THREAD_COUNT): TfLiteModelWrapper? {
        val modelBuffer = memoryMapFile(context.assets, MODEL_PATH) ?: return null
        val classifierData = TfLiteModelBuilder(FeatureType.SCENE_DETECTION, modelBuffer)
        // Callers may pass a smaller count; the default is 16.
        classifierData.threadCount = threadCount
        return classifierData.build()
    }

    private fun memoryMapFile(assetManager: AssetManager, modelPath: String): MappedByteBuffer? {
        // openFd only works for assets stored uncompressed in the APK. startOffset and
        // declaredLength locate the model inside the APK file, so the mapping starts at that
        // offset, not zero.
        return assetManager.openFd(modelPath).use { fileDescriptor ->
            FileInputStream(fileDescriptor.fileDescriptor).use { inputStream ->
                val fileChannel: FileChannel = inputStream.channel
                val startOffset = fileDescriptor.startOffset
                val declaredLength = fileDescriptor.declaredLength
                // The mapped buffer stays valid after use closes the stream and descriptor,
                // because a MappedByteBuffer does not depend on its channel staying open.
                fileChannel.map(
                    FileChannel.MapMode.READ_ONLY,
                    startOffset, declaredLength)
            }
        }
    }
}
