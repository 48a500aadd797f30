/*
 * Adds Koin definitions to a Module, choosing which set by the kind passed in. Each definition
 * hands creation to a ModuleFactoryDefinition value and casts the untyped result to the bound
 * type. The companion values cover kinds 0, 1 and 2.
 */
package app.di4

import ai.usecase.ConfigMapper
import config.ConfigStore
import phishing.ConfigDataSource
import app.model.timeout.ModelDataSource
import app.modelinfo.FacadeSource
import app.modelinfo.ServiceSource
import org.koin.core.module.Module

class ModuleRegistrar(private val kind: Int) : (Module) -> Unit {

    override fun invoke(builder: Module) {
        // Kinds 0 and 1 add factories, which build a new instance on every lookup. Any other kind
        // adds a single, which the container creates once and then reuses.
        when (kind) {
            0 -> {
                builder.factory<FacadeSource> { ModuleFactoryDefinition.prefsDefinition(this, it) as FacadeSource }
                builder.factory<ServiceSource> { ModuleFactoryDefinition.repoDefinition(this, it) as ServiceSource }
            }
            1 -> {
                // Order within this block does not matter. ConfigStore's own dependencies are
                // resolved only when a ConfigStore is requested, not when it is registered.
                builder.factory<ConfigStore> { ModuleFactoryDefinition.configStoreDefinition(this, it) as ConfigStore }
                builder.factory<ConfigDataSource> { ModuleFactoryDefinition.dataSourceDefinition(this, it) as ConfigDataSource }
                builder.factory<ConfigMapper> { ModuleFactoryDefinition.mapperDefinition(this, it) as ConfigMapper }
            }
            else -> {
                builder.single<ModelDataSource> { ModuleFactoryDefinition.cacheDefinition(this, it) as ModelDataSource }
            }
        }
    }

    companion object {
        val coreModule = ModuleRegistrar(0)
        val dataModule = ModuleRegistrar(1)
        val cacheModule = ModuleRegistrar(2)
    }
}
