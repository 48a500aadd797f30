package com.motorola.aiservices.optimizedcharging.injection

import ai.model.load.AiModel
import app.charging2.ChargingPredictor
import app.charging2.ChargingTask
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.optimizedcharging.OptimizedChargingSourceImpl
import com.motorola.aiservices.optimizedcharging.OptimizedChargingTrainerImpl
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargeModel
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargeModelPrefs
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargingDataSource
import com.motorola.aiservices.optimizedcharging.model.parser.OptimizedChargingDataParser
import app.models.ModelHandle
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.OptimizedChargingQualifier

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source: Module = module {
        // Each definition is a singleton stored in the module under its index key
        // Resolving ChargingPredictor or ChargingTask pulls in OptimizedChargeModel, which needs
        // OptimizedChargingDataSource (and through it the parser) and OptimizedChargeModelPrefs.
        // All of these must stay registered in this module.
        single<ChargingPredictor>(OptimizedChargingQualifier) {
            OptimizedChargingSourceImpl(get<OptimizedChargeModel>())
        } bind AiModel::class

        // Uses the same qualifier and scope as the predictor, so the two are told apart only by
        // type.
        single<ChargingTask<*, *>>(OptimizedChargingQualifier) {
            OptimizedChargingTrainerImpl(get<OptimizedChargeModel>())
        } bind ModelHandle::class

        // Registered without the qualifier, unlike the predictor and task. The model, data source
        // and prefs below follow the same rule.
        single { OptimizedChargingDataParser() }

        single {
            OptimizedChargingDataSource(
                androidContext(),
                get<OptimizedChargingDataParser>()
            )
        }

        single {
            OptimizedChargeModel(
                get<OptimizedChargingDataSource>(),
                get<OptimizedChargeModelPrefs>()
            )
        }

        single { OptimizedChargeModelPrefs(androidContext()) }
    }

    override val modules: List<Module>
        get() = listOf(source)

    override fun load() {
        // The modules are loaded before the root scope is asked for ModuleLoader2.
        loadKoinModules(modules)
        // Resolved lazily from the root scope once the modules are loaded
        val moduleLoader: ModuleLoader2 by lazy<ModuleLoader2>(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<ModuleLoader2>()
        }
        // Uses the same qualifier as the predictor and task definitions above.
        moduleLoader.registerModule(OptimizedChargingQualifier)
    }

}
