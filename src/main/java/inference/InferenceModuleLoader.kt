package inference

import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.core.module.Module

/**
 * Modules of the AI request service that the Application registers before content providers start.
 */
object InferenceModuleLoader : ModuleLoader {
    override val modules: List<Module>
        get() = emptyList()
}
