/*
 * Registers the scene detection dependencies with Koin on demand. The engine is one shared
 * instance under VelnoNoKey, and its model provider, class loader and mapper are factories built
 * from the Android context. Calling load needs Koin already started with an Android context,
 * because the factories call androidContext().
 */
package com.motorola.aiservices.velnono.injection

import ai.usecase.MisaRoModel
import app.features2.VelnoNoKey
import app.velnono.VelnoNoEngine
import com.motorola.aiservices.velnono.VelnoNoClassesLoader
import com.motorola.aiservices.velnono.VelnoNoSourceImpl
import com.motorola.aiservices.velnono.mapper.VelnoNoResultMapper
import com.motorola.aiservices.velnono.provider.TfLiteModelProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module

object VelnoNoModuleLoader {

    private val source = module {
        // A single instance under the scene key (VelnoNoKey), also bound as MisaRoModel, so both
        // lookups reach the same loaded model.
        single<VelnoNoEngine>(qualifier=VelnoNoKey) {
            VelnoNoSourceImpl(
                modelProvider = get(),
                classesLoader = get(),
                mapper = get()
            )
        } bind MisaRoModel::class
        // Factories run only when the single engine is first resolved, so each helper is built
        // once per engine.
        factory {
            TfLiteModelProvider(androidContext())
        }
        factory {
            VelnoNoClassesLoader(androidContext())
        }
        factory {
            VelnoNoResultMapper()
        }
    }

    /**
     * Load calls this, wrapping the one module in a list.
     */
    fun getModules() = listOf(source)

    fun load() = loadKoinModules(getModules())

}
