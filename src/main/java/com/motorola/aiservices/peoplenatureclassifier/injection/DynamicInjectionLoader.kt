/*
 * Adds the people/nature classifier to the running Koin graph at runtime. One module supplies
 * image helpers, a TfLite runner and pre- and post-processors. The other builds a single source
 * from three injected dependencies. Calling load adds both modules, then registers the classifier
 * qualifier with the module registry, in that order.
 */
package com.motorola.aiservices.peoplenatureclassifier.injection

import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.peoplenatureclassifier.PeopleNatureClassifierSourceImpl
import com.motorola.aiservices.peoplenatureclassifier.processing.PeopleNatureClassifierPostProcessor
import com.motorola.aiservices.peoplenatureclassifier.processing.PeopleNatureClassifierPreProcessor
import datasource.PeopleNatureClassifierSource
import image.BitmapUtils
import app.inference.TfLiteModelRunner
import ai.model.load.AiModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.PeopleNatureClassifierQualifier
import module.registry.ModuleLoader2

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val processing = module {
        factory { BitmapUtils }
        // Factory scope means each request builds a new runner from the Android context.
        factory {
            TfLiteModelRunner(
                context = androidContext()
            )
        }

        factory {
            PeopleNatureClassifierPostProcessor(
                provider = get()
            )
        }

        factory {
            PeopleNatureClassifierPreProcessor(
                provider = get(),
                processor = get()
            )
        }
    }

    private val source = module {
        // A single instance is stored under the qualifier, and bind makes it also resolvable as
        // AiModel, so both lookups share one object.
        single<PeopleNatureClassifierSource>(PeopleNatureClassifierQualifier) {
            PeopleNatureClassifierSourceImpl(get(), get(), get())
        } bind AiModel::class
    }

    override val modules: List<Module>
        get() = listOf(source, processing)

    override fun load() {
        loadKoinModules(modules)
        // The delegate resolves lazily on first access, which comes after loadKoinModules has run.
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(PeopleNatureClassifierQualifier)
    }
}
