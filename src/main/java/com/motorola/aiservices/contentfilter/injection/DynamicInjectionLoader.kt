package com.motorola.aiservices.contentfilter.injection

import ai.usecase.MisaRoModel
import app.contentfilter.ContentFilterEngine
import app.features2.ContentFilterKey
import com.motorola.aiservices.contentfilter.ContentFilterSourceImpl
import com.motorola.aiservices.core.injection.RegistryModuleLoader
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The content filter module's Koin definitions, loaded by DynamicConfigStore once split install
 * reports the "contentfilter" module installed: its engine under the content filter key
 * (ContentFilterKey), also bound as MisaRoModel, where ContentFilterRunner finds it through
 * KoinModuleRegistry once the key is marked loaded.
 */
internal object DynamicInjectionLoader : RegistryModuleLoader(ContentFilterKey, module {
    single<ContentFilterEngine>(ContentFilterKey) {
        ContentFilterSourceImpl(androidContext())
    } bind MisaRoModel::class
})
