/*
 * Adapts DynamicConfigStore to DynamicReflectionLoader, passing each module name, null included,
 * straight to load.
 */
package app.dynamic

import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import dynamicconfig.DynamicConfigStore

class SplitReflectionLoader (private val loader: DynamicConfigStore) :
    DynamicReflectionLoader {

    override fun load(module: String?): Boolean {
        return loader.load(module)
    }

}
