/*
 * Chooses at runtime which Koin setup provides the WhisperSource singleton under WhisperQualifier,
 * also bound as AiModel. One setup is a Qcom implementation that needs only the Android context.
 * The other is WhisperSourceImpl, built from a shared Whisper singleton and a WhisperFilesHolder.
 * load() asks DeviceProvider which setup applies, loads only that module list, then registers the
 * qualifier with ModuleLoader2.
 */
package com.motorola.aiservices.whisper.injection

import org.koin.android.ext.koin.androidContext
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.whisper.WhisperSourceImpl
import com.motorola.aiservices.whisper.model.whisperjava.asr.Whisper
import com.motorola.aiservices.whisper.qcom.WhisperSourceQcomImpl
import ai.model.load.AiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.WhisperQualifier
import module.registry.ModuleLoader2
import whisper.facade.WhisperFilesHolder
import whisper.facade.WhisperSource

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        single<WhisperSource>(WhisperQualifier) {
            // WhisperFilesHolder is not defined in these modules, so it must already be resolvable
            // in the Koin context when this singleton is first created, or resolution fails.
            WhisperSourceImpl(
                androidContext(),
                get<Whisper>(),
                get<WhisperFilesHolder>()
            )
        } bind AiModel::class
    }

    private val sourceQcom = module {
        single<WhisperSource>(WhisperQualifier) {
            WhisperSourceQcomImpl(androidContext())
        } bind AiModel::class
    }

    private val processing = module {
        single { Whisper(androidContext()) }
    }

    /**
     * The public modules list exposes only the non-Qcom setup. The Qcom list stays private and is
     * read only by load().
     */
    override val modules: List<Module>
        get() = listOf(processing, source)

    private val modulesQcom: List<Module>
        get() = listOf(sourceQcom)

    override fun load() {
        val deviceProvider by inject<DeviceProvider>()

        val modulesTobeRegistered =
            if (deviceProvider.isSupportQcomNpuWhisper()) modulesQcom else modules

        // Register the selected modules with Koin
        loadKoinModules(modulesTobeRegistered)

        val moduleLoader by inject<ModuleLoader2>()
        moduleLoader.registerModule(WhisperQualifier)
    }
}
