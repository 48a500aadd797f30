package com.motorola.aiservices.dalvivel.injection

import ai.model.load.AiModel
import app.camera.ZoomController
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.dalvivel.DalviVelSourceImpl
import com.motorola.aiservices.dalvivel.ml.ppm.PPMSavingUtils
import com.motorola.aiservices.parallax.ParallaxMobile
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.AiZoomQualifier

/**
 * Injection loader of the AI zoom module (dalvivel): its model source under the AI zoom key, also
 * bound as AiModel, where app.camera.DalviVelProcessor finds it through ModuleLoader2. Loaded by
 * name when the module is installed (DynamicConfigStore), or by DalviVelDynamicLoaderReceiver.
 */
object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    internal val source = module {
        single<ZoomController>(AiZoomQualifier) {
            DalviVelSourceImpl(androidContext(), ParallaxMobile(), PPMSavingUtils())
        } bind AiModel::class
    }

    override val modules: List<Module> get() = listOf(source)

    override fun load() {
        loadKoinModules(modules)
        val registry: ModuleLoader2 by inject()
        registry.registerModule(AiZoomQualifier)
    }
}
