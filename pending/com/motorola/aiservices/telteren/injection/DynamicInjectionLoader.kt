package com.motorola.aiservices.telteren.injection

import G4.LoadableModel
import L3.ModelHandle
import N0.v_2
import U.E_2
import U.N_2
import U.P_2
import com.motorola.aiservices.telteren.TelteRenSourceImpl
import com.motorola.aiservices.telteren.TelteRenTrainerImpl
import com.motorola.aiservices.telteren.model.AdaptiveModelCore
import com.motorola.aiservices.telteren.model.ModelParameters
import com.motorola.aiservices.telteren.model.processing.AdaptiveProcessingFunctions
import com.motorola.aiservices.telteren.model.processing.ConversionTypesUtils
import com.motorola.aiservices.telteren.model.processing.DuplicateUtils
import com.motorola.aiservices.telteren.model.processing.SharedPreferenceUtils
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import k7.d_2
import module.registry.ModuleRegistry
import x4.ModuleQualifiers
import app.brightness.usecase.TelteRenSource
import app.brightness.usecase.TelteRenTrainer
import kotlin.LazyThreadSafetyMode

/**
 * Declares the adaptive brightness bindings in one module and registers its qualifier when loaded.
 */
object DynamicInjectionLoader : DynamicModuleLoader, a7.a {

