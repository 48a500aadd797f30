/*
 * Registers a Koin module that binds BlurFacade to BlurSourceImpl, built with the Android context
 * Koin holds. modules returns a new list wrapping that one module on each read.
 */
package com.motorola.aiservices.blur.injection

import blurfacade.BlurFacade
import com.motorola.aiservices.blur.BlurSourceImpl
import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object BlurModuleLoader : ModuleLoader {

    /**
     * Koin builds one BlurSourceImpl and reuses it for every BlurFacade injection.
     */
    private val source = module {
        single<BlurFacade> { BlurSourceImpl(androidContext()) }
    }

    override val modules: List<Module>
        get() = listOf(source)
}
