/*
 * Installs the "languageidentifier" module inside the test itself. It then asks the Koin-provided
 * handler for the language of short texts and compares the string the reply holds under "result".
 * The cases are English, Spanish, Japanese, and text with no words.
 */
package com.motorola.aiservices.controller.languageidentifier

import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageIdentifierJobTest {
    @Test
    fun handlerRepliesTheLanguageOfTheTextThroughTheFeatureLoadersModel() {
        installFeatureModules(RuntimeEnvironment.getApplication(), "languageidentifier")
        // The handler as the Application's Koin registers it (app/di).
        val handler = GlobalContext.get().get<LanguageIdentifierHandler>()
        // Each call runs parse, handle with request code 1, and build off the main thread.
        fun identify(text: String) = offMain {
            val params = handler.parseParams(bundleOf("text" to text))
            handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain())).getString("result")
        }
        assertEquals("en", identify("The cat is on the table and it is asleep"))
        assertEquals("es", identify("El gato está en la mesa y duerme con los niños"))
        // Japanese script with no spaces is still identified.
        assertEquals("ja", identify("猫はテーブルの上で寝ています"))
        // Only digits and punctuation give the undetermined code "und".
        assertEquals("und", identify("1234 !!"))
    }
}
