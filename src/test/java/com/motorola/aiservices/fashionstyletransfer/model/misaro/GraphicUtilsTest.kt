package com.motorola.aiservices.fashionstyletransfer.model.misaro

import android.graphics.Color
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The oil-painting steps' sizes and colours: the model's output side is the input side rounded up
 * to a multiple of 8, and its flat R, G, B floats are packed into pixels.
 */
@RunWith(RobolectricTestRunner::class)
class GraphicUtilsTest {

    @Test
    fun outputSideIsRoundedUpToAMultipleOfEight() {
        assertEquals(600, GraphicUtils.correctSize(600, 3))
        assertEquals(608, GraphicUtils.correctSize(601, 3))
        assertEquals(601, GraphicUtils.correctSize(601, 0))
    }

    @Test
    fun modelOutputIsPackedIntoRoundedRgbPixels() {
        assertArrayEquals(
            intArrayOf(Color.rgb(255, 0, 128), Color.rgb(1, 2, 3)),
            GraphicUtils.modelToRGB(floatArrayOf(254.6f, 0.2f, 127.5f, 1f, 2f, 3f))
        )
    }

    @Test(expected = IllegalArgumentException::class)
    fun modelOutputNotInTriplesIsRefused() {
        GraphicUtils.modelToRGB(floatArrayOf(1f, 2f))
    }
}
