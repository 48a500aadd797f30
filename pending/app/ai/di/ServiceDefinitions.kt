/*
 * Supplies Koin object definitions as numbered function objects rather than separate lambdas. Each
 * ServiceDefinitions instance carries one id, and calling it with a Koin Scope runs the matching
 * branch, which constructs that object and pulls its constructor arguments from the scope. The
 * companion holds one prebuilt instance for each id from 0 to 29, so a module can pass these
 * fields wherever a definition lambda is expected. Nothing is constructed or looked up until Koin
 * invokes the function. The id stored in each field and the branches of invoke must stay in step.
 */
package app.ai.di

import adaptive.brightness.TelteRenUseCase
import app.analytics.AnalyticsReporter
import app.analytics2.AnalyticsEventSet
import app.analytics2.AnalyticsScheduler
import app.analytics2.CheckInTimeControl
import app.blur2.BlurEffect
import app.brightness.BrightnessController
import app.cartoon3.CartoonUseCase
import app.counter.DailyStats
import app.counter.SharedCounterStore
import app.facedetection.FaceDetectionProcessor
import app.modules.ModuleStatusReporter
import app.modulestate.ModuleStateMapper
import app.prefs.PreferenceStore
import app.registry.OrderedRegistry
import app.scope.ScopeProvider
import app.shadow.ShadowRemovalUseCase
import app.ixveria.ImageFilterUseCase
import com.motorola.aiservices.controller.aicropping.AiCroppingImpl
import com.motorola.aiservices.controller.jaltalio.JaltaLioImpl
import com.motorola.aiservices.controller.talvilio.TalviLioImpl
import com.motorola.aiservices.controller.config.ConfigHandler
import com.motorola.aiservices.controller.config.ConfigMessageManager
import com.motorola.aiservices.controller.contentfilter.ContentFilterImpl
import com.motorola.aiservices.controller.torrinor.TorriNorImpl
import com.motorola.aiservices.controller.objectextraction.ObjectExtractionImpl
import com.motorola.aiservices.controller.phishing.PhishingImpl
import com.motorola.aiservices.controller.segmentation.SegmentationImpl
import com.motorola.aiservices.controller.training.TrainingHandler
import com.motorola.aiservices.controller.training.TrainingMessageManager
import com.motorola.aiservices.controller.wrinkleremoval.WrinkleRemovalImpl
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import superresolution.SuperResolutionProcessor

/**
 * Extending Lambda with arity 2 and implementing Function2<Scope, ParametersHolder, Any> gives
 * each instance the shape of a Koin definition, Scope.(ParametersHolder) -> T. One class can
 * therefore stand in for many definition lambdas, and its result is typed only as Any.
 */
