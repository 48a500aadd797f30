/*
 * Resolves model objects from Koin by a qualifier tag that the mapper derives from a ModelType,
 * loading the model's module on demand. If registerModule has already recorded the qualifier, the
 * object is fetched directly. Otherwise the dynamic loader is asked to load the module by the
 * model's moduleName, and the Koin lookup runs only if that call returns true. The list of
 * recorded qualifiers is in-memory state, and registerModule is the only place the shown code adds
 * to it.
 */
package module.registry

import ai.model.load.AiModel
import mapper.UseCaseMapper
import usecase.ModelType
import android.util.Log
import app.models.ModelHandle
import org.koin.core.qualifier.StringQualifier
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import org.koin.core.component.KoinComponent

class ModuleLoader2(private val mapper: UseCaseMapper, private val dynamicLoader: DynamicReflectionLoader) : KoinComponent {

    /**
     * Each qualifier appears at most once, because registerModule checks for it before adding.
     */
    private val loadedModules: MutableList<StringQualifier> = arrayListOf()

    fun getModelHandle(model: ModelType): ModelHandle? {
        val qualifier = mapper.toTag(model)
        val module = model.moduleName
        // A load call that returns false gives null, and no Koin lookup is made.
        return if (loadedModules.contains(qualifier)) {
            getKoin().get<ModelHandle>(qualifier)
        } else if (dynamicLoader.load(module)) {
            getKoin().get<ModelHandle>(qualifier)
        } else null
    }

    /**
     * Same lookup as getModelHandle, resolved as AiModel instead of ModelHandle.
     */
    fun getModel(model: ModelType): AiModel? {
        val qualifier = mapper.toTag(model)
        val module = model.moduleName
        return if (loadedModules.contains(qualifier)) {
            getKoin().get<AiModel>(qualifier)
        } else if (dynamicLoader.load(module)) {
            getKoin().get<AiModel>(qualifier)
        } else null
    }

    @Suppress("TooGenericExceptionCaught")
    fun registerModule(qualifier: StringQualifier) {
        try {
            // A repeated registration leaves the list unchanged, though the debug log still
            // prints.
            if (!loadedModules.contains(qualifier)) loadedModules.add(qualifier)
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "Module ${qualifier.value} is loaded")
            }
        } catch (e: Exception) {
            Log.e(Logger.tag, "Error while loading module ${qualifier.value}: ${e.message}")
            e.printStackTrace()
        }
    }
}
