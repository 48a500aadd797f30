package com.motorola.aiservices.ixnolix.injection

import app.ixnolix.IxnoLixSource
import ai.model.load.AiModel
import app.inference.TfLiteModelRunner
import module.registry.ModuleLoader2
import qualifiers.BwRegularQualifier
import com.motorola.aiservices.ixnolix.IxnoLixProcessor
import com.motorola.aiservices.ixnolix.IxnoLixSourceImpl
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module

internal object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {
    private val source =
        module {
            // One shared source per Koin context, also resolvable as AiModel. The runner and
            // processor are factories, so this source gets its own instances.
            single<IxnoLixSource>(BwRegularQualifier) {
                IxnoLixSourceImpl(get(), get())
            } bind AiModel::class
            // androidContext() needs Koin to have been started with an Android context.
            factory { TfLiteModelRunner(androidContext()) }
            factory { IxnoLixProcessor() }
        }

    override val modules get() = listOf(source)

    override fun load() {
        // The registry is resolved lazily on first use, after these modules are loaded.
        loadKoinModules(modules)
        // Announce the source under its qualifier once the definitions are available
        val registry: ModuleLoader2 by inject()
        registry.registerModule(BwRegularQualifier)
    }
}
