package com.motorola.aiservices.controller.languageidentifier

import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import app.languageidentifier.LanguageIdentifierFacade
import app.languageidentifier.model.LanguageIdentifierModelAdapter
import com.motorola.aiservices.controller.languageidentifier.model.LanguageIdentifierParser
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.languageidentifier.usecase.ApplyLanguageIdentifier
import com.motorola.aiservices.languageidentifier.injection.DynamicInjectionLoader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import qualifiers.LanguageIdentifierQualifier
import speech.SpeechTestRuntime

@RunWith(RobolectricTestRunner::class)
class LanguageIdentifierJobTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun handlerRepliesTheLanguageOfTheTextThroughTheFeatureLoadersModel() {
        val rt = SpeechTestRuntime(emptyMap())
        DynamicInjectionLoader.load()
        val facade = LanguageIdentifierFacade(rt.moduleLoader, rt.watchdog(LanguageIdentifierQualifier), rt.mapper)
        val handler = LanguageIdentifierHandler(
            LanguageIdentifierImpl(
                ApplyLanguageIdentifier(LanguageIdentifierModelAdapter(facade), rt.priorities, rt.queue, rt.hardware)
            ),
            LanguageIdentifierParser(),
            CoroutineScopeHolder(DefaultDispatcherProvider())
        )
        fun identify(text: String) = runBlocking {
            val params = handler.parseParams(bundleOf("text" to text))
            handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain())).getString("result")
        }
        assertEquals("en", identify("The cat is on the table and it is asleep"))
        assertEquals("es", identify("El gato está en la mesa y duerme con los niños"))
        assertEquals("ja", identify("猫はテーブルの上で寝ています"))
        assertEquals("und", identify("1234 !!"))
    }
}
