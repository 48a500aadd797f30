/*
 * Registers the drawing classifier and its helper classes with Koin. load adds them to the running
 * Koin application.
 */
package com.motorola.aiservices.drawing.injection

import ai.usecase.MisaRoModel
import app.features2.DrawingClassificationKey
import drawing.classification.task.ClassificationPredictor
import com.motorola.aiservices.drawing.DrawingClassesLoader
import com.motorola.aiservices.drawing.DrawingClassificationSourceImpl
import com.motorola.aiservices.drawing.provider.TfLiteModelProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

object DrawingModuleLoader {
    private val source = module {
        // One shared instance, resolvable under the classifier qualifier and also as
        // MisaRoModel through bind.
        single<ClassificationPredictor>(qualifier = DrawingClassificationKey) {
            // Both constructor arguments are resolved by type from Koin.
            DrawingClassificationSourceImpl(get(), get())
        } bind MisaRoModel::class

        // Each resolution builds a new instance from the Android context, so Koin must have been
        // started with androidContext.
        factory { TfLiteModelProvider(androidContext()) }
        factory { DrawingClassesLoader(androidContext()) }
    }

    fun getModules(): List<Module> {
        return listOf(source)
    }

    /**
     * loadKoinModules adds modules to the global Koin context, so Koin must already be started.
     */
    fun load() {
        loadKoinModules(getModules())
    }
}
