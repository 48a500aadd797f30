/*
 * Builds a Koin module that provides a style-transfer MisaRoSource as a singleton under
 * StyleTransferQualifier, also bound as AiModel, and creates it from a TfLiteModelRunner and a
 * MisaRoImageProcessing. load() adds this module to the running Koin context, then resolves
 * ModuleLoader2 and registers the qualifier with it.
 */
package com.motorola.aiservices.misaro.injection

import org.koin.android.ext.koin.androidContext
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.misaro.MisaRoImageProcessing
import com.motorola.aiservices.misaro.MisaRoSourceImpl
import app.inference.TfLiteModelRunner
import ai.model.load.AiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.StyleTransferQualifier
import module.registry.ModuleLoader2
import app.ixveria.MisaRoSource

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {

        single<MisaRoSource>(StyleTransferQualifier) {
            MisaRoSourceImpl(
                get<TfLiteModelRunner>(),
                get<MisaRoImageProcessing>()
            )
        } bind AiModel::class

        // These are factories, so each get creates a new instance. Because the source is a single,
        // it resolves each of them once, when the singleton is first created.
        factory { TfLiteModelRunner(androidContext()) }
        factory { MisaRoImageProcessing() }
    }

    override val modules: List<Module>
        get() = listOf(source)

    override fun load() {
        loadKoinModules(modules)
        val moduleLoader by inject<ModuleLoader2>()
        moduleLoader.registerModule(StyleTransferQualifier)
    }
}
