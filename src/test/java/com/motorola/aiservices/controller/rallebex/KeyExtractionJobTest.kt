package com.motorola.aiservices.controller.rallebex

import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import app.rallebex.facade.RalleBexProcessor
import app.rallebex.repo.RalleBexModelImpl
import com.motorola.aiservices.controller.rallebex.model.RalleBexParser
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.keyextraction.usecase.ApplyKeyExtraction
import com.motorola.aiservices.domain.keyextraction.usecase.ApplyKeySentenceExtraction
import com.motorola.aiservices.domain.keyextraction.usecase.ApplySetLanguage
import com.motorola.aiservices.domain.keyextraction.usecase.ApplyTranslate
import com.motorola.aiservices.rallebex.injection.DynamicInjectionLoader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qualifiers.KeyExtractionQualifier
import speech.SpeechTestRuntime

@RunWith(RobolectricTestRunner::class)
class KeyExtractionJobTest {
    private lateinit var handler: RalleBexHandler

    @Before
    fun wire() {
        val rt = SpeechTestRuntime(emptyMap())
        DynamicInjectionLoader.load()
        val model = RalleBexModelImpl(RalleBexProcessor(rt.moduleLoader, rt.watchdog(KeyExtractionQualifier), rt.mapper))
        handler = RalleBexHandler(
            RalleBexImpl(
                ApplyKeyExtraction(model, rt.priorities, rt.queue, rt.hardware),
                ApplyKeySentenceExtraction(model, rt.priorities, rt.queue, rt.hardware),
                ApplySetLanguage(model, rt.priorities, rt.queue, rt.hardware),
                ApplyTranslate(model, rt.priorities, rt.queue, rt.hardware),
            ),
            RalleBexParser(),
            CoroutineScopeHolder(DefaultDispatcherProvider())
        )
    }

    @After
    fun stop() = stopKoin()

    private fun request(what: Int, text: String): List<String> = runBlocking {
        val params = handler.parseParams(bundleOf("text" to text))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
            .getStringArray("result")!!.toList()
    }.also { shadowOf(Looper.getMainLooper()).idle() }

    private val text = "Compatibility of systems of linear constraints over the set of natural numbers. " +
        "Criteria of compatibility of a system of linear Diophantine equations, strict inequations, " +
        "and nonstrict inequations are considered."

    @Test
    fun keywordsAreTheTextsWordsWithoutStopWordsInFirstSeenOrder() {
        assertEquals(
            listOf("compatibility", "systems", "linear", "constraints", "set", "natural", "numbers", "criteria",
                "system", "diophantine", "equations", "strict", "inequations", "nonstrict"),
            request(1, text)
        )
    }

    @Test
    fun keySentencesComeBestScoredPhraseFirst() {
        assertEquals(listOf("linear", "diophantine", "equations"), request(2, text).take(3))
    }

    @Test
    fun setLanguageKeepsSupportedLanguagesAndFallsBackToEnglishWithoutAModelTranslationLeavesText() {
        assertEquals(listOf("es"), request(3, "es"))
        assertEquals(listOf("en"), request(3, "de"))
        assertEquals(listOf("hola mundo"), request(4, "hola mundo"))
        assertThrows(IllegalArgumentException::class.java) { request(5, "x") }
    }
}
