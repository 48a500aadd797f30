package com.motorola.aiservices.zalriren.receiver

import app.features2.ZalriRenKey
import koinmodules.KoinModuleRegistry
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.zalriren.injection.ZalriRenModuleLoader
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules

class ZalriRenLoaderReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context, intent: Intent) {
        if (Logger.DEBUG) Log.d(Logger.tag, "Handwriting Math - Broadcast received! - $intent")

        // Loads the handwriting math modules into Koin
        loadKoinModules(ZalriRenModuleLoader.getModules())

        // The injection is lazy and resolves only when loadModule is called, so the modules loaded
        // just above must already be registered. The registry then marks the handwriting key (ZalriRenKey) loaded.
        val registry: KoinModuleRegistry by inject()
        registry.loadModule((ZalriRenKey))
    }
}
