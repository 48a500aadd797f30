/*
 * Covers two failure paths of the app usage feature, with a context engine started before each
 * test and stopped after it. The first is subscribing without usage access; the second is
 * predicting before any training. The repository is backed by the app's preferences, so an empty
 * subscribed-context map shows nothing was stored.
 */
package com.motorola.aiservices.domain.appusage.usecase

import android.Manifest
import android.app.AppOpsManager
import android.os.Process
import app.appusage.data.AppUsageDataStore
import app.appusage.data.PreferencesSource
import com.motorola.aiservices.appusage.AppUsageSourceImpl
import com.motorola.aiservices.appusage.AppUsageStatus
import com.motorola.aiservices.appusage.model.AppUsageDataSource
import com.motorola.aiservices.appusage.model.AppUsageModel
import app.usage.learning.PredictParams
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.testing.offMain
import com.motorola.mya.engine.EngineStart
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubscribeAppUsageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = AppUsageDataStore(PreferencesSource(app))
    private lateinit var engine: EngineStart

    @Before
    fun setUp() {
        engine = EngineStart.start(app)
    }

    @After
    fun tearDown() = engine.stop()

    @Test
    fun subscriptionNeedsUsageAccess() {
        // usage access never switched on in the device's settings: the engine answers 0 for it
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        // Usage stats access is set to MODE_DEFAULT for this app's uid and package before
        // subscribing.
        val denied = offMain { SubscribeAppUsage(GlobalContext.get().get<ContextEngineManager>(), repository)() }
        // Denied access gives status 104 and a permission map of PACKAGE_USAGE_STATS to 0.
        assertEquals(104, denied.statusCode)
        assertEquals(mapOf(Manifest.permission.PACKAGE_USAGE_STATS to 0), denied.permissionsResult)
        assertTrue(repository.getSubscribedContexts().isEmpty())
    }

    @Test
    fun modelFailuresBecomeStatusCodes() {
        val source = AppUsageSourceImpl(AppUsageModel(app, AppUsageDataSource(app)))
        // predict runs on its own thread with a 30-second limit, and the untyped result is cast to
        // AppUsageResult.
        val result = Executors.newSingleThreadExecutor().submit<Any> {
            source.predict(PredictParams(System.currentTimeMillis(), 50, 0, 0))
        }.get(30, TimeUnit.SECONDS) as app.usage.learning.AppUsageResult
        // With no training done, the model's failure comes back as PE_FAILED with the
        // TRAINING_NOT_COMPLETED code instead of a thrown error.
        assertEquals(AppUsageStatus.PE_FAILED, result.status)
        assertEquals(AppUsageStatus.PE_STATUS_TRAINING_NOT_COMPLETED, result.statusCode)
    }
}
