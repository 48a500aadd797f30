/*
 * Creates AiService through Robolectric and binds it with use-case actions. It checks that onBind
 * returns RalleBexHandler's binder, that a client's timeout extra is stored only for the matching
 * use case, and that the bind intent reaches the handler.
 */
package com.motorola.aiservices.controller

import android.content.Intent
import app.model.pipeline.ModelServiceComponents
import com.motorola.aiservices.controller.rallebex.RalleBexHandler
import com.motorola.aiservices.domain.model.AiUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiServiceTest {
    @Test
    fun bindingSavesTheClientTimeoutOfItsUseCaseAndHandsTheIntentToTheHandler() {
        val service = Robolectric.buildService(AiService::class.java).create().get()
        // The handler and timeouts as the Application's Koin registers them (app/di).
        val koin = GlobalContext.get()
        // The handler and timeout repository come from the same Koin instance the service uses, so
        // assertSame can compare them with what the service touched.
        val handler = koin.get<RalleBexHandler>()
        val timeouts = koin.get<ModelServiceComponents>().timeoutRepository
        // HAR's timeout is read before any bind, so later binds can be shown to leave it alone.
        val harTimeout = timeouts.getModelTimeout(AiUseCase.HAR)
        // The action picks the KEY_EXTRACTION use case, and the "timeout" extra of 30 is inside
        // the accepted range.
        val bind = Intent("com.motorola.aiservice.KEY_EXTRACTION").putExtra("timeout", 30)

        // onBind hands out the handler's own binder object.
        assertSame(handler.binder, service.onBind(bind))
        assertEquals(30, timeouts.getModelTimeout(AiUseCase.KEY_EXTRACTION))
        assertSame(bind, handler.clientIntent)

        // Out of 1..600 the saved timeout stays; other use cases keep their configured one.
        service.onBind(Intent("com.motorola.aiservice.KEY_EXTRACTION").putExtra("timeout", 900))
        assertEquals(30, timeouts.getModelTimeout(AiUseCase.KEY_EXTRACTION))
        assertEquals(harTimeout, timeouts.getModelTimeout(AiUseCase.HAR))
        // An intent without an action gets no binder at all.
        assertNull(service.onBind(Intent()))
    }
}
