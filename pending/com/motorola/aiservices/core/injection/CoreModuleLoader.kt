package com.motorola.aiservices.core.injection

import N0.v_2
import U.E_2
import U.P_2
import android.content.Context
import android.content.SharedPreferences
import com.motorola.aiservices.core.connectivity.ConnectivityChecker
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.core.installsource.InstallationSourceChecker
import com.motorola.aiservices.core.security.MotoSecurity
import com.motorola.aiservices.core.systemproperties.SystemPropertiesClassProvider
import com.motorola.aiservices.core.systemproperties.SystemPropertiesProxy
import k7.d_2

/**
 * Name of the preferences file behind the SharedPreferences definition; a different name opens a
 * different file, and values stored under the old one are not found there.
 */
private const val AI_SERVICES_KEY = "AiServices"

/**
 * This module is responsible for providing core module definitions for dependency injection.
 * These are the API beans provided from the core module.
 */
object CoreModuleLoader : ModuleLoader {

    private val connectivityModule = v_2.e { module ->
        val qualifier = j7.a.c
        val beanDefinition = c7.b(
            qualifier,
            ConnectivityChecker::class,
            null,
            { scope: d_2, _: h7.a -> ConnectivityChecker(E_2.b(scope)) },
            c7.c.Factory,
            emptyList()
        )
        // The key repeats the type, null and qualifier passed to c7.b; keep both in step when
        // changing either.
        val key = P_2.a(ConnectivityChecker::class, null, qualifier)
        // Definitions of kind c7.c.Factory are wrapped by e7.a, while c7.c.Singleton ones use
        // e7.c.
        val instanceFactory = e7.a(beanDefinition, 0)
        module.a(key, instanceFactory, false)
        Pair(module, instanceFactory)
    }

    private val coroutinesModule = v_2.e { module ->
        val qualifier = j7.a.c
        val beanDefinition = c7.b(
            qualifier,
            DispatcherProvider::class,
            null,
            { _: d_2, _: h7.a -> DefaultDispatcherProvider() as DispatcherProvider },
            c7.c.Singleton,
            emptyList()
        )
        val key = P_2.a(DispatcherProvider::class, null, qualifier)
        val instanceFactory = e7.c(beanDefinition)
        module.a(key, instanceFactory, false)
        // Only the e7.c wrappers are added to module.b, and only when module.a is set; factory
        // modules never add theirs.
        if (module.a) {
            module.b.add(instanceFactory)
        }
        Pair(module, instanceFactory)
    }

    private val installSourceModule = v_2.e { module ->
        val qualifier = j7.a.c
        val beanDefinition = c7.b(
            qualifier,
            InstallationSourceChecker::class,
            null,
            { scope: d_2, _: h7.a -> InstallationSourceChecker(E_2.b(scope)) },
            c7.c.Factory,
            emptyList()
        )
        val key = P_2.a(InstallationSourceChecker::class, null, qualifier)
        val instanceFactory = e7.a(beanDefinition, 0)
        module.a(key, instanceFactory, false)
        Pair(module, instanceFactory)
    }

    private val securityModule = v_2.e { module ->
        val qualifier = j7.a.c
        val beanDefinition = c7.b(
            qualifier,
            MotoSecurity::class,
            null,
            { scope: d_2, _: h7.a -> MotoSecurity(E_2.b(scope)) },
            c7.c.Singleton,
            emptyList()
        )
        val key = P_2.a(MotoSecurity::class, null, qualifier)
        val instanceFactory = e7.c(beanDefinition)
        module.a(key, instanceFactory, false)
        if (module.a) {
            module.b.add(instanceFactory)
        }
        Pair(module, instanceFactory)
    }

    private val sharedPreferencesModule = v_2.e { module ->
        val qualifier = j7.a.c
        val beanDefinition = c7.b(
            qualifier,
            SharedPreferences::class,
            null,
            { scope: d_2, _: h7.a ->
                E_2.b(scope).getSharedPreferences(AI_SERVICES_KEY, Context.MODE_PRIVATE)
            },
            c7.c.Singleton,
            emptyList()
        )
        val key = P_2.a(SharedPreferences::class, null, qualifier)
        val instanceFactory = e7.c(beanDefinition)
        module.a(key, instanceFactory, false)
        if (module.a) {
            module.b.add(instanceFactory)
        }
        Pair(module, instanceFactory)
    }

    private val systemPropertiesModule = v_2.e { module ->
        val qualifier = j7.a.c
        val beanDefinition = c7.b(
            qualifier,
            SystemPropertiesProxy::class,
            null,
            { _: d_2, _: h7.a ->
                SystemPropertiesProxy(
                    SystemPropertiesClassProvider.provideSystemPropertyClass(),
                    SystemPropertiesClassProvider.provideGetPropertyMethod()
                )
            },
            c7.c.Factory,
            emptyList()
        )
        val key = P_2.a(SystemPropertiesProxy::class, null, qualifier)
        val instanceFactory = e7.a(beanDefinition, 0)
        module.a(key, instanceFactory, false)
        Pair(module, instanceFactory)
    }

    /**
     * Each module holds one definition, so a new core bean also needs its module listed here.
     */
    override fun getModules(): List<g7.a> = listOf(
        connectivityModule,
        coroutinesModule,
        installSourceModule,
        securityModule,
        sharedPreferencesModule,
        systemPropertiesModule
    )
}
