package com.motorola.aiservices.misaro

import a.a.a.a.a.c1.i_2
import a.a.a.a.f.b

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import c.h_2

import com.motorola.aiservices.misaro.injection.MisaRoModuleLoader

import m.b.b.d.a_2

class StyleDynamicLoaderReceiver : BroadcastReceiver(), a_2 {

    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = a.a.a.b.f.a_2.a.a()
        if (a.a.a.b.f.a_2.c_3) Log.d(tag, "Style Transfer - Broadcast received! - $intent")

        // Modules must be registered before the delegated lookup below resolves b.
        MisaRoModuleLoader.load()
        val moduleLoadedConfiguration: b by h.a.k.a_2.s0(h_2.SYNCHRONIZED) {
            getKoin().a.a().a(b::class, null, null) as b
        }
        // The first read of the delegate runs the lookup, after load() has registered the modules.
        moduleLoadedConfiguration.b(i_2.a)
    }

    override fun getKoin(): m.b.b.a_2 = h.a.k.a_2.X()
}
