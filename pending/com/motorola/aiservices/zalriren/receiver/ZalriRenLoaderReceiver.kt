package com.motorola.aiservices.zalriren.receiver

import a.a.a.a.a.c1.ZalriRenRequests
import a.a.a.a.f.DetectionHandler
import a.a.a.b.f.Logging
import a.a.a.m.b.ZalriRenModuleLoader
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules

class ZalriRenLoaderReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context, intent: Intent) {
        if (Logging.DEBUG) Log.d(Logging.tag, "Handwriting Math - Broadcast received! - $intent")

        // Loads the handwriting math modules into Koin
        loadKoinModules(ZalriRenModuleLoader.getModules())

        // The injection is lazy and resolves only when handle is called, so the modules loaded
        // just above must already be registered. The DEFAULT request then goes to the handler.
        val detectionHandler: DetectionHandler by inject()
        detectionHandler.handle((ZalriRenRequests.DEFAULT))
    }
}
