/*
 * Supplies a Koin module that creates a new ModelStatusProvider or ModelVersionProvider each time
 * one is injected, with constructor arguments resolved from the container.
 */
package com.motorola.aiservices.contentprovider.injection

import com.motorola.aiservices.contentprovider.ModelStatusProvider
import com.motorola.aiservices.contentprovider.ModelVersionProvider
import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.core.module.Module
import org.koin.dsl.module

object ContentProviderLoader : ModuleLoader {

    private val provider = module {
        // Factory definitions cache nothing, so every injection builds a new instance.
        factory {
            ModelStatusProvider(get(), get())
        }
        factory {
            ModelVersionProvider(get())
        }
    }

    override val modules: List<Module> get() {
        return listOf(provider)
    }
}
