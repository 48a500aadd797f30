/*
 * Builds ModelWatchdog objects for a dependency scope through 26 shared function objects that
 * differ only in which configuration object each watchdog receives. A container calls invoke with
 * a Scope and DefinitionParameters, and invoke forwards to create. create switches on the stored
 * index, looks up a DispatcherProvider and a timeout configuration from the scope, and passes them
 * with the selected config object into the ModelWatchdog constructor. The index is fixed at
 * construction and nothing else is stored, so a given instance always yields watchdogs with the
 * same config.
 */
package app.service2

import com.motorola.aiservices.core.coroutines.DispatcherProvider
import definition.DefinitionParameters
import di.Scope
import kotlin.jvm.internal.Lambda
import watchdog.ModelWatchdog
import qualifier.QualifierHolderA
import qualifier.QualifierHolderA2
import qualifier.QualifierHolderB
import qualifier.QualifierHolderB2
import qualifier.QualifierHolderC
import qualifier.QualifierHolderD2
import qualifier.QualifierHolderE2
import qualifier.QualifierHolderF2
import qualifier.QualifierHolderG2
import qualifier.QualifierHolderH2
import qualifier.QualifierHolderI
import qualifier.QualifierHolderJ2
import qualifier.QualifierHolderK2
import qualifier.QualifierHolderL2
import qualifier.QualifierHolderN2
import qualifier.QualifierHolderO2
import qualifier.QualifierHolder
import qualifier.QualifierHolderQ2
import qualifier.QualifierHolderR2
import qualifier.QualifierHolderS2
import qualifier.QualifierHolderU2
import qualifier.QualifierHolderV2
import qualifier.KoinQualifiers
import qualifier.QualifierHolderX2
import qualifier.QualifierHolderY2
import qualifier.QualifierHolderZ2

// Single-definition factory; the index picks which configuration object the watchdog is built with.
internal class ServiceFactory(private val index: Int) : Lambda<ModelWatchdog>(2), Function2<Scope, DefinitionParameters, ModelWatchdog> {
    companion object {
        @JvmField val ServiceFactory0  = ServiceFactory(0)
        @JvmField val ServiceFactory1  = ServiceFactory(1)
        @JvmField val ServiceFactory2  = ServiceFactory(2)
        @JvmField val ServiceFactory3  = ServiceFactory(3)
        @JvmField val ServiceFactory4  = ServiceFactory(4)
        @JvmField val ServiceFactory5  = ServiceFactory(5)
        @JvmField val ServiceFactory6  = ServiceFactory(6)
        @JvmField val ServiceFactory7  = ServiceFactory(7)
        @JvmField val ServiceFactory8  = ServiceFactory(8)
        @JvmField val ServiceFactory9  = ServiceFactory(9)
        @JvmField val ServiceFactory10 = ServiceFactory(10)
        @JvmField val ServiceFactory11 = ServiceFactory(11)
        @JvmField val ServiceFactory12 = ServiceFactory(12)
        @JvmField val ServiceFactory13 = ServiceFactory(13)
        @JvmField val ServiceFactory14 = ServiceFactory(14)
        @JvmField val ServiceFactory15 = ServiceFactory(15)
        @JvmField val ServiceFactory16 = ServiceFactory(16)
        @JvmField val ServiceFactory17 = ServiceFactory(17)
        @JvmField val ServiceFactory18 = ServiceFactory(18)
        @JvmField val ServiceFactory19 = ServiceFactory(19)
        @JvmField val ServiceFactory20 = ServiceFactory(20)
        @JvmField val ServiceFactory21 = ServiceFactory(21)
        @JvmField val ServiceFactory22 = ServiceFactory(22)
        @JvmField val ServiceFactory23 = ServiceFactory(23)
        @JvmField val ServiceFactory24 = ServiceFactory(24)
        /**
         * ServiceFactory25 matches no literal branch in create, so it reaches else and builds with
         * QualifierHolderG2. Any other index passed to the constructor, such as -1 or 30, lands
         * there as well.
         */
        @JvmField val ServiceFactory25 = ServiceFactory(25)
    }

