/*
 * Declares two Koin modules. One holds a single RalleBexSourceImpl registered as RalleBexEngine
 * under KeyExtractionQualifier and also bound as AiModel. The other builds a new KeywordExtraction
 * or Translator from the Android context on each request. load adds both modules to Koin and then
 * registers the qualifier with ModuleLoader2.
 */
package com.motorola.aiservices.rallebex.injection

import ai.model.load.AiModel
import app.rallebex.facade.RalleBexEngine
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.rallebex.RalleBexSourceImpl
import com.motorola.aiservices.rallebex.model.KeywordExtraction
import com.motorola.aiservices.rallebex.translator.Translator
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.KeyExtractionQualifier

/**
 * Loads the key extraction Koin modules and registers them with the module loader.
 */
object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {
  private val source =
    module {
      // Because this is a single, its extractor and translator are taken from the factories once
      // and kept for the engine's lifetime.
      single<RalleBexEngine>(KeyExtractionQualifier) {
        RalleBexSourceImpl(
          extractor = get(),
          translator = get()
        )
      } bind AiModel::class
    }

  private val processing =
    module {
      factory<KeywordExtraction> {
        KeywordExtraction (
          androidContext().assets,
        )
      }
      factory<Translator> {
        Translator (
          androidContext()
        )
      }
    }

  override val modules: List<Module>
    get() =
      listOf(
        source,
        processing
      )

  override fun load() {
    loadKoinModules(modules)
    // Resolved lazily, so the lookup happens on the next line, after the modules above are loaded.
    val moduleLoader: ModuleLoader2 by inject()
    moduleLoader.registerModule(KeyExtractionQualifier)
  }
}
