package com.motorola.aiservices.fashionstyletransfer.model

import java.util.Random
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

class PatchSynthesis: OpencvUtils() {
    companion object{
        /**
         * Doubling stops once the width reaches 1024, which is below the 1080 target, so a final
         * width of 1024 to 1079 takes the resize path instead of the crop.
         */
        private const val MAX_WIDTH: Int = 1024 // expander max width
        private const val MAX_HEIGHT: Int = 2600 // expander max height

        private const val WIDTH: Int = 1080 // expander desired width
        private const val HEIGHT: Int = 2640 // expander desired height
    }

    /**
     * Calculates how many times the width and the height of an image have to be doubled until
     * each of them reaches at least its maximum size.
     *
     * @param w the width of the image
     * @param h the height of the image
     * @return the number of doublings for the width and for the height
     */
    private fun calculateDoubling(w: Int, h: Int): Pair<Int, Int> {
        // predict how many times an image has to be doubled before
        // it reaches the given size
        var doubleW =
            0 // initialize the width doubling status. Used for calculation only
        var doubleH =
            0 // initialize the height doubling status. Used for calculation only
        var wi = w // initialize width
        var he = h // initialize height
        // w and h must be positive, since a size of zero stays zero and never reaches the limit.
        // Example: w = 300 gives 600 and then 1200, so doubleW is 2; h = 700 gives 1400 and then
        // 2800, so doubleH is 2.
        while (wi < MAX_WIDTH) {
            // if the width has not yet reached the limit
            wi *= 2 // double the iteration of the doubled width
            doubleW++ // keep count of that iteration
        }
        while (he < MAX_HEIGHT) {
            // if the height that has not yet reached the limit
            he *= 2 // double the height
            doubleH++ // keep count of the iteration
        }
        return Pair(doubleW, doubleH)
    }

    /**
     * Expands the image up to the maximum height and width by repeatedly joining it with its
     * mirrored self, then crops or resizes it to the desired dimensions.
     *
     * @param inputRaw the original photo, rotated in place if it is wider than tall
     * @return the expanded photo
     */
    fun expandPatch(inputRaw: Mat): Mat {
        var input = inputRaw // the image to process
        // input is the same Mat as inputRaw, so this in-place rotation also changes the caller's
        // Mat, and the rotated image is what gets expanded.
        if (inputRaw.width() > inputRaw.height()) {
            Core.rotate(inputRaw, inputRaw, Core.ROTATE_90_COUNTERCLOCKWISE)
        }

        // Copy input to expansion
        var expansion: Mat = Mat()
        input.copyTo(expansion)

        val (doubleW, doubleH) = calculateDoubling(
            expansion.width(),
            expansion.height()
        )
        for (i in 0 until doubleW) {
            val tempExpansion: Mat = Mat() // create the temporary expansion in the loop

            // Mirroring first decides at random whether the original content ends up on the left
            // half or the right half.
            val mirrored = Random().nextInt(2) == 1
            if (mirrored) {
                expansion = mirror(expansion) // randomize duplication side
            }
            Core.hconcat(
                listOf(
                    expansion,
                    mirror(expansion)
                ), tempExpansion
            ) // duplicate the given width
            expansion =
                tempExpansion // assign the expansion the temporary expansion of the inside the for loop
        }

        for (i in 0 until doubleH) {
            val temp: Mat = Mat() // create the temporary expansion in the loop

            Core.vconcat(
                listOf(
                    mirror(expansion, 0),
                    expansion
                ), temp
            ) // duplicate the given height
            expansion =
                temp // assign the expansion the temporary expansion of the inside the for loop
        }

        if (expansion.width() > expansion.height()) {
            Core.rotate(expansion, expansion, Core.ROTATE_90_COUNTERCLOCKWISE) // rotate to portrait orientation
        }

        // Crop the center to the desired size, or resize when the expansion is too small
        if ((expansion.width() > WIDTH) && (expansion.height() >= HEIGHT)) {
            val x: Int = (expansion.width() / 2) - (WIDTH / 2)
            val y: Int = (expansion.height() / 2) - (HEIGHT / 2)
            // The crop is a submatrix that shares pixel data with the expansion.
            expansion = Mat(expansion, Rect(x, y, WIDTH, HEIGHT))
        } else Imgproc.resize(expansion, expansion, Size(WIDTH.toDouble(), HEIGHT.toDouble()))

        return expansion
    }
}
