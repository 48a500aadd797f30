/*
 * Builds the objects behind thirty dependency definitions, each a two-argument function object
 * told apart only by its index. A caller invokes one of the shared companion instances with an
 * InstanceResolver and a ParametersHolder. invoke switches on the index, casts both arguments, and
 * builds the matching object, pulling each constructor argument from the resolver by class.
 * Indices 0 to 6 produce the split-install types and the SplitInstallManager; every other index
 * goes to createTimeoutManager, which builds a TimeoutManager keyed to one feature. The only state
 * shared across calls is the process-wide service graph that index 5 creates lazily under a lock.
 */
package app.injection

import android.content.Context
import app.component.ContextModule
import app.features2.AiCroppingKey
import app.features2.BradaBexKey
import app.features2.JaltaLioKey
import app.features2.TalviLioKey
import app.features2.BackgroundSegmentationKey
import app.features2.BlurKey
import app.features2.BrightnessKey
import app.features2.SeldeTecKey
import app.features2.IxnoLixKey
import app.features2.MelneVikKey
import app.features2.ContentFilterKey
import app.features2.TorriNorKey
import app.features2.DrawingClassificationKey
import app.features2.ImageQualityKey
import app.features2.ObjectExtractionKey
import app.features2.OfflineAudioTranscribeKey
import app.features2.PeopleNatureClassifierKey
import app.features2.PhishingKey
import app.features2.VelnoNoKey
import app.features2.DraveFenKey
import app.features2.MisaRoKey
import app.features2.SuperResolutionKey
import app.features2.WrinkleRemovalKey
import app.functions.ModuleFunction
import app.loader.ModuleLoader
import app.modelusage.ModelUsageRecorder
import app.network.Network
import app.parameters.ParametersHolder
import app.pose.ContextProvider
import app.providers.Provider
import app.split.SplitInstallCoordinator
import app.split.SplitStateListener
import app.splitcore.ServiceGraphHolder
import app.splitcore.SplitInstallManager
import app.state.ModelState
import app.storage.TimeoutMapperHolder
import app.timeout.TimeoutManager
import injection.InstanceResolver
import kotlin.jvm.internal.Lambda
import logging.ServiceGraph
import splitinstall.ModuleAvailabilityChecker
import splitinstall.SplitManagerHolder
import splitinstall.SplitStateMapper

/**
 * Extends Lambda with arity 2, so an instance can be passed wherever a two-parameter function is
 * expected. index is fixed at construction and is the only field, so two instances with the same
 * index build the same kind of object.
 */
