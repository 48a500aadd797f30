/*
 * Handles a broadcast by loading the drawing Koin modules and then asking the module registry to
 * load the drawing classification feature.
 */
package com.motorola.aiservices.drawing

import app.features2.DrawingClassificationKey
import com.motorola.aiservices.core.log.Logger
import koinmodules.KoinModuleRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.motorola.aiservices.drawing.injection.DrawingModuleLoader

class DrawingDynamicLoaderReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context?, intent: Intent?) {
        val TAG = Logger.tag
        if (Logger.DEBUG) Log.d(
            TAG,
            "Drawing Classification - Broadcast received! - ${intent?.toString()}"
        )

        // Modules are loaded first so that inject below can resolve KoinModuleRegistry.
        DrawingModuleLoader.load()

        // The delegate is lazy, so the registry is fetched from Koin on its first access on the
        // next line, not where it is declared.
        val registry: KoinModuleRegistry by inject()
        registry.loadModule(DrawingClassificationKey)
    }
}
