package com.motorola.aiservices.styletransferlow

import a.a.a.a.a.c1.j_2
import a.a.a.a.f.b
import a.a.a.r.e.f

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import c.h_2

import m.b.b.d.a_2

/**
 * Receives broadcasts that trigger loading of the style transfer module.
 */
class StyleDynamicLoaderReceiver : BroadcastReceiver(), a_2 {

    /**
     * Called when some specific broadcast messages are sent.
     *
     * @param context The context from the application.
     * @param intent Expected intent (as specified in the [IntentFilter]).
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = a.a.a.b.f.a_2.a.a()
        // The intent is logged only while this flag is set.
        if (a.a.a.b.f.a_2.c_3) {
            Log.d(
                tag,
                "Style Transfer Low Resolution - Broadcast received! - $intent"
            )
        }
        // Registers the style transfer module with the DI container
        h.a.k.a_2.y0(h.a.k.a_2.x0(f.b_3))
        // Looked up by class b with no qualifier or parameters, then cast to b before use.
        val loader = h.a.k.a_2.s0(h_2.SYNCHRONIZED) {
            getKoin().a.a().a(b::class, null, null)
        }
        (loader.value as b).b(j_2.a)
    }

    /**
     * Supplies the container used for the lookup above.
     */
    override fun getKoin(): m.b.b.a_2 = h.a.k.a_2.X()
}
