package com.motorola.aiservices.wrinkleremoval.injection

import ai.usecase.MisaRoModel
import app.features2.WrinkleRemovalKey
import com.motorola.aiservices.core.injection.RegistryModuleLoader
import com.motorola.aiservices.wrinkleremoval.WrinkleRemovalSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import wrinkle.removal.WrinkleRemovalDelegate

/**
 * The wrinkle removal module's Koin definitions, found by name by DynamicConfigStore once the module
 * is installed: its model source under WrinkleRemovalKey, also bound as MisaRoModel, where
 * wrinkle.removal.WrinkleRemovalTask finds it through KoinModuleRegistry once the key is marked loaded.
 */
internal object DynamicInjectionLoader : RegistryModuleLoader(WrinkleRemovalKey, module {
    single<WrinkleRemovalDelegate>(WrinkleRemovalKey) { WrinkleRemovalSourceImpl(androidContext()) } bind MisaRoModel::class
})
