package com.motorola.aiservices

import org.koin.core.context.GlobalContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric builds a new Application for every test in one JVM, and AiServicesApplication
 * refuses to start Koin a second time: stop the previous test's Koin before the next one starts.
 */
class KoinResetPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        GlobalContext.stopKoin()
    }
}
