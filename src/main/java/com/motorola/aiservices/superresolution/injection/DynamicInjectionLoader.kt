package com.motorola.aiservices.superresolution.injection

import ai.usecase.MisaRoModel
import app.features2.SuperResolutionKey
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.superresolution.SuperResolutionSourceImpl
import com.motorola.aiservices.superresolution.provider.TfLiteModelProvider
import koinmodules.KoinModuleRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import superresolution3.SuperResolutionModel

/**
 * The super resolution module's Koin definitions, loaded by DynamicConfigStore once split install
 * reports the "superresolution" module installed: its model under the super resolution key
 * (SuperResolutionKey), also bound as MisaRoModel, where superresolution3.SuperResolutionProcessor
 * finds it through KoinModuleRegistry once the key is marked loaded.
 */
internal object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        single<SuperResolutionModel>(SuperResolutionKey) {
            SuperResolutionSourceImpl(get())
        } bind MisaRoModel::class

        factory { TfLiteModelProvider(androidContext()) }
    }

    override val modules: List<Module>
        get() = listOf(source)

    override fun load() {
        loadKoinModules(modules)
        // Resolved after the definitions above are loaded; the registry then marks the key loaded.
        val registry: KoinModuleRegistry by inject()
        registry.loadModule(SuperResolutionKey)
    }
}
