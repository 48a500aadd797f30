/*
 * Turns a cropping model's raw box outputs into three crop rectangles in bitmap pixels: a main
 * box, a portrait crop and a landscape crop. postProcess reads the three four-value outputs, then
 * truncates and clamps them to the bitmap. When the portrait or landscape box is all zeros, it
 * builds that box from the main box through adjustBoundingBox. adjustBoundingBox reorients a box
 * toward a target aspect ratio and centres a window of the target size on it. For two-page input,
 * the boxes the model did supply are widened, and all results come back flagged when any crop was
 * derived.
 */
package com.motorola.aiservices.aicropping.processing

import android.graphics.Rect
import android.util.Log
import app.cropping.AiCroppingParams2
import app.cropping.AiCroppingResult2
import com.motorola.aiservices.core.log.Logger
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class AiCroppingPostProcessor {

    companion object {
        /**
         * Used both as indices 0..3 into four-value box arrays and as plain integer literals.
         */
        private const val ZERO = 0
        private const val ONE = 1
        private const val TWO = 2
        private const val THREE = 3

        /**
         * Compared by value with each clamped box to detect an all-zero prediction; it is only
         * read, never mutated.
         */
        private val EMPTY_RECT = Rect(ZERO, ZERO, ZERO, ZERO)
    }

    /**
     * Derives a targetWidth x targetHeight crop from bb. If bb and the target differ in
     * orientation, the box is first turned ninety degrees about its centre, then its height or
     * width is reshaped toward the target ratio. With resize false, the only way postProcess calls
     * it, just the centre of the reshaped box is kept: an adjustedTargetWidth x targetHeight
     * window is centred there. Near the left or top edge the window is shifted inward; near the
     * right or bottom edge it is cut short.
     */
    private fun adjustBoundingBox(
        bb: Rect,
        inputWidth: Int,
        inputHeight: Int,
        targetWidth: Int,
        targetHeight: Int,
        singlePage: Boolean = true,
        resize: Boolean = false
    ): Rect {

        val width = bb.width()
        val height = bb.height()
        // Copy, so the main box that postProcess passes in stays unchanged.
        val rect = Rect(bb.left, bb.top, bb.right, bb.bottom)

        // Height over width, so above 1 is portrait and below 1 is landscape; an exact 1 on either
        // side skips both the turn and the reshaping.
        var aspectRatio = height / width.toFloat()
        val targetAspectRatio = targetHeight.toFloat() / targetWidth
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "Predicted aspect ratio: $aspectRatio - Target aspect ratio: $targetAspectRatio"
        )

        // For two pages the window spans two target widths side by side.
        val adjustedTargetWidth = if (singlePage) {
            targetWidth
        } else {
            targetWidth * TWO // Two pages
        }

        if ((aspectRatio > ONE && targetAspectRatio < ONE) ||
            (aspectRatio < ONE && targetAspectRatio > ONE)) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Portrait to landscape or vice-versa")
            // Example: bb (100,50,300,450) with a 300x200 target gives centre (200,250) and halves
            // 100 and 200, so the turned box is (0,150,400,350) with ratio 0.5. Integer division
            // can drop a pixel from an odd side.
            val centerX = (rect.left + rect.right) / TWO
            val centerY = (rect.top + rect.bottom) / TWO
            val halfWidth = (rect.right - rect.left) / TWO
            val halfHeight = (rect.bottom - rect.top) / TWO
            if (Logger.DEBUG) Log.d(Logger.tag, "Center: $centerX, $centerY")
            rect.left = centerX - halfHeight
            rect.top = centerY - halfWidth
            rect.right = centerX + halfHeight
            rect.bottom = centerY + halfWidth
            aspectRatio = rect.height() / rect.width().toFloat()
            if (Logger.DEBUG) Log.d(Logger.tag, "New aspect ratio: $aspectRatio - New bb: $rect")
        }

        val boxWidth = rect.width()
        val boxHeight = rect.height()

        // A more elongated target moves top and bottom outward without clamping; a less elongated
        // one widens left and right, clamped to 0 and inputWidth.
        if (aspectRatio > ONE && targetAspectRatio > ONE) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Portrait to portrait")
            if (targetAspectRatio > aspectRatio) {
                if (Logger.DEBUG) Log.d(Logger.tag, "Increasing aspect ratio")
                val value = abs(boxWidth * targetAspectRatio - boxHeight)
                rect.top = (rect.top - (value / TWO)).toInt()
                rect.bottom = (rect.bottom + (value / TWO)).toInt()
                if (Logger.DEBUG) Log.d(Logger.tag, "After increasing: $rect")
            }
            if (targetAspectRatio < aspectRatio) {
                if (Logger.DEBUG) Log.d(Logger.tag, "Decreasing aspect ratio")
                val value = abs(boxHeight / targetAspectRatio - boxWidth)
                rect.left = max((rect.left - value / TWO).toInt(), ZERO)
                rect.right = min((rect.right + value / TWO).toInt(), inputWidth)
                if (Logger.DEBUG) Log.d(Logger.tag, "After decreasing: $rect")
            }
        }

        // Continuing the example: value = |int(400 * 0.667) - 200| = 66, and since 0.667 > 0.5 the
        // box grows by 33 each way to (0,117,400,383). A target flatter than the box instead pulls
        // top and bottom inward, unclamped.
        if (aspectRatio < ONE && targetAspectRatio < ONE) {
            if (Logger.DEBUG) Log.d(Logger.tag, "Landscape to landscape")
            val value = abs((boxWidth * targetAspectRatio).toInt() - boxHeight)
            if (targetAspectRatio < aspectRatio) {
                if (Logger.DEBUG) Log.d(Logger.tag, "Decreasing aspect ratio")
                rect.top += value / TWO
                rect.bottom -= value / TWO
                if (Logger.DEBUG) Log.d(Logger.tag, "After decreasing: $rect")
            } else if (targetAspectRatio > aspectRatio) {
                if (Logger.DEBUG) Log.d(Logger.tag, "Increasing aspect ratio")
                rect.top = max(rect.top - value / TWO, ZERO)
                rect.bottom = min(rect.bottom + value / TWO, inputHeight)
                if (Logger.DEBUG) Log.d(Logger.tag, "After increasing: $rect")
            }
        }

        // For two pages, one box width is added: half to each side for a landscape target, all to
        // the right otherwise; the box is then clamped to the last pixel column and row.
        val finalBb = if (resize) {
            if (!singlePage) {
                val addition = rect.width()
                if (targetAspectRatio < ONE) {
                    rect.left = rect.left - addition / TWO
                    rect.right = rect.right + addition / TWO
                } else {
                    rect.right = rect.right + addition
                }
            }
            Rect(
                max(rect.left, ZERO),
                max(rect.top, ZERO),
                min(rect.right, inputWidth - ONE),
                min(rect.bottom, inputHeight - ONE)
            )
        } else {
            // Ending the example: centre (200,250) and a 300x200 target give left 50 and top 150,
            // so the crop is (50,150,350,350) when the input is large enough.
            val centerX = (rect.left + rect.right) / TWO
            val centerY = (rect.top + rect.bottom) / TWO
            if (targetAspectRatio < ONE) {
                val lowerBoundWidth = centerX - ceil(adjustedTargetWidth / 2F).toInt()
                val left = max(lowerBoundWidth, ZERO)
                val lowerBoundHeight = centerY - ceil(targetHeight / 2F).toInt()
                val top = max(lowerBoundHeight, ZERO)

                Rect(
                    left,
                    top,
                    min(adjustedTargetWidth + left, inputWidth),
                    min(top + targetHeight, inputHeight)
                )
            } else if (!singlePage) {
                // A quarter of the doubled width is half a page, so the box centre lands mid-way
                // across the left page of the two-page window.
                val lowerBoundWidth = centerX - ceil(adjustedTargetWidth / 4F).toInt()
                val left = max(lowerBoundWidth, ZERO)
                val lowerBoundHeight = centerY - ceil(targetHeight / 2F).toInt()
                val top = max(lowerBoundHeight, ZERO)
                Rect(
                    left,
                    top,
                    min(adjustedTargetWidth + left, inputWidth),
                    min(top + targetHeight, inputHeight)
                )
            } else {
                val lowerBoundWidth = centerX - ceil(adjustedTargetWidth / 2F).toInt()
                val left = max(lowerBoundWidth, ZERO)
                val lowerBoundHeight = centerY - ceil(targetHeight / 2F).toInt()
                val top = max(lowerBoundHeight, ZERO)
                Rect(
                    left,
                    top,
                    min(adjustedTargetWidth + left, inputWidth),
                    min(top + targetHeight, inputHeight)
                )
            }
        }
        if (Logger.DEBUG) Log.d(Logger.tag, "Final bb: $finalBb")
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "Final aspect ratio: ${finalBb.height().toFloat() / finalBb.width()}"
        )
        if (Logger.DEBUG) Log.d(Logger.tag, "Final crop: ${finalBb.width()}x${finalBb.height()}")

        return finalBb
    }

    /**
     * Formats the first four values for logging; arrays shorter than four throw.
     */
    private fun getArrayValues(array: FloatArray): String {
        return "${array[ZERO]}, ${array[ONE]}, ${array[TWO]}, ${array[THREE]}"
    }

    private fun rectToCroppingResult(rect: Rect): AiCroppingResult2 {
        return AiCroppingResult2(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Turns a box into margins: left and top stay, while right and bottom become distances to the
     * input's right and bottom borders. For example, right 800 in width 1000 gives 200.
     */
    fun boundingBoxToMargin(
        bb: AiCroppingResult2,
        inputWidth: Int,
        inputHeight: Int
    ): AiCroppingResult2 {
        return AiCroppingResult2(
            bb.left,
            bb.top,
            inputWidth - bb.right,
            inputHeight - bb.bottom
        )
    }

    /**
     * Expects each keyed output to hold left, top, right and bottom in bitmap pixels; a missing
     * key throws NullPointerException from the !!.
     */
    fun postProcess(
        outputMap: Map<String, FloatArray>,
        input: AiCroppingParams2
    ): ArrayList<AiCroppingResult2> {
        val inputWidth = input.bitmap.width
        val inputHeight = input.bitmap.height
        val boundingBoxOutput = outputMap["Identity_2:0"]!!
        val landscapeOutput = outputMap["Identity_3:0"]!!
        val portraitOutput = outputMap["Identity_4:0"]!!
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "Output: ${boundingBoxOutput[ZERO]}, ${boundingBoxOutput[ONE]}, " +
                "${boundingBoxOutput[TWO]}, ${boundingBoxOutput[THREE]}"
        )
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "Landscape output: ${getArrayValues(landscapeOutput)}"
        )
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "Portrait output: ${getArrayValues(portraitOutput)}"
        )

        // This order fixes the indices used below: 0 is main, 1 portrait, 2 landscape.
        val boundingBoxes = arrayOf(boundingBoxOutput, portraitOutput, landscapeOutput)
        val boundingBoxResults = ArrayList<Rect>(THREE)
        repeat(THREE) {
            val boxes = IntArray(4)
            val box = boundingBoxes[it]
            // Values are truncated toward zero, then x is clamped to [0, width-1] and y to [0,
            // height-1]. A box whose four values are all at or below zero therefore becomes
            // (0,0,0,0) and counts as empty.
            boxes[ZERO] = box[ZERO].toInt().coerceIn(ZERO, input.bitmap.width - ONE)
            boxes[ONE] = box[ONE].toInt().coerceIn(ZERO, input.bitmap.height - ONE)
            boxes[TWO] = box[TWO].toInt().coerceIn(ZERO, input.bitmap.width - ONE)
            boxes[THREE] = box[THREE].toInt().coerceIn(ZERO, input.bitmap.height - ONE)
            val rect = Rect(boxes[ZERO], boxes[ONE], boxes[TWO], boxes[THREE])
            boundingBoxResults.add(rect)
        }

        // Empty portrait or landscape crops are derived from the main bounding box
        var portraitAdjusted = false
        var landscapeAdjusted = false
        val result = boundingBoxResults.toMutableList()
        // Portrait passes outputHeight as target width and outputWidth as target height, while the
        // landscape call passes them in order. The two derived crops therefore have reciprocal
        // target ratios.
        if (result[ONE] == EMPTY_RECT) {
            result[ONE] = adjustBoundingBox(
                result[ZERO],
                inputWidth,
                inputHeight,
                input.outputHeight,
                input.outputWidth
            )
            portraitAdjusted = true
        }
        if (result[TWO] == EMPTY_RECT) {
            result[TWO] = adjustBoundingBox(
                result[ZERO],
                inputWidth,
                inputHeight,
                input.outputWidth,
                input.outputHeight
            )
            landscapeAdjusted = true
        }

        // Only boxes the model supplied are widened; derived ones keep their size. The Rects are
        // changed in place in result.
        if (!input.singlePage) {
            if (!portraitAdjusted) {

                if (Logger.DEBUG) Log.d(Logger.tag, "Portrait crop was zeroed")
                // The portrait crop gains its own width to the right, capped at the last column,
                // and any overflow past inputWidth moves left back, never below 0. With inputWidth
                // 1000, a crop spanning 700..900 has overflow 100 and becomes 600..999.
                val width = result[ONE].width()
                val adjustLeftw = result[ONE].right + width - inputWidth
                result[ONE].right = min(result[ONE].right + width, inputWidth - ONE)
                if (adjustLeftw > ZERO) {
                    val left = max(result[ONE].left - adjustLeftw, ZERO)
                    result[ONE].left = left
                }
            }

            if (!landscapeAdjusted) {
                if (Logger.DEBUG) Log.d(Logger.tag, "Landscape crop was zeroed")
                // The landscape crop becomes centerX ± its own width, clipped to [0,
                // inputWidth-1]; for example, centre 500 and width 200 give 300..700.
                val centerX = result[TWO].centerX()
                val cropWidth = result[TWO].width()
                if (Logger.DEBUG) Log.d(Logger.tag, "Center: $centerX, cropWidth: $cropWidth")
                if (Logger.DEBUG) Log.d(Logger.tag, "Crop before: ${result[TWO]}")
                if (Logger.DEBUG) Log.d(
                    Logger.tag,
                    "Crop after horizontal: ${centerX - cropWidth} - ${centerX + cropWidth}"
                )
                val diffLeft = centerX - cropWidth
                val adjustLeft = if (diffLeft < ZERO) diffLeft else ZERO
                val diffRight = centerX + cropWidth - inputWidth
                val adjustRight = if (diffRight > ZERO) diffRight else ZERO
                val newLeft = max(diffLeft - adjustLeft, ZERO)
                result[TWO].left = newLeft
                val newRight = min(centerX + cropWidth + adjustRight, inputWidth - ONE)
                result[TWO].right = newRight
            }
        }

        val boundingBoxMargins = ArrayList<AiCroppingResult2>(result.size)
        // Every entry gets the same returnedZeros flag, true when either crop was derived from the
        // main box.
        boundingBoxMargins.addAll(result.map { res ->
            rectToCroppingResult(res).apply {
                this.returnedZeros = landscapeAdjusted || portraitAdjusted
            }
        })
        return boundingBoxMargins

    }

}
