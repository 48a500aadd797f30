/*
 * Builds objects for a dependency container and also serves as two fold steps over
 * coroutine-context elements, with one class covering every case by switching on an index fixed at
 * construction. The two-argument invoke is the entry point. Indexes 0 to 10 hand off to the typed
 * invoke, which builds an o9_2. Indexes 11 to 26 construct services, repositories and converters
 * directly, resolving their constructor arguments by class. Index 27 joins element descriptions
 * into a string, and every other index merges context elements. The companion keeps one ready
 * instance for each index from 0 to 28.
 */
package app.di

import com.google.android.gms.internal.mlkit_vision_face_bundled.o9_2
import com.motorola.aiservices.parallax.ParallaxMobile
import app.coroutines.CombinedContext
import app.coroutines.ContinuationInterceptor
import app.coroutines.CoroutineContextSet
import app.coroutines.CoroutineElement
import app.coroutines.EmptyCoroutineContext
import app.belvovo.ModelRouter
import injection.InstanceResolver
import koinmodules.KoinModuleRegistry
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import functions.ModuleFunction
import keys.ContextKey
import network.Network
import time.Clock
import remote.RemoteRepository
import control.Controller
import source.Source
import store.Store
import cached.CachedRepository
import cache.Cache
import mapper.Mapper
import id.Api
import id.Interactor
import gateway.Gateway
import service.Service2
import priority.PriorityRepository
import storage.LocalStorage
import conversion.ResultConverter
import conversion.StateConverter
import coordination.Coordinator
import dispatch.Dispatcher
import processing.Client
import processing.Processor
import repository.PrimaryDataSource
import repository.PrimaryRepository
import repository.SecondaryDataSource
import repository.SecondaryRepository
import repository.SharedRepository

// Dependency definitions and context fold operations, selected by index.
class DefinitionLambda(@JvmField val index: Int) : Lambda<Any?>(2), ModuleFunction {

