package imageembedder

import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.core.module.Module

/**
 * Image-embedder worker modules: this program has no image-embedder worker, so there are none.
 */
object ImageEmbedderWorkerModuleLoader : ModuleLoader {
    override val modules: List<Module>
        get() = emptyList()
}
