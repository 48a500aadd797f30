package com.motorola.aiservices.core.injection

import android.content.Context
import android.content.SharedPreferences
import app.messaging.MessengerHelper
import com.motorola.aiservices.core.connectivity.ConnectivityChecker
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.core.installsource.InstallationSourceChecker
import com.motorola.aiservices.core.security.MotoSecurity
import com.motorola.aiservices.core.systemproperties.SystemPropertiesClassProvider
import com.motorola.aiservices.core.systemproperties.SystemPropertiesProxy
import signature.SignatureChecker
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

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

    private val connectivityModule = module {
        // Definitions of kind Factory build a new instance on each lookup, Singleton ones build
        // one and keep it.
        factory<ConnectivityChecker> { ConnectivityChecker(androidContext()) }
    }

    private val coroutinesModule = module {
        single<DispatcherProvider> { DefaultDispatcherProvider() }
    }

    private val installSourceModule = module {
        factory<InstallationSourceChecker> { InstallationSourceChecker(androidContext()) }
    }

    private val securityModule = module {
        single<MotoSecurity> { MotoSecurity(androidContext()) }
        // the caller check and reply helper of the SecureMessageHandler handlers
        single { SignatureChecker(androidApplication()) }
        factory { MessengerHelper() }
    }

    private val sharedPreferencesModule = module {
        single<SharedPreferences> {
            androidContext().getSharedPreferences(AI_SERVICES_KEY, Context.MODE_PRIVATE)
        }
    }

    private val systemPropertiesModule = module {
        factory<SystemPropertiesProxy> {
            SystemPropertiesProxy(
                SystemPropertiesClassProvider.provideSystemPropertyClass(),
                SystemPropertiesClassProvider.provideGetPropertyMethod()
            )
        }
    }

    /**
     * Each module holds one definition, so a new core bean also needs its module listed here.
     */
    override val modules: List<Module> get() = listOf(
        connectivityModule,
        coroutinesModule,
        installSourceModule,
        securityModule,
        sharedPreferencesModule,
        systemPropertiesModule
    )
}
