package com.motorola.aiservices.contentfilter.injection

import ai.usecase.MisaRoModel
import app.contentfilter.ContentFilterEngine
import app.features2.ContentFilterKey
import com.motorola.aiservices.contentfilter.ContentFilterSourceImpl
import com.motorola.aiservices.contentfilter.provider.TfLiteModelProvider
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import koinmodules.KoinModuleRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The content filter module's Koin definitions, loaded by DynamicConfigStore once split install
 * reports the "contentfilter" module installed: its engine under the content filter key
 * (ContentFilterKey), also bound as MisaRoModel, where ContentFilterRunner finds it through
 * KoinModuleRegistry once the key is marked loaded.
 */
internal object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        single<ContentFilterEngine>(ContentFilterKey) {
            ContentFilterSourceImpl(get())
        } bind MisaRoModel::class

        factory { TfLiteModelProvider(androidContext()) }
    }

    override val modules: List<Module>
        get() = listOf(source)

    override fun load() {
        loadKoinModules(modules)
        // Resolved after the definitions above are loaded; the registry then marks the key loaded.
        val registry: KoinModuleRegistry by inject()
        registry.loadModule(ContentFilterKey)
    }
}
