package com.motorola.aiservices.brightness.injection

import brightnessfacade.BrightnessFacade
import com.motorola.aiservices.brightness.BrightnessSourceImpl
import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.core.module.Module
import org.koin.dsl.module

object BrightnessModuleLoader : ModuleLoader {
    private val source = module {
        // A single shared instance, so load and release state is shared by every BrightnessFacade user.
        single<BrightnessFacade> { BrightnessSourceImpl() }
    }

    override val modules: List<Module> get() {
        return listOf(source)
    }
}
