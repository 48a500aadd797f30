package com.motorola.aiservices.misaro.provider

import a.a.a.a.b.a_2

import android.content.Context
import android.content.res.AssetManager

import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

class TfLiteModelProvider(private val context: Context) {

    companion object {
        /**
         * The asset is mapped straight from the APK, so it must be stored uncompressed for openFd
         * to succeed.
         */
        private const val MODEL_PATH = "style_transfer_full_gpu_1080x576_bs1_it1_v1.tflite"
        /**
         * Default value handed to the model builder when callers pass no thread count.
         */
        private const val THREAD_COUNT = 16
    }

    /**
     * Instantiates the TFLite model and returns it, or null if the model file could not be mapped.
     */
    fun getModel(threadCount: Int = THREAD_COUNT): a_2? {
        return memoryMapFile(context.assets, MODEL_PATH)?.let { buffer ->
            a.a.a.a.b.b.a_2(a.a.a.a.l.c.a_2.STYLE_TRANSFER, buffer).apply {
                f = threadCount
            }.a()
        }
    }

    /**
     * Gets a [MappedByteBuffer] representing the given asset file.
     *
     * @param assetManager The [AssetManager]
     * @param fileName     The filename which will be read and memory mapped.
     * @return A [MappedByteBuffer] from the filename.
     */
    private fun memoryMapFile(assetManager: AssetManager, fileName: String): MappedByteBuffer? {
        return assetManager.openFd(fileName).use { fd ->
            FileInputStream(fd.fileDescriptor).use { inputStream ->
                val fileChannel = inputStream.channel
                // The asset lies inside the APK file, so the map starts at startOffset and spans only
                // declaredLength bytes.
                val startOffset = fd.startOffset
                val declaredLength = fd.declaredLength
                fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
            }
        }
    }
}
