package com.motorola.aiservices.optimizedcharging.injection

import G4.AiModel
import L3.ModelHandle
import N0.v_2
import U.E_2
import U.N_2
import U.P_2
import U4.ChargingPredictor
import U4.ChargingTask
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.optimizedcharging.OptimizedChargingSourceImpl
import com.motorola.aiservices.optimizedcharging.OptimizedChargingTrainerImpl
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargeModel
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargeModelPrefs
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargingDataSource
import com.motorola.aiservices.optimizedcharging.model.parser.OptimizedChargingDataParser
import k7.d_2
import module.registry.ModuleLoader2
import x4.KoinQualifiers

object DynamicInjectionLoader : DynamicModuleLoader, a7.a {

    private val source: g7.a = v_2.e { module: g7.a ->
        val qualifier: i7.b = KoinQualifiers.optimizedCharging
        val kind = c7.c.Singleton
        val scopeQualifier: i7.b = j7.a.c

        // Each definition is a singleton stored in the module under its index key
        val sourceType = ChargingPredictor::class
        // Resolving ChargingPredictor or ChargingTask pulls in OptimizedChargeModel, which needs
        // OptimizedChargingDataSource (and through it the parser) and OptimizedChargeModelPrefs.
        // All of these must stay registered in this module.
        val sourceDefinition = c7.b(
            scopeQualifier, sourceType, qualifier,
            { scope: d_2, _: h7.a ->
                OptimizedChargingSourceImpl(scope.a(null, OptimizedChargeModel::class, null))
            },
            kind, emptyList()
        )
        val sourceKey = P_2.a(sourceType, qualifier, scopeQualifier)
        val sourceFactory = e7.c(sourceDefinition)
        module.a(sourceKey, sourceFactory, false)
        val eagerInstances = module.b
        // Read once and reused, so all six factories follow the same eager-creation setting.
        val createdAtStart = module.a
        if (createdAtStart) {
            eagerInstances.add(sourceFactory)
        }
        // Only the predictor and task factories are passed on with a model type. The parser, data
        // source, model and prefs pairs below are built but not passed anywhere.
        E_2.d(Pair(module, sourceFactory), AiModel::class)

        val trainerType = ChargingTask::class
        val trainerDefinition = c7.b(
            scopeQualifier, trainerType, qualifier,
            { scope: d_2, _: h7.a ->
                OptimizedChargingTrainerImpl(scope.a(null, OptimizedChargeModel::class, null))
            },
            kind, emptyList()
        )
        // Uses the same qualifier and scope as the predictor, so the two are told apart only by
        // type.
        val trainerKey = P_2.a(trainerType, qualifier, scopeQualifier)
        val trainerFactory = e7.c(trainerDefinition)
        module.a(trainerKey, trainerFactory, false)
        if (createdAtStart) {
            eagerInstances.add(trainerFactory)
        }
        E_2.d(Pair(module, trainerFactory), ModelHandle::class)

        val parserType = OptimizedChargingDataParser::class
        val parserDefinition = c7.b(
            scopeQualifier, parserType, null,
            { _: d_2, _: h7.a -> OptimizedChargingDataParser() },
            kind, emptyList()
        )
        // Registered without the qualifier, unlike the predictor and task. The model, data source
        // and prefs below follow the same rule.
        val parserKey = P_2.a(parserType, null, scopeQualifier)
        val parserFactory = e7.c(parserDefinition)
        module.a(parserKey, parserFactory, false)
        if (createdAtStart) {
            eagerInstances.add(parserFactory)
        }
        Pair(module, parserFactory)

        val dataSourceType = OptimizedChargingDataSource::class
        val dataSourceDefinition = c7.b(
            scopeQualifier, dataSourceType, null,
            { scope: d_2, _: h7.a ->
                OptimizedChargingDataSource(
                    E_2.c(scope),
                    scope.a(null, OptimizedChargingDataParser::class, null)
                )
            },
            kind, emptyList()
        )
        val dataSourceKey = P_2.a(dataSourceType, null, scopeQualifier)
        val dataSourceFactory = e7.c(dataSourceDefinition)
        module.a(dataSourceKey, dataSourceFactory, false)
        if (createdAtStart) {
            eagerInstances.add(dataSourceFactory)
        }
        Pair(module, dataSourceFactory)

        val modelType = OptimizedChargeModel::class
        val modelDefinition = c7.b(
            scopeQualifier, modelType, null,
            { scope: d_2, _: h7.a ->
                OptimizedChargeModel(
                    scope.a(null, OptimizedChargingDataSource::class, null),
                    scope.a(null, OptimizedChargeModelPrefs::class, null)
                )
            },
            kind, emptyList()
        )
        // The lookups for OptimizedChargeModel above pass null where the predictor key has the
        // qualifier, so this key is also built with null.
        val modelKey = P_2.a(modelType, null, scopeQualifier)
        val modelFactory = e7.c(modelDefinition)
        module.a(modelKey, modelFactory, false)
        if (createdAtStart) {
            eagerInstances.add(modelFactory)
        }
        Pair(module, modelFactory)

        val prefsType = OptimizedChargeModelPrefs::class
        val prefsDefinition = c7.b(
            scopeQualifier, prefsType, null,
            { scope: d_2, _: h7.a -> OptimizedChargeModelPrefs(E_2.c(scope)) },
            kind, emptyList()
        )
        val prefsKey = P_2.a(prefsType, null, scopeQualifier)
        val prefsFactory = e7.c(prefsDefinition)
        module.a(prefsKey, prefsFactory, false)
        if (createdAtStart) {
            eagerInstances.add(prefsFactory)
        }
        Pair(module, prefsFactory)
    }

    override fun getKoin(): Z6.a = v_2.d(this)

    override val modules: List<g7.a>
        get() = listOf(source)

    override fun load() {
        // The modules are loaded before the root scope is asked for ModuleLoader2.
        N_2.c(modules)
        // Resolved lazily from the root scope once the modules are loaded
        val moduleLoader: ModuleLoader2 by lazy<ModuleLoader2>(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().a_2.b.a(null, ModuleLoader2::class, null)
        }
        // Uses the same qualifier as the predictor and task definitions above.
        moduleLoader.register(KoinQualifiers.optimizedCharging)
    }

}
