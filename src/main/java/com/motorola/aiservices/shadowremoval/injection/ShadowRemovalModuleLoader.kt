package com.motorola.aiservices.shadowremoval.injection

import ai.usecase.MisaRoModel
import app.features2.ShadowRemovalKey
import com.motorola.aiservices.shadowremoval.ShadowRemovalSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import shadowmodel.ShadowRemover

/**
 * The shadow removal module's Koin definitions, loaded by ShadowRemovalLoaderReceiver: its model
 * source under ShadowRemovalKey, also bound as MisaRoModel, where shadowmodel.ShadowRemovalFacade
 * finds it through KoinModuleRegistry once the receiver marks the key loaded.
 */
object ShadowRemovalModuleLoader {
    val module = module {
        single<ShadowRemover>(ShadowRemovalKey) { ShadowRemovalSourceImpl(androidContext()) } bind MisaRoModel::class
    }
}
