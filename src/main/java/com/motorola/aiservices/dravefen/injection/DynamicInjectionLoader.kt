package com.motorola.aiservices.dravefen.injection

import ai.usecase.MisaRoModel
import app.dravefen.DraveFenDetector
import app.features2.DraveFenKey
import com.motorola.aiservices.core.injection.RegistryModuleLoader
import com.motorola.aiservices.dravefen.DraveFenSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The sky segmentation module's Koin definitions, found by name by DynamicConfigStore once the module
 * is installed: its model source under DraveFenKey, also bound as MisaRoModel, where
 * app.dravefen.DraveFenProcessor finds it through KoinModuleRegistry once the key is marked loaded.
 */
internal object DynamicInjectionLoader : RegistryModuleLoader(DraveFenKey, module {
    single<DraveFenDetector>(DraveFenKey) { DraveFenSourceImpl(androidContext()) } bind MisaRoModel::class
})
