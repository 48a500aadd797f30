/*
 * Handles a broadcast by loading DynamicInjectionLoader.source into the global Koin container and
 * then registering AiZoomQualifier with the ModuleLoader2 taken from that container. The module
 * load runs before the lookup, and both run on every broadcast received.
 */
package com.motorola.aiservices.dalvivel

import module.registry.ModuleLoader2
import com.motorola.aiservices.dalvivel.injection.DynamicInjectionLoader
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import qualifiers.AiZoomQualifier
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class DalviVelDynamicLoaderReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "AI Zoom - Broadcast received! - $intent")
        }
        loadKoinModules(listOf(DynamicInjectionLoader.source))
        // The lazy wrapper is created and read in the same expression, so ModuleLoader2 is fetched
        // anew on every broadcast.
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<ModuleLoader2>() }.value.registerModule(AiZoomQualifier)
    }

    override fun getKoin(): Koin = GlobalContext.get()
}
