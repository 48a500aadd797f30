/*
 * Checks that DecisionTree.bestThreshold picks the cut with the lowest Gini on rows whose third
 * value differs by class. Then it trains a 25-tree RandomForest on DescribeTrees input built from
 * 60 AlgorithmModel rows and checks that the votes follow the hour and headset state.
 */
package com.motorola.aiservices.appusage.model.appforecast.algorithm.rf

import com.motorola.aiservices.appusage.model.appforecast.algorithm.provider.models.AlgorithmModel
import com.motorola.aiservices.appusage.model.db.AppUsageDataset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class RandomForestTest {

    /**
     * Returns the vararg IntArray as it is, so each call makes one row.
     */
    private fun row(vararg values: Int) = values

    @Test
    fun splitTakesTheCutWithTheLowestGiniAndAPureNodeHasNone() {
        // attribute 0 separates the classes after value 2; attribute 1 is noise
        val rows = listOf(row(1, 5, 7), row(2, 9, 7), row(9, 5, 8), row(10, 9, 8))
        // bestThreshold writes the lowest Gini it finds into this wrapper; starting at
        // Double.MAX_VALUE lets any real cut replace it.
        val gini = DoubleWrap(Double.MAX_VALUE)
        // Cutting attribute 0 at 2 leaves {1, 2}, both class 7, and {9, 10}, both class 8: two
        // pure sides, so the Gini is 0.
        assertEquals(2, DecisionTree.bestThreshold(rows, 0, gini))
        assertEquals(0.0, gini.d, 1e-9)

        val noise = DoubleWrap(Double.MAX_VALUE)
        DecisionTree.bestThreshold(rows, 1, noise)
        // Attribute 1 holds 5 and 9 once in each class, so the cut leaves one 7 and one 8 on each
        // side: 1 − 0.5² − 0.5² = 0.5.
        assertEquals(0.5, noise.d, 1e-9)

        val oneValue = DoubleWrap(Double.MAX_VALUE)
        DecisionTree.bestThreshold(listOf(row(3, 1, 7), row(3, 2, 8)), 0, oneValue)
        // With a single distinct value there is no cut to try, so the wrapper keeps its start
        // value.
        assertEquals(Double.MAX_VALUE, oneValue.d, 0.0)
    }

    @Test
    fun forestVotesForTheAppUsedInTheSameState() {
        // Even i is mail at hour 8 with headset 0, and odd i is video at hour 21 with headset 1.
        // Battery and bluetooth vary without following the app.
        val models = (0 until 60).map { i ->
            val morning = i % 2 == 0
            AlgorithmModel(
                AppUsageDataset(
                    timestamp = i.toLong(),
                    packageName = if (morning) "com.example.mail" else "com.example.video",
                    batteryLevel = 40 + i % 30,
                    bluetooth = i % 3 % 2,
                    headset = if (morning) 0 else 1,
                    hour = if (morning) 8 else 21,
                )
            )
        }
        val data = DescribeTrees.createInputFromDB(models)
        // Seeding with Random(7) makes the trees the same on every run.
        val forest = RandomForest(25, data, Random(7))
        forest.start()

        // The morning query starts with hour 8 and has zeros where the evening query below has
        // ones.
        val morning = forest.evaluateAllResult(intArrayOf(8, 50, 0, 0))
        assertEquals("com.example.mail", morning[0].clazz)
        // Each of the 25 trees casts exactly one vote, so the counts add up to the tree count.
        assertEquals(25, morning.sumOf { it.count })
        // More than 20 of the 25 trees must agree, so mail has to win by a clear margin.
        assertTrue(morning[0].count > 20)
        assertEquals("com.example.video", forest.evaluateAllResult(intArrayOf(21, 50, 1, 1))[0].clazz)
    }
}
