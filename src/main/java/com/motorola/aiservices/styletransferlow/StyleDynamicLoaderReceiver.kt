package com.motorola.aiservices.styletransferlow

import app.features2.MisaRoLowKey
import koinmodules.KoinModuleRegistry
import com.motorola.aiservices.styletransferlow.injection.DynamicInjectionLoader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.motorola.aiservices.core.log.Logger
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

/**
 * Receives broadcasts that trigger loading of the style transfer module.
 */
class StyleDynamicLoaderReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Called when some specific broadcast messages are sent.
     *
     * @param context The context from the application.
     * @param intent Expected intent (as specified in the [IntentFilter]).
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = Logger.tag
        // The intent is logged only while this flag is set.
        if (Logger.DEBUG) {
            Log.d(
                tag,
                "Style Transfer Low Resolution - Broadcast received! - $intent"
            )
        }
        // Registers the style transfer module with the DI container
        loadKoinModules(DynamicInjectionLoader.modules)
        // Looked up by class with no qualifier or parameters.
        val loader = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<KoinModuleRegistry>()
        }
        loader.value.loadModule(MisaRoLowKey)
    }

    /**
     * Supplies the container used for the lookup above.
     */
    override fun getKoin(): Koin = GlobalContext.get()
}
