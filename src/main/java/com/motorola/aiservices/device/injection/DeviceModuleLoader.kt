/*
 * Declares the Koin definitions that build a DeviceProvider and its dependencies, exposed through
 * modules. Koin creates DeviceProviderImpl, ModelConfigMapper and the JSON reader anew for each
 * request. A single ModelConfigProvider is shared, built once with a ModelConfigReader.
 */
package com.motorola.aiservices.device.injection

import com.motorola.aiservices.core.injection.ModuleLoader
import com.motorola.aiservices.device.DeviceProviderImpl
import com.motorola.aiservices.device.json.JsonModelConfigReader
import com.motorola.aiservices.device.json.ModelConfigReader
import com.motorola.aiservices.device.loader.ModelConfigProvider
import com.motorola.aiservices.device.mapper.ModelConfigMapper
import com.motorola.aiservices.domain.device.DeviceProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * ModuleLoader for the device module that provides device provider
 */
object DeviceModuleLoader : ModuleLoader {
    private val deviceModule = module {

        factory<DeviceProvider> {
            DeviceProviderImpl(
                modelConfigProvider = get(),
                modelConfigMapper = get(),
                systemPropertiesProxy = get()
            )
        }

        single { ModelConfigProvider(get()) }

        factory { ModelConfigMapper() }
        factory<ModelConfigReader> {
            // The reader needs the Android context, so androidContext must be set when Koin
            // starts.
            JsonModelConfigReader(context = androidContext())
        }
    }

    /**
     * Builds a new list on each access, always holding the same module instance.
     */
    override val modules: List<Module> get() {
        return listOf(deviceModule)
    }
}
