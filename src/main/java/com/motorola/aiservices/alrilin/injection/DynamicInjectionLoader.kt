package com.motorola.aiservices.alrilin.injection

import alrilin.AdaptiveIconProvider
import com.motorola.aiservices.alrilin.AlriLinSourceImpl
import com.motorola.aiservices.alrilin.model.AlriLinModel
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import ai.model.load.AiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.AdaptiveIconsQualifier
import module.registry.ModuleLoader2

/**
 * Injection loader for Adaptive Icons.
 * Initial sources and MLModel.
 */
object DynamicInjectionLoader  : DynamicModuleLoader, KoinComponent {

  /**
   * There is one provider per Koin context, and it can also be resolved as ModelSource.
   */
  private val source = module {
    single<AdaptiveIconProvider>(AdaptiveIconsQualifier) {
      AlriLinSourceImpl(adaptiveModel = get<AlriLinModel>())
    } bind AiModel::class
    // factory gives a new AlriLinModel on each get. The single above takes one when it is
    // created.
    factory {
      AlriLinModel()
    }
  }

  override val modules: List<Module> get() = listOf(source)

  override fun load() {
    // The modules are loaded before the qualifier is registered, so the provider can be resolved
    // once registration is seen.
    loadKoinModules(modules)
    val registry: ModuleLoader2 by inject()
    registry.registerModule(AdaptiveIconsQualifier)
  }
}
