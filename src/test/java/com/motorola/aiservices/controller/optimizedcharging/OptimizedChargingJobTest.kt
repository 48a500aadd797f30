package com.motorola.aiservices.controller.optimizedcharging

import android.os.Message
import androidx.core.os.bundleOf
import app.charging3.ChargingModelAdapter
import app.coroutines.CoroutineScopeHolder
import app.scheduler.PriorityQueueRouter
import app.selrarel.SubscriptionContextRepository
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingParamMapper
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingResultMapper
import com.motorola.aiservices.controller.optimizedcharging.model.BatteryChargeUserPattern
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.contextengine.LearningData
import com.motorola.aiservices.domain.optimizedcharging.usecase.GetUserPatterns
import com.motorola.aiservices.domain.optimizedcharging.usecase.PredictOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.ResetOptimizedCharging
import com.motorola.aiservices.domain.optimizedcharging.usecase.SubscribeOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.domain.optimizedcharging.usecase.UnsubscribeOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.UpdateChargerPlugOut
import com.motorola.aiservices.learn.TestContextEngine
import com.motorola.aiservices.learn.startLearnKoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OptimizedChargingJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = TestContextEngine()
    private val minute = 60 * 1000L
    private val day = 24 * 60 * minute

    @Before
    fun setUp() {
        shadowOf(app.packageManager).setSystemFeature(OptimizedChargingHandler.AISVC_MAYA_FEATURE, true)
        startLearnKoin(app, engine)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun <T> offMain(block: suspend () -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(120, TimeUnit.SECONDS)

    private val koin get() = GlobalContext.get()
    private val repository get() = koin.get<SubscriptionContextRepository>()
    private val model get() = koin.get<ChargingModelAdapter>()

    private fun handler() = OptimizedChargingHandler(
        app,
        OptimizedChargingImpl(
            SubscribeOptimizedCharge(engine, repository),
            UnsubscribeOptimizedCharge(engine, repository),
            PredictOptimizedCharge(model, engine, koin.get(), repository, koin.get<PriorityQueueRouter>(), koin.get()),
            GetUserPatterns(model),
            ResetOptimizedCharging(model),
            UpdateChargerPlugOut(model),
            OptimizedChargingParamMapper(),
            OptimizedChargingResultMapper(),
        ),
        OptimizedChargingParser(),
        CoroutineScopeHolder(DefaultDispatcherProvider()),
    )

    private fun request(handler: OptimizedChargingHandler, what: Int, pluginTs: Long = 0L) = offMain {
        val params = handler.parseParams(bundleOf(OptimizedChargingParser.KEY_CHARGER_PLUGIN_TS to pluginTs))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
    }

    /** A charge from 30% to full, plugged out two hours after it was plugged in. */
    private fun charge(start: Long) = listOf(
        LearningData("battery_change", 0, start - minute, null, "30"),
        LearningData("charging_status", 0, start, null, null),
        LearningData("battery_change", 0, start + 90 * minute, null, "100"),
        LearningData("charging_status", 1, start + 120 * minute, null, null),
    )

    @Test
    fun predictsPlugOutAfterSubscribeAndTrainingOnTheChargingHistory() {
        val handler = handler()
        assertEquals(0, request(handler, OptimizedChargingHandler.MSG_SUBSCRIBE).getInt(OptimizedChargingHandler.KEY_STATUS))
        assertEquals(3, engine.subscribed.size)

        val now = System.currentTimeMillis()
        engine.chargingData = ArrayList((8 downTo 1).flatMap { charge(now - it * day) })
        val train = TrainOptimizedCharging(model, koin.get<PriorityQueueRouter>(), koin.get(), engine, repository)
        assertTrue(offMain { train() }.saved)

        val reply = request(handler, OptimizedChargingHandler.MSG_PREDICT, now)
        assertEquals(0, reply.getInt(OptimizedChargingHandler.KEY_STATUS))
        assertEquals(now + 120 * minute, reply.getLong(OptimizedChargingHandler.KEY_PREDICTED_PLUG_OUT_TS))

        val patterns = request(handler, OptimizedChargingHandler.MSG_GET_USER_PATTERNS)
        @Suppress("DEPRECATION")
        val list = patterns.getParcelableArrayList<BatteryChargeUserPattern>(OptimizedChargingHandler.KEY_USER_PATTERNS)!!
        assertEquals(7.0, list.single().patternWeight, 0.0)
    }
}
