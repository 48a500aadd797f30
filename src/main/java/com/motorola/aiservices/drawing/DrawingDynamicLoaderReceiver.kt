package com.motorola.aiservices.drawing

import app.features2.DrawingClassificationKey as ReceiverAction
import com.motorola.aiservices.core.log.Logger as AppLog
import koinmodules.KoinModuleRegistry as DrawingModule
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.motorola.aiservices.drawing.injection.DrawingModuleLoader

class DrawingDynamicLoaderReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context?, intent: Intent?) {
        val TAG = AppLog.tag
        if (AppLog.DEBUG) Log.d(
            TAG,
            "Drawing Classification - Broadcast received! - ${intent?.toString()}"
        )

        // Modules are loaded first so that inject below can resolve DrawingModule.
        DrawingModuleLoader.load()

        // Lazy: resolution happens on first use, on the next line.
        val componentController: DrawingModule by inject()
        // Every broadcast repeats both the module load and this call.
        componentController.loadModule(ReceiverAction)
    }
}
