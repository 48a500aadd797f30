/*
 * Adds the app-usage Koin definitions at run time. Load first puts the module into the running
 * Koin container and then registers AppUsageQualifier with the ModuleLoader2 registry. Inside the
 * module, one AppUsageDataSource is built from the Android context and one AppUsageModel is built
 * on top of it. A source and a trainer then both wrap that same model instance.
 */
package com.motorola.aiservices.appusage.injection

import ai.model.load.AiModel
import app.usage.learning.AppUsageSource
import app.usage.learning.AppUsageTrainer
import com.motorola.aiservices.appusage.AppUsageSourceImpl
import com.motorola.aiservices.appusage.AppUsageTrainerImpl
import com.motorola.aiservices.appusage.model.AppUsageDataSource
import com.motorola.aiservices.appusage.model.AppUsageModel
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import app.models.ModelHandle
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.AppUsageQualifier

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        // Source and trainer share the AppUsageQualifier qualifier but differ in type; bind also
        // exposes them as AiModel and ModelHandle.
        single<AppUsageSource>(AppUsageQualifier) {
            AppUsageSourceImpl(get<AppUsageModel>())
        } bind AiModel::class

        single<AppUsageTrainer>(AppUsageQualifier) {
            AppUsageTrainerImpl(get<AppUsageModel>())
        } bind ModelHandle::class

        single {
            AppUsageDataSource(androidContext())
        }

        // Being a single, this model is the one instance handed to both the source and the
        // trainer, so training data stored through the trainer reaches the same object that
        // predicts.
        single {
            AppUsageModel(androidContext(), get<AppUsageDataSource>())
        }
    }

    /**
     * The getter builds a new list on each call, but it always holds the same module object.
     */
    override val modules: List<Module>
        get() = listOf(
            source
        )

    override fun load() {
        loadKoinModules(modules)
        // Injected lazily inside load, so the registry is resolved only when it is first used,
        // after loadKoinModules has run.
        val moduleRegistry: ModuleLoader2 by inject()
        moduleRegistry.registerModule(AppUsageQualifier)
    }
}
