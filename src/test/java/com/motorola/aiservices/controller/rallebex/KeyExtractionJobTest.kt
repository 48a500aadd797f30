/*
 * Sends one fixed abstract to the key-extraction handler under four request codes and reads a
 * string array under "result". Code 1 gives keywords, 2 gives key sentences, 3 sets the language,
 * and 4 translates. Other codes are rejected. After each request the main looper is idled, so work
 * the handler posts there has finished before the next call.
 */
package com.motorola.aiservices.controller.rallebex

import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyExtractionJobTest {
    @Before
    fun setUp() = installFeatureModules(RuntimeEnvironment.getApplication(), "rallebex")

    /** The handler as the Application's Koin registers it (app/di). */
    private val handler get() = GlobalContext.get().get<RalleBexHandler>()

    /**
     * The main looper is idled only after the reply is built, so tasks posted during the request
     * run before the next assertion.
     */
    private fun request(what: Int, text: String): List<String> = offMain {
        val handler = handler
        val params = handler.parseParams(bundleOf("text" to text))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
            .getStringArray("result")!!.toList()
    }.also { shadowOf(Looper.getMainLooper()).idle() }

    private val text = "Compatibility of systems of linear constraints over the set of natural numbers. " +
        "Criteria of compatibility of a system of linear Diophantine equations, strict inequations, " +
        "and nonstrict inequations are considered."

    @Test
    fun keywordsAreTheTextsWordsWithoutStopWordsInFirstSeenOrder() {
        // Words are lowercased, stop words are dropped, and repeats keep only their first
        // position. "compatibility", "linear" and "inequations" each appear once. "system" and
        // "systems" both stay, so there is no stemming, and "considered" is dropped.
        assertEquals(
            listOf("compatibility", "systems", "linear", "constraints", "set", "natural", "numbers", "criteria",
                "system", "diophantine", "equations", "strict", "inequations", "nonstrict"),
            request(1, text)
        )
    }

    @Test
    fun keySentencesComeBestScoredPhraseFirst() {
        // Only the first three entries are compared, the best-scored phrase split into words.
        assertEquals(listOf("linear", "diophantine", "equations"), request(2, text).take(3))
    }

    @Test
    fun setLanguageKeepsSupportedLanguagesAndFallsBackToEnglishWithoutAModelTranslationLeavesText() {
        // Code 3 answers the language now in use: "es" is kept, while "de" is unsupported and
        // falls back to "en".
        assertEquals(listOf("es"), request(3, "es"))
        assertEquals(listOf("en"), request(3, "de"))
        // Code 4 returns the text unchanged.
        assertEquals(listOf("hola mundo"), request(4, "hola mundo"))
        // Code 5 is rejected, and the IllegalArgumentException comes through offMain.
        assertThrows(IllegalArgumentException::class.java) { request(5, "x") }
    }
}
