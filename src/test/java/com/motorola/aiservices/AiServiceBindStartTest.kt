/*
 * Checks that the application's start leaves the global Koin container able to supply a coroutine
 * scope holder and trimmer dependencies. It also checks for a non-empty handler list that includes
 * the listed handler classes. It then creates AiService and compares onBind's result for every
 * distinct handler action with that handler's binder. Handlers without an action are skipped.
 * Where several handlers share an action, the last one in the list is expected, so list order
 * decides which binder is served.
 */
package com.motorola.aiservices

import aiservice.messenger.MessengerHandler
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.coroutines.CoroutineScopeHolder
import app.drawing2.DrawingClassificationService
import app.handwriting3.ZalriRenHandler
import app.scene.SceneHandler
import app.shadow.ShadowRemovalService
import app.memory.TrimmerDependencies
import app.model.pipeline.ModelServiceComponents
import com.motorola.aiservices.controller.AiService
import com.motorola.aiservices.controller.jaltalio.JaltaLioHandler
import com.motorola.aiservices.controller.segmentation.SegmentationHandler
import com.motorola.aiservices.controller.talvilio.TalviLioHandler
import com.motorola.aiservices.controller.wrinkleremoval.WrinkleRemovalHandler
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.error.KoinAppAlreadyStartedException
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication

/**
 * AiService as a client binds it after the Application started Koin: each action of a registered
 * handler returns that handler's binder, and an unknown action none.
 */
@RunWith(RobolectricTestRunner::class)
class AiServiceBindStartTest {
    @Test
    fun bindingAiServiceWithAnActionReturnsItsHandlersBinderAndNoneForAnUnknownAction() {
        val koin = GlobalContext.get()
        assertNotNull(koin.get<CoroutineScopeHolder>())
        assertNotNull(koin.get<TrimmerDependencies>())
        // The handlers come from ModelServiceComponents in registration order, which the
        // last-match lookup below depends on.
        val handlers = koin.get<ModelServiceComponents>().handlers
        assertFalse(handlers.isEmpty())
        // the FeatureType generation's handlers, down to their model runners and the step queue
        assertTrue(handlers.map { it::class }.containsAll(listOf(
            WrinkleRemovalHandler::class, SegmentationHandler::class, ShadowRemovalService::class, ZalriRenHandler::class,
            SceneHandler::class, DrawingClassificationService::class, TalviLioHandler::class, JaltaLioHandler::class
        )))
        // buildService(...).create() runs the service's onCreate; onBind is then called directly
        // rather than through a client bind.
        val service = Robolectric.buildService(AiService::class.java).create().get()
        // mapNotNull drops handlers with no action, and toSet checks each action once even when
        // several handlers declare it.
        for (action in handlers.mapNotNull { it.intentAction }.toSet()) {
            // Taking the last match expects a later handler with the same action to take over from
            // an earlier one.
            val served: MessengerHandler = handlers.last { it.intentAction == action }
            // assertSame compares binder identity and uses the action as the failure message.
            assertSame(action, served.binder, service.onBind(Intent(action)))
        }
        // An action no handler declares must bind to null.
        assertNull(service.onBind(Intent("com.motorola.aiservice.NO_SUCH_ACTION")))
    }
}
