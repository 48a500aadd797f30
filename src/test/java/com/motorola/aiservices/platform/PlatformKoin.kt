package com.motorola.aiservices.platform

import com.google.android.play.core.splitinstall.SplitInstallManager
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The device's side as the Application's Koin reaches it: the Play Store given by the caller and,
 * where given, the device's own config file.
 */
object PlatformKoin {
    fun start(splitManager: SplitInstallManager, vararg device: Module) {
        loadKoinModules(listOf(module { single<SplitInstallManager> { splitManager } }) + device)
    }
}