class ServiceDefinitions(@JvmField val id: Int) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    // Each instance builds the one dependency selected by its id.
    override fun invoke(
        resolver: Scope,
        params: ParametersHolder,
    ): Any =
        when (id) {
            // Each resolver.get() resolves an argument by the constructor parameter's declared
            // type, at the moment of invoke. Koin throws if the scope can reach no definition of
            // that type, so a missing binding only shows up when this object is first requested.
            0 ->
                CheckInTimeControl(prefsStore = resolver.get())
            // androidContext() returns the Android Context that was registered with Koin at
            // startup. The other three arguments come from the scope by type, so their definitions
            // must resolve before this object can be built.
            1 ->
                AnalyticsScheduler(
                    context = resolver.androidContext(),
                    store = resolver.get(),
                    prefsStore = resolver.get(),
                    checkInTimeControl = resolver.get(),
                )
            2 ->
                AnalyticsEventSet(
                    counterStore = resolver.get(),
                    dailyStats = resolver.get(),
                )
            // Ids 3 and 4 need only the Android Context and depend on no other definition.
            3 ->
                SharedCounterStore(context = resolver.androidContext())
            4 ->
                DailyStats(context = resolver.androidContext())
            5 ->
                PreferenceStore(preferences = resolver.get())
            6 ->
                ScopeProvider(client = resolver.get())
            // Ids 7 and 11 take no arguments, so they never query the scope and cannot fail on a
            // missing binding.
            7 ->
                OrderedRegistry()
            8 ->
                ModuleStatusReporter(
                    moduleRequest = resolver.get(),
                    availabilityChecker = resolver.get(),
                    stateMapper = resolver.get(),
                    analytics = resolver.get(),
                )
            // getAll collects every definition bound to TrainingHandler into one list, so the
            // manager receives all registered handlers at once. If none are registered it gets an
            // empty list, not an exception.
            9 ->
                TrainingMessageManager(handlers = resolver.getAll<TrainingHandler>())
            // Mirrors id 9, but collects ConfigHandler bindings.
            10 ->
                ConfigMessageManager(handlers = resolver.getAll<ConfigHandler>())
            11 ->
                ModuleStateMapper()
            12 ->
                AnalyticsReporter(
                    context = resolver.androidContext(),
                    counters = resolver.get(),
                    sessions = resolver.get(),
                )
            13 ->
                ShadowRemovalUseCase(model = resolver.get())
            14 ->
                FaceDetectionProcessor(task = resolver.get(), modelLoader = resolver.get())
            // The seven arguments are resolved one after another. If any one of them is missing,
            // Koin throws at that get() and no TelteRenUseCase is built.
            15 ->
                TelteRenUseCase(
                    evaluateTask = resolver.get(),
                    updateTask = resolver.get(),
                    featureTask = resolver.get(),
                    interpolateTask = resolver.get(),
                    modelProvider = resolver.get(),
                    requestMapper = resolver.get(),
                    modelUpdateMapper = resolver.get(),
                )
            16 ->
                SuperResolutionProcessor(
                    imageSource = resolver.get(),
                    frameSelector = resolver.get(),
                    frameEncoder = resolver.get(),
                )
            17 ->
                CartoonUseCase(
                    model = resolver.get(),
                    dispatcher = resolver.get(),
                    context = resolver.get(),
                )
            18 ->
                ImageFilterUseCase(
                    sepiaFilter = resolver.get(),
                    bwFilter = resolver.get(),
                    artFilter = resolver.get(),
                    settingsDataStore = resolver.get(),
                    settingsMapper = resolver.get(),
                )
            19 ->
                TalviLioImpl(
                    requestHandler = resolver.get(),
                    paramsMapper = resolver.get(),
                    resultMapper = resolver.get(),
                    paramsProductionStream = resolver.get(),
                    rankingAdaptationStream = resolver.get(),
                    resultConsumptionStream = resolver.get(),
                )
            20 ->
                BlurEffect(
                    enhancer = resolver.get(),
                    upscaler = resolver.get(),
                    inpainter = resolver.get(),
                )
            21 ->
                BrightnessController(
                    generator = resolver.get(),
                    repository = resolver.get(),
                    mapper = resolver.get(),
                )
            22 ->
                WrinkleRemovalImpl(task = resolver.get())
            23 ->
                ObjectExtractionImpl(selectAndCut = resolver.get())
            24 ->
                PhishingImpl(
                    phishingDetectionUseCase = resolver.get(),
                    phishingModelInferenceParamsMapper = resolver.get(),
                    phishingModelInferenceResultMapper = resolver.get(),
                )
            25 ->
                ContentFilterImpl(
                    model = resolver.get(),
                    paramsMapper = resolver.get(),
                    resultMapper = resolver.get(),
                )
            26 ->
                SegmentationImpl(
                    backgroundImageRemover = resolver.get(),
                    contentFilterUseCase = resolver.get(),
                )
            27 ->
                AiCroppingImpl(
                    model = resolver.get(),
                    mapper = resolver.get(),
                    resultMapper = resolver.get(),
                )
            // Id 28 is the last explicit branch. The else below turns every other id into a
            // TorriNorImpl: 29, but also negative ids and ids above 29. So
            // ServiceDefinitions(29)(scope, params) and ServiceDefinitions(42)(scope, params) both
            // return a TorriNorImpl. A new branch must take an unclaimed id and sit before else.
            28 ->
                JaltaLioImpl(processor = resolver.get())
            else ->
                TorriNorImpl(controller = resolver.get())
        }

    companion object {
        @JvmField val prefsSessionFactory = ServiceDefinitions(0)
        @JvmField val sessionManagerFactory = ServiceDefinitions(1)
        @JvmField val sessionRepositoryDefinition = ServiceDefinitions(2)
        @JvmField val fileStoreDefinition = ServiceDefinitions(3)
        @JvmField val uploadClientDefinition = ServiceDefinitions(4)
        @JvmField val prefsStoreDefinition = ServiceDefinitions(5)
        @JvmField val imageLoaderDefinition = ServiceDefinitions(6)
        @JvmField val timeSourceDefinition = ServiceDefinitions(7)
        @JvmField val networkClientDefinition = ServiceDefinitions(8)
        @JvmField val trainingMessageDefinition = ServiceDefinitions(9)
        @JvmField val configMessageDefinition = ServiceDefinitions(10)
        @JvmField val paramsFactoryDefinition = ServiceDefinitions(11)
        @JvmField val mapperServiceDefinition = ServiceDefinitions(12)
        @JvmField val modelLoaderDefinition = ServiceDefinitions(13)
        @JvmField val bridgeServiceDefinition = ServiceDefinitions(14)
        @JvmField val taskRunnerDefinition = ServiceDefinitions(15)
        @JvmField val analysisDefinition = ServiceDefinitions(16)
        @JvmField val classifierDefinition = ServiceDefinitions(17)
        @JvmField val gesturesDefinition = ServiceDefinitions(18)
        @JvmField val recommendationDefinition = ServiceDefinitions(19)
        @JvmField val extractionDefinition = ServiceDefinitions(20)
        @JvmField val segmentDefinition = ServiceDefinitions(21)
        @JvmField val wrinkleDefinition = ServiceDefinitions(22)
        @JvmField val objectExtractionDefinition = ServiceDefinitions(23)
        @JvmField val phishingDefinition = ServiceDefinitions(24)
        @JvmField val contentFilterDefinition = ServiceDefinitions(25)
        @JvmField val segmentationDefinition = ServiceDefinitions(26)
        @JvmField val aiCroppingDefinition = ServiceDefinitions(27)
        @JvmField val jaltaLioDefinition = ServiceDefinitions(28)
        /**
         * Id 29 has no branch of its own, so it reaches the else case and yields TorriNorImpl.
         */
        @JvmField val obfuscationDefinition = ServiceDefinitions(29)
    }
}
