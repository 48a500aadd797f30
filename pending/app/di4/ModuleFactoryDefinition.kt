package app.di4

import U.E_2
import android.content.SharedPreferences
import app.cache.ModelCache
import app.config.ConfigDataSource
import app.config.ConfigMapper
import app.config.ConfigStore
import k7.d_2
import uninstall.UninstallParametersStore
import uninstall.UninstallPreferences

/**
 * Each instance builds the one type picked by kind; any kind other than 0 to 4 builds a
 * ModelCache.
 */
class ModuleFactoryDefinition(private val kind: Int) : (d_2, h7.a) -> Any {

    override fun invoke(scope: d_2, params: h7.a): Any = when (kind) {
        0 -> UninstallPreferences(scope.a(null, SharedPreferences::class, null) as SharedPreferences)
        1 -> UninstallParametersStore(E_2.c(scope))
        // ConfigStore resolves its data source and mapper from the scope, so both must be
        // registered there before it is built.
        2 -> ConfigStore(
            scope.a(null, ConfigDataSource::class, null) as ConfigDataSource,
            scope.a(null, ConfigMapper::class, null) as ConfigMapper
        )
        3 -> ConfigDataSource()
        4 -> ConfigMapper()
        else -> ModelCache()
    }

    companion object {
        val prefsDefinition = ModuleFactoryDefinition(0)
        val repoDefinition = ModuleFactoryDefinition(1)
        val useCaseDefinition = ModuleFactoryDefinition(2)
        val dataSourceDefinition = ModuleFactoryDefinition(3)
        val mapperDefinition = ModuleFactoryDefinition(4)
        val cacheDefinition = ModuleFactoryDefinition(5)
    }
}
