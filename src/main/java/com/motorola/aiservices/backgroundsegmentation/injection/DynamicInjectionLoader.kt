package com.motorola.aiservices.backgroundsegmentation.injection

import ai.usecase.MisaRoModel
import app.features2.BackgroundSegmentationKey
import app.segmentation.BackgroundSegmenter
import com.motorola.aiservices.backgroundsegmentation.BackgroundSegmentationSourceImpl
import com.motorola.aiservices.core.injection.RegistryModuleLoader
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The background segmentation module's Koin definitions, found by name by DynamicConfigStore once
 * the module is installed: its model source under BackgroundSegmentationKey, also bound as
 * MisaRoModel, where app.segmentation.BackgroundSegmentationTask finds it through
 * KoinModuleRegistry once the key is marked loaded.
 */
internal object DynamicInjectionLoader : RegistryModuleLoader(BackgroundSegmentationKey, module {
    single<BackgroundSegmenter>(BackgroundSegmentationKey) { BackgroundSegmentationSourceImpl(androidContext()) } bind MisaRoModel::class
})
