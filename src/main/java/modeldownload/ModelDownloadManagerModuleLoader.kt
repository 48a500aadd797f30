package modeldownload

import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.core.module.Module

/**
 * Modules of the model (feature module) download manager.
 */
object ModelDownloadManagerModuleLoader : ModuleLoader {
    override val modules: List<Module>
        get() = emptyList()
}
