package com.motorola.aiservices.phishing.processing

import org.junit.Assert.assertEquals
import org.junit.Test

/** The URL features the phishing model reads: the cleaned URL one-hot encoded, one character a row. */
class PhishingPreProcessTest {
    @Test
    fun cleanedUrlIsEncodedOneCharacterARowUpTo255() {
        val pre = PhishingPreProcess()
        assertEquals("bank.example/login", pre.clearUrl("https://www.Bank.example/Login"))

        val rows = pre.preProcess("http://www.A 0é" + "x".repeat(300))[0]
        assertEquals(255, rows.size)
        // "a0é" + x...: the space is dropped, 'a' is column 10, '0' column 0, 'é' is not encoded
        assertEquals(listOf(10), rows[0].indices.filter { rows[0][it][0] == 1f })
        assertEquals(listOf(0), rows[1].indices.filter { rows[1][it][0] == 1f })
        assertEquals(0, rows[2].count { it[0] != 0f })
        // the last row still holds an 'x' (column 33); the rest of the URL is cut off
        assertEquals(listOf(33), rows[254].indices.filter { rows[254][it][0] == 1f })
    }
}
