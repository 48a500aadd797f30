/*
 * On a broadcast, registers the style transfer injection modules, then asks the shared registry to
 * load the feature under MisaRoKey. Every Koin lookup goes through the global context, so Koin
 * must already be started when the broadcast arrives.
 */
package com.motorola.aiservices.misaro

import app.features2.MisaRoKey
import koinmodules.KoinModuleRegistry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.misaro.injection.DynamicInjectionLoader
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class StyleDynamicLoaderReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Style Transfer - Broadcast received! - $intent")

        // Modules must be registered before the delegated lookup below resolves the registry.
        DynamicInjectionLoader.load()
        // The delegated local is first read on the next line, so the registry lookup runs once per
        // broadcast, after load.
        val registry: KoinModuleRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<KoinModuleRegistry>()
        }
        registry.loadModule(MisaRoKey)
    }

    override fun getKoin(): Koin = GlobalContext.get()
}
