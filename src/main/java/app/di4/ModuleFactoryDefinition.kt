/*
 * Builds the object for one dependency, with the constructor picked by an integer kind fixed when
 * the instance is made. Each companion value wraps one kind. Calling a value with a Scope resolves
 * the dependencies that kind needs from that scope. Kind 2, for example, needs a ConfigDataSource
 * and a ConfigMapper to be available there.
 */
package app.di4

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import android.content.SharedPreferences
import app.model.cache.ModelCache
import ai.usecase.ConfigMapper
import app.whitelist.WhitelistStore
import config.ConfigStore
import phishing.ConfigDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uninstall.UninstallParametersStore
import uninstall.UninstallPreferences

class ModuleFactoryDefinition(private val kind: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Kinds 0 to 4 each pick a fixed constructor. Any other value falls to the else branch and
     * gives a new ModelCache, including 5 from cacheDefinition. The ParametersHolder is never
     * read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (kind) {
        0 -> UninstallPreferences(scope.get<SharedPreferences>())
        1 -> UninstallParametersStore(scope.androidApplication())
        2 -> ConfigStore(
            scope.get<ConfigDataSource>(),
            scope.get<ConfigMapper>()
        )
        3 -> WhitelistStore(scope.androidContext())
        4 -> ConfigMapper()
        else -> ModelCache()
    }

    companion object {
        val prefsDefinition = ModuleFactoryDefinition(0)
        val repoDefinition = ModuleFactoryDefinition(1)
        val configStoreDefinition = ModuleFactoryDefinition(2)
        val dataSourceDefinition = ModuleFactoryDefinition(3)
        val mapperDefinition = ModuleFactoryDefinition(4)
        val cacheDefinition = ModuleFactoryDefinition(5)
    }
}
