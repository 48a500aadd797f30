package com.motorola.aiservices.domain.appusage.usecase

import android.Manifest
import app.appusage.data.AppUsageDataStore
import app.appusage.data.PreferencesSource
import com.motorola.aiservices.appusage.AppUsageSourceImpl
import com.motorola.aiservices.appusage.AppUsageStatus
import com.motorola.aiservices.appusage.model.AppUsageDataSource
import com.motorola.aiservices.appusage.model.AppUsageModel
import app.usage.learning.PredictParams
import com.motorola.aiservices.learn.TestContextEngine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubscribeAppUsageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = TestContextEngine()
    private val repository = AppUsageDataStore(PreferencesSource(app))

    @Test
    fun subscriptionNeedsUsageAccessAndRollsBackWhenTheEngineRefusesAContext() = runBlocking {
        engine.permissionGranted = 0
        val denied = SubscribeAppUsage(engine, repository)()
        assertEquals(104, denied.statusCode)
        assertEquals(mapOf(Manifest.permission.PACKAGE_USAGE_STATS to 0), denied.permissionsResult)
        assertTrue(engine.subscribed.isEmpty())

        engine.permissionGranted = 1
        engine.acceptedSubscriptions = 2
        val refused = SubscribeAppUsage(engine, repository)()
        assertEquals(1 to 101, refused.status to refused.statusCode)
        assertEquals(listOf("id1", "id2"), engine.unsubscribed.sorted())
        assertTrue(repository.getSubscribedContexts().isEmpty())
    }

    @Test
    fun modelFailuresBecomeStatusCodes() {
        val source = AppUsageSourceImpl(AppUsageModel(app, AppUsageDataSource(app)))
        val result = Executors.newSingleThreadExecutor().submit<Any> {
            source.predict(PredictParams(System.currentTimeMillis(), 50, 0, 0))
        }.get(30, TimeUnit.SECONDS) as app.usage.learning.AppUsageResult
        assertEquals(AppUsageStatus.PE_FAILED, result.status)
        assertEquals(AppUsageStatus.PE_STATUS_TRAINING_NOT_COMPLETED, result.statusCode)
    }
}
