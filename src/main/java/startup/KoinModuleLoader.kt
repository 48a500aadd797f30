package startup

import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

/**
 * Loads modules into the Koin application that the Application started in attachBaseContext.
 */
object KoinModuleLoader {
    fun loadModules(modules: List<Module>) {
        loadKoinModules(modules)
    }
}
