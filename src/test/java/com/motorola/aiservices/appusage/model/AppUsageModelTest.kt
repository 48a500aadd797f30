/*
 * Exercises AppUsageDataSource and AppUsageModel on Robolectric's application, with both test
 * bodies run through offMain. The first test writes samples straight into the data source and
 * checks which ones it keeps and how it counts apps in one hour. The second saves training data
 * through the model, first too little for predict to run and then enough, and checks the
 * top-ranked package for a morning and an evening query.
 */
package com.motorola.aiservices.appusage.model

import app.usage.learning.AppUsageLearningData
import app.usage.learning.PredictParams
import com.motorola.aiservices.appusage.model.appforecast.algorithm.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppUsageModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dataSource = AppUsageDataSource(context)
    private val model = AppUsageModel(context, dataSource)

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    private fun <T> offMain(block: () -> T): T =
        Executors.newSingleThreadExecutor().submit(block).get(60, TimeUnit.SECONDS)

    /**
     * Goes a number of calendar days back and sets the time to hh:15; seconds and milliseconds
     * stay those of the current clock. Example: at(1, 9) is yesterday at 09:15.
     */
    private fun at(daysAgo: Int, hour: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 15)
    }.timeInMillis

    /**
     * Only the timestamp, package and headset value vary between samples; the other two fields are
     * 60 and 0 in every sample here.
     */
    private fun sample(ts: Long, pkg: String, headset: Int) = AppUsageLearningData(ts, pkg, 60, 0, headset)

    @Test
    fun dataSetKeepsNinetyDaysAndCountsAppsPerHour() = offMain {
        // An empty list is reported as not saved.
        assertFalse(dataSource.saveTrainingData(arrayListOf()))
        dataSource.saveTrainingData(
            arrayListOf(
                sample(at(100, 9), "com.example.old", 0),
                sample(at(2, 9), "com.example.mail", 0),
                sample(at(1, 9), "com.example.mail", 0),
                sample(at(1, 9), "com.example.news", 0),
                sample(at(1, 18), "com.example.news", 0),
            )
        )
        // Five samples go in, but the one from 100 days ago is outside the ninety-day window the
        // test name gives, which leaves 4.
        assertEquals(4L, dataSource.count)
        val atNine = dataSource.getAppListAtHour(9).map { "${it.clazz}:${it.count}/${it.total}" }
        // At hour 9 the kept samples are mail twice and news once, so each entry reads count/total
        // with the hour's 3 samples as total. The 18:15 news sample does not count here.
        assertEquals(listOf("com.example.mail:2/3", "com.example.news:1/3"), atNine)
        // No sample falls in hour 3, so the list is empty rather than holding zero counts.
        assertEquals(emptyList<Any>(), dataSource.getAppListAtHour(3))
    }

    @Test
    fun predictNeedsEightHundredSamplesThenRanksTheAppOfTheHour() = offMain {
        // Even i gives mail at 08:15 with headset 0, and odd i gives video at 21:15 with headset
        // 1. Both are spread 1 to 60 days back (1 + i % 60), so all 790 stay inside the window.
        val samples = ArrayList((0 until 790).map { i ->
            if (i % 2 == 0) sample(at(1 + i % 60, 8), "com.example.mail", 0)
            else sample(at(1 + i % 60, 21), "com.example.video", 1)
        })
        model.saveTrainingData(samples)
        // With 790 stored, below the 800 the test name requires, predict throws a PredictException
        // carrying the training-not-completed code instead of returning a list.
        val tooFew = runCatching { model.predict(PredictParams(at(0, 8), 60, 0, 0)) }.exceptionOrNull()
        assertEquals(PredictException.PREDICT_TRAINING_NOT_COMPLETED_EXCEPTION, (tooFew as PredictException).exceptionCode)

        // Ten more mail samples bring the total to 800, so the next predict ranks apps instead of
        // throwing.
        model.saveTrainingData(ArrayList((0 until 10).map { sample(at(3, 8), "com.example.mail", 0) }))
        val morning = model.predict(PredictParams(at(0, 8), 60, 0, 0))
        assertEquals("com.example.mail", morning[0].packageName)
        // Util.getHour reads 8 back from the timestamp passed to predict, so the morning query
        // falls in the hour the mail samples fill.
        assertEquals(8, Util.getHour(at(0, 8)))
        // At 21:15 with headset 1, the state of the odd samples, video ranks first.
        assertEquals("com.example.video", model.predict(PredictParams(at(0, 21), 60, 0, 1))[0].packageName)
    }
}
