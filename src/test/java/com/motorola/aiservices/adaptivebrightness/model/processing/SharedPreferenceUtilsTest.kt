/*
 * Saves lux and nits interaction lists through SharedPreferenceUtils, reads them back through
 * ConversionTypesUtils, then erases them.
 */
package com.motorola.aiservices.adaptivebrightness.model.processing

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferenceUtilsTest {
    private val prefs = SharedPreferenceUtils(RuntimeEnvironment.getApplication())
    private val conversion = ConversionTypesUtils()

    @Test
    fun interactionsRoundTripAndEraseKeepsEmptyKeys() {
        prefs.saveInteractions(arrayListOf(10f, 200.5f), arrayListOf(5f, 80f))

        // A delta of 0 demands identical floats; 200.5 has an exact binary form, so the string
        // round trip must lose nothing.
        assertArrayEquals(floatArrayOf(10f, 200.5f), conversion.stringToFloatArray(prefs.luxInteractions), 0f)
        assertArrayEquals(floatArrayOf(5f, 80f), conversion.stringToFloatArray(prefs.nitsInteractions), 0f)

        // After erasing, both lists read as empty strings rather than being removed, and the
        // inertia factor reads 1.
        prefs.eraseInteractions()
        assertEquals("", prefs.luxInteractions)
        assertEquals("", prefs.nitsInteractions)
        assertEquals(1f, prefs.inertiaFactor, 0f)
    }
}