class DefinitionFactory(@JvmField val index: Int) : Lambda<Any?>(2),
    ModuleFunction {

    /**
     * Every branch resolves the same two dependencies, a Network and a TimeoutMapperHolder; only
     * the feature key passed as the second constructor argument differs. For example, index 8
     * yields TimeoutManager(network, MelneVikKey, holder) and index 21 yields one with
     * AiCroppingKey. A new TimeoutManager is built on every call, and invoke sends every index
     * outside 0 to 6 here, negative ones included.
     */
    fun createTimeoutManager(scope: InstanceResolver, parameters: ParametersHolder): TimeoutManager {
        // These numbers must stay in step with the companion constants, e.g. 12 is
        // APP_RECOMMENDATION_TIMEOUT. Any index not matched here, including 29 and any
        // out-of-range value, falls to the else branch and gets VelnoNoKey.
        return when (index) {
            7 -> TimeoutManager(scope.get(null, Network::class, null) as Network, SuperResolutionKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            8 -> TimeoutManager(scope.get(null, Network::class, null) as Network, MelneVikKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            9 -> TimeoutManager(scope.get(null, Network::class, null) as Network, BradaBexKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            10 -> TimeoutManager(scope.get(null, Network::class, null) as Network, IxnoLixKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            11 -> TimeoutManager(scope.get(null, Network::class, null) as Network, SeldeTecKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            12 -> TimeoutManager(scope.get(null, Network::class, null) as Network, TalviLioKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            13 -> TimeoutManager(scope.get(null, Network::class, null) as Network, BlurKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            14 -> TimeoutManager(scope.get(null, Network::class, null) as Network, BrightnessKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            15 -> TimeoutManager(scope.get(null, Network::class, null) as Network, WrinkleRemovalKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            16 -> TimeoutManager(scope.get(null, Network::class, null) as Network, PhishingKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            17 -> TimeoutManager(scope.get(null, Network::class, null) as Network, MisaRoKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            18 -> TimeoutManager(scope.get(null, Network::class, null) as Network, ContentFilterKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            19 -> TimeoutManager(scope.get(null, Network::class, null) as Network, DraveFenKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            20 -> TimeoutManager(scope.get(null, Network::class, null) as Network, BackgroundSegmentationKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            21 -> TimeoutManager(scope.get(null, Network::class, null) as Network, AiCroppingKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            22 -> TimeoutManager(scope.get(null, Network::class, null) as Network, JaltaLioKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            23 -> TimeoutManager(scope.get(null, Network::class, null) as Network, TorriNorKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            24 -> TimeoutManager(scope.get(null, Network::class, null) as Network, ObjectExtractionKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            25 -> TimeoutManager(scope.get(null, Network::class, null) as Network, PeopleNatureClassifierKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            26 -> TimeoutManager(scope.get(null, Network::class, null) as Network, ImageQualityKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            27 -> TimeoutManager(scope.get(null, Network::class, null) as Network, OfflineAudioTranscribeKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            28 -> TimeoutManager(scope.get(null, Network::class, null) as Network, DrawingClassificationKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
            else -> TimeoutManager(scope.get(null, Network::class, null) as Network, VelnoNoKey,
                scope.get(null, TimeoutMapperHolder::class, null) as TimeoutMapperHolder)
        }
    }

    /**
     * Each branch casts p1 to InstanceResolver and p2 to ParametersHolder, so arguments of other
     * types throw ClassCastException before anything is built. The result is typed Any?, so
     * callers must cast it to the type their index produces, e.g. a SplitStateMapper for index 4.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> {
                val scope = p1 as InstanceResolver
                val parameters = p2 as ParametersHolder
                // Its one dependency is the SplitInstallManager, the type that index 5 of this
                // class builds.
                ModuleAvailabilityChecker(
                     scope.get(null, SplitInstallManager::class, null) as SplitInstallManager,
                )
            }
            1 -> {
                val scope = p1 as InstanceResolver
                val parameters = p2 as ParametersHolder
                // Same single dependency as the checker above; each call wraps whatever
                // SplitInstallManager the resolver returns in a fresh holder.
                SplitManagerHolder(
                     scope.get(null, SplitInstallManager::class, null) as SplitInstallManager,
                )
            }
            2 -> {
                val scope = p1 as InstanceResolver
                val parameters = p2 as ParametersHolder
                // Takes the types that indices 5, 6, 4 and 3 of this class build, plus a
                // ModelUsageRecorder that none of its branches builds; the Context comes from
                // ContextProvider rather than from a resolver lookup. Kotlin evaluates these
                // arguments left to right, so a lookup that throws stops construction before the
                // later lookups run.
                SplitInstallCoordinator(
                     scope.get(null, SplitInstallManager::class, null) as SplitInstallManager,
                     scope.get(null, ModuleLoader::class, null) as ModuleLoader,
                     scope.get(null, SplitStateMapper::class, null) as SplitStateMapper,
                     scope.get(null, ModelUsageRecorder::class, null) as ModelUsageRecorder,
                     scope.get(null, SplitStateListener::class, null) as SplitStateListener,
                    ContextProvider.resolveContext(scope),
                )
            }
            3 -> {
                val scope = p1 as InstanceResolver
                val parameters = p2 as ParametersHolder
                // Indices 3 and 4 take no dependencies and return a new instance on each call.
                SplitStateListener()
            }
            4 -> {
                val scope = p1 as InstanceResolver
                val parameters = p2 as ParametersHolder
                SplitStateMapper()
            }
            5 -> {
                val scope = p1 as InstanceResolver
                val parameters = p2 as ParametersHolder
                val modelState: ModelState = ModelModule.modelRegistry
                // The Context is resolved before the lock is taken, so this lookup does not run
                // while other callers wait on the lock.
                val context: Context = ContextProvider.resolveContext(scope)
                // The service graph is created once and shared
                val graph: ServiceGraph = synchronized(ServiceGraphHolder::class.java) {
                    // The null check runs inside the lock on the ServiceGraphHolder class, so two
                    // threads in this branch cannot both see null and build two graphs. Once the
                    // graph is set it is reused, and the Context passed on later calls is ignored.
                    if (ServiceGraphHolder.graph == null) {
                        val applicationContext = context.applicationContext
                        // Wraps the application Context when one exists and falls back to the
                        // given Context when applicationContext is null, so the shared graph is
                        // built from the longer-lived context where possible.
                        ServiceGraphHolder.graph = ServiceGraph(ContextModule(applicationContext ?: context))
                    }
                    ServiceGraphHolder.graph
                }
                (graph.splitInstallManagerProvider as Provider<*>).get() as SplitInstallManager
            }
            6 -> {
                val scope = p1 as InstanceResolver
                val parameters = p2 as ParametersHolder
                // Depends on the checker built at index 0, which in turn needs the
                // SplitInstallManager from index 5.
                ModuleLoader(
                     scope.get(null, ModuleAvailabilityChecker::class, null) as ModuleAvailabilityChecker,
                )
            }
            else -> {
                // The casts happen here rather than inside createTimeoutManager, so wrong argument
                // types fail the same way as in the branches above.
                createTimeoutManager(p1 as InstanceResolver, p2 as ParametersHolder)
            }
        }
    }

    /**
     * One shared instance per index from 0 to 29, exposed to Java as static fields through
     * JvmField. The constant names are the only link between an index and what it builds, so
     * reordering the when branches without renumbering these constants changes what each constant
     * produces.
     */
    companion object {
        @JvmField val MODULE_AVAILABILITY_CHECKER = DefinitionFactory(0)
        @JvmField val SPLIT_MANAGER_HOLDER = DefinitionFactory(1)
        @JvmField val SPLIT_INSTALL_COORDINATOR = DefinitionFactory(2)
        @JvmField val SPLIT_STATE_LISTENER = DefinitionFactory(3)
        @JvmField val SPLIT_STATE_MAPPER = DefinitionFactory(4)
        @JvmField val SPLIT_INSTALL_MANAGER = DefinitionFactory(5)
        @JvmField val MODULE_LOADER = DefinitionFactory(6)
        @JvmField val SUPER_RESOLUTION_TIMEOUT = DefinitionFactory(7)
        @JvmField val CARTOON_GAN_TIMEOUT = DefinitionFactory(8)
        @JvmField val AI_SEPIA_TIMEOUT = DefinitionFactory(9)
        @JvmField val BW_REGULAR_TIMEOUT = DefinitionFactory(10)
        @JvmField val BW_ART_TIMEOUT = DefinitionFactory(11)
        @JvmField val APP_RECOMMENDATION_TIMEOUT = DefinitionFactory(12)
        @JvmField val BLUR_TIMEOUT = DefinitionFactory(13)
        @JvmField val BRIGHTNESS_TIMEOUT = DefinitionFactory(14)
        @JvmField val WRINKLE_REMOVAL_TIMEOUT = DefinitionFactory(15)
        @JvmField val PHISHING_TIMEOUT = DefinitionFactory(16)
        @JvmField val STYLE_TRANSFER_TIMEOUT = DefinitionFactory(17)
        @JvmField val CONTENT_FILTER_TIMEOUT = DefinitionFactory(18)
        @JvmField val SKY_SEGMENTATION_TIMEOUT = DefinitionFactory(19)
        @JvmField val BACKGROUND_SEGMENTATION_TIMEOUT = DefinitionFactory(20)
        @JvmField val AI_CROPPING_TIMEOUT = DefinitionFactory(21)
        @JvmField val AIR_GESTURES_TIMEOUT = DefinitionFactory(22)
        @JvmField val CONTENT_OBFUSCATION_TIMEOUT = DefinitionFactory(23)
        @JvmField val OBJECT_EXTRACTION_TIMEOUT = DefinitionFactory(24)
        @JvmField val PEOPLE_NATURE_CLASSIFIER_TIMEOUT = DefinitionFactory(25)
        @JvmField val IMAGE_QUALITY_TIMEOUT = DefinitionFactory(26)
        @JvmField val OFFLINE_AUDIO_TRANSCRIBE_TIMEOUT = DefinitionFactory(27)
        @JvmField val DRAWING_CLASSIFICATION_TIMEOUT = DefinitionFactory(28)
        @JvmField val SCENE_DETECTION_TIMEOUT = DefinitionFactory(29)
    }
}
