package com.motorola.aiservices.superresolution.injection

import ai.usecase.MisaRoModel
import app.features2.SuperResolutionKey
import com.motorola.aiservices.core.injection.RegistryModuleLoader
import com.motorola.aiservices.superresolution.SuperResolutionSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import superresolution3.SuperResolutionModel

/**
 * The super resolution module's Koin definitions, loaded by DynamicConfigStore once split install
 * reports the "superresolution" module installed: its model under the super resolution key
 * (SuperResolutionKey), also bound as MisaRoModel, where superresolution3.SuperResolutionProcessor
 * finds it through KoinModuleRegistry once the key is marked loaded.
 */
internal object DynamicInjectionLoader : RegistryModuleLoader(SuperResolutionKey, module {
    single<SuperResolutionModel>(SuperResolutionKey) {
        SuperResolutionSourceImpl(androidContext())
    } bind MisaRoModel::class
})
