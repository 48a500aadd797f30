/*
 * On a broadcast, adds the shadow removal module to the running Koin context, then asks the shared
 * registry to load the feature under ShadowRemovalKey. The registry is resolved only after the
 * module is loaded.
 */
package com.motorola.aiservices.shadowremoval.receiver

import app.features2.ShadowRemovalKey
import koinmodules.KoinModuleRegistry
import com.motorola.aiservices.shadowremoval.injection.ShadowRemovalModuleLoader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.motorola.aiservices.core.log.Logger
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

class ShadowRemovalLoaderReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Shadow Removal - Broadcast received! - $intent")

        // Load the shadow removal modules before resolving the registry
        loadKoinModules(listOf(ShadowRemovalModuleLoader.module))
        // The value is read just below, so the lookup runs once per broadcast and never before
        // loadKoinModules.
        val registry = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<KoinModuleRegistry>()
        }
        registry.value.loadModule(ShadowRemovalKey)
    }

    /**
     * Lookups use the process-wide Koin context, not a private one.
     */
    override fun getKoin(): Koin = GlobalContext.get()
}
