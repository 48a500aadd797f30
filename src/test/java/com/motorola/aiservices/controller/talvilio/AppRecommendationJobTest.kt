/*
 * Exercises the TalviLio app recommendation path through the handlers Koin provides. Usage rows go
 * in through a training request (201) or saveTrainingData. Suggestions come back as a Bundle
 * holding a suggestion type and a list of PackageOccurrences. Every store call runs off the main
 * thread through offMain, and the UsageCleaner is closed after each test.
 */
package com.motorola.aiservices.controller.talvilio

import androidx.core.os.bundleOf
import app.recommendation.AppUsageRecommendationQuery
import app.usage.UsageCleaner
import com.motorola.aiservices.controller.talvilio.model.PackageOccurrences
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingData
import com.motorola.aiservices.controller.talvilio.model.TalviLioParser
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import talvilio.TalviLioParams2

@RunWith(RobolectricTestRunner::class)
class AppRecommendationJobTest {
    /**
     * One hour in milliseconds. launch(n, ...) stamps its row n hours before now, so a larger n
     * means an older launch.
     */
    private val hour = 3_600_000L

    /** The handler and what it rests on as the Application's Koin registers them (inference/FeatureTypeModels). */
    private val koin = GlobalContext.get()
    private val cleaner = koin.get<UsageCleaner>()
    private val impl = koin.get<TalviLio>()
    private val handler = koin.get<TalviLioHandler>()
    private val training = koin.get<TalviLioTrainingHandler>()
    private val rules = koin.get<AppUsageRecommendationQuery>()

    @After
    fun tearDown() = cleaner.close()

    /** Room refuses the main thread, so the job runs where a request's coroutine would. */
    private fun <T> offMain(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * The last three arguments are the same for every row; only the age, package, day and period
     * vary between launches.
     */
    private fun launch(n: Int, pkg: String, day: Int, period: Int) =
        TalviLioTrainingData(System.currentTimeMillis() - n * hour, pkg, day, period, 126, 11, 14)

    /**
     * Runs the handler steps in the order a request takes them: parseParams builds the day and
     * period from the bundle, handleRequest computes the answer, and buildResponse packs it. The
     * reply is then unpacked into the suggestion type and the list. The `!!` fails the test if the
     * reply has no list.
     */
    private fun suggest(what: Int, day: Int, period: Int) = offMain {
        val params = handler.parseParams(bundleOf("key_day" to day, "key_period" to period))
        val reply = handler.buildResponse(params, handler.handleRequest(what, params))
        reply.getInt(TalviLioHandler.KEY_TYPE_OF_SUGGESTIONS) to
            reply.getParcelableArrayList<PackageOccurrences>(TalviLioHandler.KEY_PACKAGE_OCCURRENCES)!!
    }

    @Test
    fun handlerSuggestsTheAppsOfTheDayAndPeriodFromTheTrainedModelAndFromTheStoredUsage() {
        // Monday's third period: mail three times, news once; Monday evening video; Tuesday maps.
        // 201 stores the client's usage, and the model trains on it
        val saved = offMain {
            // Six rows reach the trained model and the store: mail three times and news once on
            // day 1 period 2, video on day 1 period 5, and maps on day 2 period 2.
            training.handleTrainingRequest(201, training.parseParams(bundleOf(TalviLioParser.TRAINING_DATA_PARAM to arrayListOf(
                launch(1, "com.example.mail", 1, 2), launch(30, "com.example.mail", 1, 2),
                launch(200, "com.example.mail", 1, 2), launch(3, "com.example.news", 1, 2),
                launch(5, "com.example.video", 1, 5), launch(7, "com.example.maps", 2, 2),
            ))))
        }
        assertTrue(saved.saved)

        // Type 1 marks model suggestions.
        val (modelType, modelApps) = suggest(TalviLioHandler.EXECUTE_MODEL_SUGGESTIONS, 1, 2)
        assertEquals(1, modelType)
        // Mail has 3 of the 4 launches on day 1 period 2, so it scores 0.75 and news scores 0.25.
        // In the next assertion, day 3 has no launches in period 2, so period 2 across all days is
        // used. There mail leads with 3 launches, and maps and news have one each.
        assertEquals(listOf(PackageOccurrences("com.example.mail", 0.75f), PackageOccurrences("com.example.news", 0.25f)), modelApps)
        // A slot without launches falls back to the same period over the week.
        assertEquals(listOf("com.example.mail", "com.example.maps", "com.example.news"),
            suggest(TalviLioHandler.EXECUTE_MODEL_SUGGESTIONS, 3, 2).second.map { it.packageName })

        // Type 2 marks rule-based suggestions. These carry raw launch counts (3 and 1) rather than
        // the model's shares.
        val (ruleType, ruleApps) = suggest(TalviLioHandler.EXECUTE_RULE_BASED_SUGGESTIONS, 1, 2)
        assertEquals(2, ruleType)
        assertEquals(listOf(PackageOccurrences("com.example.mail", 3f), PackageOccurrences("com.example.news", 1f)), ruleApps)
    }

    @Test
    fun storedUsageKeepsTheFiveMostLaunchedAppsAndDropsRelaunchesWithinTwoMinutes() {
        val now = System.currentTimeMillis()
        // App n is launched n times, at n*10+1 to n*10+n hours ago, all on day 4 period 6. That
        // gives app1 one launch and app6 six, 21 rows in all.
        val rows = ArrayList((1..6).flatMap { n -> (1..n).map { launch(n * 10 + it, "com.example.app$n", 4, 6) } })
        // Three launches of one app: the one a minute after the first is a relaunch.
        rows += TalviLioTrainingData(now - 100 * hour, "com.example.game", 0, 1, 126, 11, 10)
        rows += TalviLioTrainingData(now - 100 * hour + 60_000, "com.example.game", 0, 1, 126, 11, 10)
        rows += TalviLioTrainingData(now - 100 * hour + 120_000, "com.example.game", 0, 1, 126, 11, 10)
        offMain { impl.saveTrainingData(TalviLioTrainingParams(rows)) }

        // The rule query's packages come back untyped and are cast to PackageOccurrences2 to read
        // their names.
        val top = offMain { rules.train(TalviLioParams2(4, 6, HashMap<Any, Any>())) }.packages
            .map { (it as talvilio.PackageOccurrences2).packageName }
        // Ranking by launch count keeps app6 down to app2; app1, with a single launch, is the
        // sixth and is left out.
        assertEquals((6 downTo 2).map { "com.example.app$it" }, top)

        // Pruning runs before the day 0 period 1 query, so that query sees the game's launches
        // with the relaunch removed.
        offMain { cleaner.pruneUsage() }
        assertEquals(2f, suggest(TalviLioHandler.EXECUTE_RULE_BASED_SUGGESTIONS, 0, 1).second.single().occurrences)
    }
}
