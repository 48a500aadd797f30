package com.motorola.aiservices.velnono

import a.a.a.a.a.c1.VelnoNoQualifiers
import a.a.a.a.f.DetectionHandler
import a.a.a.b.f.Logging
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

        if (Logging.DEBUG) Log.d(Logging.tag, "Scene Detection - Broadcast received! - $intent")

        // Loads the scene detection modules into Koin
        VelnoNoModuleLoader.load()

        // The lazy injection resolves at the handle call, after VelnoNoModuleLoader.load
        // has registered the modules. The handler is then given the DEFAULT qualifier.
        val detectionHandler: DetectionHandler by inject()
        detectionHandler.handle((VelnoNoQualifiers.DEFAULT))
    }
}
