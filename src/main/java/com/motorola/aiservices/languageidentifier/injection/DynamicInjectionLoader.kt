/*
 * Adds the language identifier's Koin bindings at runtime and registers its qualifier with a
 * shared ModuleLoader2. The source is one singleton under LanguageIdentifierQualifier, also bound
 * as AiModel, and is built from a fresh LanguageIdentifierModel.
 */
package com.motorola.aiservices.languageidentifier.injection

import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.languageidentifier.LanguageIdentifierSourceImpl
import com.motorola.aiservices.languageidentifier.model.LanguageIdentifierModel
import app.inference.TfLiteModelRunner
import ai.model.load.AiModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.LanguageIdentifierQualifier
import module.registry.ModuleLoader2
import sources.LanguageIdentifierSource

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        // Being single, every lookup under this qualifier or as AiModel gets the same instance and
        // so shares one loaded flag.
        single<LanguageIdentifierSource>(LanguageIdentifierQualifier) {
            LanguageIdentifierSourceImpl(get())
        } bind AiModel::class
        factory { LanguageIdentifierModel() }
    }

    private val processing = module {
        // androidContext() needs a Koin context started with an Android context, or creating the
        // runner fails.
        factory { TfLiteModelRunner(androidContext()) }
    }

    override val modules get() = listOf(source, processing)

    override fun load() {
        loadKoinModules(modules)

        // Register this module's qualifier with the shared loader
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(LanguageIdentifierQualifier)
    }
}
