/*
 * Serves adaptive icon requests by passing the image and expand ratio to AlriLinModel and wrapping
 * the returned bitmap in AlriLinResult2. load and release only flip the flag that isLoaded
 * reports, and performAlriLin does not check that flag.
 */
package com.motorola.aiservices.alrilin

import alrilin.AdaptiveIconProvider
import alrilin.AlriLinParams2
import alrilin.AlriLinResult2
import android.util.Log
import com.motorola.aiservices.alrilin.model.AlriLinModel
import com.motorola.aiservices.core.log.Logger

internal class AlriLinSourceImpl(private val adaptiveModel: AlriLinModel) : AdaptiveIconProvider {
    companion object {

        init {
            // Runs once when the class is first initialized, so the OpenCV native library is
            // present before any instance uses the model.
            System.loadLibrary("opencv_java4")
        }
    }

    private var isModelLoaded = false

    override fun isLoaded(): Boolean {
        return isModelLoaded
    }


    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        isModelLoaded = true
    }

    override fun performAlriLin(params: AlriLinParams2): AlriLinResult2 {
        val startTime = System.currentTimeMillis()
        val bitmap =
            adaptiveModel.adaptIcon(params.image, params.expandRatio)

        val result = AlriLinResult2(
            newIcon = bitmap
        )
        if (Logger.DEBUG) Log.d(Logger.tag, "Time to Run Adaptive Icons: ${System.currentTimeMillis() - startTime} ms")

        return result
    }


    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        isModelLoaded = false
    }
}