    // Each definition is indexed by type, qualifier and scope and saved in the module.
    private val source: g7.a = v_2.e { module: g7.a ->
        val qualifier: i7.b = ModuleQualifiers.telteRen
        val singleton = c7.c.Singleton
        val rootQualifier: i7.b = j7.a.c

        // The lambdas below are only passed on, never called here, so a definition may look up a
        // type registered further down, as AdaptiveModelCore does with SharedPreferenceUtils.
        val sourceDefinition = c7.b(
            rootQualifier, TelteRenSource::class, qualifier,
            { scope: d_2, _: h7.a ->
                TelteRenSourceImpl(scope.a(null, AdaptiveModelCore::class, null) as AdaptiveModelCore)
            },
            singleton, emptyList()
        )
        // The key repeats the class, qualifier and root qualifier given to the definition. Keep
        // both in step when renaming or requalifying.
        val sourceKey = P_2.a(TelteRenSource::class, qualifier, rootQualifier)
        val sourceFactory = e7.c(sourceDefinition)
        module.a(sourceKey, sourceFactory, false)
        val eagerInstances = module.b
        val createdAtStart = module.a
        // Only Singleton entries are added to the eager list, and only when module.a is true. The
        // flag is read once here and reused for every singleton below.
        if (createdAtStart) {
            eagerInstances.add(sourceFactory)
        }
        E_2.d(Pair(module, sourceFactory), LoadableModel::class)

        val trainerDefinition = c7.b(
            rootQualifier, TelteRenTrainer::class, qualifier,
            { scope: d_2, _: h7.a ->
                TelteRenTrainerImpl(scope.a(null, AdaptiveModelCore::class, null) as AdaptiveModelCore)
            },
            singleton, emptyList()
        )
        val trainerKey = P_2.a(TelteRenTrainer::class, qualifier, rootQualifier)
        val trainerFactory = e7.c(trainerDefinition)
        module.a(trainerKey, trainerFactory, false)
        if (createdAtStart) {
            eagerInstances.add(trainerFactory)
        }
        E_2.d(Pair(module, trainerFactory), ModelHandle::class)

        val modelCoreDefinition = c7.b(
            rootQualifier, AdaptiveModelCore::class, null,
            { scope: d_2, _: h7.a ->
                AdaptiveModelCore(
                    E_2.c(scope),
                    scope.a(null, ModelParameters::class, null) as ModelParameters,
                    scope.a(null, SharedPreferenceUtils::class, null) as SharedPreferenceUtils,
                    scope.a(null, AdaptiveProcessingFunctions::class, null) as AdaptiveProcessingFunctions,
                    scope.a(null, ConversionTypesUtils::class, null) as ConversionTypesUtils
                )
            },
            singleton, emptyList()
        )
        val modelCoreKey = P_2.a(AdaptiveModelCore::class, null, rootQualifier)
        val modelCoreFactory = e7.c(modelCoreDefinition)
        module.a(modelCoreKey, modelCoreFactory, false)
        if (createdAtStart) {
            eagerInstances.add(modelCoreFactory)
        }
        Pair(module, modelCoreFactory)

        val preferencesDefinition = c7.b(
            rootQualifier, SharedPreferenceUtils::class, null,
            { scope: d_2, _: h7.a -> SharedPreferenceUtils(E_2.c(scope)) },
            singleton, emptyList()
        )
        val preferencesKey = P_2.a(SharedPreferenceUtils::class, null, rootQualifier)
        val preferencesFactory = e7.c(preferencesDefinition)
        module.a(preferencesKey, preferencesFactory, false)
        if (createdAtStart) {
            eagerInstances.add(preferencesFactory)
        }
        Pair(module, preferencesFactory)

        val parametersDefinition = c7.b(
            rootQualifier, ModelParameters::class, null,
            { scope: d_2, _: h7.a ->
                ModelParameters(scope.a(null, SharedPreferenceUtils::class, null) as SharedPreferenceUtils)
            },
            singleton, emptyList()
        )
        val parametersKey = P_2.a(ModelParameters::class, null, rootQualifier)
        val parametersFactory = e7.c(parametersDefinition)
        module.a(parametersKey, parametersFactory, false)
        if (createdAtStart) {
            eagerInstances.add(parametersFactory)
        }
        Pair(module, parametersFactory)

        // The three helpers below use the Factory kind and are wrapped with e7.a(..., 0), while
        // Singleton definitions are wrapped with e7.c. Change the kind and the wrapper together.
        // Factory entries are never added to the eager list.
        val factoryKind = c7.c.Factory

        val processingDefinition = c7.b(
            rootQualifier, AdaptiveProcessingFunctions::class, null,
            { scope: d_2, _: h7.a ->
                AdaptiveProcessingFunctions(
                    scope.a(null, ConversionTypesUtils::class, null) as ConversionTypesUtils,
                    scope.a(null, DuplicateUtils::class, null) as DuplicateUtils
                )
            },
            factoryKind, emptyList()
        )
        val processingKey = P_2.a(AdaptiveProcessingFunctions::class, null, rootQualifier)
        val processingFactory = e7.a(processingDefinition, 0)
        module.a(processingKey, processingFactory, false)
        Pair(module, processingFactory)

        val conversionDefinition = c7.b(
            rootQualifier, ConversionTypesUtils::class, null,
            { _: d_2, _: h7.a -> ConversionTypesUtils() },
            factoryKind, emptyList()
        )
        val conversionKey = P_2.a(ConversionTypesUtils::class, null, rootQualifier)
        val conversionFactory = e7.a(conversionDefinition, 0)
        module.a(conversionKey, conversionFactory, false)
        Pair(module, conversionFactory)

        val duplicateDefinition = c7.b(
            rootQualifier, DuplicateUtils::class, null,
            { _: d_2, _: h7.a -> DuplicateUtils() },
            factoryKind, emptyList()
        )
        val duplicateKey = P_2.a(DuplicateUtils::class, null, rootQualifier)
        val duplicateFactory = e7.a(duplicateDefinition, 0)
        module.a(duplicateKey, duplicateFactory, false)
        Pair(module, duplicateFactory)
    }

    override fun getKoin(): Z6.a = v_2.d(this)

    override val modules: List<g7.a> get() = listOf(source)

    override fun load() {
        // This runs before the registry lookup, so the modules are handed over before the
        // qualifier is registered.
        N_2.c(modules)
        // Registers this module's qualifier with the registry from the root scope.
        val registry: ModuleRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().a_2.b.a(null, ModuleRegistry::class, null) as ModuleRegistry
        }
        // The lazy lookup runs here, on first read. If the result is not a ModuleRegistry, the
        // cast throws and the qualifier is not registered.
        registry.registerModule(ModuleQualifiers.telteRen)
    }
}
