/*
 * Trains an OptimizedChargeModel on a week of daily charges, then checks its plug-out prediction
 * and how missed predictions retire a pattern. Each test body runs on a worker thread through
 * offMain, blocking up to 60 seconds. A charge goes from 30% a minute before plug-in, to full 90
 * minutes after it, to plug-out 120 minutes after it.
 */
package com.motorola.aiservices.optimizedcharging.model

import app.charging2.LearningData2
import com.motorola.aiservices.optimizedcharging.model.parser.OptimizedChargingDataParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OptimizedChargeModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val model = OptimizedChargeModel(
        OptimizedChargingDataSource(context, OptimizedChargingDataParser()),
        OptimizedChargeModelPrefs(context),
    )

    private fun <T> offMain(block: () -> T): T =
        Executors.newSingleThreadExecutor().submit(block).get(60, TimeUnit.SECONDS)

    private val day = 24 * 60 * 60 * 1000L
    private val minute = 60 * 1000L

    /** A charge from 30% to full, plugged in at start and out two hours later. */
    private fun charge(start: Long) = listOf(
        LearningData2("battery_change", 0, start - minute, null, "30"),
        LearningData2("charging_status", 0, start, null, null),
        LearningData2("battery_change", 0, start + 90 * minute, null, "100"),
        LearningData2("charging_status", 1, start + 120 * minute, null, null),
    )

    @Test
    fun predictsPlugOutFromTheDailyChargingPattern() = offMain {
        val now = System.currentTimeMillis()
        // With no training data, predict returns 0.
        assertEquals(0L, model.predict(now))

        // Seven charges, one a day for the past seven days, all at the same time of day as now.
        val history = ArrayList((7 downTo 1).flatMap { charge(now - it * day) })
        model.saveTrainingData(history)

        // The learnt pattern puts plug-out 120 minutes after plug-in, so predicting at now gives
        // now + 120 minutes.
        assertEquals(now + 120 * minute, model.predict(now))
        val pattern = model.userPatterns.single()
        // All seven days fall into one pattern, with weight 7.
        assertEquals(7.0, pattern.weight, 0.0)
        // Six hours later is outside the learnt window, so predict returns 0 again.
        assertEquals(0L, model.predict(now + 6 * 60 * minute))
    }

    @Test
    fun missedPlugOutsRetireThePredictedPattern() = offMain {
        val now = System.currentTimeMillis()
        model.saveTrainingData(ArrayList((7 downTo 1).flatMap { charge(now - it * day) }))
        assertEquals(now + 120 * minute, model.predict(now))

        // plugged out now, two hours before the predicted window; each miss follows a prediction
        repeat(2) {
            model.updateChargerPlugOut()
            assertEquals(it + 1, model.userPatterns.single().failCount)
            // a plug-out with no prediction since scores nothing
            model.updateChargerPlugOut()
            assertEquals(it + 1, model.userPatterns.single().failCount)
            // the learnt plug-out window is kept as it was
            assertEquals(now + 120 * minute, model.predict(now))
        }
        model.updateChargerPlugOut()
        assertEquals(0, model.userPatterns.size)
        assertEquals(0L, model.predict(now))
    }
}
