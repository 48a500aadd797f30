/*
 * Adapts ShapeSdk to the LoadableModel contract. load starts the SDK, recognize passes the lines
 * and canvas size straight to it, and release shuts it down; each call is logged when debug
 * logging is on.
 */
package com.motorola.aiservices.dortanor

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import app.rendarix.LoadableModel
import app.rendarix.DortaNorLine2
import app.rendarix.DortaNorResult2

internal class DortaNorSourceImpl(
    private val sdk: ShapeSdk
) : LoadableModel {

    private var isModelLoaded: Boolean = false

    /**
     * True only when load has run and the SDK callback has reported success. The local flag is set
     * as soon as init returns, whether or not the SDK has confirmed yet.
     */
    override fun isLoaded(): Boolean =
        sdk.isInitialized && isModelLoaded

    override suspend fun load() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "load")
        }
        sdk.init()
        isModelLoaded = true
    }

    override fun recognize(
        src: List<DortaNorLine2>,
        width: Int,
        height: Int
    ): DortaNorResult2 {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "recognize")
        }
        return sdk.recognize(src, width, height)
    }

    override fun release() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "release")
        }
        sdk.release()
        isModelLoaded = false
    }

}
