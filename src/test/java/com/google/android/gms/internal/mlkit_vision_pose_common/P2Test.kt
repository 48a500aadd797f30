package com.google.android.gms.internal.mlkit_vision_pose_common

import functions.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class P2Test {

    // splitinstall.SplitStateMapper takes the first ordinal of splitInstallErrors() whose splitInstallErrorCode() equals the
    // split error code, so every ordinal must be listed and every code must name one ordinal.
    @Test
    fun splitErrorOrdinalsCoverEachCodeOnce() {
        val ordinals = p2_2.splitInstallErrors()
        assertEquals((1..16).toList(), ordinals.toList())
        val codes = ordinals.map { p2_2.splitInstallErrorCode(it) }
        assertEquals(16, codes.toSet().size)
        assertEquals(-100, p2_2.splitInstallErrorCode(7))
        assertEquals(0, p2_2.splitInstallErrorCode(11))
        // Text recognition status -> reply error code (textrecognition service).
        assertEquals(listOf(0, -2, -1), (1..3).map { p2_2.recognitionStatusReplyCode(it) })
    }

    // m builds the split install exception for an error code.
    @Test
    fun installExceptionCarriesItsErrorCode() {
        assertEquals(-6, p2_2.m(-6).errorCode)
    }

    // Data classes pass their enum fields through requireNonZero: 0 stands for null.
    @Test
    fun zeroEnumValueIsReportedAsNullParameter() {
        Utils.requireNonZero(2, "risk")
        try {
            Utils.requireNonZero(0, "risk")
            fail()
        } catch (e: NullPointerException) {
            assertTrue(e.message!!.contains("risk"))
        }
    }
}
