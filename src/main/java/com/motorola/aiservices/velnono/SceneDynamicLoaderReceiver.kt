package com.motorola.aiservices.velnono

import app.features2.VelnoNoKey
import com.motorola.aiservices.core.log.Logger
import koinmodules.KoinModuleRegistry
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.aiservices.velnono.injection.VelnoNoModuleLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Loads the scene detection modules into Koin when the broadcast is received.
 */
class SceneDynamicLoaderReceiver : BroadcastReceiver() , KoinComponent {

    override fun onReceive(context: Context, intent: Intent) {

        if (Logger.DEBUG) Log.d(Logger.tag, "Scene Detection - Broadcast received! - $intent")

        // Loads the scene detection modules into Koin
        VelnoNoModuleLoader.load()

        // The lazy injection resolves at the loadModule call, after VelnoNoModuleLoader.load
        // has registered the modules. The registry then marks the scene key (VelnoNoKey) loaded.
        val registry: KoinModuleRegistry by inject()
        registry.loadModule((VelnoNoKey))
    }
}
