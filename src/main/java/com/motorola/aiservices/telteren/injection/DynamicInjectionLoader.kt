/*
 * Declares a Koin module for the adaptive brightness model and loads it into the running container
 * on demand. The TelteRen source and trainer are singletons under AdaptiveBrightnessQualifier, and
 * both are built on the same AdaptiveModelCore singleton. That core gets its parameters,
 * preferences and processing helpers from the same module. Calling load() adds the module to Koin,
 * then looks up ModuleLoader2 and registers the qualifier with it.
 */
package com.motorola.aiservices.telteren.injection

import ai.model.load.AiModel
import app.models.ModelHandle
import com.motorola.aiservices.telteren.TelteRenSourceImpl
import com.motorola.aiservices.telteren.TelteRenTrainerImpl
import com.motorola.aiservices.adaptivebrightness.model.AdaptiveModelCore
import com.motorola.aiservices.adaptivebrightness.model.ModelParameters
import com.motorola.aiservices.adaptivebrightness.model.processing.AdaptiveProcessingFunctions
import com.motorola.aiservices.adaptivebrightness.model.processing.ConversionTypesUtils
import com.motorola.aiservices.adaptivebrightness.model.processing.DuplicateUtils
import com.motorola.aiservices.adaptivebrightness.model.processing.SharedPreferenceUtils
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import module.registry.ModuleLoader2
import app.brightness.usecase.TelteRenSource
import app.brightness.usecase.TelteRenTrainer
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.AdaptiveBrightnessQualifier

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {
    // Each definition is indexed by type, qualifier and scope and saved in the module.
    private val source: Module = module {
        // The source and the trainer below share one AdaptiveModelCore instance, because the core
        // is declared with single.
        single<TelteRenSource>(AdaptiveBrightnessQualifier) {
            TelteRenSourceImpl(get<AdaptiveModelCore>())
        } bind AiModel::class
        single<TelteRenTrainer>(AdaptiveBrightnessQualifier) {
            TelteRenTrainerImpl(get<AdaptiveModelCore>())
        } bind ModelHandle::class
        single {
            // androidContext() only works if Koin was started with an Android context; otherwise
            // resolving the core throws.
            AdaptiveModelCore(
                androidContext(),
                get<ModelParameters>(),
                get<SharedPreferenceUtils>(),
                get<AdaptiveProcessingFunctions>(),
                get<ConversionTypesUtils>()
            )
        }
        single { SharedPreferenceUtils(androidContext()) }
        single { ModelParameters(get<SharedPreferenceUtils>()) }
        // The three helpers below use the Factory kind. Factory entries are never created at
        // start.
        factory {
            // Because these are factories, each request builds a new AdaptiveProcessingFunctions
            // with new helper instances.
            AdaptiveProcessingFunctions(
                get<ConversionTypesUtils>(),
                get<DuplicateUtils>()
            )
        }
        factory { ConversionTypesUtils() }
        factory { DuplicateUtils() }
    }

    /**
     * The getter builds a new list on each read, but it always holds the same module object.
     */
    override val modules: List<Module> get() = listOf(source)

    override fun load() {
        // Koin must already define ModuleLoader2 when it is looked up below, or get throws.
        loadKoinModules(modules)
        // Registers this module's qualifier with the registry from the root scope.
        val registry: ModuleLoader2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<ModuleLoader2>()
        }
        // The lazy lookup runs here, on first read.
        registry.registerModule(AdaptiveBrightnessQualifier)
    }
}
