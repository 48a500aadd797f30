package database

import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.core.module.Module

/**
 * Modules of the data layer (repositories over the app's stores), loaded in Application.onCreate.
 */
object DatabaseModuleLoader : ModuleLoader {
    override val modules: List<Module>
        get() = emptyList()
}
