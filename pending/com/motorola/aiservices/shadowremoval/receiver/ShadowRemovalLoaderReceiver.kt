package com.motorola.aiservices.shadowremoval.receiver

import a.a.a.a.a.c1.f
import a.a.a.a.f.b
import a.a.a.q.b.d

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import c.h_2

import m.b.b.d.a_2

class ShadowRemovalLoaderReceiver : BroadcastReceiver(), a_2 {

    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = a.a.a.b.f.a_2.a.a()
        if (a.a.a.b.f.a_2.c_3) Log.d(tag, "Shadow Removal - Broadcast received! - $intent")

        // Load the shadow removal modules before resolving the configuration
        h.a.k.a_2.y0(h.a.k.a_2.x0(d.b_3))
        val moduleLoadedConfiguration = h.a.k.a_2.s0(h_2.SYNCHRONIZED) {
            getKoin().a.a().a(b::class, null, null) as b
        }
        // Reading value runs the lookup, so this must stay after the module load above.
        moduleLoadedConfiguration.value.b(f.a)
    }

    override fun getKoin(): m.b.b.a_2 = h.a.k.a_2.X()
}
