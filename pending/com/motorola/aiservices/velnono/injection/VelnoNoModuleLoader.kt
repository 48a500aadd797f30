package com.motorola.aiservices.velnono.injection

import a.a.a.a.a.c1.VelnoNoQualifiers
import a.a.a.a.j.ModelLifecycle
import a.a.a.a.m.b.VelnoNoSource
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
        // A single instance under the DEFAULT qualifier, also bound as ModelLifecycle, so both
        // lookups reach the same loaded model.
        single<VelnoNoSource>(qualifier=VelnoNoQualifiers.DEFAULT) {
            VelnoNoSourceImpl(
                modelProvider = get(),
                classesLoader = get(),
                mapper = get()
            )
        } bind ModelLifecycle::class
        // Factories build a new helper on each get.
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

    fun getModules() = listOf(source)

    /**
     * This registers the modules again on every call, including each broadcast received.
     */
    fun load() = loadKoinModules(getModules())

}
