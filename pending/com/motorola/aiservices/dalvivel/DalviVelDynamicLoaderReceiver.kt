package com.motorola.aiservices.dalvivel

import a.a.a.a.f.b
import a.a.a.i.c.d
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import a.a.a.b.f.a_2 as Logger
import m.b.b.a_2 as Koin
import m.b.b.d.a_2 as KoinComponent

/**
 * Broadcast entry point that resolves the loader from Koin on each delivery.
 */
class DalviVelDynamicLoaderReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = Logger.a.a()
        if (Logger.c_3) {
            Log.d(tag, "AI Zoom - Broadcast received! - $intent")
        }
        h.a.k.a_2.y0(h.a.k.a_2.x0(d.b_3))
        // The lazy holder is created anew on each call, so the dependency is looked up again for
        // every broadcast.
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().a.a().a(b::class, null, null) as b }.value.b(a.a.a.a.a.c1.a_2.a)
    }

    override fun getKoin(): Koin = h.a.k.a_2.X()
}
