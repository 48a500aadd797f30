package com.motorola.aiservices.controller.talvilio

import ai.usecase.CacheStore
import ai.usecase.MisaRoModel
import ai.usecase.ModelReleaser
import ai.usecase.Watchdog
import android.app.Application
import androidx.core.os.bundleOf
import app.availability.AvailabilityChecker
import app.availability.DeviceConfigProvider
import app.belvovo.ModelRouter
import app.features2.TalviLioKey
import app.mapping.DataSourceMapper
import app.models.config.AvailabilityStatus
import app.models.config.ComputeHardware
import app.models.config.FeatureType
import app.models.config.ModelConfig2
import app.modelusage.ModelUsageRecorder
import app.processing.Processor
import app.processing.Step
import app.recommendation.AppUsageRecommendationQuery
import app.recommendation.TalviLioRepositoryHolder
import app.recommendation.TalviLioRequestHandler
import app.recommendation.TalviLioTrainer
import app.recommendation2.AppRecommendationModel
import app.recommendation2.TalviLioTask
import app.segment.ModelTrainingGateway
import app.timeout.TimeoutRepository
import app.training.Trainer
import app.usage.UsageCleaner
import app.usage2.ActivityTimeTracker
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioParamsMapper
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioResultMapper
import com.motorola.aiservices.controller.talvilio.model.PackageOccurrences
import com.motorola.aiservices.controller.talvilio.model.TalviLioParser
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingData
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingParams
import config.DeviceConfigSource
import koinmodules.KoinModuleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import parser.UsageParser
import scope.ScopeProvider
import styleselection.StyleTransferSelector
import talvilio.TalviLioMapper
import talvilio.TalviLioModel
import talvilio.TalviLioParams2
import uninstall.preferences.SharedPreferencesStore

