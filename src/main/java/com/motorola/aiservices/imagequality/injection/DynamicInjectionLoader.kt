/*
 * Registers the image-quality feature with Koin at runtime. The source module holds one
 * ImageQualitySourceImpl under ImageQualityQualifier and binds it to AiModel as well. The
 * processing module builds the model runner and the pre- and post-processors it needs. load adds
 * both modules and then registers the qualifier with ModuleLoader2.
 */
package com.motorola.aiservices.imagequality.injection

import ai.model.load.AiModel

import app.inference.TfLiteModelRunner

import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.imagequality.ImageQualitySourceImpl
import com.motorola.aiservices.imagequality.processing.ImageQualityPostProcessor
import com.motorola.aiservices.imagequality.processing.ImageQualityPreProcessor

import image.BitmapUtils

import imagequality.data.ImageQualitySource

import module.registry.ModuleLoader2

import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

import qualifiers.ImageQualityQualifier

internal object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        // single keeps one instance, so the runner and processors created for it last as long as
        // this source.
        single<ImageQualitySource>(ImageQualityQualifier) {
            ImageQualitySourceImpl(
                provider = get(),
                preProcessor = get(),
                postProcessor = get()
            )
        } bind AiModel::class
    }

    private val processing = module {
        // Each factory makes a new instance on every get, so this runner is not shared with any
        // other consumer.
        factory { TfLiteModelRunner(androidContext()) }
        factory { BitmapUtils }
        factory { ImageQualityPostProcessor() }
        factory {
            ImageQualityPreProcessor(
                provider = get(),
                processor = get()
            )
        }
    }

    /**
     * The getter builds a new list each time it is read.
     */
    override val modules: List<Module> get() {
        return listOf(
            source,
            processing
        )
    }

    override fun load() {
        // The modules are added before registration, so the qualifier's bindings can be resolved
        // once it is registered.
        loadKoinModules(modules)
        // by inject() is lazy, so ModuleLoader2 is fetched from Koin only when the next line uses
        // it.
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(ImageQualityQualifier)
    }
}
