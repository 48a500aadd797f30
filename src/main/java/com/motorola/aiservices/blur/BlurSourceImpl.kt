/*
 * Implements BlurFacade with RenderScript's intrinsic Gaussian blur. load and release only set the
 * flag that isLoaded reports. applyBlur hands the bitmap back unchanged when the level is outside
 * 1 to 25. Otherwise blur converts the bitmap to ARGB_8888, scales it and runs the intrinsic,
 * creating and destroying a RenderScript context on each call.
 */
package com.motorola.aiservices.blur

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import blurfacade.BlurFacade
import com.motorola.aiservices.blur.model.BlurResult
import com.motorola.aiservices.core.log.Logger
import kotlin.math.roundToInt

class BlurSourceImpl(private val context: Context) : BlurFacade {
    /**
     * Only isLoaded reads this flag; applyBlur blurs whether or not load was called.
     */
    private var isModelLoaded : Boolean = false

    private fun blur(
        context: Context,
        image: Bitmap,
        blurLvl : Float
    ): Bitmap {
        var src = image
        // The intrinsic is built with Element.U8_4, so the allocations need 8-bit RGBA pixels, and
        // other configs are copied first.
        if (image.config !== Bitmap.Config.ARGB_8888){
            src = image.copy(Bitmap.Config.ARGB_8888, true)
        }

        // With bitmapScale at 1.0, a 1080x720 image stays 1080x720.
        val scaledWidth = (src.width * bitmapScale).roundToInt()
        val scaledHeight = (src.height * bitmapScale).roundToInt()
        val scaledInput = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, false)

        val output = Bitmap.createBitmap(scaledInput)

        val rs = RenderScript.create(context)
        val intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        val tmpIn = Allocation.createFromBitmap(rs, scaledInput)
        val tmpOut = Allocation.createFromBitmap(rs, output)

        // setRadius accepts radii above 0 up to 25, and the range check in applyBlur keeps it
        // within that.
        intrinsicBlur.setRadius(blurLvl)
        intrinsicBlur.setInput(tmpIn)
        intrinsicBlur.forEach(tmpOut)
        // The blurred pixels stay in the allocation until copyTo writes them into output; the
        // destroy calls then free this call's native resources.
        tmpOut.copyTo(output)
        tmpIn.destroy()
        tmpOut.destroy()
        intrinsicBlur.destroy()
        rs.destroy()

        return output
    }

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        isModelLoaded = true
    }

    override fun applyBlur(image: Bitmap, blurLvl : Float): BlurResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "applyBlur - blurLevel: $blurLvl")

        // A level such as 0.5 or 30 skips the blur and returns the original bitmap.
        if(blurLvl < MIN_LEVEL || blurLvl > MAX_LEVEL){
            return BlurResult(image)
        }

        return BlurResult(blur(context, image, blurLvl))
    }

    override fun isLoaded(): Boolean {
        return isModelLoaded
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        isModelLoaded = false
    }

    companion object {
        private const val bitmapScale = 1.0f
        private const val MIN_LEVEL = 1.0f
        private const val MAX_LEVEL = 25.0f
    }

}