    /**
     * Matches index against the literals 0 to 24. Every branch performs the same two scope lookups
     * and differs only in config. Each call constructs a new ModelWatchdog and repeats both
     * lookups. Named arguments are evaluated in the order written, so the DispatcherProvider is
     * resolved before the timeout configuration, and if that first lookup throws, the second is
     * never attempted.
     */
    fun create(scope: Scope, it: DefinitionParameters): ModelWatchdog = when (index) {
        // Index 0, held by ServiceFactory0, pairs the watchdog with QualifierHolderH2. No type
        // argument is written for timeoutConfig, so its lookup type is inferred from the matching
        // ModelWatchdog constructor parameter, while dispatcherProvider names its type explicitly.
        0 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderH2,
            timeoutConfig = scope.get(null, null)
        )
        1 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderY2,
            timeoutConfig = scope.get(null, null)
        )
        2 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderC,
            timeoutConfig = scope.get(null, null)
        )
        3 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderL2,
            timeoutConfig = scope.get(null, null)
        )
        4 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderV2,
            timeoutConfig = scope.get(null, null)
        )
        // Index 5 is the one branch whose config is KoinQualifiers; every other branch passes an
        // object whose name starts with QualifierHolder.
        5 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = KoinQualifiers,
            timeoutConfig = scope.get(null, null)
        )
        6 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderX2,
            timeoutConfig = scope.get(null, null)
        )
        7 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolder,
            timeoutConfig = scope.get(null, null)
        )
        8 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderF2,
            timeoutConfig = scope.get(null, null)
        )
        9 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderB,
            timeoutConfig = scope.get(null, null)
        )
        10 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderA2,
            timeoutConfig = scope.get(null, null)
        )
        11 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderS2,
            timeoutConfig = scope.get(null, null)
        )
        12 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderQ2,
            timeoutConfig = scope.get(null, null)
        )
        13 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderB2,
            timeoutConfig = scope.get(null, null)
        )
        14 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderN2,
            timeoutConfig = scope.get(null, null)
        )
        15 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderR2,
            timeoutConfig = scope.get(null, null)
        )
        16 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderO2,
            timeoutConfig = scope.get(null, null)
        )
        17 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderU2,
            timeoutConfig = scope.get(null, null)
        )
        18 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderZ2,
            timeoutConfig = scope.get(null, null)
        )
        19 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderE2,
            timeoutConfig = scope.get(null, null)
        )
        20 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderA,
            timeoutConfig = scope.get(null, null)
        )
        21 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderK2,
            timeoutConfig = scope.get(null, null)
        )
        22 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderD2,
            timeoutConfig = scope.get(null, null)
        )
        23 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderJ2,
            timeoutConfig = scope.get(null, null)
        )
        // Index 24 is the last explicit case. Indexes do not follow the alphabetical order of the
        // config names: for example, 2 uses QualifierHolderC while 9 uses QualifierHolderB. To
        // change a mapping, find the branch by its index number, not by the object's name.
        24 -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderI,
            timeoutConfig = scope.get(null, null)
        )
        else -> ModelWatchdog(
            dispatcherProvider = scope.get<DispatcherProvider>(null, null),
            config = QualifierHolderG2,
            timeoutConfig = scope.get(null, null)
        )
    }

    /**
     * The container calls this Function2 entry point, and the 2 passed to Lambda declares the same
     * arity as its two parameters. Every branch, including else, makes the identical create call,
     * so the config is chosen only inside create. A new index therefore needs a branch in create,
     * but none here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ModelWatchdog = when (index) {
        0    -> create(scope, parameters)

        1    -> create(scope, parameters)

        2    -> create(scope, parameters)

        3    -> create(scope, parameters)

        4    -> create(scope, parameters)

        5    -> create(scope, parameters)

        6    -> create(scope, parameters)

        7    -> create(scope, parameters)

        8    -> create(scope, parameters)

        9    -> create(scope, parameters)

        10   -> create(scope, parameters)

        11   -> create(scope, parameters)

        12   -> create(scope, parameters)

        13   -> create(scope, parameters)

        14   -> create(scope, parameters)

        15   -> create(scope, parameters)

        16   -> create(scope, parameters)

        17   -> create(scope, parameters)

        18   -> create(scope, parameters)

        19   -> create(scope, parameters)

        20   -> create(scope, parameters)

        21   -> create(scope, parameters)

        22   -> create(scope, parameters)

        23   -> create(scope, parameters)

        // Indexes outside 0 to 24 also reach create through this branch, and there they fall to
        // its else case with QualifierHolderG2.
        24   -> create(scope, parameters)

        else -> create(scope, parameters)
    }
}
