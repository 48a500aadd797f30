package com.motorola.aiservices.styletransferlow.injection

import ai.usecase.MisaRoModel
import app.features2.MisaRoLowKey
import com.motorola.aiservices.core.injection.RegistryModuleLoader
import com.motorola.aiservices.styletransferlow.StyleTransferLowSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The styletransferlow module's Koin definitions, loaded by its StyleDynamicLoaderReceiver (or by
 * DynamicConfigStore once split install reports the module installed): its model source under
 * MisaRoLowKey, the key app.belvovo.ModelRouter hands out for a style transfer model named
 * "styletransferlow", as the MisaRoModel that KoinModuleRegistry finds once the key is marked loaded.
 */
internal object DynamicInjectionLoader : RegistryModuleLoader(MisaRoLowKey, module {
    single<MisaRoModel>(MisaRoLowKey) { StyleTransferLowSourceImpl(androidContext()) }
})
