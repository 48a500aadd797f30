/*
 * Checks the application start. The manifest's application must be AiServicesApplication, whose
 * start registers the application as Koin's Context, one shared DispatcherProvider, and
 * SharedPreferences backed by the "AiServices" file. A second start on a new instance must throw
 * KoinAppAlreadyStartedException. With the process name set to the ":mya_ce" process,
 * attachBaseContext and onCreate must leave no Koin context.
 */
package com.motorola.aiservices

import aiservice.messenger.MessengerHandler
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.coroutines.CoroutineScopeHolder
import app.memory.TrimmerDependencies
import app.model.pipeline.ModelServiceComponents
import com.motorola.aiservices.controller.AiService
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

@RunWith(RobolectricTestRunner::class)
class AiServicesStartTest {
    /**
     * Robolectric builds this application from the manifest before each test.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun manifestApplicationStartsKoinWithTheCoreBeans() {
        assertTrue(app is AiServicesApplication)
        val koin = GlobalContext.get()
        assertSame(app, koin.get<Context>())
        // Two lookups returning one instance show the dispatcher provider is a single shared
        // definition.
        assertSame(koin.get<DispatcherProvider>(), koin.get<DispatcherProvider>())
        // commit writes synchronously, so reading through the application sees 7; the default 0
        // shows when the write went to another file.
        koin.get<SharedPreferences>().edit().putInt("probe", 7).commit()
        assertEquals(7, app.getSharedPreferences("AiServices", Context.MODE_PRIVATE).getInt("probe", 0))
    }

    @Test
    fun secondStartIsRefusedAndContextEngineProcessStartsNoKoin() {
        // A fresh instance's attachBaseContext tries to start Koin while the manifest
        // application's instance is still running, which must throw.
        val again = runCatching { AiServicesApplication().attachBaseContext(app.baseContext) }
        assertTrue(again.exceptionOrNull() is KoinAppAlreadyStartedException)

        // Stopping the global context first lets getOrNull show whether the context engine start
        // created a new one.
        GlobalContext.stopKoin()
        // The process name alone selects the context engine path; finally restores the package's
        // name so later tests start normally.
        ShadowApplication.setProcessName("com.motorola.aiservices:mya_ce")
        try {
            val contextEngine = AiServicesApplication()
            contextEngine.attachBaseContext(app.baseContext)
            contextEngine.onCreate()
            assertNull(GlobalContext.getOrNull())
        } finally {
            ShadowApplication.setProcessName(app.packageName)
        }
    }
}
