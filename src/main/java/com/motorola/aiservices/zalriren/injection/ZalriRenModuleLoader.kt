package com.motorola.aiservices.zalriren.injection

import ai.usecase.MisaRoModel
import app.features2.ZalriRenKey
import app.handwriting2.ZalriRenPredictor
import com.motorola.aiservices.zalriren.ZalriRenSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The handwriting math module's Koin definitions, loaded by ZalriRenLoaderReceiver: its predictor
 * under the handwriting key (ZalriRenKey), also bound as MisaRoModel, where ZalriRenWorker finds
 * it through KoinModuleRegistry once the key is marked loaded.
 */
object ZalriRenModuleLoader {
    private val source = module {
        single<ZalriRenPredictor>(qualifier = ZalriRenKey) {
            ZalriRenSourceImpl(androidContext())
        } bind MisaRoModel::class
    }

    fun getModules(): List<Module> = listOf(source)
}