    /**
     * Resolves a KoinModuleRegistry and a ModelRouter by class alone on every call and passes them
     * with an integer chosen by index, so each call constructs a new o9_2. Only that integer
     * differs between branches, and params is never read. Index 10, or any index outside 0 to 9,
     * reaches the else branch and gets 26.
     */
    fun invoke(resolver: InstanceResolver, params: ParametersHolder): o9_2 {
        return when (index) {
            0 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 18)
            1 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 15)
            2 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 17)
            3 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 25)
            4 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 13)
            5 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 20)
            6 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 24)
            7 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 14)
            8 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 21)
            9 -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 0)
            else -> o9_2(resolver.resolve(null, KoinModuleRegistry::class, null), resolver.resolve(null, ModelRouter::class, null), 26)
        }
    }

    /**
     * Every definition branch that needs p0 casts it to InstanceResolver, so a different argument
     * type throws ClassCastException. Only indexes 0 to 10 cast p1, and 11 to 26 ignore it. From
     * 27 on, p0 is an accumulator and p1 the next element, as in a fold.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (index) {
            // Indexes 0 to 10 all delegate here, and the typed invoke switches on the same index
            // again. For example, definition4 yields an o9_2 built with 13 and definition10 one
            // built with 26.
            0 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            1 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            2 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            3 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            4 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            5 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            6 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            7 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            8 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            9 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            10 -> invoke(p0 as InstanceResolver, p1 as ParametersHolder)
            // Constructed with no arguments and without touching p0, so the resolver is not
            // consulted for this index.
            11 -> ParallaxMobile()
            12 -> {
                val resolver = p0 as InstanceResolver
                // Each resolve call supplies one constructor argument, in the constructor's
                // parameter order, looked up by class only.
                RemoteRepository(resolver.resolve(null, Network::class, null), resolver.resolve(null, Clock::class, null))
            }
            13 -> {
                val resolver = p0 as InstanceResolver
                Controller(resolver.resolve(null, Source::class, null), resolver.resolve(null, Store::class, null))
            }
            14 -> {
                val resolver = p0 as InstanceResolver
                CachedRepository(resolver.resolve(null, Cache::class, null), resolver.resolve(null, Mapper::class, null))
            }
            15 -> {
                val resolver = p0 as InstanceResolver
                Interactor(resolver.resolve(null, Api::class, null))
            }
            16 -> {
                val resolver = p0 as InstanceResolver
                Gateway(resolver.resolve(null, Service2::class, null))
            }
            // A no-argument Store, the same class that branch 13 resolves for Controller.
            17 -> Store()
            // A no-argument Mapper, the class that branch 14 resolves for CachedRepository.
            18 -> Mapper()
            19 -> {
                val resolver = p0 as InstanceResolver
                PriorityRepository(resolver.resolve(null, LocalStorage::class, null), resolver.resolve(null, ResultConverter::class, null))
            }
            20 -> {
                val resolver = p0 as InstanceResolver
                Coordinator(resolver.resolve(null, Dispatcher::class, null), resolver.resolve(null, StateConverter::class, null))
            }
            // A no-argument StateConverter, the class that branch 20 resolves for Coordinator.
            21 -> StateConverter()
            22 -> {
                val resolver = p0 as InstanceResolver
                // Needs three resolved dependencies. LocalStorage is also requested by branches 19
                // and 26, and ResultConverter by 19, 24 and 25.
                Processor(
                    resolver.resolve(null, Client::class, null),
                    resolver.resolve(null, ResultConverter::class, null),
                    resolver.resolve(null, LocalStorage::class, null)
                )
            }
            // A no-argument ResultConverter, the class resolved by branches 19, 22, 24 and 25.
            23 -> ResultConverter()
            24 -> {
                val resolver = p0 as InstanceResolver
                PrimaryRepository(resolver.resolve(null, PrimaryDataSource::class, null), resolver.resolve(null, ResultConverter::class, null))
            }
            25 -> {
                val resolver = p0 as InstanceResolver
                SecondaryRepository(resolver.resolve(null, SecondaryDataSource::class, null), resolver.resolve(null, ResultConverter::class, null))
            }
            26 -> {
                val resolver = p0 as InstanceResolver
                SharedRepository(resolver.resolve(null, LocalStorage::class, null))
            }
            27 -> {
                // Joins context elements into a comma-separated description
                val acc = p0 as String
                val element = p1 as CoroutineElement
                // The empty accumulator check avoids a leading separator. Folding A then B from ""
                // gives "A" and then "A, B".
                if (acc.length == 0) element.toString() else acc + ", " + element
            }
            else -> {
                // Folds an element into the accumulated context, keeping the interceptor outermost
                val acc = p0 as CoroutineContextSet
                val element = p1 as CoroutineElement
                // If removing the element's key leaves nothing, this element alone is returned.
                // For example, when the accumulator held only an element with the same key, the
                // new one replaces it.
                var result: CoroutineContextSet = element
                // Dropping any existing entry with the same key means the merged context never
                // holds two elements for one key, and the incoming element wins.
                val removed = acc.minusKey(element.key)
                if (removed !== EmptyCoroutineContext) {
                    val interceptorKey = ContextKey.INTERCEPTOR
                    val interceptor = removed.get(interceptorKey) as ContinuationInterceptor?
                    if (interceptor == null) {
                        // With no interceptor in the remainder, the new element is simply paired
                        // in front of what is left.
                        result = CombinedContext(element, removed)
                    } else {
                        val rest = removed.minusKey(interceptorKey)
                        result = if (rest === EmptyCoroutineContext) {
                            CombinedContext(interceptor, element)
                        } else {
                            CombinedContext(interceptor, CombinedContext(element, rest))
                        }
                    }
                }
                result
            }
        }
    }

    /**
     * There are 29 instances, one per index from 0 to 28. Since every instance's behavior is fixed
     * by its index, these can be shared instead of building new ones. definition27 is the string
     * join, and definition28 is the only listed instance that reaches the context-merge branch.
     */
    companion object {
        @JvmField
        val definition0: DefinitionLambda = DefinitionLambda(0)

        @JvmField
        val definition1: DefinitionLambda = DefinitionLambda(1)

        @JvmField
        val definition2: DefinitionLambda = DefinitionLambda(2)

        @JvmField
        val definition3: DefinitionLambda = DefinitionLambda(3)

        @JvmField
        val definition4: DefinitionLambda = DefinitionLambda(4)

        @JvmField
        val definition5: DefinitionLambda = DefinitionLambda(5)

        @JvmField
        val definition6: DefinitionLambda = DefinitionLambda(6)

        @JvmField
        val definition7: DefinitionLambda = DefinitionLambda(7)

        @JvmField
        val definition8: DefinitionLambda = DefinitionLambda(8)

        @JvmField
        val definition9: DefinitionLambda = DefinitionLambda(9)

        @JvmField
        val definition10: DefinitionLambda = DefinitionLambda(10)

        @JvmField
        val definition11: DefinitionLambda = DefinitionLambda(11)

        @JvmField
        val definition12: DefinitionLambda = DefinitionLambda(12)

        @JvmField
        val definition13: DefinitionLambda = DefinitionLambda(13)

        @JvmField
        val definition14: DefinitionLambda = DefinitionLambda(14)

        @JvmField
        val definition15: DefinitionLambda = DefinitionLambda(15)

        @JvmField
        val definition16: DefinitionLambda = DefinitionLambda(16)

        @JvmField
        val definition17: DefinitionLambda = DefinitionLambda(17)

        @JvmField
        val definition18: DefinitionLambda = DefinitionLambda(18)

        @JvmField
        val definition19: DefinitionLambda = DefinitionLambda(19)

        @JvmField
        val definition20: DefinitionLambda = DefinitionLambda(20)

        @JvmField
        val definition21: DefinitionLambda = DefinitionLambda(21)

        @JvmField
        val definition22: DefinitionLambda = DefinitionLambda(22)

        @JvmField
        val definition23: DefinitionLambda = DefinitionLambda(23)

        @JvmField
        val definition24: DefinitionLambda = DefinitionLambda(24)

        @JvmField
        val definition25: DefinitionLambda = DefinitionLambda(25)

        @JvmField
        val definition26: DefinitionLambda = DefinitionLambda(26)

        @JvmField
        val definition27: DefinitionLambda = DefinitionLambda(27)

        @JvmField
        val definition28: DefinitionLambda = DefinitionLambda(28)
    }
}
