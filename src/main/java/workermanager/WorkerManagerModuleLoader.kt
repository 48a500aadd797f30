package workermanager

import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.core.module.Module

/**
 * Worker-manager modules: the app's jobs resolve their beans from the domain modules, so there are none.
 */
object WorkerManagerModuleLoader : ModuleLoader {
    override val modules: List<Module>
        get() = emptyList()
}
