package com.motorola.aiservices.fashionstyletransfer.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.OpenCVLoader
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.robolectric.RobolectricTestRunner

/**
 * The OpenCV approach's patch expansion: a patch is mirror-tiled up to the wallpaper size and
 * centre-cropped, or resized when the tiling stays short of it.
 */
@RunWith(RobolectricTestRunner::class)
class PatchSynthesisTest {

    @Before
    fun loadOpenCv() {
        assertTrue(OpenCVLoader.initDebug())
    }

    private fun twoColourPatch(width: Int, height: Int): Mat {
        val patch = Mat(height, width, CvType.CV_8UC3, Scalar(255.0, 0.0, 0.0))
        Mat(patch, Rect(width / 2, 0, width - width / 2, height)).setTo(Scalar(0.0, 0.0, 255.0))
        return patch
    }

    @Test
    fun portraitPatchIsTiledAndCroppedToTheWallpaperSizeWithOnlyItsOwnColours() {
        val result = PatchSynthesis().expandPatch(twoColourPatch(300, 700))

        assertEquals(1080, result.width())
        assertEquals(2640, result.height())
        // The crop path copies pixels without blending: every pixel is the patch's red or blue.
        val red = Mat()
        val blue = Mat()
        Core.inRange(result, Scalar(255.0, 0.0, 0.0), Scalar(255.0, 0.0, 0.0), red)
        Core.inRange(result, Scalar(0.0, 0.0, 255.0), Scalar(0.0, 0.0, 255.0), blue)
        assertEquals(1080 * 2640, Core.countNonZero(red) + Core.countNonZero(blue))
        assertTrue(Core.countNonZero(red) > 0 && Core.countNonZero(blue) > 0)
    }

    @Test
    fun landscapePatchEndsAsAPortraitWallpaper() {
        val result = PatchSynthesis().expandPatch(twoColourPatch(40, 20))

        assertEquals(1080, result.width())
        assertEquals(2640, result.height())
    }
}
