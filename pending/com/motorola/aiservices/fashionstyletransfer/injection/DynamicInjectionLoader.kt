package com.motorola.aiservices.fashionstyletransfer.injection

import U.E_2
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
import qualifier.QualifierHolder
import module.registry.ModuleLoader2

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val clothesSegmentationModel = named("ClothesSegmentationModel")
    private val patchAnalyzer = named("PatchAnalyzer")
    private val clothesPostProcessor = named("ClothesPostProcessor")
    private val superResolutionXLSR4x = named("SuperResolutionXLSR4x")
    private val superResolutionXLSR4xBig = named("SuperResolutionXLSR4xBig")
    private val superResolutionXLSR8x = named("SuperResolutionXLSR8x")

    private val source = module {
        // Registered under the module id and also bound to AiModel, so it resolves either way, but
        // a MisaRoSource lookup needs that qualifier.
        single<MisaRoSource>(QualifierHolder.BrareNiaTransferModuleId) {
            BrareNiaTransferSourceImpl(get(), E_2.b(this))
        } bind AiModel::class
    }

    private val processing = module {
        // Each runner is a factory under its own qualifier, so every model wrapper gets a fresh
        // TfLiteModelRunner and the six models never share one.
        factory(clothesSegmentationModel) { TfLiteModelRunner(E_2.c(this)) }
        factory(patchAnalyzer) { TfLiteModelRunner(E_2.c(this)) }
        factory(clothesPostProcessor) { TfLiteModelRunner(E_2.c(this)) }
        factory(superResolutionXLSR4x) { TfLiteModelRunner(E_2.c(this)) }
        factory(superResolutionXLSR4xBig) { TfLiteModelRunner(E_2.c(this)) }
        factory(superResolutionXLSR8x) { TfLiteModelRunner(E_2.c(this)) }

        // Single, so one OrtEnvironment is created and reused for the whole Koin context.
        single { OrtEnvironment.getEnvironment() }

        factory { WallpaperColorRetriever(E_2.b(this), 1) }

        factory { PatchAnalyzer(get(patchAnalyzer)) }
        factory { PatchSynthesis() }
        factory { SuperResolutionXLSR8x(get(superResolutionXLSR8x)) }
        factory { SuperResolutionXLSR4x(get(superResolutionXLSR4x)) }
        factory { SuperResolutionXLSR4xBig(get(superResolutionXLSR4xBig)) }

        // These networks are singles: they are built once and shared by every
        // ConditionalGenerationModel lookup.
        single { SynthesisNetwork(E_2.b(this), get()) }
        single { ClassifierModel(E_2.b(this), get()) }
        single { FeatureExtractionModel(E_2.b(this), get()) }
        single { MappingNetwork(E_2.b(this), get()) }
        single { ConditionalGenerationModel(get(), get(), get(), get(), get()) }

        factory { OilPaintingMisaRo(E_2.b(this)) }

        factory { ClothesPostProcessor(get(clothesPostProcessor)) }
        factory { ClothesSegmentationModel(get(clothesSegmentationModel), get()) }
        // Factory scope: each injection builds new factory-scoped dependencies, while singles are
        // reused.
        factory { ThemesGenerationModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }

    override val modules = listOf(source, processing)

    override fun load() {
        loadKoinModules(modules)

        // inject() is lazy; the registry is resolved only when registerModule runs.
        val moduleLoader2: ModuleLoader2 by inject()
        // Runs after loadKoinModules so these definitions already exist when the id is registered.
        moduleLoader2.registerModule(QualifierHolder.BrareNiaTransferModuleId)
    }
}
