/*
 * Registers the fashion style transfer feature's dependencies in an already running Koin context
 * on demand. One Koin module exposes the MisaRoSource under the feature qualifier. The other wires
 * the inference runners and the model classes built on them. Six named qualifiers keep the
 * TfLiteModelRunner definitions apart, so each model wrapper gets its own runner. Calling load
 * adds both modules and then registers the feature qualifier with ModuleLoader2.
 */
package com.motorola.aiservices.fashionstyletransfer.injection

import ai.onnxruntime.OrtEnvironment
import ai.model.load.AiModel
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.fashionstyletransfer.BrareNiaTransferSourceImpl
import com.motorola.aiservices.fashionstyletransfer.model.ClothesPostProcessor
import com.motorola.aiservices.fashionstyletransfer.model.ClothesSegmentationModel
import com.motorola.aiservices.fashionstyletransfer.model.PatchAnalyzer
import com.motorola.aiservices.fashionstyletransfer.model.PatchSynthesis
import com.motorola.aiservices.fashionstyletransfer.model.SuperResolutionXLSR4x
import com.motorola.aiservices.fashionstyletransfer.model.SuperResolutionXLSR4xBig
import com.motorola.aiservices.fashionstyletransfer.model.SuperResolutionXLSR8x
import com.motorola.aiservices.fashionstyletransfer.model.ThemesGenerationModel
import com.motorola.aiservices.fashionstyletransfer.model.WallpaperColorRetriever
import com.motorola.aiservices.fashionstyletransfer.model.conditionalgeneration.ClassifierModel
import com.motorola.aiservices.fashionstyletransfer.model.conditionalgeneration.ConditionalGenerationModel
import com.motorola.aiservices.fashionstyletransfer.model.conditionalgeneration.FeatureExtractionModel
import com.motorola.aiservices.fashionstyletransfer.model.conditionalgeneration.MappingNetwork
import com.motorola.aiservices.fashionstyletransfer.model.conditionalgeneration.SynthesisNetwork
import com.motorola.aiservices.fashionstyletransfer.model.misaro.OilPaintingMisaRo
import brarenia.MisaRoSource
import app.inference.TfLiteModelRunner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.FashionStyleTransferQualifier
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import module.registry.ModuleLoader2

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    /**
     * Every runner definition below has the same type, TfLiteModelRunner, so these qualifiers give
     * each one its own key; without them the six definitions would collide.
     */
    private val clothesSegmentationModel = named("ClothesSegmentationModel")
    private val patchAnalyzer = named("PatchAnalyzer")
    private val clothesPostProcessor = named("ClothesPostProcessor")
    private val superResolutionXLSR4x = named("SuperResolutionXLSR4x")
    private val superResolutionXLSR4xBig = named("SuperResolutionXLSR4xBig")
    private val superResolutionXLSR8x = named("SuperResolutionXLSR8x")

    private val source = module {
        // Registered under the module id and also bound to AiModel, so it resolves either way, but
        // a MisaRoSource lookup needs that qualifier.
        single<MisaRoSource>(FashionStyleTransferQualifier) {
            BrareNiaTransferSourceImpl(get(), androidContext())
        } bind AiModel::class
    }

    private val processing = module {
        // These runners are factories, so each get(qualifier) builds a fresh runner and no two
        // model wrappers share one.
        factory(clothesSegmentationModel) { TfLiteModelRunner(androidApplication()) }
        factory(patchAnalyzer) { TfLiteModelRunner(androidApplication()) }
        factory(clothesPostProcessor) { TfLiteModelRunner(androidApplication()) }
        factory(superResolutionXLSR4x) { TfLiteModelRunner(androidApplication()) }
        factory(superResolutionXLSR4xBig) { TfLiteModelRunner(androidApplication()) }
        factory(superResolutionXLSR8x) { TfLiteModelRunner(androidApplication()) }

        // Held as a single, so every get() for OrtEnvironment in this context returns this one
        // instance.
        single { OrtEnvironment.getEnvironment() }

        factory { WallpaperColorRetriever(androidContext(), 1) }

        // An unqualified get() here would not match the named runner definitions, so each wrapper
        // asks for its runner by its qualifier.
        factory { PatchAnalyzer(get(patchAnalyzer)) }
        factory { PatchSynthesis() }
        factory { SuperResolutionXLSR8x(get(superResolutionXLSR8x)) }
        factory { SuperResolutionXLSR4x(get(superResolutionXLSR4x)) }
        factory { SuperResolutionXLSR4xBig(get(superResolutionXLSR4xBig)) }

        // These four networks are singles, created on first use and then reused, and
        // ConditionalGenerationModel is a single too, so it keeps the same network instances for
        // the life of the context.
        single { SynthesisNetwork(androidContext(), get()) }
        single { ClassifierModel(androidContext(), get()) }
        single { FeatureExtractionModel(androidContext(), get()) }
        single { MappingNetwork(androidContext(), get()) }
        single { ConditionalGenerationModel(get(), get(), get(), get(), get()) }

        factory { OilPaintingMisaRo(androidContext()) }

        factory { ClothesPostProcessor(get(clothesPostProcessor)) }
        factory { ClothesSegmentationModel(get(clothesSegmentationModel), get()) }
        // ThemesGenerationModel is a factory, so each resolution builds a new object, though any
        // argument that resolves to a single is shared; all nine arguments are matched by
        // parameter type, and a type with no definition fails only when this factory runs.
        factory { ThemesGenerationModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }

    /**
     * Order is source then processing; both are loaded together by load.
     */
    override val modules = listOf(source, processing)

    override fun load() {
        // loadKoinModules adds to a Koin application that must already be started.
        loadKoinModules(modules)

        // inject is lazy, so ModuleLoader2 is first resolved on the next line, after both modules
        // have been loaded.
        val moduleLoader2: ModuleLoader2 by inject()
        moduleLoader2.registerModule(FashionStyleTransferQualifier)
    }
}
