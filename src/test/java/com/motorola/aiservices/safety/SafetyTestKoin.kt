package com.motorola.aiservices.safety

import android.app.Application
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.motorola.aiservices.platform.TestPlayStore
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The Play Store as the Application's Koin reaches it, holding the named feature modules as
 * installed, so the program's own DynamicConfigStore finds each module's injection loader by name.
 */
fun installFeatureModules(app: Application, vararg modules: String) {
    loadKoinModules(module { single<SplitInstallManager> { TestPlayStore(app, *modules) } })
}