@RunWith(RobolectricTestRunner::class)
class AppRecommendationJobTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L
    private lateinit var cleaner: UsageCleaner
    private lateinit var impl: TalviLioImpl
    private lateinit var handler: TalviLioHandler
    private lateinit var trainer: TalviLioTrainer
    private lateinit var rules: AppUsageRecommendationQuery

    @Before
    fun setUp() {
        val config = object : DeviceConfigSource {
            override fun getDeviceConfig(): List<Any?> = emptyList()
            override fun getModelConfig(featureType: FeatureType) = ModelConfig2(
                featureType, AvailabilityStatus.AVAILABLE, emptyList<Any>(), 0L, 60, "low",
                false, 0, false, ComputeHardware.CPU, null, false
            )
            override fun isDevicePrc() = false
        }
        val router = ModelRouter(StyleTransferSelector(AvailabilityChecker(config)))
        val timeouts = object : TimeoutRepository {
            override val activityTimeTracker = ActivityTimeTracker()
            override fun timeoutFor(model: FeatureType) = 60
        }
        val model = AppRecommendationModel()
        stopKoin() // the manifest's AiServicesApplication started Koin for this test
        startKoin {
            modules(module {
                single<TimeoutRepository> { timeouts }
                single { ModelUsageRecorder(SharedPreferencesStore(app.getSharedPreferences("usage", 0)), usecase.mapping.UseCaseMapper()) }
                single<CacheStore> { object : CacheStore { override fun findLoaded(modelType: FeatureType) = emptyList<FeatureType>() } }
                single { ModelReleaser(arrayListOf(), router, timeouts) }
                single<MisaRoModel>(TalviLioKey) { model }
                single<Trainer>(TalviLioKey) { model }
            })
        }
        val registry = KoinModuleRegistry().apply { loadModule(TalviLioKey) }
        val watchdog = object : Watchdog { override fun start(action: suspend () -> Unit) {} }
        // The processing queue as the runners use it: each step runs when it is queued.
        val queue = object : Processor {
            override suspend fun process(step: Step, computeHardware: ComputeHardware, computeHardware2: ComputeHardware?): Any? {
                step.execute()
                return null
            }
        }
        val hardware = DeviceConfigProvider(config)
        val priorities = object : priority.PriorityRepository {
            override fun getPriority(featureType: FeatureType) = 0
        }
        cleaner = UsageCleaner(app, UsageParser())
        val source = DataSourceMapper(cleaner, TalviLioMapper())
        val gateway = ModelTrainingGateway(TalviLioTask(registry, watchdog, router), TalviLioModel(), TalviLioMapper())
        trainer = TalviLioTrainer(gateway, source, queue, hardware)
        rules = AppUsageRecommendationQuery(priorities, source, queue, hardware)
        impl = TalviLioImpl(
            TalviLioRequestHandler(gateway, priorities, source, queue, hardware),
            TalviLioParamsMapper(), TalviLioResultMapper(), TalviLioRepositoryHolder(source), trainer, rules
        )
        handler = TalviLioHandler(impl, TalviLioParser(), object : ScopeProvider {
            override fun scope() = CoroutineScope(Dispatchers.Default)
        })
    }

    @After
    fun tearDown() {
        cleaner.close()
        stopKoin()
    }

    /** Room refuses the main thread, so the job runs where a request's coroutine would. */
    private fun <T> offMain(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun launch(n: Int, pkg: String, day: Int, period: Int) =
        TalviLioTrainingData(System.currentTimeMillis() - n * hour, pkg, day, period, 126, 11, 14)

    private fun suggest(what: Int, day: Int, period: Int) = offMain {
        val params = handler.parseParams(bundleOf("key_day" to day, "key_period" to period))
        val reply = handler.buildResponse(params, handler.handleRequest(what, params))
        reply.getInt(TalviLioHandler.KEY_TYPE_OF_SUGGESTIONS) to
            reply.getParcelableArrayList<PackageOccurrences>(TalviLioHandler.KEY_PACKAGE_OCCURRENCES)!!
    }

    @Test
    fun handlerSuggestsTheAppsOfTheDayAndPeriodFromTheTrainedModelAndFromTheStoredUsage() {
        // Monday's third period: mail three times, news once; Monday evening video; Tuesday maps.
        val saved = offMain {
            impl.saveTrainingData(TalviLioTrainingParams(arrayListOf(
                launch(1, "com.example.mail", 1, 2), launch(30, "com.example.mail", 1, 2),
                launch(200, "com.example.mail", 1, 2), launch(3, "com.example.news", 1, 2),
                launch(5, "com.example.video", 1, 5), launch(7, "com.example.maps", 2, 2),
            )))
        }
        assertTrue(saved.saved)
        assertTrue(offMain { trainer.train(null) }.isTrainDataSaved)

        val (modelType, modelApps) = suggest(TalviLioHandler.EXECUTE_MODEL_SUGGESTIONS, 1, 2)
        assertEquals(1, modelType)
        assertEquals(listOf(PackageOccurrences("com.example.mail", 0.75f), PackageOccurrences("com.example.news", 0.25f)), modelApps)
        // A slot without launches falls back to the same period over the week.
        assertEquals(listOf("com.example.mail", "com.example.maps", "com.example.news"),
            suggest(TalviLioHandler.EXECUTE_MODEL_SUGGESTIONS, 3, 2).second.map { it.packageName })

        val (ruleType, ruleApps) = suggest(TalviLioHandler.EXECUTE_RULE_BASED_SUGGESTIONS, 1, 2)
        assertEquals(2, ruleType)
        assertEquals(listOf(PackageOccurrences("com.example.mail", 3f), PackageOccurrences("com.example.news", 1f)), ruleApps)
    }

    @Test
    fun storedUsageKeepsTheFiveMostLaunchedAppsAndDropsRelaunchesWithinTwoMinutes() {
        val now = System.currentTimeMillis()
        val rows = ArrayList((1..6).flatMap { n -> (1..n).map { launch(n * 10 + it, "com.example.app$n", 4, 6) } })
        // Three launches of one app: the one a minute after the first is a relaunch.
        rows += TalviLioTrainingData(now - 100 * hour, "com.example.game", 0, 1, 126, 11, 10)
        rows += TalviLioTrainingData(now - 100 * hour + 60_000, "com.example.game", 0, 1, 126, 11, 10)
        rows += TalviLioTrainingData(now - 100 * hour + 120_000, "com.example.game", 0, 1, 126, 11, 10)
        offMain { impl.saveTrainingData(TalviLioTrainingParams(rows)) }

        val top = offMain { rules.train(TalviLioParams2(4, 6, HashMap<Any, Any>())) }.packages
            .map { (it as talvilio.PackageOccurrences2).packageName }
        assertEquals((6 downTo 2).map { "com.example.app$it" }, top)

        offMain { cleaner.pruneUsage() }
        assertEquals(2f, suggest(TalviLioHandler.EXECUTE_RULE_BASED_SUGGESTIONS, 0, 1).second.single().occurrences)
    }
}
