package com.motorola.aiservices.drawing.injection

import a.a.a.a.a.c1.DrawingQualifiers
import a.a.a.a.e.b.DrawingClassificationSource
import a.a.a.a.j.DrawingClassifier
import com.motorola.aiservices.drawing.DrawingClassesLoader
import com.motorola.aiservices.drawing.DrawingClassificationSourceImpl
import com.motorola.aiservices.drawing.provider.TfLiteModelProvider
import h.a.k.androidContext
import h.a.k.bind
import h.a.k.loadKoinModules
import h.a.k.module
import m.b.b.j.Module

object DrawingModuleLoader {
    private val source = module {
        // One shared instance, resolvable under the classifier qualifier and also as
        // DrawingClassifier through bind.
        single<DrawingClassificationSource>(qualifier = DrawingQualifiers.CLASSIFIER) {
            // Both arguments come from the factories below, so each get() builds a fresh object.
            DrawingClassificationSourceImpl(get(), get())
        } bind DrawingClassifier::class

        factory { TfLiteModelProvider(androidContext()) }
        factory { DrawingClassesLoader(androidContext()) }
    }

    fun getModules(): List<Module> {
        return listOf(source)
    }

    fun load() {
        loadKoinModules(getModules())
    }
}
